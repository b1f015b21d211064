/*
 * Request body holding a departure time, which Jackson writes as epoch milliseconds.
 */
package de.zenlara.meinjena.model.middleware.helper

import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

class PublicTransportTimetableMapRequestDataWrapper {
    @JsonFormat(shape = JsonFormat.Shape.NUMBER, pattern = "")
    var departureDateTime: Date? = null
}
