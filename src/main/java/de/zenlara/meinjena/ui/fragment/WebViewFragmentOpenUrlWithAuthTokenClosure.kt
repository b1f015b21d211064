/*
 * Reacts to the end of a network request. On success it dismisses the dialog and loads the URL in
 * the fragment's web view, sending standard headers plus the auth token. On failure or
 * cancellation it only dismisses the dialog. Both outcomes of finished post their work through
 * UiThreadPoster, while cancellation dismisses on the calling thread.
 */
package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.util.HeaderHelper
import de.zenlara.meinjena.util.threading.UiThreadPoster

class WebViewFragmentOpenUrlWithAuthTokenClosure internal constructor(
    private val customDialog: CustomDialog,
    private val fragment: WebViewFragment,
    private val urlLocal: String
) : APIController.APIControllerCompletionListener {
    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        customDialog.dismiss()
    }

    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
        if (success) {
            UiThreadPoster().post {
                loadWithAuthToken(customDialog, fragment, urlLocal)
            }
        } else {
            UiThreadPoster().post {
                customDialog.dismiss()
            }
        }
    }

    companion object {
        /**
         * Create headers with the auth token and load the given URL in the fragment's web view
         */
        private fun loadWithAuthToken(dialog: CustomDialog, fragment: WebViewFragment, url: String) {
            dialog.dismiss()
            val headers = HeaderHelper.getStandardHeaderAndAddAuthToken(true)
            // If the fragment's binding or web view is null, nothing loads, yet the dialog has
            // already been dismissed.
            fragment.binding?.webView?.loadUrl(url, headers)
        }
    }
}
