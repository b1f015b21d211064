/*
 * Carries a client's sync request: one last-update timestamp plus, for each kind of content, the
 * list of uids the caller already holds. The JsonFormat annotation makes Jackson treat the
 * timestamp as a number rather than a formatted string. Every uid list starts as an empty
 * ArrayList, so a wrapper whose setters were never called still holds empty lists, not nulls.
 * Getters hand out the stored list itself and setters swap the reference, so the wrapper and its
 * callers share the same list objects.
 */
package de.zenlara.meinjena.model.middleware.helper;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainSyncRequestDataWrapper {
    /**
     * Jackson writes this Date as a JSON number instead of text; the field stays null until
     * setLastUpdateTimestamp is called.
     */
    @JsonFormat(shape= JsonFormat.Shape.NUMBER, pattern="")
    private Date lastUpdateTimestamp;
    /**
     * Each uid list begins empty rather than null, so content kinds the caller never fills stay as
     * empty lists.
     */
    private List<String> existingNewsArticleUids = new ArrayList<>();
    private List<String> existingCulturalEventUids = new ArrayList<>();
    private List<String> existingCulturalEventLocationUids = new ArrayList<>();
    private List<String> existingPublicTransportStationUids = new ArrayList<>();
    private List<String> existingImageUids = new ArrayList<>();
    private List<String> existingHtmlContentItemUids = new ArrayList<>();
    private List<String> existingRealEstateOfferUids = new ArrayList<>();
    private List<String> existingCollectionCalendarStreetUids = new ArrayList<>();
    private List<String> existingServiceUids = new ArrayList<>();
    private List<String> existingCityAreaUids = new ArrayList<>();
    private List<String> existingEmergencyNumberUids = new ArrayList<>();
    private List<String> existingBathReservationUids = new ArrayList<>();

    /**
     * Returns the stored Date object itself, so changing it through its own setters also changes
     * this request.
     */
    public Date getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    /**
     * Returns the live list, so adding uids to it changes what this request carries without
     * calling the setter.
     */
    public List<String> getExistingNewsArticleUids() {
        return existingNewsArticleUids;
    }

    /**
     * Stores the given reference without copying: later edits to the caller's list show up here,
     * and passing null replaces the empty default with null.
     */
    public void setExistingNewsArticleUids(List<String> existingNewsArticleUids) {
        this.existingNewsArticleUids = existingNewsArticleUids;
    }

    public List<String> getExistingCulturalEventUids() {
        return existingCulturalEventUids;
    }

    public void setExistingCulturalEventUids(List<String> existingCulturalEventUids) {
        this.existingCulturalEventUids = existingCulturalEventUids;
    }

    public List<String> getExistingPublicTransportStationUids() {
        return existingPublicTransportStationUids;
    }

    public void setExistingPublicTransportStationUids(List<String> existingPublicTransportStationUids) {
        this.existingPublicTransportStationUids = existingPublicTransportStationUids;
    }

    public List<String> getExistingCulturalEventLocationUids() {
        return existingCulturalEventLocationUids;
    }

    public void setExistingCulturalEventLocationUids(List<String> existingCulturalEventLocationUids) {
        this.existingCulturalEventLocationUids = existingCulturalEventLocationUids;
    }

    public List<String> getExistingImageUids() {
        return existingImageUids;
    }

    public void setExistingImageUids(List<String> existingImageUids) {
        this.existingImageUids = existingImageUids;
    }

    public List<String> getExistingHtmlContentItemUids() {
        return existingHtmlContentItemUids;
    }

    public void setExistingHtmlContentItemUids(List<String> existingHtmlContentItemUids) {
        this.existingHtmlContentItemUids = existingHtmlContentItemUids;
    }

    public List<String> getExistingRealEstateOfferUids() {
        return existingRealEstateOfferUids;
    }

    public void setExistingRealEstateOfferUids(List<String> existingRealEstateOfferUids) {
        this.existingRealEstateOfferUids = existingRealEstateOfferUids;
    }

    public List<String> getExistingCollectionCalendarStreetUids() {
        return existingCollectionCalendarStreetUids;
    }

    public void setExistingCollectionCalendarStreetUids(List<String> existingCollectionCalendarStreetUids) {
        this.existingCollectionCalendarStreetUids = existingCollectionCalendarStreetUids;
    }

    public List<String> getExistingServiceUids() {
        return existingServiceUids;
    }

    public void setExistingServiceUids(List<String> existingServiceUids) {
        this.existingServiceUids = existingServiceUids;
    }

    public List<String> getExistingCityAreaUids() {
        return existingCityAreaUids;
    }

    public void setExistingCityAreaUids(List<String> existingCityAreaUids) {
        this.existingCityAreaUids = existingCityAreaUids;
    }

    public List<String> getExistingEmergencyNumberUids() {
        return existingEmergencyNumberUids;
    }

    public void setExistingEmergencyNumberUids(List<String> existingEmergencyNumberUids) {
        this.existingEmergencyNumberUids = existingEmergencyNumberUids;
    }

    public List<String> getExistingBathReservationUids() {
        return existingBathReservationUids;
    }

    public void setExistingBathReservationUids(List<String> existingBathReservationUids) {
        this.existingBathReservationUids = existingBathReservationUids;
    }
}
