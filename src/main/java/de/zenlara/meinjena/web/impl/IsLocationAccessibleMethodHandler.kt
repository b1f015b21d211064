/*
 * Tells the web side whether location can be used. Location counts as available only when the fine
 * location permission is granted and at least one of the GPS or network providers is enabled. The
 * answer goes back through a success callback as a JSON object with one boolean,
 * locationAccessible.
 */
package de.zenlara.meinjena.web.impl

import android.Manifest
import android.content.Context
import android.location.LocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.PermissionUtil
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject
import org.json.JSONObject

class IsLocationAccessibleMethodHandler(methodCall: WebAppInterfaceCallObject, webAppInterface: WebAppInterface, callingActivity: BaseActivity) : AbstractMethodsHandler(methodCall,
        webAppInterface, callingActivity) {

    override fun performMethodCall() {
        if (PermissionUtil.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            var gps_enabled = false
            var network_enabled = false


            // If a provider check throws, its flag stays false, so the failed check counts as
            // disabled instead of stopping the handler.
            try {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
            }

            try {
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
            }

            // Example: GPS off and network on gives true. Both off gives false.
            if (!gps_enabled && !network_enabled) {
                // notify user
                callback(false)
            } else {
                callback(true)
            }


        } else {
            // Without the fine location permission, the providers are never queried.
            callback(false)
        }
    }

    /**
     * Builds the response object and sends its string form. A failure here is only logged, so the
     * web side then gets no callback at all.
     */
    private fun callback(locatingAvailable: Boolean) {

        try {

            val callbackResponse = JSONObject()

            callbackResponse.put("locationAccessible", locatingAvailable)

            var stringResult = callbackResponse.toString()

            // send success callback
            sendSuccessJavaScriptCallback(callbackResponse.toString())
        } catch (e: Exception) {
            TDLog.e("Error parsing json string: " + locatingAvailable)
        }

    }
}
