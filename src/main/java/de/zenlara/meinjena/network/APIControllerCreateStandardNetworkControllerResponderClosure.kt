/*
 * Reports a finished request to the completion listener with no token handling. The request's
 * error is passed only on failure, and cancellations are forwarded unchanged.
 */
package de.zenlara.meinjena.network

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest

class APIControllerCreateStandardNetworkControllerResponderClosure(
    private val requestName: String,
    private val completionListener: APIController.APIControllerCompletionListener
) : NetworkControllerResponder {
    override fun requestDidFinish(controller: NetworkController?, request: AbstractNetworkRequest?) {
        // A null request is reported as a failure with a null error, because hasError defaults to
        // true.
        val success = !(request?.hasError() ?: true)

        TDLog.i("$requestName || finished request, success = ${request?.hasError() != true}")

        if (!success) {
            completionListener.finished(request, success, request?.getError())
        } else {
            completionListener.finished(request, success, null)
        }
    }

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        completionListener.requestWasCancelledByNetworkLayer(request)
    }
}
