/*
 * An in-app browser that first copies its arguments into fields and then builds the toolbar menu
 * from them. It then configures the WebView and lets loadContent choose one source: an inline HTML
 * string, HTML fetched by uid, or a URL, with or without an auth token. readArguments has to run
 * before setupToolbar, setupWebView and loadContent, because all of them read the flags it sets.
 * The WebViewClient callbacks drive a 30 s TimeoutHandler and updateVisibility, which switches
 * between the progress bar, the web view and a reload layout. Back presses walk the page history
 * first, then may ask for confirmation before leaving.
 */
package de.zenlara.meinjena.ui.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentWebviewBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.events.OnFavoriteUpdateEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.manager.HtmlContentManager
import de.zenlara.meinjena.model.middleware.entities.HtmlContent
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.ui.activity.WebViewActivity.Extra
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.dialog.ExitConfirmationLostDataDialog
import de.zenlara.meinjena.ui.navigation.fragments.FragmentBackPressHandling
import de.zenlara.meinjena.util.HeaderHelper
import de.zenlara.meinjena.util.PermissionUtil
import de.zenlara.meinjena.util.networking.NetworkingHelper
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * The in-app browser. Its arguments come either from the navigation graph ([WebViewFragmentArgs])
 * or from the extras of [de.zenlara.meinjena.ui.activity.WebViewActivity] ([Extra]).
 */
class WebViewFragment : BaseFragment(), FragmentBackPressHandling {

    /** callbacks of the hosting screen, all optional */
    interface Listener {
        /**
         * Has an empty default body, so implementers override only what they need.
         */
        fun onPageFinished(url: String?) {}
    }

    /** the host closes the browser when the user confirmed to leave a page with unsaved data */
    fun interface ExitConfirmationListener {
        /**
         * Found by casting the host activity in handleBackPress; if the activity does not
         * implement it, confirming does nothing.
         */
        fun onExitConfirmed()
    }

    /**
     * Pairs a permission with the request code that onRequestPermissionsResult matches against.
     */
    class PermissionWithResult(val permissionName: String, val requestCode: Int)

    /**
     * updateVisibility maps each state to views: Loading shows the progress bar and the web view,
     * Content only the web view, Offline and Error the reload layout.
     */
    sealed class VisibilityStatus {
        object Loading : VisibilityStatus()
        object Content : VisibilityStatus()
        object Offline : VisibilityStatus()
        /**
         * String resource shown in the reload layout's text.
         */
        class Error(@StringRes val messageId: Int) : VisibilityStatus()
    }

    /**
     * Reports a page that did not finish loading within [timeoutMs]
     */
    class TimeoutHandler(private val timeoutMs: Long, private val listener: TimeoutListener) {
        interface TimeoutListener {
            fun onStart()
            fun onTimeout()
        }

        /**
         * Posts to the main looper, so onTimeout runs on the UI thread.
         */
        private val handler = Handler(Looper.getMainLooper())
        private val timeoutRunnable = Runnable { listener.onTimeout() }

        /**
         * Calling stop first keeps at most one pending runnable, so every page start restarts the
         * full timeoutMs window.
         */
        fun start() {
            stop()
            listener.onStart()
            handler.postDelayed(timeoutRunnable, timeoutMs)
        }

        /**
         * Removing a runnable that is not pending has no effect, so stop may be called freely.
         */
        fun stop() {
            handler.removeCallbacks(timeoutRunnable)
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    var binding: FragmentWebviewBinding? = null
    /**
     * While true, onPageFinished does not switch to Content.
     */
    var hasTimeout = false

    private var listener: Listener? = null
    /**
     * 4711 is the request code for the location permission, compared in
     * onRequestPermissionsResult.
     */
    private val locationPermission = PermissionWithResult(Manifest.permission.ACCESS_FINE_LOCATION, 4711)
    /**
     * Kept so the same geolocation check can run again once the permission result arrives.
     */
    private var pendingGeolocationPrompt: (() -> Unit)? = null
    /**
     * Created with the fragment, using TIMEOUT_MS, and its listener is given this fragment.
     */
    private val timeoutHandler = TimeoutHandler(TIMEOUT_MS, WebViewFragmentTimeoutHandlerClosure2x1x1(this))

    // arguments
    private var targetUrl: String? = null
    private var title: String? = null
    private var culturalEventUid: String? = null
    private var htmlContentUid: String? = null
    private var htmlContentString: String? = null
    private var showDomainTitle = false
    private var showWebPageTitle = false
    private var navigationBackAndForward = false
    private var shareButton = false
    private var favoriteButton = false
    private var trackUserNavigation = false
    private var addAuthTokenHeader = false
    private var removingAllCookies = false
    private var hasCloseCertaintyCheck = false

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments are read as an empty bundle, so every field stays null or false and
        // loadContent ends in the offline or invalid-URL state.
        readArguments(arguments ?: Bundle())
        setupToolbar()
        setupWebView()
        // The reload button repeats the whole source choice of loadContent.
        binding?.offlineReloadLayout?.reloadButton?.setOnClickListener { loadContent() }
        loadContent()
    }

    override fun onDestroyView() {
        // Stops the timer before the binding goes, so no timeout fires for a destroyed view.
        timeoutHandler.stop()
        binding = null
        super.onDestroyView()
    }

    private fun readArguments(args: Bundle) {
        // The presence of "targetUrl" decides the format. The navigation-argument path leaves the
        // HTML, auth-header, cookie, web-page-title and close-check fields at their defaults.
        if (args.containsKey("targetUrl")) {
            val navArgs = WebViewFragmentArgs.fromBundle(args)
            targetUrl = navArgs.targetUrl
            title = navArgs.title
            culturalEventUid = navArgs.culturalEventUid
            showDomainTitle = navArgs.showDomainTitle
            navigationBackAndForward = navArgs.navigationBackAndForward
            shareButton = navArgs.shareButton
            favoriteButton = navArgs.favoriteButton
            trackUserNavigation = navArgs.trackUserNavigation
            return
        }
        targetUrl = args.getString(Extra.TargetUrl.name)
        title = args.getString(Extra.Title.name)
        culturalEventUid = args.getString(Extra.CulturalEventUid.name)
        htmlContentUid = args.getString(Extra.HtmlContentUid.name)
        htmlContentString = args.getString(Extra.HtmlContentString.name)
        showDomainTitle = args.getBoolean(Extra.ShowDomainTitle.name)
        showWebPageTitle = args.getBoolean(Extra.ShowWebPageTitle.name)
        navigationBackAndForward = args.getBoolean(Extra.NavigationBackAndForward.name)
        shareButton = args.getBoolean(Extra.ShareButton.name)
        favoriteButton = args.getBoolean(Extra.FavoriteButton.name)
        trackUserNavigation = args.getBoolean(Extra.TrackUserNavigation.name)
        addAuthTokenHeader = args.getBoolean(Extra.AddAuthTokenHeader.name)
        removingAllCookies = args.getBoolean(Extra.RemovingAllCookies.name)
        hasCloseCertaintyCheck = args.getBoolean(Extra.HasCloseCertaintyCheck.name)
    }

    // region toolbar

    private fun setupToolbar() {
        val toolbarBinding = binding?.toolbar ?: return
        toolbarBinding.webViewToolbarHomeAsUpImageView.setOnClickListener {
            // If handleBackPress does not consume the press, the activity handles it.
            if (!handleBackPress()) activity?.onBackPressed()
        }
        // Sets a title before any page loads; onPageFinished refines it later.
        updateTitle(null)
        val menu = toolbarBinding.toolbar.menu
        if (navigationBackAndForward) {
            menu.add(Menu.NONE, MENU_BACK, Menu.NONE, R.string.webview_menu_back)
            menu.add(Menu.NONE, MENU_FORWARD, Menu.NONE, R.string.webview_menu_forward)
        }
        if (shareButton) menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.webview_menu_share)
        // The favorite item needs an event uid as well as the flag, because toggleFavorite works
        // on that uid.
        if (favoriteButton && culturalEventUid != null) {
            menu.add(Menu.NONE, MENU_FAVORITE, Menu.NONE, favoriteTitle())
        }
        toolbarBinding.toolbar.setOnMenuItemClickListener { item ->
            val webView = binding?.webView
            when (item.itemId) {
                // takeIf turns the back and forward items into no-ops when there is no history in
                // that direction.
                MENU_BACK -> webView?.takeIf { it.canGoBack() }?.goBack()
                MENU_FORWARD -> webView?.takeIf { it.canGoForward() }?.goForward()
                // Shares the page currently shown, falling back to targetUrl before anything has
                // loaded.
                MENU_SHARE -> shareUrl(webView?.url ?: targetUrl)
                MENU_FAVORITE -> {
                    toggleFavorite()
                    // The title is read again after the toggle, so it shows the new state.
                    item.setTitle(favoriteTitle())
                }
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
    }

    private fun updateTitle(webPageTitle: String?) {
        // Priority: showDomainTitle gives the host of the current URL, or of targetUrl if none has
        // loaded. Next comes the page title, when showWebPageTitle is set and one exists.
        // Otherwise the argument title is used, and an empty text when every source is null.
        val titleText = when {
            showDomainTitle -> binding?.webView?.url?.let { Uri.parse(it).host } ?: targetUrl?.let { Uri.parse(it).host }
            showWebPageTitle && webPageTitle != null -> webPageTitle
            else -> title
        }
        binding?.toolbar?.webViewToolbarTitleTextView?.text = titleText ?: ""
    }

    /**
     * False when there is no event uid.
     */
    private fun isFavorite() = culturalEventUid?.let { FavoritesManager.getInstance().isCulturalEventUidFavored(it) } ?: false

    private fun favoriteTitle() =
        if (isFavorite()) R.string.webview_menu_favorite_remove else R.string.webview_menu_favorite_add

    /**
     * Commits the change before posting OnFavoriteUpdateEvent, so subscribers see the stored
     * state.
     */
    private fun toggleFavorite() {
        val uid = culturalEventUid ?: return
        val favoritesManager = FavoritesManager.getInstance()
        if (isFavorite()) favoritesManager.removeUidFromCulturalEventFavorites(uid)
        else favoritesManager.addUidToCulturalEventFavorites(uid)
        favoritesManager.commitContent()
        MeinJenaEventbus.getInstance().post(OnFavoriteUpdateEvent())
    }

    /**
     * A null URL does nothing; otherwise the URL goes to a plain-text share chooser with no title.
     */
    private fun shareUrl(url: String?) {
        if (url == null) return
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, url)
        startActivity(Intent.createChooser(intent, null))
    }

    // endregion

    // region web view

    private fun setupWebView() {
        val webView = binding?.webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        // Clears every cookie of the app's CookieManager before the first load, without waiting
        // for completion.
        if (removingAllCookies) {
            CookieManager.getInstance().removeAllCookies(null)
        }
        webView.webViewClient = object : WebViewClient() {
            // Every navigation, including redirects and links, restarts the 30 s timer.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (trackUserNavigation) TDLog.i("WebView navigation to $url")
                timeoutHandler.start()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                timeoutHandler.stop()
                // Switches to Content only when the load did not time out and no error or offline
                // layout is showing, so an error set for the main frame stays visible.
                if (!hasTimeout && binding?.offlineReloadLayout?.reloadLayout?.visibility != View.VISIBLE) {
                    updateVisibility(VisibilityStatus.Content)
                }
                updateTitle(view?.title)
                listener?.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame errors stop the timer and show the error; failed sub-resources
                // are ignored.
                if (request?.isForMainFrame == true) {
                    timeoutHandler.stop()
                    updateVisibility(VisibilityStatus.Error(R.string.error_webview_invalid_url))
                }
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // The check is wrapped in a lambda so it runs now and once more after the
                // permission dialog returns; the same origin and callback are captured for both
                // runs.
                pendingGeolocationPrompt = {
                    PermissionUtil.checkPermission(this@WebViewFragment, locationPermission.permissionName,
                        WebViewFragmentSetupWebChromeClientOnGeolocationPermissionsShowPromptClosure1x2(
                            callback, origin, false, this@WebViewFragment, locationPermission))
                }
                pendingGeolocationPrompt?.invoke()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored. The stored prompt is run once and then cleared, so a
        // later result does not repeat it.
        if (requestCode == locationPermission.requestCode) {
            pendingGeolocationPrompt?.invoke()
            pendingGeolocationPrompt = null
        }
    }

    private fun loadContent() {
        val htmlString = htmlContentString
        val htmlUid = htmlContentUid
        // Order of precedence: an inline HTML string, then an HTML uid (neither needs a network
        // check), then offline, then a blank URL, then the auth-token path, then a plain load.
        // Example: with an HTML string set and no network, the HTML still loads.
        when {
            htmlString != null -> loadHtml(htmlString)
            htmlUid != null -> loadHtmlContent(htmlUid)
            !NetworkingHelper.haveNetworkConnection(context) -> updateVisibility(VisibilityStatus.Offline)
            targetUrl.isNullOrBlank() -> updateVisibility(VisibilityStatus.Error(R.string.error_webview_invalid_url))
            // targetUrl cannot be null here, because the blank check above already returned.
            addAuthTokenHeader -> openUrlWithAuthToken(targetUrl!!)
            else -> {
                updateVisibility(VisibilityStatus.Loading)
                binding?.webView?.loadUrl(targetUrl!!)
            }
        }
    }

    private fun loadHtml(html: String) {
        updateVisibility(VisibilityStatus.Loading)
        // A null base URL and UTF-8; the Loading state lasts until onPageFinished.
        binding?.webView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private fun loadHtmlContent(uid: String) {
        // The result is handled on the main thread. Both an error and content without HTML show
        // the invalid-URL error.
        HtmlContentManager.getInstance().getHtmlThreaded(context, uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<HtmlContent?>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    updateVisibility(VisibilityStatus.Error(R.string.error_webview_invalid_url))
                }

                override fun onNext(htmlContent: HtmlContent?) {
                    val html = htmlContent?.html
                    if (html == null) {
                        updateVisibility(VisibilityStatus.Error(R.string.error_webview_invalid_url))
                        return
                    }
                    // A title from the arguments wins over the content's own title.
                    if (title == null) title = htmlContent.title
                    updateTitle(null)
                    loadHtml(html)
                }
            })
    }

    /**
     * refresh the auth token first, then load [url] with it in the header
     */
    private fun openUrlWithAuthToken(url: String) {
        val context = context ?: return
        // A user who is not logged in gets the standard header and no token refresh.
        if (!APIController.getInstance(context).isUserLoggedIn) {
            binding?.webView?.loadUrl(url, HeaderHelper.getStandardHeader())
            return
        }
        // A progress dialog is shown on the activity's platform fragment manager and handed to the
        // refresh callback along with this fragment and the URL.
        val customDialog = CustomDialog.newInstance().setProgressBarVisibility(View.VISIBLE)
        activity?.fragmentManager?.let { customDialog.show(it, null) }
        APIController.getInstance(context).refreshAuthToken(
            WebViewFragmentOpenUrlWithAuthTokenClosure(customDialog, this, url))
    }

    fun updateVisibility(status: VisibilityStatus) {
        // Does nothing once the view is gone, for example when a late callback arrives.
        val binding = binding ?: return
        binding.progressBar.visibility = if (status is VisibilityStatus.Loading) View.VISIBLE else View.GONE
        // The web view is kept visible while loading, so the page draws under the progress bar; it
        // is hidden for Offline and Error.
        binding.webView.visibility =
            if (status is VisibilityStatus.Content || status is VisibilityStatus.Loading) View.VISIBLE else View.GONE
        val reload = binding.offlineReloadLayout
        when (status) {
            is VisibilityStatus.Offline -> reload.reloadTextView.setText(R.string.reload_text_offline)
            is VisibilityStatus.Error -> reload.reloadTextView.setText(status.messageId)
            else -> {}
        }
        reload.reloadLayout.visibility =
            if (status is VisibilityStatus.Offline || status is VisibilityStatus.Error) View.VISIBLE else View.GONE
    }

    // endregion

    /**
     * back walks the web view's history; at its start a page with unsaved data asks before leaving
     */
    override fun handleBackPress(): Boolean {
        val webView = binding?.webView
        // Page history comes first; the confirmation dialog is only reached at the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        if (hasCloseCertaintyCheck) {
            val dialog = ExitConfirmationLostDataDialog()
            dialog.clickListener = object : ExitConfirmationLostDataDialog.ClickListener {
                override fun onNegativeButtonClicked() {}
                override fun onPositiveButtonClicked() {
                    (activity as? ExitConfirmationListener)?.onExitConfirmed()
                }
            }
            dialog.show(parentFragmentManager, null)
            // Returning true consumes the press while the dialog is up; leaving happens only
            // through the positive button.
            return true
        }
        return false
    }

    /**
     * show the target content when the web view has none yet (e.g. it was offline before)
     */
    fun changeUrl() {
        // Loads only when a web view exists that has no URL yet, so a page that has loaded is
        // never reloaded here.
        if (binding?.webView != null && binding?.webView?.url == null) loadContent()
    }

    companion object {
        /**
         * 30 s page-load timeout; menu ids 1 to 4 are matched in the toolbar's click listener.
         */
        private const val TIMEOUT_MS = 30_000L
        private const val MENU_BACK = 1
        private const val MENU_FORWARD = 2
        private const val MENU_SHARE = 3
        private const val MENU_FAVORITE = 4
    }
}
