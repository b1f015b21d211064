/*
 * Trip search result. It holds the trips plus a cache id and a scroll context for each direction,
 * matching the request's cacheId and scrollContext fields.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip

class RoutePlannerTripsResponseDataWrapper {
    var cacheId: String? = null
    var scrollForwardCtx: String? = null
    var scrollBackwardCtx: String? = null
    var trips: MutableList<RoutePlannerTrip> = mutableListOf()
}
