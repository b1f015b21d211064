/*
 * Extends a timetable entry with a delay in minutes. The delay is sorted into on time, delayed or
 * late, and that category picks a countdown icon. The arrival delta grows by the delay only when
 * hasDelay is set.
 */
package de.zenlara.meinjena.model.middleware.entities

import de.zenlara.meinjena.R
import java.util.Objects

class PublicTransportTimetableMapEntry : PublicTransportTimetableEntry() {

    enum class DelayType {
        OnTime, Delayed, Late
    }


    var delay: Int? = null
    var hasDelay: Boolean = false

    val identifier: Int
        get() = Objects.hash(name, lineNumber, departureDatetimeUTC)

    /**
     * A null delay and a negative delay both give null. For example, 2 gives Delayed, and 3 or
     * more gives Late.
     */
    private val delayType: DelayType?
        get() = when (delay) {
            null -> null
            0 -> DelayType.OnTime
            else -> {
                if (delay!! >= 1 && delay!! < 3) {
                    DelayType.Delayed
                } else if (delay!! >= 3) {
                    DelayType.Late
                } else {
                    null
                }
            }
        }

    val delayImageResourceId: Int
        get() = when (delayType) {
            // -1 means no icon applies.
            null -> -1
            DelayType.OnTime -> R.drawable.ic_countdown_green
            DelayType.Delayed -> R.drawable.ic_countdown_yellow
            DelayType.Late -> R.drawable.ic_countdown_red
        }

    /**
     * For example, an arrival delta of 5 with a delay of 2 gives 7 when hasDelay is true and 5
     * when it is false.
     */
    override fun getRealArrivalDeltaInMinutes(): Long =
        arrivalDeltaInMinutes + (if (hasDelay && delay != null) {
            delay!!
        } else {
            0
        }).toLong()
}
