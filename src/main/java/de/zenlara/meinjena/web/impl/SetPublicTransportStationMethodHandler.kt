/*
 * Passes the station chosen in the web page to a PublicTransportStationChangedCallback supplied
 * with the PublicTransportWebViewActivity. The parameters are parsed into a PublicTransportStation
 * and handed to onPublicTransportStationChanged, while empty parameters report null instead.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.ui.activity.PublicTransportWebViewActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class SetPublicTransportStationMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: PublicTransportWebViewActivity, private val publicTransportStationChangedCallback: PublicTransportStationChangedCallback) :
		AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		// A parameters value of length 0 never reaches the mapper.
		if (methodCall.parameters.length() == 0) {
			// No parameters: report that no station is selected
			publicTransportStationChangedCallback.onPublicTransportStationChanged(null)
			return
		}
		val jsonData = methodCall.parameters.toString()

		try {
			val mapper = MeinJenaObjectMapper()
			val publicTransportStation = mapper.readValue(jsonData, PublicTransportStation::class.java)
			publicTransportStationChangedCallback.onPublicTransportStationChanged(publicTransportStation)
		} catch (e: Exception) {
			TDLog.e("Error parsing json string to PublicTransportStation: $jsonData")
		}

	}

	/**
	 * Implemented by the host to learn the current station; a null argument means none is
	 * selected.
	 */
	interface PublicTransportStationChangedCallback {
		fun onPublicTransportStationChanged(publicTransportStation: PublicTransportStation?)
	}
}
