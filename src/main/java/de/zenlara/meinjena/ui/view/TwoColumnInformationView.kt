/*
 * Shows a title and a description in a constraint layout, with the title colored by a ColorMode
 * that XML attributes select. The init block inflates the layout, binds the child views and keeps
 * the TypedArray for later use. onFinishInflate then binds the views again and applies the stored
 * attributes. Each property setter writes through to its TextView only once that view is bound.
 * The TypedArray is recycled and dropped after its first use, so later passes leave the texts and
 * color alone.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import de.zenlara.meinjena.R

class TwoColumnInformationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    interface Listener {}
    
    var viewListener: Listener? = null

    private var titleTextView: TextView? = null
    private var descriptionTextView: TextView? = null

    private var titleText: String = ""
        private set(value) {
            field = value
            titleTextView?.text = value
        }

    private var descriptionText: String = ""
        private set(value) {
            field = value
            descriptionTextView?.text = value
        }

    private var colorMode = ColorMode.Blue
        /**
         * The color comes from the mode's color resource and is applied only if the title view is
         * already bound.
         */
        private set(value) {
            field = value
            if (titleTextView != null) {
                val color = ContextCompat.getColor(context, value.colorRes)
                titleTextView?.setTextColor(color)
            }
        }

    // Default values, used if custom attributes.get an null value
    private val defaultColorMode = ColorMode.Blue

    private var styledAttributes: TypedArray? = null

    enum class ColorMode(val colorRes: Int) {
        Blue(R.color.dark_blue_100),
        Black(R.color.black_100);

        companion object {
            fun fromOrdinal(ordinal: Int): ColorMode? {
                // An ordinal past the last constant gives null, for example 2 with two constants,
                // and applyAttributes turns that null into defaultColorMode.
                if (ordinal >= ColorMode.values().size) return null
                return ColorMode.values()[ordinal]
            }
        }
    }

    init {
        View.inflate(context, R.layout.two_column_information_view, this)
        // styledAttributes is still null at this point, so this call only binds the views and
        // applyAttributes does nothing.
        postLayoutInitialize()

        // Applied later, when onFinishInflate runs postLayoutInitialize again
        if (attrs != null) {
            styledAttributes = context.theme?.obtainStyledAttributes(attrs, R.styleable.TwoColumnInformationView, 0, 0)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        postLayoutInitialize()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.two_column_information_title_textView)
        descriptionTextView = findViewById(R.id.two_column_information_description_textView)
    }

    private fun setupControls() {
        applyAttributes()
    }

    private fun applyAttributes() {
        styledAttributes?.apply {
            // If the attribute is missing, the current text is kept, which starts as the empty
            // string.
            titleText = getString(R.styleable.TwoColumnInformationView_titleText) ?: titleText
            descriptionText = getString(R.styleable.TwoColumnInformationView_descriptionText) ?: descriptionText
            // For example, a colorMode of 1 gives Black, while a missing attribute falls back to
            // ordinal 0, which is Blue.
            colorMode = ColorMode.fromOrdinal(
                getInteger(R.styleable.TwoColumnInformationView_colorMode, defaultColorMode.ordinal)
            ) ?: defaultColorMode
        }
        styledAttributes?.recycle()
        // Setting it to null makes any later postLayoutInitialize call skip applying the
        // attributes.
        styledAttributes = null
    }
}
