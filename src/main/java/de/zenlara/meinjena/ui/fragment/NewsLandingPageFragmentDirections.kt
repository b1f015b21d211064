/*
 * Builds the navigation action that leads from the news landing page to the web view. The
 * companion factory packs nine arguments into a private data class. The navigation library then
 * reads that object's action id and argument Bundle when it navigates.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import de.zenlara.meinjena.R

class NewsLandingPageFragmentDirections private constructor() {
  /**
   * Callers only ever see this as NavDirections. Because it is a data class, two actions built
   * with equal arguments compare equal.
   */
  private data class ActionNewsLandingPageFragmentToWebViewFragment(
    public val targetUrl: String?,
    public val showDomainTitle: Boolean,
    public val navigationBackAndForward: Boolean,
    public val shareButton: Boolean,
    public val trackUserNavigation: Boolean,
    public val title: String?,
    public val culturalEventUid: String?,
    public val favoriteButton: Boolean,
    public val swipeRefreshEnabled: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_newsLandingPageFragment_to_webViewFragment

    /**
     * A new Bundle is built on each read, so changes to one returned Bundle never reach the action
     * or later reads. Null strings are stored as null values under their keys.
     */
    public override val arguments: Bundle
      get() {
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

  public companion object {
    /**
     * All nine arguments are required and none has a default. Each one is written into the Bundle
     * under its own parameter name.
     */
    public fun actionNewsLandingPageFragmentToWebViewFragment(
      targetUrl: String?,
      showDomainTitle: Boolean,
      navigationBackAndForward: Boolean,
      shareButton: Boolean,
      trackUserNavigation: Boolean,
      title: String?,
      culturalEventUid: String?,
      favoriteButton: Boolean,
      swipeRefreshEnabled: Boolean,
    ): NavDirections = ActionNewsLandingPageFragmentToWebViewFragment(
      targetUrl,
      showDomainTitle,
      navigationBackAndForward,
      shareButton,
      trackUserNavigation,
      title,
      culturalEventUid,
      favoriteButton,
      swipeRefreshEnabled
    )
  }
}
