/*
 * Handles completion of a request that may need its auth token renewed. When token handling is
 * enabled, an unauthorized response leads to a token refresh and retry, and an outdated-token
 * response leads to a login with saved credentials and retry. In every other case the result goes
 * straight to the completion listener. Cancellations are forwarded unchanged.
 */
package de.zenlara.meinjena.network

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest

class APIControllerCreateRetryNetworkControllerResponderClosure(
    private val authTokenHandlingEnabled: Boolean,
    private val requestName: String,
    private val apiController: APIController,
    private val retryFunction: () -> Unit,
    private val completionListener: APIController.APIControllerCompletionListener,
    private val performRequestWithoutToken: Boolean
) : NetworkControllerResponder {
    override fun requestDidFinish(controller: NetworkController?, request: AbstractNetworkRequest?) {
        // check for expired token
        val unauthorized = request?.hasUnauthorizedResponseCode() ?: false
        // A null request counts as neither unauthorized nor outdated and falls through to the
        // final branch.
        val tokenOutdated = request?.hasAuthTokenOutdatedResponseCode() ?: false
        // Unauthorized is checked first, so if a response carries both codes, the token refresh
        // path wins.
        if (unauthorized && authTokenHandlingEnabled) {
            // authToken is expired, must refresh it first
            TDLog.i("$requestName || authToken is expired, must be refreshed")
            apiController.refreshAuthTokenAndRetry(retryFunction, completionListener, performRequestWithoutToken, requestName)
        } else if (tokenOutdated && authTokenHandlingEnabled) {
            // authToken is "outdated", must refresh it first
            TDLog.w("$requestName || authToken is outdated, must be refreshed")
            apiController.loginWithPreviousSavedUserNameAndPassword(retryFunction, completionListener, performRequestWithoutToken)
        } else {
            // A null request counts as failed because hasError defaults to true; the listener then
            // gets false and a null error.
            val success = !(request?.hasError() ?: true)

            TDLog.i("$requestName || finished request, success = ${request?.hasError() != true}")

            if (!success) {
                completionListener.finished(request, success, request?.getError())
            } else {
                completionListener.finished(request, success, null)
            }
        }
    }

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        completionListener.requestWasCancelledByNetworkLayer(request)
    }
}
