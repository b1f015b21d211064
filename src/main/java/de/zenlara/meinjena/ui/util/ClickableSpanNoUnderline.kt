/*
 * Clickable text span that draws in a chosen color with a chosen typeface and no underline.
 * Subclasses supply the click handling.
 */
package de.zenlara.meinjena.ui.util

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan

import androidx.core.content.ContextCompat

import de.zenlara.meinjena.R

abstract class ClickableSpanNoUnderline(
    val context: Context,
    val color: Int = ContextCompat.getColor(context, R.color.blue_100),
    val spanTypeface: SpanTypeface = SpanTypeface.Normal
) :
    ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // The base class sets its own link styling first, and the lines below then override its
        // color and underline.
        super.updateDrawState(ds)
        ds.color = this.color
        ds.isUnderlineText = false
        when (spanTypeface) {
            SpanTypeface.Normal -> {
                ds.typeface = Typeface.DEFAULT
            }
            SpanTypeface.Medium -> {
                // The Medium weight is requested from the system font family by name.
                ds.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            }
            SpanTypeface.Bold -> {
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    enum class SpanTypeface {
        Normal,
        Medium,
        Bold
    }
}
