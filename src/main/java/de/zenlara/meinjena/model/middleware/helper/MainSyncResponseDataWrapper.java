/*
 * Holds the server's answer to a sync: a last-update timestamp, the user, and for most content
 * kinds one collection of new or changed items and one of deleted uids, plus real-estate sort
 * data, services and handy tickets. Collections start as empty ArrayLists, and most getters swap a
 * null field for a fresh empty list so callers can iterate without checks; a few return the field
 * as stored. getLastDataUpdateAtTimestamp turns the Date into whole epoch seconds as text, and
 * setDensityForImages writes one density onto every held image. Only the user and a handful of
 * collections have setters.
 */
package de.zenlara.meinjena.model.middleware.helper;

import com.fasterxml.jackson.annotation.JsonFormat;

import de.zenlara.meinjena.model.middleware.entities.BathReservation;
import de.zenlara.meinjena.model.middleware.entities.CityArea;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber;
import de.zenlara.meinjena.model.middleware.entities.HandyTicket;
import de.zenlara.meinjena.model.middleware.entities.HorizontalRealEstateOfferSortInformation;
import de.zenlara.meinjena.model.middleware.entities.HtmlContent;
import de.zenlara.meinjena.model.middleware.entities.Image;
import de.zenlara.meinjena.model.middleware.entities.NewsArticle;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;
import de.zenlara.meinjena.model.middleware.entities.User;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class MainSyncResponseDataWrapper {
    /**
     * The JsonFormat annotation has Jackson handle this Date as a JSON number;
     * getLastDataUpdateAtTimestamp turns it into whole seconds for callers.
     */
    @JsonFormat(shape=JsonFormat.Shape.NUMBER, pattern = "s")
    private Date lastUpdateTimestamp;

    /**
     * Unlike the collections, user has no default, so getUser returns null when no user was set or
     * sent.
     */
    private User user;
    /**
     * Each collection starts empty, but a null can still land here through a setter or an explicit
     * JSON null, which is why most getters guard against it.
     */
    private Collection<NewsArticle> newsArticles = new ArrayList<>();
    private Collection<String> deletedNewsArticleUids = new ArrayList<>();
    private Collection<CulturalEvent> culturalEvents = new ArrayList<>();
    private Collection<String> deletedCulturalEventUids = new ArrayList<>();
    private Collection<PublicTransportStation> publicTransportStations = new ArrayList<>();
    private Collection<String> deletedPublicTransportStationUids = new ArrayList<>();
    private Collection<CulturalEventLocation> culturalEventLocations = new ArrayList<>();
    private Collection<String> deletedCulturalEventLocationUids = new ArrayList<>();
    private Collection<Image> images = new ArrayList<>();
    private Collection<String> deletedImageUids = new ArrayList<>();
    private Collection<HtmlContent> htmlContent = new ArrayList<>();
    private Collection<String> deletedHtmlContentUids = new ArrayList<>();
    private Collection<RealEstateOffer> realEstateOffers = new ArrayList<>();
    private Collection<String> deletedRealEstateOfferUids = new ArrayList<>();
    private Collection<CityArea> cityAreas = new ArrayList<>();
    private Collection<String> deletedCityAreaUids = new ArrayList<>();
    private Collection<CollectionCalendarStreet> collectionCalendarStreets = new ArrayList<>();
    private Collection<String> deletedCollectionCalendarStreetUids = new ArrayList<>();
    /**
     * Sort information, services and handy tickets are the three item collections without a
     * matching deleted-uid collection.
     */
    private Collection<HorizontalRealEstateOfferSortInformation> horizontalREOSortInformation = new ArrayList<>();
    private Collection<ServiceInformation> services = new ArrayList<>();
    private Collection<String> deletedServiceUids = new ArrayList<>();
    private Collection<EmergencyNumber> emergencyNumbers = new ArrayList<>();
    private Collection<String> deletedEmergencyNumberUids = new ArrayList<>();
    private Collection<BathReservation> bathReservations = new ArrayList<>();
    private Collection<String> deletedBathReservationUids = new ArrayList<>();
    private Collection<HandyTicket> handyTickets = new ArrayList<>();

    /**
     * instanceof doubles as the null check, giving null when no timestamp exists; otherwise
     * milliseconds are cut to whole seconds by integer division, so 1234567890999 ms becomes
     * "1234567890".
     */
    public String getLastDataUpdateAtTimestamp() {
        return lastUpdateTimestamp instanceof Date ? String.valueOf(lastUpdateTimestamp.getTime() / 1000) : null;
    }

    public Collection<NewsArticle> getNewsArticles() {
        // When the field is null a new empty list is built on every call, so items added to that
        // returned list are not kept in this wrapper.
        return newsArticles != null ? newsArticles : new ArrayList<>();
    }

    public Collection<String> getDeletedNewsArticleUids() {
        return deletedNewsArticleUids != null ? deletedNewsArticleUids : new ArrayList<>();
    }

    public Collection<CulturalEvent> getCulturalEvents() {
        return culturalEvents != null ? culturalEvents : new ArrayList<>();
    }

    public Collection<CulturalEventLocation> getCulturalEventLocations() {
        return culturalEventLocations != null ? culturalEventLocations : new ArrayList<>();
    }

    public Collection<PublicTransportStation> getPublicTransportStations() {
        return publicTransportStations != null ? publicTransportStations : new ArrayList<>();
    }

    public Collection<HtmlContent> getHtmlContent() {
        return htmlContent != null ? htmlContent : new ArrayList<>();
    }

    public Collection<RealEstateOffer> getRealEstateOffers() {
        return realEstateOffers != null ? realEstateOffers : new ArrayList<>();
    }

    public Collection<String> getDeletedPublicTransportStationUids() {
        return deletedPublicTransportStationUids != null ? deletedPublicTransportStationUids : new ArrayList<>();
    }

    public Collection<String> getDeletedCulturalEventUids() {
        return deletedCulturalEventUids != null ? deletedCulturalEventUids : new ArrayList<>();
    }

    public Collection<String> getDeletedCulturalEventLocationUids() {
        return deletedCulturalEventLocationUids != null ? deletedCulturalEventLocationUids : new ArrayList<>();
    }

    /**
     * Sets the same density on each Image object held here, changing them in place; an empty
     * collection leaves nothing to do, and because getImages has no null fallback the images field
     * must not be null.
     */
    public void setDensityForImages(double d) {
        for (Image img : getImages()) {
            img.setDensity(d);
        }
    }

    /**
     * Returns the field as stored, with no empty-list fallback, so it can be null if the data set
     * it to null.
     */
    public Collection<Image> getImages() {
        return images;
    }

    public Collection<String> getDeletedImageUids() {
        return deletedImageUids;
    }

    public Collection<String> getDeletedHtmlContentUids() {
        return deletedHtmlContentUids != null ? deletedHtmlContentUids : new ArrayList<>();
    }

    public Collection<String> getDeletedRealEstateOfferUids() {
        return deletedRealEstateOfferUids != null ? deletedRealEstateOfferUids : new ArrayList<>();
    }

    public Collection<CollectionCalendarStreet> getCollectionCalendarStreets() {
        return collectionCalendarStreets != null ? collectionCalendarStreets : new ArrayList<>();
    }

    public Collection<String> getDeletedCollectionCalendarStreetUids() {
        return deletedCollectionCalendarStreetUids != null ? deletedCollectionCalendarStreetUids : new ArrayList<>();
    }

    /**
     * Like getImages, this and the two service getters below return the stored field directly,
     * without swapping null for an empty list.
     */
    public Collection<HorizontalRealEstateOfferSortInformation> getHorizontalREOSortInformation() {
        return horizontalREOSortInformation;
    }

    public Collection<ServiceInformation> getServices() {
        return services;
    }

    public Collection<String> getDeletedServiceUids() {
        return deletedServiceUids;
    }

    public Date getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    /**
     * Replaces the user reference; passing null clears it and getUser then returns null.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public Collection<CityArea> getCityAreas() {
        return cityAreas != null ? cityAreas : new ArrayList<>();
    }

    /**
     * Stores the given reference as is; a null stored here is masked because getCityAreas then
     * returns an empty list.
     */
    public void setCityAreas(Collection<CityArea> cityAreas) {
        this.cityAreas = cityAreas;
    }

    public Collection<String> getDeletedCityAreaUids() {
        return deletedCityAreaUids != null ? deletedCityAreaUids : new ArrayList<>();
    }

    public void setDeletedCityAreaUids(Collection<String> deletedCityAreaUids) {
        this.deletedCityAreaUids = deletedCityAreaUids;
    }

    public Collection<String> getDeletedEmergencyNumberUids() {
        return deletedEmergencyNumberUids != null ? deletedEmergencyNumberUids : new ArrayList<>();
    }

    public void setDeletedEmergencyNumberUids(Collection<String> deletedEmergencyNumberUids) {
        this.deletedEmergencyNumberUids = deletedEmergencyNumberUids;
    }

    public Collection<EmergencyNumber> getEmergencyNumbers() {
        return emergencyNumbers != null ? emergencyNumbers : new ArrayList<>();
    }

    public void setEmergencyNumbers(Collection<EmergencyNumber> emergencyNumbers) {
        this.emergencyNumbers = emergencyNumbers;
    }

    public Collection<BathReservation> getBathReservations() {
        return bathReservations != null ? bathReservations : new ArrayList<>();
    }

    public void setBathReservations(Collection<BathReservation> bathReservations) {
        this.bathReservations = bathReservations;
    }

    public Collection<String> getDeletedBathReservationUids() {
        return deletedBathReservationUids != null ? deletedBathReservationUids : new ArrayList<>();
    }

    public void setDeletedBathReservationUids(Collection<String> deletedBathReservationUids) {
        this.deletedBathReservationUids = deletedBathReservationUids;
    }

    /**
     * Has no setter; the result is either the stored list, shared with the caller, or a fresh
     * empty one when the field is null.
     */
    public Collection<HandyTicket> getHandyTickets() {
        return handyTickets != null ? handyTickets : new ArrayList<>();
    }
}
