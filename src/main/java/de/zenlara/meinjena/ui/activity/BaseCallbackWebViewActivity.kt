/*
 * An abstract activity that shows a subclass-supplied URL in a WebView and swaps the WebView for a
 * reload panel when the device is offline or a page takes too long. onCreate wires everything in a
 * fixed order: it inflates the binding, sets up the toolbar, configures the WebView, attaches a
 * WebAppInterface bridge, installs the page and progress callbacks, and only then starts the first
 * load. Two flags, isDeviceOnline and timeout, are written by the callbacks and the reload button,
 * and updateReloadVisibility reads both to pick which view is visible. When navigation buttons are
 * enabled, the options menu is kept so the back and forward icons can be dimmed or brightened as
 * the WebView history changes.
 */
package de.zenlara.meinjena.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityCallbackWebViewBinding
import de.zenlara.meinjena.databinding.OfflineReloadLayoutBinding
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.util.extensions.with
import de.zenlara.meinjena.util.networking.NetworkingHelper
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceListener

/**
 * Subclasses must provide url and navigationButtonsEnabled; the activity also acts as the
 * WebAppInterfaceListener handed to its own bridge.
 */
abstract class BaseCallbackWebViewActivity :
    BaseActivity(),
    WebAppInterfaceListener {
    /**
     * These lazy views read from binding, so they must not be touched before onCreate assigns it;
     * otherwise the lateinit access throws.
     */
    protected val toolbar: Toolbar by lazy { binding.toolbar.toolbar }
    protected val webView: WebView by lazy { binding.webView }
    protected val progressBar: ProgressBar by lazy { binding.progressBar }
    protected val offlineReloadLayout: OfflineReloadLayoutBinding by lazy { binding.offlineReloadLayout }

    private lateinit var binding: ActivityCallbackWebViewBinding
    protected lateinit var webAppInterface: WebAppInterface
    /**
     * A page that has not finished within 60000 ms (60 s) is treated as timed out.
     */
    private val TIMEOUT_TIME_MS: Int = 60000
    /**
     * Set to true at every page start and cleared at page finish; the delayed timeout check and
     * updateReloadVisibility both read it.
     */
    private var timeout: Boolean = false
    /**
     * Starts as true and is refreshed only by checkConnectivityStatus.
     */
    private var isDeviceOnline = true
    /**
     * This stays null unless navigation buttons are enabled, and in that case
     * updateNavigationIcons finds no items and changes nothing.
     */
    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is assigned before initToolbar, because initToolbar reaches the toolbar
        // through the lazy properties.
        binding = ActivityCallbackWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()

        webView.settings.apply {
            @SuppressLint("SetJavaScriptEnabled")
            javaScriptEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        // Returning true marks every long press as handled, so the WebView's own long-press
        // handling never runs.
        webView.setOnLongClickListener {
            true
        }
        webView.isLongClickable = false
        progressBar.progress = 0
        hideProgressBar()
        // The activity is passed for both constructor parameters.
        webAppInterface = WebAppInterface(this, this)
        webAppInterface.setActiveWebView(webView)
        // Page JavaScript can reach the bridge object as the global NativeApp.
        webView.addJavascriptInterface(webAppInterface, "NativeApp")

        // This static setting applies to all WebViews in the process, and it turns remote
        // debugging on only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webView.webViewClient =
            object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    val pageHost = Uri.parse(url).host
                    // A page is trusted only when its host equals the host of url, so a URL that
                    // has no host is never trusted.
                    webAppInterface.setTrustedPage(pageHost != null && pageHost == Uri.parse(this@BaseCallbackWebViewActivity.url).host)
                    // Each page start posts a new check on the current thread's looper, and no
                    // check is armed if the thread has no looper.
                    timeout = true
                    Looper.myLooper()?.let {
                        Handler(it).postDelayed(
                            {
                                // For example, a page that starts at 0 s and finishes at 5 s has
                                // cleared the flag, so the check does nothing; if the page never
                                // finishes, at 60 s the timeout panel shows and loading stops.
                                if (timeout) {
                                    updateReloadVisibility()
                                    hideProgressBar()
                                    webView.stopLoading()
                                }
                            },
                            TIMEOUT_TIME_MS.toLong()
                        )
                    }
                }

                override fun onPageFinished(
                    view: WebView,
                    url: String
                ) {
                    super.onPageFinished(view, url)

                    // The flag is cleared before updateReloadVisibility so that, while online, the
                    // WebView becomes visible again.
                    timeout = false
                    updateReloadVisibility()

                    updateNavigationIcons()
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // The older overload and the request-based one both go to the shared handler;
                    // the request-based one is called for subresources as well as the main page.
                    onReceivedError(errorCode, failingUrl)
                }

                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    val errorCode = error.errorCode
                    val url = request.url.toString()
                    onReceivedError(errorCode, url)
                }

                // Shared handling for both error callbacks.
                private fun onReceivedError(errorCode: Int, failingUrl: String) {
                    // An error never sets timeout, but that flag is still true from page start if
                    // the page has not finished, so an error while online shows the timeout text.
                    checkConnectivityStatus()

                    updateReloadVisibility()

                    TDLog.i("WebView could not load, error with errorCode $errorCode")
                }
            }

        webView.webChromeClient =
            object : WebChromeClient() {
                override fun onProgressChanged(
                    view: WebView?,
                    progress: Int
                ) {
                    super.onProgressChanged(view, progress)

                    // The bar appears only when it is hidden and the reload panel is not showing,
                    // so it never covers the offline panel.
                    if (progress < 100 &&
                        progressBar.visibility == View.GONE &&
                        offlineReloadLayout.reloadLayout.visibility != View.VISIBLE
                    ) {
                        progressBar.visibility = View.VISIBLE
                    }
                    progressBar.progress = progress

                    // Reaching 100 hides the bar and refreshes the icons, even if onPageFinished
                    // has not run yet.
                    if (progress == 100) {
                        updateNavigationIcons()
                        hideProgressBar()
                    }
                }
            }

        // The initial visibility comes from a fresh connectivity check, but the first load below
        // is issued even when offline.
        checkConnectivityStatus()
        updateReloadVisibility()

        updateNavigationIcons()

        loadWebViewUrl()

        // Pressing reload rechecks connectivity and loads only when online; the panel itself is
        // hidden later by onPageFinished.
        offlineReloadLayout.reloadButton.setOnClickListener {
            checkConnectivityStatus()
            if (isDeviceOnline) {
                loadWebViewUrl()
            }
        }
    }

    private fun initToolbar() {
        try {
            setSupportActionBar(toolbar)

            // A light status bar needs API 23, and it gives a white bar with dark icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.white)
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility.with(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    )
            }
        } catch (ex: IllegalStateException) {
            // IllegalStateException might occur when this Activity extends AppCompatActivity and the app theme
            // has 'windowActionBar' enabled.
            // In that case just show a close button.
            toolbar.visibility = View.GONE
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        } finally {
            // Because this runs in both outcomes, the up or close button is always enabled.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun checkConnectivityStatus() {
        isDeviceOnline = NetworkingHelper.haveNetworkConnection(this)
    }

    /**
     * Offline wins over timeout, which wins over online; offline and timed out at once shows the
     * offline text.
     */
    private fun updateReloadVisibility() {
        if (!isDeviceOnline) {
            // Offline

            offlineReloadLayout.reloadLayout.visibility = View.VISIBLE
            offlineReloadLayout.reloadTextView.text = getString(R.string.reload_text_offline)
            webView.visibility = View.GONE
        } else if (timeout) {
            // Timeout

            offlineReloadLayout.reloadLayout.visibility = View.VISIBLE
            offlineReloadLayout.reloadTextView.text = getString(R.string.reload_text_timeout)
            webView.visibility = View.GONE
        } else {
            // Online
            offlineReloadLayout.reloadLayout.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    /**
     * This is used both for the first load and by the reload button.
     */
    private fun loadWebViewUrl() {
        webView.loadUrl(url)
    }

    /**
     * A null URL yields false.
     */
    private fun isUsingCustomHeadersForUrlCall(url: String?): Boolean =
        url
            ?.let { UrlBuilder.isMiddlewareUrl(it) } ?: false

    /**
     * url is also the reference host for the trusted-page check.
     */
    protected abstract val url: String

    abstract val navigationButtonsEnabled: Boolean

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (navigationButtonsEnabled) {
            // The menu is stored so updateNavigationIcons can change the icons after it is
            // created.
            optionsMenu = menu

            NavigationIcon.values().forEach { navigationIcon ->
                menu.add(Menu.NONE, navigationIcon.menuItemId, Menu.NONE, null).apply {
                    val drawable = ContextCompat.getDrawable(this@BaseCallbackWebViewActivity, navigationIcon.iconRes)

                    drawable?.alpha = 100
                    icon = drawable
                    setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This stays true for the cases handled here; any other item takes the superclass result.
        var success = true

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            NavigationIcon.NavigationBackward.menuItemId -> {
                if (webView.canGoBack()) {
                    webView.goBack()
                    updateNavigationIcons()
                }
            }
            NavigationIcon.NavigationForward.menuItemId -> {
                if (webView.canGoForward()) {
                    webView.goForward()
                    updateNavigationIcons()
                }
            }
            else -> {
                success = super.onOptionsItemSelected(item)
            }
        }

        return success
    }

    /**
     * Each call loads a fresh drawable for each icon and sets its alpha; for example, with back
     * history but no forward history, the backward icon gets 255 and the forward icon gets 80.
     */
    private fun updateNavigationIcons() {
        // Handle backward navigation icon.

        with(NavigationIcon.NavigationBackward) {
            val backwardItem = optionsMenu?.findItem(menuItemId)

            if (backwardItem != null) {
                val drawable = ContextCompat.getDrawable(this@BaseCallbackWebViewActivity, iconRes)

                if (webView.canGoBack()) {
                    drawable?.alpha = activatedAlpha
                } else {
                    drawable?.alpha = deactivatedAlpha
                }

                backwardItem.icon = drawable
            }
        }

        // Handle forward navigation icon.

        with(NavigationIcon.NavigationForward) {
            val forwardItem = optionsMenu?.findItem(menuItemId)

            if (forwardItem != null) {
                val drawable = ContextCompat.getDrawable(this@BaseCallbackWebViewActivity, iconRes)

                if (webView.canGoForward()) {
                    drawable?.alpha = activatedAlpha
                } else {
                    drawable?.alpha = deactivatedAlpha
                }

                forwardItem.icon = drawable
            }
        }
    }

    /**
     * Back walks the web history first, and only when there is none left does the activity finish
     * with RESULT_CANCELED and an empty Intent.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
        }
    }

    /**
     * Declaration order fixes both the menu item ids and the order in which the items are added.
     */
    private enum class NavigationIcon(@DrawableRes val iconRes: Int) {
        NavigationBackward(R.drawable.ic_nav_backward_blue),
        NavigationForward(R.drawable.ic_nav_forward_blue);

        @IdRes
        val menuItemId = ordinal
        /**
         * An icon is fully opaque when that direction is available and 80 out of 255 when it is
         * not.
         */
        val activatedAlpha = 255
        val deactivatedAlpha = 80
    }
}
