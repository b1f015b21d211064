/*
 * Starts a logout through the APIController singleton when the web page requests it. On success
 * the hosting screen is told through LogoutProcessCallback. On cancellation, on failure, or on a
 * UserLogoutFailedException thrown while starting, the error is logged and sent to the page as a
 * JavaScript error callback.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.exception.UserLogoutFailedException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class StartLogoutProcessMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity, private val logoutProcessActivityCallback: LogoutProcessCallback) : AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		startLogoutProcess()
	}

	private fun startLogoutProcess() {
		try {
			val completionListener = object : APIController.APIControllerCompletionListener {
				override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
					sendLogoutErrorCallback(request?.error?.message)
				}

				override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {
					// If the request fails with a null error, neither branch runs, so neither the
					// host nor the page is notified.
					if (success) {
						logoutProcessActivityCallback.onSuccessFulLogout()
					} else if (error != null) {
						sendLogoutErrorCallback(error.message)
					}
				}
			}

			APIController.getInstance(context).logout(completionListener)
		} catch (e: UserLogoutFailedException) {
			sendLogoutErrorCallback(e.message)
		}

	}

	private fun sendLogoutErrorCallback(message: String?) {
		TDLog.e(message)
		// A null message falls back to a fixed text, so the page receives a string on every error
		// path of this method.
		sendErrorJavaScriptCallback(message ?: "Logout Error")
	}

}
