/*
 * Carries a reservation availability's template id and start and end times in a request to block
 * that slot.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability

import java.util.Date

class BlockReservationAvailabilityRequestDataWrapper {
    lateinit var templateId: String
    lateinit var startDateTime: Date
    lateinit var endDateTime: Date

    /**
     * Leaves every field unset; reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    constructor() { }

    /**
     * Copies all three values from the given availability.
     */
    constructor(reservationAvailability: ReservationAvailability) {
        this.templateId = reservationAvailability.templateId
        this.startDateTime = reservationAvailability.startDateTime
        this.endDateTime = reservationAvailability.endDateTime
    }
}
