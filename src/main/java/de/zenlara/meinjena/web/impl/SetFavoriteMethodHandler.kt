/*
 * Toggles a public transport station favorite on request of the web page. The call parameters are
 * parsed into SetPublicTransportStationFavorite, and its isFavorite flag decides whether the item
 * is added to or removed from FavoritesManager. The change is then committed.
 */
package de.zenlara.meinjena.web.impl

import android.content.Context
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.model.webcallbacks.SetPublicTransportStationFavorite
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class SetFavoriteMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

	override fun performMethodCall() {
		val jsonData = methodCall.parameters.toString()

		try {
			val mapper = MeinJenaObjectMapper()
			val publicTransportTimetableResponseDataWrapper = mapper.readValue(jsonData, SetPublicTransportStationFavorite::class.java)

			val favoritesManager = FavoritesManager.getInstance()
			// The manager is initialized before use; the safe cast passes null when rootActivity
			// is not a Context.
			favoritesManager.initialize(rootActivity as? Context)

			if(publicTransportTimetableResponseDataWrapper.isFavorite) {
				favoritesManager.addPublicTransportStationToPublicTransportStationFavorites(publicTransportTimetableResponseDataWrapper.item, context)
			}else{
				favoritesManager.removePublicTransportStationToPublicTransportStationFavorites(publicTransportTimetableResponseDataWrapper.item, context)
			}

			// Commit runs only after the add or remove returned, because an exception in parsing
			// or in the manager calls jumps straight to the catch.
			favoritesManager.commitContent()
		} catch (e: Exception) {
			TDLog.e("Error parsing json string to PublicTransportTimetableResponseDataWrapper: $jsonData")
		}
	}
}
