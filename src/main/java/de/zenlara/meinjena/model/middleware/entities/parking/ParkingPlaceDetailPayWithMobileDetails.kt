/*
 * Holds the zone code and a note for paying by phone.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

class ParkingPlaceDetailPayWithMobileDetails {
    var parkingZone: String? = null
    var info: String? = null
}
