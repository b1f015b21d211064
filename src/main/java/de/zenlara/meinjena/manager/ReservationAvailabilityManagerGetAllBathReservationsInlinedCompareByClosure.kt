/*
 * Orders BathReservation objects by startDateTime ascending, with null times first; any other
 * element type fails the cast.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.model.middleware.entities.BathReservation

internal class ReservationAvailabilityManagerGetAllBathReservationsInlinedCompareByClosure<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = compareValues((o1 as BathReservation).startDateTime, (o2 as BathReservation).startDateTime)
}
