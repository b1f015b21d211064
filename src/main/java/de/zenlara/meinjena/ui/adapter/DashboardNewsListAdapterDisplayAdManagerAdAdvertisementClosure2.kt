/*
 * Once the advertisement frame has been measured, scales the ad view to fill the frame's width.
 */
package de.zenlara.meinjena.ui.adapter

import android.view.ViewTreeObserver
import com.google.android.gms.ads.admanager.AdManagerAdView

class DashboardNewsListAdapterDisplayAdManagerAdAdvertisementClosure2 internal constructor(private val holder: DashboardNewsListAdapter.AdvertisementViewHolder, private val adManagerAdView: AdManagerAdView, private val adapter: DashboardNewsListAdapter) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters first, so the scaling runs only on the first layout pass.
        holder.advertisementFramelayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        //Adapt the scale of the advertisement to the width of the surrounding view
        val adWidth = holder.advertisementFramelayout.measuredWidth
        // Example: a 720 px frame and a 640 px ad give scale 1.125.
        val scale = adWidth.toFloat() / (adManagerAdView.adSize?.getWidthInPixels(adapter.applicationContext) ?: 0)
        adManagerAdView.scaleX = scale
        adManagerAdView.scaleY = scale
    }
}
