/*
 * Builds the mobility landing page: it inflates a data-bound layout, embeds a quick-link child
 * fragment whose parking callback navigates to the parking map, shows a custom-format ad, and
 * turns a legacy deeplink intent into a launch of the route planner activity. The ad appears at
 * once if the cache already holds it; otherwise it appears when an OnAdvertisementCachedEvent for
 * the same ad unit arrives, this time fading in. The binding field links view creation to ad
 * display, and onViewCreated sets up quick links, then the ad, then the deeplink.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentMobilityLandingPageBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.DynamicAdvertisementCache

class MobilityLandingPageFragment : AbstractNavigationTopFragment() {

    /**
     * Set in onCreateView and read only through safe calls, so ad display changes nothing on
     * screen while it is null.
     */
    private var binding: FragmentMobilityLandingPageBinding? = null
    /**
     * Parsed lazily from the fragment arguments; openFromShortcut is false when the key is absent.
     */
    private val fragmentArgs: MobilityLandingPageFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mobility_landing_page, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initQuickLinkFragment()
        initDynamicAdvertisement()
        handleDeeplinkingIntent()
    }

    @Deprecated(message = "This is old custom multi activity deeplinking and only used to start activities from here. Replace this by using navigation graph deeplinking for fragments")
    private fun handleDeeplinkingIntent() {
        // Navigation keeps the intent that opened a deeplink under this argument key; if it is
        // absent or not an Intent, nothing is handled.
        val intentToHandle = this.arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent ?: return

        context?.let {
            val isOpenRoutePlannerByIntent = DeeplinkingHelper.isOpenRoutePlannerPageByDeepLink(it, intentToHandle)
            if (isOpenRoutePlannerByIntent) {
                startRoutePlannerFromDeeplink()
                // Only shortcut launches are tracked; a plain deeplink opens the planner without
                // tracking.
                if (fragmentArgs.openFromShortcut) {
                    TrackingManager.getInstance(it).trackShortcutRoutePlannerClicked()
                }
                // Consume the deeplink intent so it is not handled again
                this.arguments?.putSerializable("android-support-nav:controller:deepLinkIntent", null)
            }
        }
    }

    private fun initDynamicAdvertisement() {
        // The adUnitId of this page's configured advertisement is the key for the ad cache.
        val advertisement = DynamicAdvertisementManager.getInstance().mobilityLandingPageAdvertisement
        val customFormatAdvertisement =
            DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisement!!.adUnitId)

        // On a cache miss the view keeps its layout image, and the ad is shown later from onEvent.
        customFormatAdvertisement?.let {
            displayCustomFormatAdvertisement(customFormatAdvertisement, advertisement.adUnitId, false)
        }
    }

    private fun displayCustomFormatAdvertisement(ad: NativeCustomFormatAd,
                                                 advertisementUnitId: String, showTransition: Boolean) {

        val advertisementImageView = binding?.advertisementImageView

        // If the "Image" asset has no drawable, the view keeps its image, but the impression and
        // click listener below are still applied.
        ad.getImage("Image")?.drawable?.let {
            // The image already on screen, such as an earlier ad, is the fade source, so a
            // refreshed ad fades from it; the resource placeholder is used only when the view is
            // empty.
            var placeholder: Drawable? = advertisementImageView?.drawable
            if (placeholder == null) {
                placeholder = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.advertisement_placeholder_mobility_landingpage,
                    null
                )
            }
            // TransitionDrawable fades from layer 0 (the placeholder) to layer 1 (the new ad) over
            // TRANSITION_TIME_MS.
            if (showTransition && placeholder != null) {
                val resizedDrawables = arrayOf(placeholder, it)
                val transitionDrawable = TransitionDrawable(resizedDrawables)
                advertisementImageView?.setImageDrawable(transitionDrawable)
                transitionDrawable.startTransition(DynamicAdvertisementCache.TRANSITION_TIME_MS)
            } else {
                advertisementImageView?.setImageDrawable(it)
            }
        }

        // Recorded on every call, so each display of an ad counts once, even without an image.
        ad.recordImpression()

        // Set again on each display, so a click always goes to the most recently shown ad.
        advertisementImageView?.setOnClickListener {
            TDLog.i("onClick of adView")

            context?.let {
                DynamicAdvertisementManager.getInstance().handleAdvertisementClick(
                    it, ad,
                    "MobilityLandingPage")
            }
        }
    }

    private fun initQuickLinkFragment() {
        // The listener handles only parking clicks, which navigate within this fragment's graph.
        val quickLinkFragment = QuickLinkFragment.newInstance(3, object : QuickLinkFragment.Listener {
            override fun onParkingClicked() {
                startParkingMap()
            }
        })

        // replace clears whatever fragment the container holds, so a recreated view does not stack
        // duplicate quick-link children.
        childFragmentManager.beginTransaction()
            .replace(R.id.quickLinkFrameLayout, quickLinkFragment).commit()
    }

    private fun startParkingMap() {
        findNavController().navigate(R.id.action_mobilityLandingPageFragment_to_parkingMapFragment)
    }

    private fun startRoutePlannerFromDeeplink() {
        // Explicit intent: the route planner runs as its own activity, outside the navigation
        // graph.
        val intent = Intent(this.activity, RoutePlannerConnectionSettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Events for other ad units are ignored; a matching unit's freshly cached ad is shown with a
     * fade.
     */
    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)

        val addUnitId = event.advertisementUnitId
        val advertisement = DynamicAdvertisementManager.getInstance().mobilityLandingPageAdvertisement

        if (addUnitId == advertisement!!.adUnitId) {
            val nativeAd = DynamicAdvertisementCache.getAdvertisementForAdUnitId(addUnitId)
            displayCustomFormatAdvertisement(nativeAd!!, addUnitId, true)
        }
    }
}
