/*
 * Displays one image of a real-estate offer as a page in a gallery. newInstance puts the whole
 * image list and this page's position into the arguments, and onCreate reads them back.
 * onViewCreated gives the image view a transition name built from the position, loads the URL at
 * that position with Glide and swaps the progress bar for the image or an error text. A tap passes
 * the full list and the position to the host activity, if that activity implements
 * RealEstateOfferGalleryImageClickListener.
 */
package de.zenlara.meinjena.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import de.zenlara.meinjena.databinding.FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding
import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation
import de.zenlara.meinjena.ui.util.GlideHelper

class RealEstateOfferDetailImageGalleryFragment: BaseFragment() {

    /**
     * Argument keys. The list is stored as a Parcelable array list, so
     * RealEstateOfferImageInformation has to be Parcelable.
     */
    object Extra {
        const val REO_IMAGE_INFORMATION = "REO_IMAGE_INFORMATION"
        const val POSITION = "INITIAL"
    }

    /**
     * Implemented by the hosting activity. The fragment finds it by casting the activity, not
     * through a field or a setter.
     */
    interface RealEstateOfferGalleryImageClickListener {
        fun onImageClicked(realEstateOfferImageInformation: List<RealEstateOfferImageInformation>?,
                           position: Int)
    }

    private var binding: FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding? = null
    /**
     * Index into realEstateOfferImageInformationList of the image this page shows. It also forms
     * the suffix of the transition name.
     */
    private var position: Int = 0
    private var realEstateOfferImageInformationList: List<RealEstateOfferImageInformation>? = null

    companion object {
        fun newInstance(realEstateOfferImageInformation: ArrayList<RealEstateOfferImageInformation>,
                        position: Int): RealEstateOfferDetailImageGalleryFragment {
            val fragment = RealEstateOfferDetailImageGalleryFragment()

            val args = Bundle()
            args.putParcelableArrayList(RealEstateOfferDetailImageGalleryFragment.Extra.REO_IMAGE_INFORMATION, realEstateOfferImageInformation)
            args.putInt(RealEstateOfferDetailImageGalleryFragment.Extra.POSITION, position)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument and a missing key both give position 0.
        this.position = this.arguments?.getInt(Extra.POSITION, 0) ?: 0
        this.realEstateOfferImageInformationList =
                this.arguments?.getParcelableArrayList(Extra.REO_IMAGE_INFORMATION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentRealEstateOfferDetailImageGalleryViewPagerItemBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The name is the fullscreen gallery's prefix plus the position, so page 2 gets the prefix
        // followed by "2". The shared-element transition can then match this view to the
        // fullscreen image at the same index.
        binding?.realEstateOfferDetailImageGalleryItemImageView?.transitionName =
                RealEstateOfferFullscreenImageGalleryFragment.SHARED_ELEMENT_PREFIX_FOR_POSITION + this.position

        // With no list, no image is loaded and no click listener is set, so the progress bar stays
        // as the layout defines it.
        if(realEstateOfferImageInformationList != null) {
            binding?.realEstateOfferDetailImageGalleryItemImageView?.let {
                // GlideHelper.with may return null, and the safe calls then skip the whole load.
                GlideHelper.with(this.context)?.load(
                        this.realEstateOfferImageInformationList?.get(this.position)?.imageUrl)
                        ?.transition(DrawableTransitionOptions.withCrossFade())
                        ?.listener(object : RequestListener<Drawable?> {
                            override fun onLoadFailed(e: GlideException?,
                                                      model: Any?,
                                                      target: Target<Drawable?>?,
                                                      isFirstResource: Boolean): Boolean {
                                binding?.realEstateOfferDetailImageGalleryItemErrorTextView?.visibility = View.VISIBLE
                                binding?.realEstateOfferDetailImageGalleryItemProgressBar?.visibility = View.GONE

                                // Returning true tells Glide the failure has been handled, so it
                                // does not apply its own error handling to the target. The error
                                // text shown above is the only feedback.
                                return true
                            }

                            override fun onResourceReady(resource: Drawable?,
                                                         model: Any?,
                                                         target: Target<Drawable?>?,
                                                         dataSource: DataSource?,
                                                         isFirstResource: Boolean): Boolean {
                                binding?.realEstateOfferDetailImageGalleryItemErrorTextView?.visibility = View.GONE
                                binding?.realEstateOfferDetailImageGalleryItemProgressBar?.visibility = View.GONE

                                // Returning false lets Glide put the drawable into the image view
                                // with the cross-fade. Returning true here would leave the view
                                // empty.
                                return false
                            }
                        })
                        ?.into(it)
            }

            // An activity that does not implement the listener makes the safe cast yield null, so
            // the tap is ignored.
            binding?.realEstateOfferDetailImageGalleryItemImageView?.setOnClickListener {
                (this.activity as? RealEstateOfferGalleryImageClickListener)?.onImageClicked(
                        this.realEstateOfferImageInformationList, this.position)
            }
        }
    }
}
