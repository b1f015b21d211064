/*
 * Response to blocking a slot: the resulting booking id plus an optional bath user.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.BathUser

class BlockReservationAvailabilityResponseDataWrapper {
    lateinit var bookingId: String

    var bathUser: BathUser? = null
}
