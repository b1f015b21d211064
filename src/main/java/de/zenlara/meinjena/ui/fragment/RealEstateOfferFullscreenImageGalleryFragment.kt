/*
 * Shows one image from a real estate offer's image list as a page of the fullscreen gallery.
 * newInstance stores the whole list and this page's index in the arguments, and onCreate reads
 * them back. onViewCreated then loads the image at that index with Glide into the zoomable view,
 * and the load listener switches the progress bar and the error text. The image view gets a shared
 * element transition name built from the index, and taps are passed to the host activity when it
 * implements ActionBarVisibilityShouldChange.
 */
package de.zenlara.meinjena.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.zenlara.meinjena.databinding.FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding
import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation
import de.zenlara.meinjena.ui.util.GlideHelper

/**
 * One page of the fullscreen image gallery of a real estate offer: the zoomable image; a tap on it shows or hides
 * the gallery's action bar.
 */
class RealEstateOfferFullscreenImageGalleryFragment : BaseFragment() {

    /**
     * Argument keys: newInstance writes both and onCreate reads both.
     */
    object Extra {
        const val REO_IMAGE_INFORMATION = "REO_IMAGE_INFORMATION"
        const val POSITION = "INITIAL"
    }

    /**
     * Implemented by the host activity. This page calls only toggleActionBarVisibility, and a tap
     * does nothing when the activity does not implement the interface.
     */
    interface ActionBarVisibilityShouldChange {
        fun showActionBar()
        fun hideActionBar()
        fun toggleActionBarVisibility()
    }

    private var binding: FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding? = null
    private var position: Int = 0
    /**
     * The whole gallery list; this page uses only the entry at position.
     */
    private var realEstateOfferImageInformationList: List<RealEstateOfferImageInformation>? = null

    companion object {
        /**
         * Joined with the page index to name the shared element; for example, index 3 gives
         * RealEstateOfferGalleryImage_3.
         */
        const val SHARED_ELEMENT_PREFIX_FOR_POSITION = "RealEstateOfferGalleryImage_"

        fun newInstance(realEstateOfferImageInformation: ArrayList<RealEstateOfferImageInformation>,
                        position: Int): RealEstateOfferFullscreenImageGalleryFragment {
            val fragment = RealEstateOfferFullscreenImageGalleryFragment()

            val args = Bundle()
            args.putParcelableArrayList(Extra.REO_IMAGE_INFORMATION, realEstateOfferImageInformation)
            args.putInt(Extra.POSITION, position)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing key give index 0.
        this.position = this.arguments?.getInt(Extra.POSITION, 0) ?: 0
        this.realEstateOfferImageInformationList =
                this.arguments?.getParcelableArrayList(Extra.REO_IMAGE_INFORMATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentRealEstateOfferFullscreenImageGalleryViewPagerItemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageView = binding?.realEstateOfferFullscreenImageGalleryImageView ?: return
        imageView.transitionName = SHARED_ELEMENT_PREFIX_FOR_POSITION + this.position

        imageView.setOnClickListener {
            (this.activity as? ActionBarVisibilityShouldChange)?.toggleActionBarVisibility()
        }

        // A missing list or an index outside it leaves the page without a request, so neither
        // listener callback runs.
        val imageUrl = this.realEstateOfferImageInformationList?.getOrNull(this.position)?.imageUrl ?: return
        // When GlideHelper.with gives null, no load is started.
        GlideHelper.with(this.context)?.load(imageUrl)
                ?.listener(object : RequestListener<Drawable?> {
                    // The views are reached through binding? because the load can finish after
                    // onDestroyView has cleared it; the callbacks then change nothing.
                    override fun onLoadFailed(e: GlideException?,
                                              model: Any?,
                                              target: Target<Drawable?>?,
                                              isFirstResource: Boolean): Boolean {
                        binding?.realEstateOfferFullscreenImageGalleryItemErrorTextView?.visibility = View.VISIBLE
                        binding?.realEstateOfferFullscreenImageGalleryItemProgressBar?.visibility = View.GONE
                        // Returning true marks the failure as handled, so Glide does not put an
                        // error drawable into the target; the error text is shown instead.
                        return true
                    }

                    override fun onResourceReady(resource: Drawable?,
                                                 model: Any?,
                                                 target: Target<Drawable?>?,
                                                 dataSource: DataSource?,
                                                 isFirstResource: Boolean): Boolean {
                        binding?.realEstateOfferFullscreenImageGalleryItemErrorTextView?.visibility = View.GONE
                        binding?.realEstateOfferFullscreenImageGalleryItemProgressBar?.visibility = View.GONE
                        // Returning false lets Glide still set the drawable into the image view,
                        // after the progress bar has been hidden.
                        return false
                    }
                })
                ?.into(imageView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to the destroyed views.
        binding = null
    }
}
