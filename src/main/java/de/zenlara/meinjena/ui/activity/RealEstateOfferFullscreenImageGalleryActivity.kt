/*
 * Shows a full-screen, swipeable gallery of the offer images passed in the launching intent, opens
 * it at a requested page, and returns the page last shown as the activity result. A ViewPager gets
 * a fragment adapter built from the image list. Its page-change listener keeps selectedPosition
 * and the "n / total" title in step. Gallery fragments call back through the
 * ActionBarVisibilityShouldChange interface to show, hide or toggle the toolbar. The toolbar is
 * animated by applying one of two ConstraintSets to the container, and actionBarVisible lets that
 * state be reapplied after a configuration change.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRealEstateOfferFullscreenImageGalleryBinding
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation
import de.zenlara.meinjena.ui.adapter.RealEstateOfferFullscreenImageGalleryViewPagerAdapter
import de.zenlara.meinjena.ui.fragment.RealEstateOfferFullscreenImageGalleryFragment
import de.zenlara.meinjena.util.extensions.fromDptoPx

class RealEstateOfferFullscreenImageGalleryActivity : BaseActivity(), RealEstateOfferFullscreenImageGalleryFragment.ActionBarVisibilityShouldChange {

    /**
     * Keys read from the launching intent: the image list, the start page (0 if absent) and the
     * apartment id, which is used only for tracking.
     */
    object Extra {
        const val REAL_ESTATE_OFFER_APARTMENT_ID = "RealEstateOfferApartmentId"
        const val REO_IMAGE_INFORMATION = "REO_IMAGE_INFORMATION"
        const val INITIAL_POSITION = "INITIAL_POSITION"
    }

    object ResultExtra {
        const val SELECTED_POSITION = "SELECTED_POSITION"
    }

    private lateinit var binding : ActivityRealEstateOfferFullscreenImageGalleryBinding
    private var initialPosition = 0
    /**
     * Stays null when the intent carries no image list; the pager then gets no adapter and the
     * gallery stays empty.
     */
    private var realEstateOfferImageInformationList: ArrayList<RealEstateOfferImageInformation>? = null
    /**
     * Written only by onPageSelected, including the posted call for the first page; this is the
     * value onBackPressed reports.
     */
    private var selectedPosition = 0
    /**
     * Starts true to match the expanded toolbar in the layout, so the first toggle hides it.
     */
    private var actionBarVisible = true

    private val realEstateOfferGalleryViewPager : ViewPager
        get() = binding.realEstateOfferGalleryViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRealEstateOfferFullscreenImageGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialPosition = intent.getIntExtra(Extra.INITIAL_POSITION, 0)
        realEstateOfferImageInformationList = intent.getParcelableArrayListExtra<RealEstateOfferImageInformation>(Extra.REO_IMAGE_INFORMATION)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.realEstateOfferGalleryToolbar)

        binding.realEstateOfferGalleryToolbarHomeAsUpImageView.setOnClickListener { v ->
            onBackPressed()
        }

        realEstateOfferImageInformationList?.let {
            initViewPager(it, initialPosition)
        }
    }

    private fun initViewPager(realEstateOfferImageInformation: List<RealEstateOfferImageInformation>, initialPosition: Int) {
        val adapter = RealEstateOfferFullscreenImageGalleryViewPagerAdapter(supportFragmentManager, realEstateOfferImageInformation)
        // The adapter must be set before currentItem, because ViewPager ignores a page change
        // while it has no adapter.
        realEstateOfferGalleryViewPager.adapter = adapter
        realEstateOfferGalleryViewPager.currentItem = initialPosition

        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectedPosition = position
                // The title is 1-based: position 0 of 5 images shows "1 / 5".
                binding.realEstateOfferGalleryToolbarTitleTextView.text = "${position + 1} / ${realEstateOfferImageInformation.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }

        // The listener is added after currentItem is set, so that first jump fires no
        // onPageSelected; the posted call below makes up for it.
        realEstateOfferGalleryViewPager.addOnPageChangeListener(listener)

        // show the page indicator for the initial page once the pager is laid out
        realEstateOfferGalleryViewPager.post {
            // Reads currentItem instead of initialPosition, so the index ViewPager clamped to is
            // shown. For example, initialPosition 9 with 4 images shows "4 / 4".
            listener.onPageSelected(realEstateOfferGalleryViewPager.currentItem)
        }
    }

    /**
     * Replaces the default back handling: it sets RESULT_OK with the selected position and
     * finishes. The toolbar's up image view also goes through here.
     */
    override fun onBackPressed() {

        val result = Intent()
        result.putExtra(ResultExtra.SELECTED_POSITION, selectedPosition)

        setResult(RESULT_OK, result)
        finish()
    }


    /**
     * Reapplies the current toolbar state, so the expanded height is resolved again from the theme
     * for the new configuration and a hidden toolbar stays hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (actionBarVisible) {
            showActionBar()
        } else {
            hideActionBar()
        }
    }


    override fun showActionBar() {
        expandOrCollapseToolbar(true)
        actionBarVisible = true
    }

    override fun hideActionBar() {
        expandOrCollapseToolbar(false)
        actionBarVisible = false
    }

    /**
     * Both sets start as copies of the container's current constraints, and only the toolbar's
     * size differs. The collapsed copy gets zero height and width, while the expanded copy changes
     * only the height, to actionBarHeight.
     */
    private fun expandOrCollapseToolbar(expand: Boolean) {

        val container = binding.realEstateOfferGalleryContainer

        val collapsedConstraintSet = ConstraintSet()
        collapsedConstraintSet.clone(container)

        val expandedConstraintSet = ConstraintSet()
        expandedConstraintSet.clone(container)

        collapsedConstraintSet.constrainHeight(R.id.realEstateOfferGalleryToolbar, 0)
        collapsedConstraintSet.constrainWidth(R.id.realEstateOfferGalleryToolbar, 0)
        expandedConstraintSet.constrainHeight(R.id.realEstateOfferGalleryToolbar, actionBarHeight)

        // Must come before applyTo so that the constraint change is animated instead of jumping.
        TransitionManager.beginDelayedTransition(container as ViewGroup)

        if (expand) {
            expandedConstraintSet.applyTo(container)
        } else {
            collapsedConstraintSet.applyTo(container)
        }
    }

    /**
     * Converts the theme's actionBarSize to pixels; if the attribute can't be resolved, it falls
     * back to 56 dp converted by fromDptoPx.
     */
    private val actionBarHeight: Int
        get() {
            val tv = TypedValue()
            if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                return TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            return fromDptoPx(56)
        }

    /**
     * Flips between hideActionBar and showActionBar according to the stored flag, so each call
     * reverses the last state.
     */
    override fun toggleActionBarVisibility() {
        if (actionBarVisible) {
            hideActionBar()
        } else {
            showActionBar()
        }
    }

    /**
     * The apartment id is null when the extra is missing, and it is passed to the tracker as is.
     */
    fun trackPageImpression() {
        val extras = intent.extras
        val apartmentId: String? = extras?.getString(RealEstateOfferFullscreenImageGalleryActivity.Extra.REAL_ESTATE_OFFER_APARTMENT_ID)

        TrackingManager.getInstance(this).trackRealEstateOfferGalleryPage(apartmentId)
    }
}
