/*
 * Handles a web page request to refresh the auth token and reports the result back through a
 * JavaScript callback. performMethodCall starts the refresh on the APIController singleton with a
 * listener. On success the listener reads the new token from that same singleton and sends it as
 * the payload; otherwise it sends the error message.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class RefreshTokenMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		APIController.getInstance(rootActivity).refreshAuthToken(object : APIController.APIControllerCompletionListener {
			// A cancellation by the network layer is reported as an error, using the request's
			// error message when there is one.
			override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
				sendErrorJavaScriptCallback(request?.error?.message)
			}

			override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
				if (success) {
					val authToken = APIController.getInstance(rootActivity).authToken

					val callbackPayloadObject = HashMap<String, String>()
					// A null token after a successful refresh still produces a success callback,
					// just with an empty payload.
					if (authToken != null) {
						callbackPayloadObject["authToken"] = authToken
					}
					sendSuccessJavaScriptCallback(callbackPayloadObject)
				} else {
					sendErrorJavaScriptCallback(error?.message)
				}
			}
		})
	}
}
