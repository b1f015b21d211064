/*
 * Refits the text on every layout and text change. Each fit starts from the size given in the
 * layout and steps down 1 px at a time until the text fits or the minimum is reached, so a shorter
 * text can grow back.
 */
package de.zenlara.meinjena.ui.view.autoscaletextview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

/**
 * A single-line TextView that shrinks its text size until the text fits its width (down to [minTextSize]).
 */
class AutoScaleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val preferredTextSize: Float = textSize
    private val minTextSize: Float = preferredTextSize / 3

    init {
        maxLines = 1
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        refitText(right - left)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        refitText(width)
    }

    private fun refitText(viewWidth: Int) {
        val availableWidth = viewWidth - paddingLeft - paddingRight
        // Before the first layout the width is 0, so a text change does nothing here and onLayout
        // does the fitting.
        if (availableWidth <= 0) {
            return
        }
        val text = text?.toString() ?: return
        val measurePaint = Paint(paint).apply { textSize = preferredTextSize }
        var size = preferredTextSize
        while (size > minTextSize && measurePaint.measureText(text) > availableWidth) {
            size -= 1f
            measurePaint.textSize = size
        }
        // Setting the size lays the view out again and calls refitText once more. That pass
        // computes the same size, so skipping equal sizes ends the cycle.
        if (size != textSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
}
