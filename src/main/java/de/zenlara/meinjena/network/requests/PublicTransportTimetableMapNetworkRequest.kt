/*
 * Binds timetable map requests to PublicTransportTimetableMapResponseDataWrapper, sets a fixed
 * date format on the object mapper, and logs the raw response before the base buildResponse runs.
 */
package de.zenlara.meinjena.network.requests

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.helper.PublicTransportTimetableMapResponseDataWrapper
import de.zenlara.meinjena.util.MeinJenaObjectMapper

import java.text.SimpleDateFormat
import java.util.Locale

class PublicTransportTimetableMapNetworkRequest: AbstractObjectWrapperNetworkRequest() {

    override fun getWrapperClass(): Class<*> {
        return PublicTransportTimetableMapResponseDataWrapper::class.java
    }

    override fun getWrapperObject(): PublicTransportTimetableMapResponseDataWrapper {
        // A plain cast, so this throws if wrapperObject is null or of another type.
        return wrapperObject as PublicTransportTimetableMapResponseDataWrapper
    }

    override fun getObjectMapper(): MeinJenaObjectMapper {
        val mapper = super.getObjectMapper()
        // The pattern has no time-zone or fractional-second part, so dates are read as local
        // date-times and parsed using the device's default locale.
        mapper.dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        return mapper
    }

    override fun buildResponse() {
        // Logs the entire raw responseString at info level before delegating.
        TDLog.i("##### ${javaClass.simpleName} Response: $responseString")
        super.buildResponse()
    }
}
