/*
 * Sets a TextView to one of three fixed typefaces, picked by MJTypeface.
 */
package de.zenlara.meinjena.ui.util

import android.graphics.Typeface
import android.widget.TextView

object TextViewHelper {

    fun setTypeface (textView: TextView, typeface: MJTypeface) {
        when (typeface) {
            MJTypeface.Normal -> textView.typeface = Typeface.DEFAULT
            // Medium looks up the sans-serif-medium family by name on every call, unlike the two
            // shared constant typefaces.
            MJTypeface.Medium -> textView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            MJTypeface.Bold -> textView.typeface = Typeface.DEFAULT_BOLD
        }
    }

    enum class MJTypeface {
        Normal,
        Medium,
        Bold
    }


}
