/*
 * Builds the navigation requests that leave the dashboard: each companion function returns a
 * NavDirections that pairs an action resource ID with a Bundle of arguments for a NavController.
 * Actions with no arguments use ActionOnlyNavDirections. The mobility and web-view actions use
 * private data classes that copy their values into a Bundle whenever arguments is read. The
 * private constructor and private nested types mean callers reach these only through the
 * companion.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.zenlara.meinjena.R

class DashboardFragmentDirections private constructor() {
  /**
   * Carries one flag, and data class equality is by value, so two requests with the same flag
   * compare equal.
   */
  private data class ActionDashboardFragmentToMobilityLandingPageFragment(
    val openFromShortcut: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_dashboardFragment_to_mobilityLandingPageFragment

    /**
     * A new Bundle is built on every read, so changes a receiver makes to one Bundle never reach
     * later reads. For openFromShortcut = true it holds the single entry "openFromShortcut" ->
     * true.
     */
    override val arguments: Bundle get() = Bundle().apply {
      this.putBoolean("openFromShortcut", this@ActionDashboardFragmentToMobilityLandingPageFragment.openFromShortcut)
    }
  }

  /**
   * All nine values are required at the companion call, and only the three String fields may be
   * null.
   */
  private data class ActionDashboardFragmentToWebViewFragment(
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
    override val actionId: Int = R.id.action_dashboardFragment_to_webViewFragment

    override val arguments: Bundle get() = Bundle().apply {
      // putString stores a null value under its key, so the receiver finds the key present with a
      // null value rather than missing.
      this.putString("targetUrl", this@ActionDashboardFragmentToWebViewFragment.targetUrl)
      this.putBoolean("showDomainTitle", this@ActionDashboardFragmentToWebViewFragment.showDomainTitle)
      this.putBoolean("navigationBackAndForward", this@ActionDashboardFragmentToWebViewFragment.navigationBackAndForward)
      this.putBoolean("shareButton", this@ActionDashboardFragmentToWebViewFragment.shareButton)
      this.putBoolean("trackUserNavigation", this@ActionDashboardFragmentToWebViewFragment.trackUserNavigation)
      this.putString("title", this@ActionDashboardFragmentToWebViewFragment.title)
      this.putString("culturalEventUid", this@ActionDashboardFragmentToWebViewFragment.culturalEventUid)
      this.putBoolean("favoriteButton", this@ActionDashboardFragmentToWebViewFragment.favoriteButton)
      this.putBoolean("swipeRefreshEnabled", this@ActionDashboardFragmentToWebViewFragment.swipeRefreshEnabled)
    }
  }

  companion object {
    fun actionDashboardFragmentToLeisureLandingPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_leisureLandingPageFragment)

    /**
     * Calling with no argument gives openFromShortcut = false, which matches the data class
     * default.
     */
    fun actionDashboardFragmentToMobilityLandingPageFragment(openFromShortcut: Boolean = false):
        NavDirections = ActionDashboardFragmentToMobilityLandingPageFragment(openFromShortcut)

    fun actionDashboardFragmentToLivingLandingPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_livingLandingPageFragment)

    fun actionDashboardFragmentToCulturalEventsLandingPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_culturalEventsLandingPageFragment)

    fun actionDashboardFragmentToNewsLandingPageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboardFragment_to_newsLandingPageFragment)

    /**
     * Parameters are forwarded in constructor order. Because several adjacent parameters are
     * Booleans, swapping two at a call site still compiles but sends the wrong flags.
     */
    fun actionDashboardFragmentToWebViewFragment(
      targetUrl: String?,
      showDomainTitle: Boolean,
      navigationBackAndForward: Boolean,
      shareButton: Boolean,
      trackUserNavigation: Boolean,
      title: String?,
      culturalEventUid: String?,
      favoriteButton: Boolean,
      swipeRefreshEnabled: Boolean
    ): NavDirections = ActionDashboardFragmentToWebViewFragment(
        targetUrl, showDomainTitle, navigationBackAndForward, shareButton, trackUserNavigation,
        title, culturalEventUid, favoriteButton, swipeRefreshEnabled)
  }
}
