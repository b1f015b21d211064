/*
 * Latitude and longitude of a parking place, both null until set.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

data class ParkingPlaceCoordinates(
    var lat: Double? = null,
    var lng: Double? = null
)
