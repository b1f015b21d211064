/*
 * A list item view that shows a product category's name and subtext in two text views and reports
 * taps to a listener. The binding is inflated in init, before any setup, so the text properties
 * and click handling always work on inflated views. setupWith stores the category and fills the
 * texts. It can be called again on the same view to show another category.
 */
package de.zenlara.meinjena.ui.view.products

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.ViewProductCategoryItemBinding
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.ui.util.setOnSingleClickListener

class ProductCategoryItemView : ConstraintLayout {
    //region View properties
    private val titleTextView get() = binding.titleTextView
    private var titleText: String
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
        }

    private val subtitleTextView get() = binding.subtitleTextView
    private var subtitleText: String
        get() = subtitleTextView.text.toString()
        set(value) {
            subtitleTextView.text = value
        }

    val imageView get() = binding.imageView
    //endregion

    var listener: Listener? = null
    private var productCategory: ProductCategory? = null
    private val binding: ViewProductCategoryItemBinding

    init {
        // Passing this as the parent attaches the inflated children directly to this layout. The
        // binding must be assigned before postLayoutInitialize, because the click setup and the
        // text properties read it.
        binding = ViewProductCategoryItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    //region Public functions
    fun setupWith(productCategory: ProductCategory) {
        this.productCategory = productCategory

        // A null name or subtext becomes an empty string, so text left from an earlier call is
        // overwritten rather than kept.
        this.titleText = productCategory.name ?: ""
        this.subtitleText = productCategory.subtext ?: ""
    }

    //endregion

    //region Initialization
    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {

    }

    private fun setupControls() {
        setOnSingleClickListener {
            // The category is read when the tap happens, not when the listener is set up. A tap
            // before setupWith therefore reports null.
            listener?.onCategoryClicked(productCategory)
        }
    }
    //endregion

    interface Listener {
        fun onCategoryClicked(productCategory: ProductCategory?)
    }
}
