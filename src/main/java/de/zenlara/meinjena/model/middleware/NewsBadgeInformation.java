/*
 * Holds a badge count and the time of the last news update, as read from JSON.
 */
package de.zenlara.meinjena.model.middleware;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import de.zenlara.meinjena.network.util.UnixTimestampDeserializer;

import java.util.Date;

/**
 * Container class to read the News-Badge-Information from the backend API.
 */
public class NewsBadgeInformation {

    /**
     * Converted from a Unix timestamp by UnixTimestampDeserializer instead of Jackson's default
     * date parsing.
     */
    @JsonDeserialize(using = UnixTimestampDeserializer.class)
    private Date lastNewsUpdateAtTimestamp;

    private int badgeNumber;

    public Date getLastNewsUpdateAtTimestamp() {
        return lastNewsUpdateAtTimestamp;
    }

    public void setLastNewsUpdateAtTimestamp(Date lastNewsUpdateAtTimestamp) {
        this.lastNewsUpdateAtTimestamp = lastNewsUpdateAtTimestamp;
    }

    public String getBadgeNumberString() {
        // A count of 3 gives "3", and an unset count gives "0".
        return String.valueOf(badgeNumber);
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
    }

    public boolean isValid() {
        // String.valueOf never returns null, so this is true exactly when the timestamp has been
        // set.
        return getLastNewsUpdateAtTimestamp() instanceof Date && getBadgeNumberString() instanceof String;
    }
}
