/*
 * Adds counts of special-purpose spots to the total and free counts, but equality still compares
 * only total and free.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

import com.fasterxml.jackson.annotation.JsonProperty

class ParkingPlaceDetailCapacity : ParkingPlaceCapacity() {
    var handicapped: Int? = null
    var parentChild: Int? = null
    var women: Int? = null

    @JsonProperty("eCar")
    var eCar: Int? = null

    @JsonProperty("eCarWithCharging")
    var eCarWithCharging: Int? = null
}
