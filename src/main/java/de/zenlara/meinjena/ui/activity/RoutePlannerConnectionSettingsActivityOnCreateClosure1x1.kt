package de.zenlara.meinjena.ui.activity

import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.model.middleware.helper.Coordinates

/**
 * Callback to be used for the startpoint LiveSearch Fragments.
 *
 * @constructor Creates a new RoutePlannerConnectionSettingsActivityOnCreateClosure1x1.
 *
 * @param activity The RoutePlannerConnectionSettingsActivity to inject the callback into.
 */
class RoutePlannerConnectionSettingsActivityOnCreateClosure1x1 internal constructor(private val activity: RoutePlannerConnectionSettingsActivity) :
        RoutePlannerConnectionSettingsActivity.LiveSearchCallback {

    /**
     * Update the RoutePlannerConnectionSettingsActivity as soon as a PublicTransportStation has been
     * selected.
     *
     * @param station The selected station.
     */
    override fun onStationSelected(station: PublicTransportStation) {
        activity.onOriginStationSelected(station)
    }

    /**
     * Update the RoutePlannerConnectionSettingsActivity as soon as a Location has been selected.
     *
     * @param coordinates The selected Location Coordinates.
     */
    override fun onCurrentLocationSelected(coordinates: Coordinates) {
        activity.onOriginLocationSelected(coordinates)
    }

}
