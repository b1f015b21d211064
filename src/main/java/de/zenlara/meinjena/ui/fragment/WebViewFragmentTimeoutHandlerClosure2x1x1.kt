package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.R

/**
 * Timeout listener for the web view that shows an error message on timeout.
 */
class WebViewFragmentTimeoutHandlerClosure2x1x1 internal constructor(private val fragment: WebViewFragment) :
    WebViewFragment.TimeoutHandler.TimeoutListener {
    override fun onStart() {
        fragment.hasTimeout = false
    }

    override fun onTimeout() {
        fragment.hasTimeout = true
        fragment.updateVisibility(WebViewFragment.VisibilityStatus.Error(R.string.error_webview_invalid_url))
        fragment.binding?.webView?.stopLoading()
    }
}
