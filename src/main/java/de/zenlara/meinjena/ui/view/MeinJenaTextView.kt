package de.zenlara.meinjena.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import de.zenlara.meinjena.R

/**
 * Reads three values from the MeinJenaTextView styleable after the base constructor has applied
 * the normal text attributes. They are a letter spacing scaled by the text size, a flag for a
 * single line ending in an ellipsis, and includeFontPadding, which defaults to false here. The
 * one-argument constructor skips this and keeps the base defaults.
 */
class MeinJenaTextView : AppCompatTextView {


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyStyle(attrs = attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyStyle(attrs = attrs, defStyle = defStyleAttr)
    }
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr) {
        applyStyle(attrs = attrs, defStyle = defStyleAttr, defStyleRes = defStyleRes)
    }

    private fun applyStyle(
        attrs: AttributeSet?,
        defStyle: Int = 0,
        defStyleRes: Int = 0
    ) {
        val typedArray: TypedArray? = context?.
            theme?.
            obtainStyledAttributes(
                attrs,
                R.styleable.MeinJenaTextView,
                defStyle,
                defStyleRes
            )
        try {
            val letterSpacing = typedArray?.getFloat(2, 0.0f) ?: 0.0f
            // TextView expects letter spacing in em, so the attribute is divided by the text size
            // in pixels that the base constructor already set; for example, 2.4 with a 24 px text
            // size gives 0.1.
            val letterSpacingWithRespectToTextSize = letterSpacing / this.textSize.toFloat()
            this.letterSpacing = letterSpacingWithRespectToTextSize

            val containerView = typedArray?.getBoolean(1, false) ?: false
            if (containerView) {
                setSingleLine()
                this.ellipsize = TextUtils.TruncateAt.END
            }

            this.includeFontPadding = typedArray?.getBoolean(0, false) ?: false
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            typedArray?.recycle()
        }
    }

}
