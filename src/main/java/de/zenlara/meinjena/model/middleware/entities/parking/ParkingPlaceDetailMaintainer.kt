/*
 * Contact data of a parking place's maintainer; every field defaults to null.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

data class ParkingPlaceDetailMaintainer(
    var name: String? = null,
    var telephone: String? = null,
    var email: String? = null,
    var website: String? = null
)
