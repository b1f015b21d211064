/*
 * Handles completion of the push notification state request. When token handling is enabled, it
 * refreshes the token on an unauthorized response or logs in again with saved credentials on an
 * outdated one, then reruns the request. In all other cases success depends on the response
 * content: the request must have no error and its success object must report isSuccess.
 */
package de.zenlara.meinjena.network

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.helper.PushNotificationStateResponseDataWrapper
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.PushNotificationStateRequest

class APIControllerSendPushNotificationStatesResponderClosure(
    private val authTokenHandlingEnabled: Boolean,
    private val requestNameForLogging: String,
    private val apiController: APIController,
    private val retryFunction: () -> Unit,
    private val completionListener: APIController.APIControllerCompletionListener
) : NetworkControllerResponder {
    override fun requestDidFinish(controller: NetworkController?, request: AbstractNetworkRequest?) {
        // check for expired token
        val unauthorized = request?.hasUnauthorizedResponseCode() ?: false
        val tokenOutdated = request?.hasAuthTokenOutdatedResponseCode() ?: false
        if (unauthorized && authTokenHandlingEnabled) {
            // authToken is expired, must refresh it first
            TDLog.i("$requestNameForLogging || authToken is expired, must be refreshed")
            // Passes a fixed request name for the refresh and leaves the remaining parameters at
            // their defaults.
            apiController.refreshAuthTokenAndRetry(
                retryFunction,
                completionListener,
                requestName = "sendPushNotificationStates")
        } else if (tokenOutdated && authTokenHandlingEnabled) {
            // authToken is "outdated", must refresh it first
            TDLog.w("$requestNameForLogging || authToken is outdated, must be refreshed")
            // Passes false in the position where the generic retry responder passes
            // performRequestWithoutToken.
            apiController.loginWithPreviousSavedUserNameAndPassword(retryFunction, completionListener, false)
        } else {
            TDLog.i("finished request for $requestNameForLogging, success = ${request?.hasError() != true}")

            // A null request or an error response fails with the request's error, which is null
            // when the request itself is null.
            if (request == null || request.hasError()) {
                completionListener.finished(request, false, request?.getError())
            } else if (request is PushNotificationStateRequest) {
                val pushNotificationStateResponseObject: PushNotificationStateResponseDataWrapper? = request.getSuccessObject()
                // A missing success object, or one whose isSuccess is false, is reported as
                // failure with a null error, because hasError was false.
                if (pushNotificationStateResponseObject?.isSuccess() == true) {
                    completionListener.finished(request, true, null)
                } else {
                    completionListener.finished(request, false, null)
                }
            }
        }
    }

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        completionListener.requestWasCancelledByNetworkLayer(request)
    }
}
