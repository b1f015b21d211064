package de.zenlara.meinjena.util

import android.text.Html
import android.text.Spanned

class HtmlHelper {
  companion object{
    /**
     * For API level of Nougat or greater, use [Html.fromHtml] with [Html.FROM_HTML_MODE_LEGACY] included.
     */
    @Suppress("DEPRECATION")
    fun fromHtml(text: String): Spanned {
      return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
      } else {
        Html.fromHtml(text)
      }
    }
  }
}
