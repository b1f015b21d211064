/*
 * Passes a web page analytics event to TrackingManager: the parameters are parsed into
 * TrackEventCallbackModel, and its three fields go to sendEvent in the order category, action,
 * label.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

/**
 * Tracks an event sent from the web page.
 * The call parameters carry the event's category, action and label.
 */
class TrackEventMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) :
		AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		val jsonData = methodCall.parameters.toString()

		try {
			val mapper = MeinJenaObjectMapper()

			val trackEventCallbackModel = mapper.readValue(jsonData, TrackEventCallbackModel::class.java)
			TrackingManager.getInstance(context).sendEvent(trackEventCallbackModel.category, trackEventCallbackModel.action, trackEventCallbackModel.label)
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * Each field defaults to an empty string, so a key missing from the JSON is sent as "" rather
	 * than null.
	 */
	class TrackEventCallbackModel {
		val category = ""
		val action = ""
		val label = ""
	}
}
