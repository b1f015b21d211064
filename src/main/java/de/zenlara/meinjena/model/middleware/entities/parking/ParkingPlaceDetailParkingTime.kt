/*
 * Describes the opening and charging rules, with flags for all-day operation and constant charging
 * and lists of time windows.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

class ParkingPlaceDetailParkingTime {
    var twentyFourSeven: Boolean = false
    var alwaysCharged: Boolean = false

    var openingTimes: List<ParkingPlaceDetailTime>? = null
    var chargedTimes: List<ParkingPlaceDetailTime>? = null

    /**
     * Parsed from an HH:mm string with no timezone given here, unlike the windows in
     * ParkingPlaceDetailTime.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm")
    var maxParkingTime: Date? = null
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "HH:mm")
    var maxParkingTimeECar: Date? = null
}
