/*
 * Loading indicator for lists that inflates its own layout and shows a caption. The caption is
 * taken from an XML attribute and can be changed later through text.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import de.zenlara.meinjena.R

class ListLoadingSpinnerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    //region Properties

    var text = ""
        /**
         * Before bindViews runs, textView is null, so only the field is stored; setupControls
         * copies it into the view later.
         */
        set (value) {
            field = value
            textView?.text = value
        }

    //endregion

    //region Views

    private var textView : TextView? = null

    private var styledAttributes: TypedArray? = null

    //endregion

    //region Init

    init {
        // text, textView and styledAttributes are declared above this block, so their initializers
        // run first. If they were declared after it, textView's null initializer would wipe out
        // the view found here.
        inflate(context, R.layout.list_loading_spinner, this)
        postLayoutInitialize()
        styledAttributes = attrs?.let {
            context.theme?.obtainStyledAttributes(attrs, R.styleable.ListLoadingSpinnerView, 0, 0)
        }
        applyAttributes()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    //endregion

    //region Customization

    private fun applyAttributes() {
        // A missing attribute or null attrs gives an empty caption.
        text = styledAttributes?.getString(0) ?: ""
    }

    //endregion

    //region Views

    private fun bindViews() {
        textView = findViewById(R.id.list_loading_spinner_textView)
    }

    //endregion

    //region Setup

    private fun setupControls() {
        textView?.text = text
    }

    //endregion
}
