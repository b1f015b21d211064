/*
 * Shows one product-category link as a text row with an optional divider and an icon that callers
 * can reach. setupWith stores the link and writes its text. The single-click handler, registered
 * once during construction, reads the stored link and the listener only when a click happens. A
 * click before setupWith therefore reports null, and a listener assigned after construction still
 * receives clicks.
 */
package de.zenlara.meinjena.ui.view.products

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.ViewProductCategoryDetailLinkItemBinding
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink
import de.zenlara.meinjena.ui.util.setOnSingleClickListener
import de.zenlara.meinjena.ui.view.MeinJenaTextView
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

class ProductCategoryDetailLinkItemView : ConstraintLayout {

    /**
     * Null until setupWith runs, and passed to the listener as it is.
     */
    private var productCategoryLink: ProductCategoryLink? = null
    private lateinit var binding: ViewProductCategoryDetailLinkItemBinding
    private val textView: MeinJenaTextView
        get() = binding.textView
    /**
     * The getter returns the current displayed text converted to a String, and the setter writes
     * straight to the text view.
     */
    private var teaserText: String
        get() = textView.text.toString()
        set(value) {
            textView.text = value
        }
    private val divider: View
        get() = binding.divider
    val iconImageView: ImageView
        get() = binding.iconImageView

    var listener: Listener? = null

    //
    // Lifecycle
    //

    constructor(context: Context) : super(context) {

        binding = ViewProductCategoryDetailLinkItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        binding = ViewProductCategoryDetailLinkItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    fun setupWith(productCategoryLink: ProductCategoryLink, showDivider: Boolean) {
        this.productCategoryLink = productCategoryLink
        // A link without text is shown as an empty row instead of keeping older text.
        teaserText = productCategoryLink.text ?: ""
        // The caller decides per row whether the separator line is visible.
        if (showDivider) {
            divider.show()
        } else {
            divider.hide()
        }
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    // not yet implemented
    private fun bindViews() {
    }

    /**
     * Both listener and productCategoryLink are read inside the lambda, so changes made after
     * construction take effect on the next click.
     */
    private fun setupControls() {
        setOnSingleClickListener {
            listener?.onLinkClicked(productCategoryLink)
        }
    }

    //
    // Callbacks / Listeners etc
    //

    interface Listener {
        /**
         * The parameter is nullable because a click can arrive before any link was set.
         */
        fun onLinkClicked(productCategoryLink: ProductCategoryLink?)
    }
}
