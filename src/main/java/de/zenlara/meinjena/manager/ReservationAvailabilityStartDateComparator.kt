/*
 * Orders ReservationAvailability objects by startDateTime ascending, with null times first; any
 * other type fails the cast.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability

internal class ReservationAvailabilityStartDateComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = compareValues((o1 as ReservationAvailability).startDateTime, (o2 as ReservationAvailability).startDateTime)
}
