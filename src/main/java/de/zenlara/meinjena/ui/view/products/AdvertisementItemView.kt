/*
 * Shows a single native custom-format ad as a clickable image. displayAdvertisement either clears
 * the view for a null ad, or sets up the ad's "Image" asset, records an impression and installs a
 * click handler. That handler forwards the click to DynamicAdvertisementManager, tagged with the
 * calling screen's name.
 */
package de.zenlara.meinjena.ui.view.products

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import de.zenlara.meinjena.databinding.ViewAdvertisementItemBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

class AdvertisementItemView : ConstraintLayout {

    private lateinit var binding: ViewAdvertisementItemBinding
    private val advertisementImageView: ImageView
        get() = binding.advertisementImageView

    /**
     * The calledFromName string is what reaches the click handler. ETicketPage reports
     * "Subscription", while the other two entries report their own names.
     */
    enum class CalledFrom(val calledFromName: String) {
        ProductLandingPage("ProductLandingPage"), ProductCategoryDetailPage(
            "ProductCategoryDetailPage"
        ),
        ETicketPage("Subscription"),
    }

    //
    // Lifecycle
    //

    constructor(context: Context) : super(context) {

        binding = ViewAdvertisementItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        binding = ViewAdvertisementItemBinding.inflate(LayoutInflater.from(context), this)

        postLayoutInitialize()

    }

    fun displayAdvertisement(ad: NativeCustomFormatAd?, calledFrom: CalledFrom) {

        // Replacing the click listener with an empty one stops a previously shown ad from still
        // reacting to taps.
        if (ad == null) {
            advertisementImageView.hide()
            setOnClickListener { }
            return
        }

        advertisementImageView.show()

        // When the ad has no "Image" drawable, neither the view visibility nor the current image
        // is changed, but the impression below is still recorded.
        ad.getImage("Image")?.drawable?.let {
            visibility = VISIBLE
            advertisementImageView.setImageDrawable(it)
        }

        // An impression is recorded on every call with a non-null ad, so displaying the same ad
        // twice records it twice.
        ad.recordImpression()

        // The lambda captures this particular ad and caller, so a later displayAdvertisement call
        // replaces the handler instead of adding a second one.
        setOnClickListener {
            TDLog.i("onClick of adView")
            DynamicAdvertisementManager.getInstance()
                .handleAdvertisementClick(context, ad, calledFrom.calledFromName)
        }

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
