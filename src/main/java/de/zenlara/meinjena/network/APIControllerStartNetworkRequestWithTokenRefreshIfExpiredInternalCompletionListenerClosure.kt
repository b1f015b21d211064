/*
 * Completion listener for a token refresh that runs before a network request. It runs
 * networkFunction when the refresh succeeded, or when it failed but the request may go without a
 * token. Otherwise it reports the failure through apiController.refreshAuthTokenFailed. On either
 * failure path it also calls tokenRefreshFailedCallback, if one was supplied.
 */
package de.zenlara.meinjena.network

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest

class APIControllerStartNetworkRequestWithTokenRefreshIfExpiredInternalCompletionListenerClosure(
    private val requestName: String,
    private val performRequestWithoutToken: Boolean,
    private val networkFunction: () -> Unit,
    private val apiController: APIController,
    private val listener: APIController.APIControllerCompletionListener,
    private val tokenRefreshFailedCallback: APIController.TokenRefreshAfterExpiredFailedCallback?
) : APIController.APIControllerCompletionListener {
    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
        // Logs the success flag passed in, but the branch below is chosen by request.hasError, not
        // by success.
        TDLog.i("$requestName || Token refresh successful = $success")

        // A null request takes the success path and runs networkFunction, because a null hasError
        // result is not equal to true.
        if (request?.hasError() == true) {
            if (performRequestWithoutToken) {
                TDLog.w("$requestName || refreshing authToken failed, perform request function")

                networkFunction()
            } else {
                apiController.refreshAuthTokenFailed(request, listener)
            }
            // Called after networkFunction or refreshAuthTokenFailed has returned, in both failure
            // cases.
            tokenRefreshFailedCallback?.onTokenRefreshFailed()
        } else {
            TDLog.i("$requestName || refreshing authToken successful, perform request function")
            networkFunction()
        }
    }

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        listener.requestWasCancelledByNetworkLayer(request)
    }
}
