/*
 * Builds the navigation actions that lead away from the leisure landing page, one to the cultural
 * events landing page and one to a web view. Callers get a NavDirections from a companion factory,
 * and the navigation library reads its actionId and arguments to perform the move.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.zenlara.meinjena.R

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class LeisureLandingPageFragmentDirections private constructor() {
    /**
     * As a data class, two directions holding the same nine values compare equal.
     */
    private data class ActionLeisureLandingPageFragmentToWebViewFragment(
        val targetUrl: String?,
        val showDomainTitle: Boolean,
        val navigationBackAndForward: Boolean,
        val shareButton: Boolean,
        val trackUserNavigation: Boolean,
        val title: String?,
        val culturalEventUid: String?,
        val favoriteButton: Boolean,
        val swipeRefreshEnabled: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_leisureLandingPageFragment_to_webViewFragment

        /**
         * A new Bundle is built on each read, and the destination receives each value under these
         * keys; null strings stay null.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("targetUrl", this.targetUrl)
            result.putBoolean("showDomainTitle", this.showDomainTitle)
            result.putBoolean("navigationBackAndForward", this.navigationBackAndForward)
            result.putBoolean("shareButton", this.shareButton)
            result.putBoolean("trackUserNavigation", this.trackUserNavigation)
            result.putString("title", this.title)
            result.putString("culturalEventUid", this.culturalEventUid)
            result.putBoolean("favoriteButton", this.favoriteButton)
            result.putBoolean("swipeRefreshEnabled", this.swipeRefreshEnabled)
            return result
        }
    }

    companion object {
        /**
         * This action carries no arguments, only its action id.
         */
        fun actionLeisureLandingPageFragmentToCulturalEventsLandingPageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_leisureLandingPageFragment_to_culturalEventsLandingPageFragment)

        /**
         * Arguments pass by position, so swapping any of the six Boolean flags compiles but sends
         * wrong values.
         */
        fun actionLeisureLandingPageFragmentToWebViewFragment(targetUrl: String?, showDomainTitle: Boolean, navigationBackAndForward: Boolean, shareButton: Boolean, trackUserNavigation: Boolean, title: String?, culturalEventUid: String?, favoriteButton: Boolean, swipeRefreshEnabled: Boolean): NavDirections = ActionLeisureLandingPageFragmentToWebViewFragment(targetUrl, showDomainTitle, navigationBackAndForward, shareButton, trackUserNavigation, title, culturalEventUid, favoriteButton, swipeRefreshEnabled)
    }
}
