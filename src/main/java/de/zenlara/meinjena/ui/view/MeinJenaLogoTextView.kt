/*
 * Builds the logo text once in the constructor, so any text set from the layout is replaced.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "meinJENA" word mark of the dashboard toolbar: "mein" regular, "JENA" bold.
 */
class MeinJenaLogoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val logo = SpannableString(LOGO_TEXT)
        // The bold span runs from index 4, where "JENA" starts, to 8, the end of the text.
        logo.setSpan(StyleSpan(Typeface.BOLD), LOGO_TEXT.indexOf("JENA"), LOGO_TEXT.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = logo
        // Drops the font's extra top and bottom padding so the word sits tight in the toolbar.
        includeFontPadding = false
    }

    companion object {
        private const val LOGO_TEXT = "meinJENA"
    }
}
