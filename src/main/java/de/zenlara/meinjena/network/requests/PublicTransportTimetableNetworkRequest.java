/*
 * Deserializes a timetable response into a PublicTransportTimetableResponseDataWrapper. It logs
 * the raw body first and gives the mapper a date format so the JSON's date fields can be read.
 * buildResponse keeps the common order of cancellation check, earlier-error check and empty-body
 * check, and each branch ends in finishRequest.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportTimetableResponseDataWrapper;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PublicTransportTimetableNetworkRequest extends AbstractNetworkRequest {

    private PublicTransportTimetableResponseDataWrapper dataWrapper = null;

    @Override protected void buildResponse() {
        if(isCanceled()) {
            finishRequest();
            return;
        }
        if(hasError()) {
            finishRequest();
            return;
        }


        if(TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING);
            finishRequest();
            return;
        }

        // Writes the complete body to the info log before parsing, each time a non-empty response
        // reaches this point.
        TDLog.i("##### Response: " + responseString);


        // A new mapper is built per call, so the date format set on it next applies only to this
        // parse. The pattern has no zone, so SimpleDateFormat reads times in the device's default
        // time zone.
        MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();

        // Format, in dem die Datumswerte der Antwort gelesen werden
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()));

        try {
            // A date that the configured pattern cannot read makes this throw, and the catch turns
            // it into invalid response data.
            dataWrapper = mapper.readValue(responseString, new TypeReference<PublicTransportTimetableResponseDataWrapper>() {

            });

        } catch(Exception e) {
            TDLog.e("error while converting response to PublicTransportTimetableResponseDataWrapper " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }

    /**
     * Null until a timetable has been parsed.
     */
    public PublicTransportTimetableResponseDataWrapper getDataWrapper() {
        return dataWrapper;
    }



}
