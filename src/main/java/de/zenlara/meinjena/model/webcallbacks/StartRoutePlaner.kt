package de.zenlara.meinjena.model.webcallbacks

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation

import java.util.Date

/**
 * Parameters of the web page's StartRoutePlanner call: departure time and the start as a location or a station.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StartRoutePlaner {
    var departureTime: Date? = null
    var startLocation: RoutePlannerLocation? = null
    var startStation: PublicTransportStation? = null
}
