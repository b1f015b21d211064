/*
 * Answers a web-interface call with the stored public transport station favourites. It initialises
 * the FavoritesManager singleton with the activity, reads the station list, puts it in a map under
 * the key items and sends that map as a success callback.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class GetFavoritesMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall,
        webAppInterface, callingActivity) {

    override fun performMethodCall() {

        // load favorites
        val favoritesManager = FavoritesManager.getInstance()
        // Runs on every request, before the favourites are read.
        favoritesManager.initialize(rootActivity)
        val stationFavorites = favoritesManager.publicTransportStationFavorites

        // wrap response in map
        val callbackMap = HashMap<String, Any>()
        callbackMap.put("items", stationFavorites)

        // make JavaScript callback
        sendSuccessJavaScriptCallback(callbackMap)

    }

}
