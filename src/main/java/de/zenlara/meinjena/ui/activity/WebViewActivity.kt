/*
 * Hosts one web view fragment whose settings come from the launching intent's extras. In onCreate,
 * a deep link with host openInternalBrowser and at least one query parameter is turned into those
 * extras first. The fragment is touched only after that, because the lazily built fragment takes
 * the extras on first access. Back presses go first to the web view's history, then to the
 * fragment, and only then to the default handling. A confirmed exit from the fragment finishes the
 * screen directly.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityWebviewBinding
import de.zenlara.meinjena.ui.fragment.BaseFragment
import de.zenlara.meinjena.ui.fragment.WebViewFragment

class WebViewActivity :
    BaseActivity(),
    WebViewFragment.ExitConfirmationListener {

    private var binding: ActivityWebviewBinding? = null
    /**
     * Built on first access with the intent extras as they are at that moment. showFragment in
     * onCreate must therefore run after handleDeeplinkExtras. The listener is an empty object, so
     * only the interface's default members apply.
     */
    private val webViewFragment: WebViewFragment by lazy {
        val args = intent.extras ?: Bundle()
        WebViewFragment().apply {
            arguments = args
            setListener(object : WebViewFragment.Listener {})
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)

        handleDeeplinkExtras()
        showFragment(webViewFragment)
    }

    private fun handleDeeplinkExtras() {
        val extras = intent.extras ?: Bundle()
        val uri = intent.data
        // Any other host, a missing URI, or a link with no query parameters leaves the extras
        // exactly as the caller supplied them.
        if (uri?.host != "openInternalBrowser" || uri.queryParameterNames.isNullOrEmpty()) {
            return
        }
        // Missing string parameters come back as null and are stored as null values under their
        // keys.
        val title = uri.getQueryParameter("title")
        val targetUrl = uri.getQueryParameter("url")
        val culturalEventId = uri.getQueryParameter("culturalEventUid")
        // String?.toBoolean() is true only for "true" in any letter case. A missing parameter or
        // any other value, such as "1" or "yes", gives false.
        val isFavoriteButtonShown = uri.getQueryParameter("favoriteButton").toBoolean()
        val hasCloseIcon = uri.getQueryParameter("crossBackNavigationAndroid").toBoolean()
        val hasOnboardingStyle = uri.getQueryParameter("onboardingStyle").toBoolean()
        val hasWhiteStyle = uri.getQueryParameter("newWhiteStyle").toBoolean()
        val shouldUseWebPageTitle = uri.getQueryParameter("useWebPageTitle").toBoolean()
        val shouldAddAuthTokenHeader = uri.getQueryParameter("addAuthTokenHeader").toBoolean()
        val shouldRemoveAllCookies = uri.getQueryParameter("removeAllCookies").toBoolean()
        val htmlContentId = uri.getQueryParameter("htmlContentUid")
        val htmlContentString = uri.getQueryParameter("htmlContentCode")
        val isDomainTitleShown = uri.getQueryParameter("useDomainTitle").toBoolean()
        val isShareButtonShown = uri.getQueryParameter("shareButton").toBoolean()
        val shouldEnableBackForwardNavigation = uri.getQueryParameter("navigationButtons").toBoolean()
        val shouldTrackUserNavigation = uri.getQueryParameter("trackUserNavigation").toBoolean()
        val isEnergyPortal = uri.getQueryParameter("isEnergyPortal").toBoolean()
        val hasCloseCertaintyCheck = uri.getQueryParameter("closeCertaintyCheck").toBoolean()

        // Every deep-link key is written even when its parameter is absent. It therefore replaces
        // any caller-supplied extra with the same Extra name, for example with null or false.
        extras.putString(Extra.Title.name, title)
        extras.putString(Extra.TargetUrl.name, targetUrl)
        extras.putString(Extra.CulturalEventUid.name, culturalEventId)
        extras.putBoolean(Extra.FavoriteButton.name, isFavoriteButtonShown)
        extras.putBoolean(Extra.BackNavigationWithCloseIcon.name, hasCloseIcon)
        extras.putBoolean(Extra.OnboardingHeaderStyle.name, hasOnboardingStyle)
        extras.putBoolean(Extra.WhiteHeaderStyle.name, hasWhiteStyle)
        extras.putBoolean(Extra.ShowWebPageTitle.name, shouldUseWebPageTitle)
        extras.putBoolean(Extra.AddAuthTokenHeader.name, shouldAddAuthTokenHeader)
        extras.putBoolean(Extra.RemovingAllCookies.name, shouldRemoveAllCookies)
        extras.putString(Extra.HtmlContentUid.name, htmlContentId)
        extras.putString(Extra.HtmlContentString.name, htmlContentString)
        extras.putBoolean(Extra.ShowDomainTitle.name, isDomainTitleShown)
        extras.putBoolean(Extra.NavigationBackAndForward.name, shouldEnableBackForwardNavigation)
        extras.putBoolean(Extra.ShareButton.name, isShareButtonShown)
        extras.putBoolean(Extra.TrackUserNavigation.name, shouldTrackUserNavigation)
        extras.putBoolean(Extra.IsEnergyPortal.name, isEnergyPortal)
        extras.putBoolean(Extra.HasCloseCertaintyCheck.name, hasCloseCertaintyCheck)
        // The merged bundle goes back onto the intent, so later reads of intent.extras, including
        // the fragment's lazy setup, see the deep-link values.
        intent.putExtras(extras)
    }

    private fun showFragment(fragment: BaseFragment) {
        // Replaces whatever the container holds. If the binding or the container view is null, no
        // transaction runs and no fragment is shown.
        binding?.webviewFragmentContainerView?.let {
            supportFragmentManager.beginTransaction().replace(it.id, fragment)
                .setCustomAnimations(0, 0, 0, 0).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so changeUrl is called
        // each time the screen comes back to the foreground.
        webViewFragment.changeUrl()
    }

    override fun onBackPressed() {
        val webView = webViewFragment.binding?.webView
        // Step one: if the web view has history, go back one page and consume the press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        // Step two: a true result means the fragment consumed the press. Only otherwise does the
        // default back behaviour run.
        if (webViewFragment.handleBackPress()) return
        super.onBackPressed()
    }

    override fun onExitConfirmed() {
        // Listener callback for a confirmed exit. It finishes directly instead of going through
        // the back chain above.
        finish()
    }

    /**
     * Intent extra keys, used by their enum names as Bundle keys. SwipeRefreshEnabled is never set
     * by the deep-link mapping above.
     */
    enum class Extra {
        Title, CulturalEventUid, ShowDomainTitle, ShowWebPageTitle, TargetUrl,
        HtmlContentString, HtmlContentUid, NavigationBackAndForward, ShareButton,
        FavoriteButton, BackNavigationWithCloseIcon, OnboardingHeaderStyle,
        WhiteHeaderStyle, RemovingAllCookies, AddAuthTokenHeader, TrackUserNavigation, IsEnergyPortal, HasCloseCertaintyCheck, SwipeRefreshEnabled
    }
}
