/*
 * Trip search request: a date and time, with the time interpreted per
 * RoutePlannerCacheManager.TimeType, plus origin and destination stations, active filters, and
 * paging state through scrollContext and cacheId.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripFilter
import java.util.Date

class RoutePlannerTripsRequestDataWrapper {
    var dateTime: Date? = null
    var origin: Station? = null
    var destination: Station? = null
    /**
     * False unless the request sets it.
     */
    var autoRefresh: Boolean = false

    var activeFilters: MutableList<RoutePlannerTripFilter> = mutableListOf()
    var scrollContext: String? = null
    var cacheId: String? = null

    /**
     * A station can be named by extId, by coordinates, or by both. Both fields are nullable.
     */
    class Station {
        var extId: String? = null
        var coordinates: Coordinates? = null
    }

    var timeType: RoutePlannerCacheManager.TimeType? = null
}
