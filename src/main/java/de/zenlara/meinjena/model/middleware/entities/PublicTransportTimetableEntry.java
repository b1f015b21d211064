/*
 * Represents one upcoming departure in a timetable: line number, name and city, departure time in
 * UTC, transport kind, warning and info flags and a list of warnings, with a Jackson date format
 * on the departure time. The kind is stored as a lowercase string, and getType turns it into the
 * TransportationType enum on each call, which getTypeImageResourceId then maps to an icon that
 * changes when the warning flag is set. The minutes left come from the departure time, the current
 * device clock and a server time offset, and the two arrival string methods turn that count into
 * localized text.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonFormat;

import de.zenlara.meinjena.R;

import java.util.Date;
import java.util.List;

public class PublicTransportTimetableEntry {
    /**
     * getType upper-cases the stored transport string and looks it up among these names, so each
     * constant matches its lowercase spelling.
     */
    public enum TransportationType
    {
        TRAM,
        BUS,
        TRAIN,
        IC,
        ICE,
        AST
    }

    /**
     * Each constant is the lowercase name of an enum constant, so "tram" passed through getType
     * yields TRAM.
     */
    public static final String TRANSPORT_TYPE_TRAM = "tram";
    public static final String TRANSPORT_TYPE_BUS = "bus";
    public static final String TRANSPORT_TYPE_IC = "ic";
    public static final String TRANSPORT_TYPE_ICE = "ice";
    public static final String TRANSPORT_TYPE_TRAIN = "train";
    public static final String TRANSPORT_TYPE_AST = "ast";

    private final long extraOffset = 30 * 1000;

    public PublicTransportTimetableEntry() {
        this.name = "";
        this.city = "";
        this.lineNumber = "";
        this.transportType = "";
        this.warning = false;
        this.info = false;
        this.warnings = null;
        this.departureServerTimeOffset = 0;
    }

    public PublicTransportTimetableEntry(String lineNumber, String name, Date departureDatetimeUTC, TransportationType type) {
        this.lineNumber = lineNumber;
        this.name = name;
        this.departureDatetimeUTC = departureDatetimeUTC;
        this.type = type;
        this.city = "";
        // The lowercase enum name is stored so getType returns the same constant; a null type
        // stores "", which getType maps to null.
        this.transportType = type == null ? "" : type.name().toLowerCase();
        this.warning = false;
        this.info = false;
        this.warnings = null;
        this.departureServerTimeOffset = 0;
    }

    public PublicTransportTimetableEntry(String lineNumber, String name, Date departureDatetimeUTC, String transportType) {
        this.lineNumber = lineNumber;
        this.name = name;
        this.departureDatetimeUTC = departureDatetimeUTC;
        this.transportType = transportType;
        this.city = "";
        this.warning = false;
        this.info = false;
        this.warnings = null;
        this.departureServerTimeOffset = 0;
    }

    private String name;
    private String city;

    // Example string representation for this property: "tram" or "bus"
    // This will be converted to an enum.
    private String transportType;

    public String getTransportType() { return transportType; }
    public void setTransportType(String transportType) { this.transportType = transportType; }

    private String lineNumber;

    public String getLineNumber() {
        return lineNumber;
    }
    private void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }

    /**
     * String.valueOf turns a null line number into the text "null" rather than returning null.
     */
    public String getLineNumberString() {
        return String.valueOf(this.getLineNumber());
    }

    public String getName() {
        return name;
    }
    private void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Jackson reads and writes this as text with second precision and no zone suffix, interpreted
     * as UTC.
     */
    @JsonFormat(pattern="yyyy-MM-dd'T'HH:mm:ss", shape= JsonFormat.Shape.STRING, timezone="UTC")
    private Date departureDatetimeUTC;

    public Date getDepartureDatetimeUTC() {
        return departureDatetimeUTC;
    }
    public void setDepartureDatetimeUTC(Date departureDatetimeUTC) {
        this.departureDatetimeUTC = departureDatetimeUTC;
    }

    // difference between real time and server UTC time. (real time - server UTC time)
    // In milliseconds.
    private long departureServerTimeOffset;

    public long getDepartureServerTimeOffset() {
        return departureServerTimeOffset;
    }

    public void setDepartureServerTimeOffset(long departureServerTimeOffset) {
        this.departureServerTimeOffset = departureServerTimeOffset;
    }

    private TransportationType type;

    private boolean warning;

    public boolean isWarning() {
        return warning;
    }

    public void setWarning(boolean warning) {
        this.warning = warning;
    }

    private boolean info;

    public boolean isInfo() {
        return info;
    }

    public void setInfo(boolean info) {
        this.info = info;
    }

    // null if there are no warnings or if the warnings haven't been initialized yet.
    private List<PublicTransportHimWarning> warnings = null;

    public List<PublicTransportHimWarning> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<PublicTransportHimWarning> warnings) {
        this.warnings = warnings;
    }

    public long getArrivalDeltaInMinutes() {
        // A missing departure time counts as 0 minutes, which the arrival strings show as the
        // arrives-soon text.
        if(this.getDepartureDatetimeUTC() == null) {
            return 0;
        }
        Date now = new Date();
        // The offset is added to the departure time; for example, a departure 150000 ms after now
        // with offset 0 gives 2.5 minutes.
        double minutes = (this.getDepartureDatetimeUTC().getTime() - now.getTime() + this.getDepartureServerTimeOffset())/(1000.0*60.0);
        // Flooring rounds toward negative infinity: 2.5 becomes 2, and a departure 30 seconds ago
        // gives -0.5, which becomes -1.
        return (long)Math.floor(minutes);
    }

    public String getArrivalString(Context context) {

        long minutes = this.getArrivalDeltaInMinutes();
        // Any count under one minute, including departures already past, shows the arrives-soon
        // text instead of a number.
        if (minutes < 1) {
            return context.getString(R.string.public_transport_station_timetable_arrives_soon);
        }
        return context.getString(R.string.public_transport_station_timetable_minutes, minutes);
    }

    public TransportationType getType() {
        try {
            // For example "bus" becomes BUS; a string like "" or one that matches no constant
            // throws IllegalArgumentException, which is turned into null.
            return TransportationType.valueOf(this.transportType.toUpperCase());
        }  catch (IllegalArgumentException e) {
            return null;
        }

    }
    private void setType(TransportationType type) {
        this.type = type;
    }

    public int getTypeImageResourceId() {
        TransportationType type = this.getType();
        if (type == null) {
            // -1 tells callers there is no icon for this entry.
            return -1;
        }

        switch (type) {

            // The warning flag selects the notification variant of each icon.
            case TRAM: return this.isWarning() ? R.drawable.ic_tram_notification : R.drawable.ic_tram;

            case BUS: return this.isWarning() ? R.drawable.ic_bus_notification : R.drawable.ic_bus;

            case AST: return this.isWarning() ? R.drawable.ic_ast_notification : R.drawable.ic_ast;

            case TRAIN: return this.isWarning() ? R.drawable.ic_zug_notification : R.drawable.ic_zug;

            // IC and ICE share the same pair of icons.
            case IC:
            case ICE:
                return this.isWarning() ? R.drawable.ic_ic_train_notification : R.drawable.ic_ice_dashboard;
        }
        // Every current constant returns inside the switch, so this -1 covers only a constant that
        // has no case.
        return -1;
    }

    public String getNameWithCity() {

        // With city "A" and name "B" this gives "A, B"; unlike the station label, there is no
        // check for a city equal to the name.
        if (this.city.isEmpty()) {

            return this.name;
        }

        return this.city + ", " + this.name;
    }

    public Long getRealArrivalDeltaInMinutes() {
        // The primitive count is boxed into a Long.
        return this.getArrivalDeltaInMinutes();
    }

    public String getRealArrivalString(Context context) {

        Long minutes = this.getRealArrivalDeltaInMinutes();
        // The Long is unboxed for the comparison, so it follows the same under-one-minute rule as
        // getArrivalString.
        if (minutes < 1) {
            return context.getString(R.string.public_transport_station_timetable_arrives_soon);
        }
        return context.getString(R.string.public_transport_station_timetable_minutes, minutes);
    }
}
