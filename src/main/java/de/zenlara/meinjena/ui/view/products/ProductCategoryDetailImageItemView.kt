/*
 * Inflates a single-image item layout into itself and exposes its ImageView, so callers set the
 * picture directly. displayAdvertisement, bindViews and setupControls have empty bodies, so this
 * view holds no state of its own apart from the binding.
 */
package de.zenlara.meinjena.ui.view.products

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import de.zenlara.meinjena.databinding.ViewProductCategoryDetailImageItemBinding

class ProductCategoryDetailImageItemView : ConstraintLayout {

    private lateinit var binding: ViewProductCategoryDetailImageItemBinding
    /**
     * Reads through the binding on each access. It is usable right after construction, because
     * both constructors inflate the binding first.
     */
    val imageView: ImageView
        get() = binding.imageView

    //
    // Lifecycle
    //

    constructor(context: Context) : super(context) {

        // The layout is inflated with this view as parent before postLayoutInitialize runs, so
        // that later setup can reach the children.
        binding = ViewProductCategoryDetailImageItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        binding = ViewProductCategoryDetailImageItemBinding.inflate(LayoutInflater.from(context), this)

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

    fun displayAdvertisement(ad: NativeCustomFormatAd?) {
    }
}
