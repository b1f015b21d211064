/*
 * Shows one block of teaser text for a product-category detail page. The constructors inflate the
 * layout, and setupWith passes the text through the teaserText property to the text view, so the
 * view holds no copy of the string.
 */
package de.zenlara.meinjena.ui.view.products

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.ViewProductCategoryDetailTeaserTextItemBinding
import de.zenlara.meinjena.ui.view.MeinJenaTextView

class ProductCategoryDetailTeaserTextItemView : ConstraintLayout {

    private lateinit var binding: ViewProductCategoryDetailTeaserTextItemBinding
    private val textView: MeinJenaTextView
        get() = binding.textView
    /**
     * Declared nullable so that setupWith can pass null straight through. Setting null on a
     * TextView displays empty text, and the getter returns "" in that case instead of null.
     */
    private var teaserText: String?
        get() = textView.text.toString()
        set(value) {
            textView.text = value
        }

    //
    // Lifecycle
    //

    constructor(context: Context) : super(context) {

        // Inflation has to happen before teaserText is used, because textView resolves through the
        // binding.
        binding =
            ViewProductCategoryDetailTeaserTextItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        binding =
            ViewProductCategoryDetailTeaserTextItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    /**
     * Calling this again replaces the displayed text, which suits reused list rows.
     */
    fun setupWith(teaserText: String?) {
        this.teaserText = teaserText
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    // not yet implemented
    private fun bindViews() {
    }

    private fun setupControls() {

    }
}
