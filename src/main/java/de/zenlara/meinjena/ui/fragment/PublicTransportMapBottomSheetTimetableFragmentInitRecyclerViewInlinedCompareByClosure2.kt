/*
 * Orders timetable entries by realArrivalDeltaInMinutes, ascending.
 */
package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry

class PublicTransportMapBottomSheetTimetableFragmentInitRecyclerViewInlinedCompareByClosure2<T> :
    Comparator<T> {

    /**
     * Both arguments are cast, so a non-entry throws ClassCastException, and compareValues ranks
     * null before numbers.
     */
    override fun compare(
        a: T,
        b: T,
    ): Int = compareValues(
        (a as PublicTransportTimetableMapEntry).realArrivalDeltaInMinutes, (b as PublicTransportTimetableMapEntry).realArrivalDeltaInMinutes
    )
}
