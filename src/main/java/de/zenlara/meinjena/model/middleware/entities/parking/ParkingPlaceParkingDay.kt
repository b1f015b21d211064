/*
 * Numbers the weekdays from Monday as 1 to Sunday as 7, and maps each one to its
 * java.util.Calendar constant.
 */
package de.zenlara.meinjena.model.middleware.entities.parking

import java.util.Calendar

enum class ParkingPlaceParkingDay (val day: Int) {
    Dummy(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6),
    Sunday(7);

    /**
     * Calendar counts from Sunday, so these values differ from day. Monday (day 1) gives
     * Calendar.MONDAY, which is 2, and Sunday (day 7) gives 1. Dummy also maps to Monday.
     */
    val calendarDay: Int
        get() = when (this) {
            Monday, Dummy -> Calendar.MONDAY
            Tuesday -> Calendar.TUESDAY
            Wednesday -> Calendar.WEDNESDAY
            Thursday -> Calendar.THURSDAY
            Friday -> Calendar.FRIDAY
            Saturday -> Calendar.SATURDAY
            Sunday -> Calendar.SUNDAY
        }
}
