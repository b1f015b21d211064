/*
 * Describes one recurring window from a start weekday to an end weekday between two clock times.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

class ParkingPlaceDetailTime {
    var fromDay: ParkingPlaceParkingDay? = null
    var toDay: ParkingPlaceParkingDay? = null
    /**
     * Parsed as HH:mm in CET, so only the time of day carries meaning.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm", timezone = "CET")
    var from: Date? = null

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm", timezone = "CET")
    var to: Date? = null
}
