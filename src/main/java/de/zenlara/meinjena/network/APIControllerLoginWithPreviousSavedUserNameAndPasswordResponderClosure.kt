/*
 * Handles the result of a login with previously saved credentials, which the responders start on
 * an outdated-token response. If the login fails, it falls back to refreshing the auth token and
 * retrying. If it succeeds, it calls removePreviousSavedPassword and then reruns the original
 * request through retryFunction.
 */
package de.zenlara.meinjena.network

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest

class APIControllerLoginWithPreviousSavedUserNameAndPasswordResponderClosure(
    private val completionListener: APIController.APIControllerCompletionListener,
    private val requestNameForLogging: String,
    private val apiController: APIController,
    private val retryFunction: () -> Unit,
    private val performRequestWithoutToken: Boolean,
    private val requestName: String) : NetworkControllerResponder {
    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        completionListener.requestWasCancelledByNetworkLayer(request)
    }

    /**
     * requestNameForLogging only labels the log line, while requestName is what gets passed on to
     * the token refresh.
     */
    override fun requestDidFinish(controller: NetworkController, request: AbstractNetworkRequest) {
        TDLog.i("$requestNameForLogging || finished request, success = ${!request.hasError()}")

        if (request.hasError()) {
            apiController.refreshAuthTokenAndRetry(retryFunction, completionListener, performRequestWithoutToken, requestName)
        } else {
            // Runs before retryFunction, so the cleanup has happened by the time the retried
            // request starts.
            apiController.removePreviousSavedPassword()
            retryFunction()
        }
    }
}
