/*
 * Adds vertical spacing between product-category detail items by inflating its layout into itself.
 * No method sets content or listeners, so how it looks depends entirely on that layout.
 */
package de.zenlara.meinjena.ui.view.products

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.ViewProductCategoryDetailVerticalSpacingItemBinding

class ProductCategoryDetailVerticalSpacingItemView : ConstraintLayout {

    private lateinit var binding: ViewProductCategoryDetailVerticalSpacingItemBinding

    //
    // Lifecycle
    //

    constructor(context: Context) : super(context) {

        // Both constructors inflate the same layout with this view as parent, so instances created
        // from code and from XML look alike.
        binding = ViewProductCategoryDetailVerticalSpacingItemBinding.inflate(
            LayoutInflater.from(
                context
            ), this
        )

        postLayoutInitialize()

    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        binding = ViewProductCategoryDetailVerticalSpacingItemBinding.inflate(
            LayoutInflater.from(
                context
            ), this
        )

        postLayoutInitialize()

    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
    }

    private fun setupControls() {
    }
}
