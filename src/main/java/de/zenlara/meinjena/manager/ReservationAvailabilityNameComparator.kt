/*
 * Chains another comparator with a name tie-breaker for ReservationAvailability. Names are
 * compared only when the wrapped comparator returns zero, for example on equal start times.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability

internal class ReservationAvailabilityNameComparator<T>(private val previousComparator: Comparator<Any>) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int =
        previousComparator.compare(o1, o2).let {
            if (it == 0) {
                compareValues((o1 as ReservationAvailability).name, (o2 as ReservationAvailability).name)
            } else {
                it
            }
        }
}
