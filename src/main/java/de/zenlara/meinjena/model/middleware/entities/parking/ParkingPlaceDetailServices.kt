/*
 * Flags the facilities a parking place offers, such as surveillance, toilets, lighting, staff and
 * an elevator. Each flag starts false, so an unset flag reads as not offered.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

class ParkingPlaceDetailServices {
    var intercom: Boolean = false
    var videoSurveillance: Boolean = false
    var wifi: Boolean = false
    var handicappedToilet: Boolean = false
    var lighted: Boolean = false
    var toilet: Boolean = false
    var nappyChangingFacilities: Boolean = false
    var personalOnSite: Boolean = false
    var elevator: Boolean = false
}
