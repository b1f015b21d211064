/*
 * Bundles the trips, which may be null, with flags for automatic refresh, left or right additions
 * and offline state, plus an error text.
 */
package de.zenlara.meinjena.events

import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip

/**
 * Sent when trips were fetched or an error occurred
 */
class RoutePlannerTripsChangedEvent(var trips: List<RoutePlannerTrip>?,
                                    var automaticRefresh: Boolean,
                                    dataToLeft: Boolean,
                                    dataToRight: Boolean,
                                    var  noInternetConnection: Boolean,
                                    var errorMessage: String?) {

    /**
     * dataToLeft and dataToRight are plain constructor parameters, so only these two mutable
     * properties keep their values.
     */
    var dataAddedToLeft: Boolean = dataToLeft
    var dataAddedToRight: Boolean = dataToRight
}
