/*
 * Response listing parking places for a map; null until set.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace

class ParkingMapEntriesResponseDataWrapper {

    var parkingPlaces: ArrayList<ParkingPlace>? = null
}
