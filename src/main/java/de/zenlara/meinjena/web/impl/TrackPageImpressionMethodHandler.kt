/*
 * Handles a web-page call that records a page impression by reading the page name from the call's
 * parameters and passing it to the shared TrackingManager, logging any parse or null failure
 * instead of propagating it.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject
import org.json.JSONException

class TrackPageImpressionMethodHandler(
		methodCall: WebAppInterfaceCallObject,
		webAppInterface: WebAppInterface,
		callingActivity: BaseActivity): AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		try {
			// A missing "pageName" makes getString throw JSONException, so nothing is tracked.
			methodCall.parameters.getString("pageName")?.let { pageName ->
				TrackingManager.getInstance(context).trackPageImpression(pageName)
			}
		} catch (e: JSONException) {
			e.printStackTrace()
		} catch (e: NullPointerException) {
			e.printStackTrace()
		}

	}
}
