/*
 * Shows a description text and a reload button in a container and forwards button taps to an
 * optional Listener. Construction inflates the layout, binds the views and wires the button. It
 * then reads the ReloadView styleable attributes and applies the description text and dialog style
 * once before recycling them.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.zenlara.meinjena.R
import de.zenlara.meinjena.util.extensions.fromDptoPx

class ReloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    //UI
    private var descriptionTextView: MeinJenaTextView? = null
    private lateinit var reloadButton: Button
    private lateinit var container: View

    //Properties
    var viewListener: Listener? = null
    private var descriptionText: String = ""
    var dialogStyle: Boolean = false
        set(value) {
            field = value
            // True gives a card look: a rounded white background, 2 dp elevation and a fixed 264
            // dp width. False gives a flat white background, no elevation and a width that wraps
            // the content.
            if(field) {
                container.setBackgroundResource(R.drawable.rounded_corner_shape_8dp_white)
                container.elevation = 2.fromDptoPx().toFloat()
                container.layoutParams.width = 264.fromDptoPx()
            } else {
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                container.elevation = 0.fromDptoPx().toFloat()
                container.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

    //Local Values
    private var styledAttributes: TypedArray? = null

    init {
        inflate(context, R.layout.reload_view, this)
        // Must run before applyAttributes, since the dialogStyle setter writes to container, which
        // only bindViews assigns.
        postLayoutInitialize()

        if (attrs != null) {
            styledAttributes = context.theme?.obtainStyledAttributes(
                attrs,
                R.styleable.ReloadView,
                0,
                0
            )
        }

        applyAttributes()
    }

    //Config
    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    //Binding
    private fun bindViews() {
        descriptionTextView = findViewById(R.id.reload_view_description_textView)
        reloadButton = findViewById(R.id.reload_view_button)
        container = findViewById(R.id.reload_view_container)
    }

    private fun setupControls() {
        // styledAttributes is still null at this point, so this call does nothing; the later call
        // in init is the one that applies the attributes.
        applyAttributes()

        reloadButton.setOnClickListener {
            viewListener?.onReloadButtonClicked()
        }
    }

    private fun applyAttributes() {
        styledAttributes?.let {
            setDescriptionText(it.getString(R.styleable.ReloadView_descriptionText) ?: "")
            // Defaults to the current value, so when the attribute is absent the setter still runs
            // with false and applies the flat style.
            dialogStyle = it.getBoolean(R.styleable.ReloadView_dialogStyle, dialogStyle)
        }

        // The typed array is recycled and cleared after one use, so further calls change nothing.
        styledAttributes?.recycle()
        styledAttributes = null
    }

    interface Listener {
        fun onReloadButtonClicked()
    }

    //Getter / Setter
    fun setDescriptionText(value: String) {
        this.descriptionText = value
        descriptionTextView?.text = descriptionText
    }

    fun getDescriptionText(): String {
        return descriptionText
    }
}
