package de.zenlara.meinjena.model.middleware.entities.parking

import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

class ParkingPlacePrice {
    var priceAfter: ParkingPlacePrice? = null

    /**
     * The maximum time span for price unit. Format is HH:mm, two digits, e.g. 01:30 (90 minutes)
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm")
    var maxUnit: Date? = null

    /**
     * The minimum time span for price unit. Format is HH:mm, two digits, e.g. 01:30 (90 minutes)
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm")
    var minUnit: Date? = null

    var pricePerUnit: Double? = null
}
