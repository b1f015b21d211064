package de.zenlara.meinjena.model.middleware.helper

import com.fasterxml.jackson.annotation.JsonFormat
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry
import java.util.Date

/**
 * Response datatype for public transport map timetable requests.
 */
class PublicTransportTimetableMapResponseDataWrapper {
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "UTC", shape = JsonFormat.Shape.STRING)
    var serverDatetimeUTC: Date? = null

    var departures: List<PublicTransportTimetableMapEntry>? = mutableListOf()

    /**
     * Difference between local time and the server reported time in milliseconds.
     * Can be subtracted from Date().time to yield the server time.
     */
    val serverTimeOffset: Long
        get() {
            if (cachedServerTimeOffset == Long.MAX_VALUE) {
                cachedServerTimeOffset = when (serverDatetimeUTC) {
                    null -> return 0
                    else -> Date().time - serverDatetimeUTC!!.time
                }
            }
            return when (cachedServerTimeOffset) {
                Long.MAX_VALUE -> 0
                else -> cachedServerTimeOffset
            }
        }

    private var cachedServerTimeOffset: Long = Long.MAX_VALUE
}
