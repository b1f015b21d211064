/*
 * Clickable, underlined text span with a color from a resource and a click callback that can be
 * replaced.
 */
package de.zenlara.meinjena.ui.util

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import de.zenlara.meinjena.R

class LinkSpannable(
    val context: Context
) : ClickableSpan() {

    var onClicked: (() -> Unit)? = null
    var colorResID = R.color.blue_100

    override fun onClick(view: View) {
        // With no callback set, a click does nothing.
        onClicked?.invoke()
    }

    /**
     * { render this span underlined }
     * @see Paint
     */
    override fun updateDrawState(ds: TextPaint) {
        // The color resource is looked up on every draw, so a new colorResID takes effect at the
        // next redraw.
        ds.color = ContextCompat.getColor(context, colorResID)
        ds.flags = Paint.UNDERLINE_TEXT_FLAG
    }
}
