/*
 * Turns a JSON value holding seconds since the Unix epoch into a Date in milliseconds; text that
 * does not parse as a long is logged and yields null rather than an exception.
 */
package de.zenlara.meinjena.network.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import de.zenlara.meinjena.logging.TDLog;

import java.io.IOException;
import java.util.Date;

public class UnixTimestampDeserializer extends JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // Appending "000" multiplies by 1000 as text, so "1500000000" becomes 1500000000000 ms; a
        // fractional value such as "1.5" fails to parse.
        String timestamp = jp.getText().trim() + "000";
        long timeStampLong;

        try {
            timeStampLong = Long.valueOf(timestamp);
            Date result = new Date(timeStampLong);
            return result;
        } catch (NumberFormatException e) {
            TDLog.e("error while deserializing date");
            return null;
        }
    }
}
