/*
 * Response listing reservation availabilities. The list has no empty default.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability

class ReservationAvailabilityResponseDataWrapper {
    /**
     * Lateinit: reading it before it is assigned throws.
     */
    lateinit var availabilities: List<ReservationAvailability>
}
