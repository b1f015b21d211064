/*
 * Response to a booking listing bath reservations; empty unless filled.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.BathReservation

class BookReservationResponseDataWrapper {
    var bathReservations: List<BathReservation> = ArrayList()
}
