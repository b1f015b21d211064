/*
 * Carries a timetable response with its departures, an information text and the server's UTC time.
 * From that time it works out, on first use, the gap between the device clock and the server clock
 * and caches it.
 */
package de.zenlara.meinjena.model.middleware.helper;

import com.fasterxml.jackson.annotation.JsonFormat;

import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublicTransportTimetableResponseDataWrapper {
    /**
     * Jackson reads and writes this field as a text timestamp in the given pattern, interpreted in
     * UTC, with no zone suffix in the text.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING,
            pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "UTC")
    private Date serverDatetimeUTC;
    private List<PublicTransportTimetableEntry> departures = new ArrayList<>();
    private String information = "";
    /**
     * Long.MAX_VALUE marks the offset as not yet computed; getServerTimeOffset replaces it on its
     * first call that has a server time.
     */
    private long serverTimeOffset = Long.MAX_VALUE;

    public List<PublicTransportTimetableEntry> getDepartures() {
        // A null list is swapped for a new empty one, which is not stored back in the field.
        return departures != null ? departures : new ArrayList<>();
    }

    public void setDepartures(List<PublicTransportTimetableEntry> departures) {
        this.departures = departures;
    }

    public Date getServerDatetimeUTC() {
        return serverDatetimeUTC;
    }

    public void setServerDatetimeUTC(Date serverDatetimeUTC) {
        this.serverDatetimeUTC = serverDatetimeUTC;
    }

    /**
     * Computes device time minus server time in milliseconds: a device clock 10,000 ms ahead
     * yields 10000, a clock behind yields a negative value. The result is cached, so later calls
     * ignore any new setServerDatetimeUTC value. Without a server time it returns 0 and tries
     * again on the next call.
     */
    public long getServerTimeOffset() {
        if (serverTimeOffset == Long.MAX_VALUE) {
            Date serverDatetime = getServerDatetimeUTC();
            if (serverDatetime == null) {
                return 0L;
            }
            Date deviceDatetime = new Date();
            serverTimeOffset = deviceDatetime.getTime() - serverDatetime.getTime();
        }
        return serverTimeOffset != Long.MAX_VALUE ? serverTimeOffset : 0L;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
