/*
 * Compound button that inflates its layout, routes clicks on both background views to one
 * listener, and reads a view mode from XML to choose which background is visible. The constructor
 * order matters: binding is inflated first because the click setup and the viewMode setter read
 * it. Styled attributes are then obtained, applied and recycled.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.content.res.TypedArray

import androidx.constraintlayout.widget.ConstraintLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ViewFairtiqButtonBinding
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

class FairtiqButtonView : ConstraintLayout {

    //region Properties

    interface Listener {
        fun onButtonClicked ()
    }

    enum class ViewMode(val attrValue: Int) {
        TextButton(1),
        RoundedButton(2);
        companion object {
            fun viewModeForAttrValue(attrValue: Int): ViewMode {
                // Unknown values fall back to TextButton, including the -1 default used when the
                // attribute is absent.
                return values().firstOrNull { it.attrValue == attrValue } ?: TextButton
            }
        }
    }

    var viewListener: Listener? = null

    var viewMode: ViewMode? = null
        /**
         * Each mode shows one background and hides the other; for example, RoundedButton shows the
         * meinjena view and hides the text view. A null value keeps the current visibility.
         * Setting this before binding is assigned throws, because binding is lateinit.
         */
        set (value) {
            field = value
            when (value) {
                ViewMode.RoundedButton -> {
                    meinjenaButtonBackgroundView.show()
                    textButtonBackgroundView.hide()
                }
                ViewMode.TextButton -> {
                    meinjenaButtonBackgroundView.hide()
                    textButtonBackgroundView.show()
                }
                null -> {}
            }
        }

    //endregion

    //region Views

    private lateinit var binding: ViewFairtiqButtonBinding

    //endregion

    //region Init

    constructor (context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        binding = ViewFairtiqButtonBinding.inflate(inflater, this)
        postLayoutInitialize()
        // With null attrs, viewMode stays null and both backgrounds keep the visibility their
        // layout gives them.
        styledAttributes = attrs?.let {
            context.theme?.obtainStyledAttributes(attrs, R.styleable.FairtiqButtonView, 0, 0)
        }
        applyAttributes()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    //endregion

    //region Customization

    private var styledAttributes: TypedArray? = null

    private fun applyAttributes() {
        styledAttributes?.let {
            viewMode = ViewMode.viewModeForAttrValue(it.getInt(0, -1))
        }
        // The array is recycled and nulled after its single read, so a second applyAttributes call
        // does nothing.
        styledAttributes?.recycle()
        styledAttributes = null
    }

    //endregion

    //region Views

    private fun bindViews() {}

    private val textButtonBackgroundView get() = binding.textButtonBackgroundView
    private val meinjenaButtonBackgroundView get() = binding.meinjenaButtonBackgroundView

    //endregion

    //region Setup

    private fun setupControls() {
        textButtonBackgroundView.setOnClickListener {
            // Both backgrounds fire the same callback, so the listener cannot tell which mode was
            // clicked. Without a listener, the click is ignored.
            viewListener?.onButtonClicked()
        }
        meinjenaButtonBackgroundView.setOnClickListener {
            viewListener?.onButtonClicked()
        }
    }

    //endregion
}
