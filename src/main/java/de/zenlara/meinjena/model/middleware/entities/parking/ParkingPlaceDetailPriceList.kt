/*
 * Extends the base price list with a price, a daily maximum rate and an electric-car exemption
 * flag.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

import com.fasterxml.jackson.annotation.JsonProperty

class ParkingPlaceDetailPriceList : ParkingPlacePriceList() {
    var price: ParkingPlacePrice? = null
    var dailyMaxRate: Double? = null

    @JsonProperty("eCarFree")
    var eCarFree: Boolean = false
}
