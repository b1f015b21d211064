/*
 * Holds a cultural event stored in ORMLite, with location and image references by uid, start and
 * end times, a title, a link and a teaser. Two comparators order lists of events. One sorts by
 * start time ascending, with title as tie-breaker. The other sorts by location title through a
 * caller-supplied map from location uid to CulturalEventLocation, and falls back to the date
 * order. Equality and hash code cover only the fields declared here, not inherited state such as
 * the uid.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.util.UmlautAfterLetterStringComparator;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

@DatabaseTable(tableName = "CulturalEvent")
public class CulturalEvent extends AbstractMeinJenaEntity {

    @DatabaseField(columnName = "culturalEventLocationUid")
    private String culturalEventLocationUid;

    @DatabaseField(columnName = "dashboardImageUid")
    private String dashboardImageUid;

    @DatabaseField(columnName = "listImageUid")
    private String listImageUid;

    /**
     * Jackson reads and writes this as a string of the form yyyy-MM-dd'T'HH:mm:ss in the CET zone,
     * and ORMLite stores the resulting Date.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "CET")
    @DatabaseField(columnName = "startDatetimeUTC")
    private Date startDatetimeUTC;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", timezone = "CET")
    @DatabaseField(columnName = "endDatetimeUTC")
    private Date endDatetimeUTC;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "externalURL")
    private String externalURL;

    @DatabaseField(columnName = "teaserText")
    private String teaserText;

    public String getCulturalEventLocationUid() {
        return culturalEventLocationUid;
    }

    public void setCulturalEventLocationUid(String culturalEventLocationUid) {
        this.culturalEventLocationUid = culturalEventLocationUid;
    }

    public String getDashboardImageUid() {
        return dashboardImageUid;
    }

    public void setDashboardImageUid(String dashboardImageUid) {
        this.dashboardImageUid = dashboardImageUid;
    }

    public String getListImageUid() {
        return listImageUid;
    }

    public void setListImageUid(String listImageUid) {
        this.listImageUid = listImageUid;
    }

    public Date getStartDatetimeUTC() {
        return startDatetimeUTC;
    }

    public void setStartDatetimeUTC(Date startDatetimeUTC) {
        this.startDatetimeUTC = startDatetimeUTC;
    }

    public Date getEndDatetimeUTC() {
        return endDatetimeUTC;
    }

    public void setEndDatetimeUTC(Date endDatetimeUTC) {
        this.endDatetimeUTC = endDatetimeUTC;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }

    public void setTeaserText(String teaserText) {
        this.teaserText = teaserText;
    }

    public String getTeaserText() {
        return teaserText;
    }

    // comparators

    private static class LocationComparator implements Comparator<CulturalEvent> {

        /**
         * Map from location uid to location; when it is null, every comparison falls back to the
         * date order.
         */
        private HashMap<String, CulturalEventLocation> culturalEventLocationMap = null;

        public LocationComparator(HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
            this.culturalEventLocationMap = culturalEventLocationMap;
        }

        @Override
        public int compare(CulturalEvent lhs, CulturalEvent rhs) {
            int locationCompare = 0;
            // Location titles are compared only when the map exists and holds both events'
            // location uids; otherwise locationCompare stays 0.
            if (culturalEventLocationMap != null &&
                    culturalEventLocationMap.containsKey(lhs.getCulturalEventLocationUid()) &&
                    culturalEventLocationMap.containsKey(rhs.getCulturalEventLocationUid())
                    ) {
                CulturalEventLocation cle1 = culturalEventLocationMap.get(lhs.getCulturalEventLocationUid());
                CulturalEventLocation cle2 = culturalEventLocationMap.get(rhs.getCulturalEventLocationUid());
                // Lowercased first, so titles that differ only in case give the same input to the
                // comparator.
                String location1Title = cle1.getTitle().toLowerCase();
                String location2Title = cle2.getTitle().toLowerCase();
                locationCompare = UmlautAfterLetterStringComparator.compareStringsUmlautAfterLetter(location1Title, location2Title);
            }
            // A zero result, whether from equal titles or from a failed lookup, is settled by
            // start date and then by title.
            if (locationCompare != 0) {
                return locationCompare;
            }
                else {
                // fallback pure locationCompare was not possible
                AscendingDateComparator adc = new AscendingDateComparator();
                return adc.compare(lhs, rhs);
            }
        }
    }

    private static class AscendingDateComparator implements Comparator<CulturalEvent> {

        /**
         * Both events must have non-null start times and titles, since getTime and toLowerCase are
         * called on them.
         */
        @Override
        public int compare(CulturalEvent lhs, CulturalEvent rhs) {
            // simple date sort
            int dateCompare = compareDate(lhs.getStartDatetimeUTC(), rhs.getStartDatetimeUTC());
            if (dateCompare == 0) {
                String lTitle = lhs.getTitle();
                String rTitle = rhs.getTitle();
                // At the same start time, titles are compared case-insensitively in natural String
                // order, so apple precedes Banana.
                int titleCompare = lTitle.toLowerCase().compareTo(rTitle.toLowerCase());
                return titleCompare;
            }
            return dateCompare;
        }

        private int compareDate(Date lhs, Date rhs) {
            // An earlier lhs gives a positive difference and returns -1. With lhs at 1000 ms and
            // rhs at 3000 ms the difference is 2000, so lhs sorts first. Mapping the sign to -1, 0
            // or 1 keeps the long difference out of the int result.
            long diffs = rhs.getTime() - lhs.getTime();
            if (diffs == 0) {
                return 0;
            }
            else if (diffs > 0) {
                return -1;
            }
            return 1;
        }
    }

    public static Comparator<CulturalEvent> getLocationComparator(HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        // Creates a new comparator on each call, bound to the given map; the map is referenced,
        // not copied.
        return new LocationComparator(culturalEventLocationMap);
    }

    public static Comparator<CulturalEvent> getAscendingDateComparator() {
        return new AscendingDateComparator();
    }

    // common

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CulturalEvent)) return false;
        CulturalEvent that = (CulturalEvent) o;
        // Fields are compared null-safely through Objects.equals, and hashCode hashes the same
        // eight fields, so the two stay consistent.
        return Objects.equals(culturalEventLocationUid, that.culturalEventLocationUid) &&
                Objects.equals(dashboardImageUid, that.dashboardImageUid) &&
                Objects.equals(listImageUid, that.listImageUid) &&
                Objects.equals(startDatetimeUTC, that.startDatetimeUTC) &&
                Objects.equals(endDatetimeUTC, that.endDatetimeUTC) &&
                Objects.equals(title, that.title) &&
                Objects.equals(externalURL, that.externalURL) &&
                Objects.equals(teaserText, that.teaserText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(culturalEventLocationUid, dashboardImageUid, listImageUid, startDatetimeUTC, endDatetimeUTC, title, externalURL, teaserText);
    }

    public boolean hasListImageUidWithUid(String imageUid) {
        // False when no list image is set, even if imageUid is null as well.
        return listImageUid != null && listImageUid.equals(imageUid);
    }

    public boolean hasDashboardImageUidWithUid(String imageUid) {
        // Same rule for the dashboard image: a null field never matches.
        return dashboardImageUid != null && dashboardImageUid.equals(imageUid);
    }
}
