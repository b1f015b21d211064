/*
 * Flags which payment means a place accepts, with the phone-payment details kept in a separate
 * nullable object.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

class ParkingPlaceDetailPaymentOptions {
    var coins: Boolean = false
    var notes: Boolean = false
    var creditCard: Boolean = false
    var ecCard: Boolean = false
    var payWithMobile: Boolean = false
    var payWithMobileDetails: ParkingPlaceDetailPayWithMobileDetails? = null
}
