/*
 * Handles the response of an auth token refresh. A successful refresh reruns the original request
 * through retryFunction. A failed refresh also reruns it when the request may go without a token,
 * and otherwise hands the failure and the caller's listener to
 * apiController.refreshAuthTokenFailed.
 */
package de.zenlara.meinjena.network

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest

class APIControllerRefreshAuthTokenAndRetryResponderClosure(
    private val performRequestWithoutToken: Boolean,
    private val requestName: String,
    private val retryFunction: () -> Unit,
    private val apiController: APIController,
    private val completionListener: APIController.APIControllerCompletionListener
) : NetworkControllerResponder {
    override fun requestDidFinish(controller: NetworkController?, request: AbstractNetworkRequest?) {
        // A null request counts as a failed refresh, because the elvis default is true.
        if ((request?.hasError() ?: true)) {
            if (performRequestWithoutToken) {
                TDLog.w("$requestName || refreshing authToken failed, invoking retry function")
                // On this path the listener is not told about the failed refresh; control goes
                // straight to the retry.
                retryFunction()
            } else {
                apiController.refreshAuthTokenFailed(request, completionListener)
            }
        } else {
            // authToken is refreshed successfully, so we invoke our request function again
            TDLog.i("$requestName || refreshing authToken successful, invoking retry function")
            retryFunction()
        }
    }

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        completionListener.requestWasCancelledByNetworkLayer(request)
    }
}
