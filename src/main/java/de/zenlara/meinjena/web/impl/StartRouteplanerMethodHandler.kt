/*
 * Opens the route planner's connection settings screen with values sent by the web page. The
 * parameters are parsed into StartRoutePlaner. Its departure time, start location and start
 * station are put into the intent under fixed keys, and the activity is then launched from
 * rootActivity.
 */
package de.zenlara.meinjena.web.impl

import android.content.Context
import android.content.Intent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.webcallbacks.StartRoutePlaner
import de.zenlara.meinjena.ui.activity.PublicTransportWebViewActivity
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

class StartRouteplanerMethodHandler(
  methodCall: WebAppInterfaceCallObject,
  webAppInterface: WebAppInterface,
  callingActivity: PublicTransportWebViewActivity
) :
  AbstractMethodsHandler(methodCall, webAppInterface, callingActivity) {

  override fun performMethodCall() {
    val jsonData = methodCall.parameters.toString()

    try {
      val mapper = MeinJenaObjectMapper()
      val publicTransportTimetableResponseDataWrapper =
        mapper.readValue(jsonData, StartRoutePlaner::class.java)
      // The safe cast gives a null Context if rootActivity is not a Context.
      val intent = Intent(rootActivity as? Context, RoutePlannerConnectionSettingsActivity::class.java)
      // These extra keys must match the ones read by RoutePlannerConnectionSettingsActivity.
      intent.putExtra("DEPARTURE_TIME", publicTransportTimetableResponseDataWrapper.departureTime)
      intent.putExtra("START_LOCATION", publicTransportTimetableResponseDataWrapper.startLocation)
      intent.putExtra("START_STATION", publicTransportTimetableResponseDataWrapper.startStation)
      rootActivity.startActivity(intent)
    } catch (e: Exception) {
      TDLog.e("Error parsing json string to PublicTransportTimetableResponseDataWrapper: $jsonData")
    }

  }

}
