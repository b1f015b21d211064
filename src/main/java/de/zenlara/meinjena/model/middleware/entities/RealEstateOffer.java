/*
 * Holds one property offer as an ORMLite-mapped database row. Its data covers rent figures, energy
 * data, equipment attributes, address and supplier contact, and most members are plain getter and
 * setter pairs. Jackson reads two of its dates from strings in a fixed pattern. Helper methods
 * derive an Address or Contact snapshot, a localized vacancy text and a "new" flag from the stored
 * values, and a comparator orders offers by publication date, vacancy date and title. Parcelable
 * support carries only the identity, kind of use and supplier contact fields, so writeToParcel and
 * the parcel constructor must keep the same field order.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.util.DateHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The table name comes from TABLE_NAME, so the annotation and any code using that constant share
 * one string.
 */
@DatabaseTable(tableName = RealEstateOffer.TABLE_NAME)
public class RealEstateOffer extends AbstractMeinJenaEntity implements Parcelable {
    public static final String TABLE_NAME = "RealEstateOffer";
    /**
     * The string values, not the constant names, are what the schema stores, so changing a value
     * renames a column and leaves existing rows under the old name.
     */
    public static final String KIND_OF_USE_COLUMN = "kindOfUse";
    public static final String ADDITIONAL_MONTHLY_COSTS_INCLUDE_HEATING_COLUMN = "additionalMonthlyCostsIncludeHeating";
    public static final String ADDITIONAL_MONTHLY_COSTS_COLUMN = "additionalMonthlyCosts";
    public static final String APARTMENT_ID = "apartmentId";
    private static final String BASIC_MONTHLY_RENT_PRICE_COLUMN = "basicMonthlyRentPrice";
    private static final String DESCRIPTION_TEXT_COLUMN = "descriptionText";
    public static final String ENERGY_IDENTIFICATION_TYPE_COLUMN = "energyIdentificationType";
    public static final String ULTIMATE_ENERGY_DEMAND_COLUMN = "ultimateEnergyDemand";
    private static final String PROPERTY_CONDITION_COLUMN = "propertyCondition";
    private static final String CURRENCY_COLUMN = "currency";
    private static final String GALLERY_URL_COLUMN = "galleryURL";
    private static final String  HEATING_TYPE_COLUMN = "heatingType";

    public static final String CONTACT_EMAIL_ADDRESS_COLUMN = "contactEmailAddress";
    private static final String CONTACT_PERSON_COLUMN = "contactPerson";
    public static final String CONTACT_TELEPHONE_NUMBER_COLUMN = "contactTelephoneNumber";
    private static final String CONTACT_HOMEPAGE_COLUMN = "contactHomepage";
    private static final String CONTACT_FAX_NUMBER_COLUMN = "contactFaxNumber";
    private static final String CONTACT_CITY_COLUMN = "contactCity";
    private static final String CONTACT_ZIP_CODE_COLUMN = "contactZipCode";
    private static final String CONTACT_STREET_AND_HOUSE_NUMBER_COLUMN = "contactStreetAndHouseNumber";
    private static final String CONTACT_SALUTATION_COLUMN = "contactSalutation";

    public static final String STREET_COLUMN = "street";
    public static final String HOUSE_NUMBER_COLUMN = "houseNumber";
    public static final String ZIP_CODE_COLUMN = "zipCode";
    public static final String CITY_COLUMN = "city";
    private static final String LONGITUDE_COLUMN = "longitude";
    private static final String LATITUDE_COLUMN = "latitude";

    public static final String REGION_COLUMN = "region";

    public static final String YEAR_OF_CONSTRUCTION_COLUMN = "yearOfConstruction";
    public static final String FLOOR_COLUMN = "floor";
    public static final String FLOOR_AMOUNT_COLUMN = "floorAmount";
    private static final String ELECTRIC_VEHICLE_CHARGING_STATION_COLUMN = "electricVehicleChargingStation";
    private static final String COSTS_FOR_CAR_SPACE_COLUMN = "costsForCarSpace";
    private static final String CAR_SPACE_COLUMN = "carSpace";
    private static final String SENIOR_FOCUSED_LIVING_COLUMN = "seniorFocusedLiving";
    private static final String FURNITURE_QUALITY_COLUMN = "furnitureQuality";
    private static final String PETS_ALLOWED_COLUMN = "petsAllowed";
    private static final String GUEST_TOILET_COLUMN = "guestToilet";
    private static final String GARDEN_USAGE_COLUMN = "gardenUsage";
    private static final String FITTED_KITCHEN_COLUMN = "fittedKitchen";
    private static final String BARRIER_FREE_COLUMN = "barrierFree";
    private static final String ALMOST_NO_BARRIER_COLUMN = "almostNoBarrier";
    private static final String CELLAR_COLUMN = "cellar";
    private static final String BALCONY_COLUMN = "balcony";
    private static final String LIFT_COLUMN = "lift";

    private static final String EXCLUSIVE_LIVING_BADGE_COLUMN = "exclusiveLivingBadge";

    public static final String ROOM_AMOUNT_COLUMN = "roomAmount";

    public static final String LIVING_SPACE_COLUMN = "livingSpace";
    public static final String TEASER_TEXT_COLUMN = "teaserText";

    public static final String SUPPLIER_COLUMN = "supplier";

    public static final String TITLE_COLUMN = "title";

    public static final String LIST_IMAGE_UID_COLUMN = "listImageUid";
    public static final String DASHBOARD_IMAGE_UID_COLUMN = "dashboardImageUid";
    public static final String SUPPLIER_IMAGE_UID_COLUMN = "supplierImageUid";

    /**
     * Kept apart from the uid that setUid assigns; both the uid and apartmentId travel through the
     * parcel.
     */
    @DatabaseField(columnName = APARTMENT_ID)
    private String apartmentId;

    @DatabaseField(columnName = SUPPLIER_COLUMN)
    private String supplier;

    /**
     * Primitive double, so an offer with no basic rent set reads as 0.0 rather than null.
     */
    @DatabaseField(columnName = BASIC_MONTHLY_RENT_PRICE_COLUMN)
    private double basicMonthlyRentPrice;

    /**
     * Boxed so that three states persist: true, false, and null when nothing was set.
     * isAdditionalMonthlyCostsIncludeHeating returns this Boolean unchanged, so a caller that
     * unboxes it must handle null.
     */
    @DatabaseField(columnName = ADDITIONAL_MONTHLY_COSTS_INCLUDE_HEATING_COLUMN)
    private Boolean additionalMonthlyCostsIncludeHeating = null;

    /**
     * The class never derives this from the basic rent and the additional costs; it holds whatever
     * setTotalMonthlyRentPrice last stored, 0.0 by default.
     */
    @DatabaseField(columnName = "totalMonthlyRentPrice")
    private double totalMonthlyRentPrice;


    /**
     * Primitive int, so a missing room count reads as 0 rather than null.
     */
    @DatabaseField(columnName = ROOM_AMOUNT_COLUMN)
    private int roomAmount;

    @DatabaseField(columnName = LIVING_SPACE_COLUMN)
    private double livingSpace;

    @DatabaseField(columnName = TEASER_TEXT_COLUMN)
    private String teaserText;

    @DatabaseField(columnName = DESCRIPTION_TEXT_COLUMN)
    private String descriptionText;

    /**
     * The column name is built by concatenation, so the stored column is
     * "ultimateEnergyDemandUnit".
     */
    @Deprecated
    @DatabaseField (columnName = ULTIMATE_ENERGY_DEMAND_COLUMN + "Unit")
    private String ultimateEnergyDemandUnit;

    @DatabaseField (columnName = PROPERTY_CONDITION_COLUMN)
    private String propertyCondition;

    @DatabaseField (columnName = EXCLUSIVE_LIVING_BADGE_COLUMN)
    private boolean exclusiveLivingBadge;

    /**
     * ORMLite persists an enum by its name by default, so renaming a KindOfUse constant leaves
     * older rows holding a name that no longer matches any constant.
     */
    @DatabaseField(columnName = KIND_OF_USE_COLUMN)
    private KindOfUse kindOfUse;

    /**
     * Jackson reads and writes this date as a string in the given pattern, which has no zone part,
     * and interprets it in the CET zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "CET")
    @DatabaseField(columnName = "energyIdCreationDate")
    private Date energyIdCreationDate;

    /**
     * Carries no JsonFormat, so Jackson's default Date handling applies. It drives calculateIsNew
     * and is the first key of the comparator.
     */
    @DatabaseField(columnName = "publishedAt")
    private Date publishedAt;

    @DatabaseField(columnName = TITLE_COLUMN)
    private String title;

    @DatabaseField (columnName = ENERGY_IDENTIFICATION_TYPE_COLUMN)
    private String energyIdentificationType;

    /**
     * Matched against a given uid by hasListImageUidWithUid.
     */
    @DatabaseField(columnName = LIST_IMAGE_UID_COLUMN)
    private String listImageUid;

    /**
     * Matched against a given uid by hasDashboardImageUidWithUid.
     */
    @DatabaseField(columnName = DASHBOARD_IMAGE_UID_COLUMN)
    private String dashboardImageUid;

    /**
     * One of the fields carried through the parcel, written last and read last.
     */
    @DatabaseField(columnName = SUPPLIER_IMAGE_UID_COLUMN)
    private String supplierImageUid;

    @DatabaseField (columnName = ULTIMATE_ENERGY_DEMAND_COLUMN)
    private String ultimateEnergyDemand;

    /**
     * Uses the same string pattern and CET zone as energyIdCreationDate. generateVacantFromString
     * and the comparator's second key read it.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "CET")
    @DatabaseField (columnName = "vacantFrom")
    private Date vacantFrom;

    /**
     * Floor is free text. floorAmount is a boxed Integer that stays null when unset, unlike the
     * primitive yearOfConstruction, which defaults to 0.
     */
    @DatabaseField(columnName = FLOOR_COLUMN)
    private String floor;

    @DatabaseField(columnName = FLOOR_AMOUNT_COLUMN)
    private Integer floorAmount;

    @DatabaseField(columnName = YEAR_OF_CONSTRUCTION_COLUMN)
    private int yearOfConstruction;

    @DatabaseField(columnName = HOUSE_NUMBER_COLUMN)
    private String houseNumber;

    @DatabaseField(columnName = STREET_COLUMN)
    private String street;

    @DatabaseField(columnName = ZIP_CODE_COLUMN)
    private String zipCode;

    @DatabaseField(columnName = CITY_COLUMN)
    private String city;

    @DatabaseField (columnName = CURRENCY_COLUMN)
    private String currency;

    @DatabaseField (columnName = GALLERY_URL_COLUMN)
    private String galleryURL;

    /**
     * Primitive double, so absent costs and costs of zero both read as 0.0.
     */
    @DatabaseField (columnName = ADDITIONAL_MONTHLY_COSTS_COLUMN)
    private double additionalMonthlyCosts;

    @DatabaseField (columnName = HEATING_TYPE_COLUMN)
    private String heatingType;

    @DatabaseField (columnName = CONTACT_PERSON_COLUMN)
    private String contactPerson;

    @DatabaseField (columnName = CONTACT_EMAIL_ADDRESS_COLUMN)
    private String contactEmailAddress;

    @DatabaseField (columnName = CONTACT_TELEPHONE_NUMBER_COLUMN)
    private String contactTelephoneNumber;

    @DatabaseField (columnName = CONTACT_HOMEPAGE_COLUMN)
    private String contactHomepage;

    @DatabaseField (columnName = CONTACT_FAX_NUMBER_COLUMN)
    private String contactFaxNumber;

    @DatabaseField (columnName = CONTACT_CITY_COLUMN)
    private String contactCity;

    @DatabaseField (columnName = CONTACT_ZIP_CODE_COLUMN)
    private String contactZipCode;

    @DatabaseField (columnName = CONTACT_STREET_AND_HOUSE_NUMBER_COLUMN)
    private String contactStreetAndHouseNumber;

    @DatabaseField (columnName = CONTACT_SALUTATION_COLUMN)
    private String contactSalutation;

    /**
     * The equipment attributes from here down to lift are held as strings, not booleans, so their
     * content is stored exactly as set.
     */
    @DatabaseField (columnName = ELECTRIC_VEHICLE_CHARGING_STATION_COLUMN)
    private String electricVehicleChargingStation;

    /**
     * Boxed Double that stays null when no car space cost was set; getCostsForCarSpace returns it
     * as is.
     */
    @DatabaseField (columnName = COSTS_FOR_CAR_SPACE_COLUMN)
    private Double costsForCarSpace;

    @DatabaseField (columnName = CAR_SPACE_COLUMN)
    private String carSpace;

    @DatabaseField (columnName = SENIOR_FOCUSED_LIVING_COLUMN)
    private String seniorFocusedLiving;

    @DatabaseField (columnName = FURNITURE_QUALITY_COLUMN)
    private String furnitureQuality;

    @DatabaseField (columnName = PETS_ALLOWED_COLUMN)
    private String petsAllowed;

    @DatabaseField (columnName = GUEST_TOILET_COLUMN)
    private String guestToilet;

    @DatabaseField (columnName = GARDEN_USAGE_COLUMN)
    private String gardenUsage;

    @DatabaseField (columnName = FITTED_KITCHEN_COLUMN)
    private String fittedKitchen;

    @DatabaseField (columnName = BARRIER_FREE_COLUMN)
    private String barrierFree;

    @DatabaseField (columnName = ALMOST_NO_BARRIER_COLUMN)
    private String almostNoBarrier;

    @DatabaseField (columnName = CELLAR_COLUMN)
    private String cellar;

    @DatabaseField (columnName = BALCONY_COLUMN)
    private String balcony;

    @DatabaseField (columnName = LIFT_COLUMN)
    private String lift;

    /**
     * Deposit and brokerage are kept as strings, not numbers, so no arithmetic is done on them
     * here.
     */
    @DatabaseField (columnName = "securityDeposit")
    private String securityDeposit;

    @DatabaseField (columnName = "brokerage")
    private String brokerage;

    // Stored in the "latitude" column (swapped with latitude)
    @DatabaseField (columnName = LATITUDE_COLUMN)
    private double longitude;

    // Stored in the "longitude" column (swapped with longitude)
    @DatabaseField (columnName = LONGITUDE_COLUMN)
    private double latitude;

    /**
     * Separate from contactTelephoneNumber. Both are carried through the parcel, but only the
     * telephone number goes into a Contact.
     */
    @DatabaseField (columnName = "contactCallPhoneNumber")
    private String contactCallPhoneNumber;

    @DatabaseField (columnName = REGION_COLUMN)
    private String region;

    public void setTotalMonthlyRentPrice(double totalMonthlyRentPrice) {
        this.totalMonthlyRentPrice = totalMonthlyRentPrice;
    }

    public double getTotalMonthlyRentPrice() {
        return totalMonthlyRentPrice;
    }

    public void setBasicMonthlyRentPrice(double basicMonthlyRentPrice) {
        this.basicMonthlyRentPrice = basicMonthlyRentPrice;
    }

    public double getBasicMonthlyRentPrice() {
        return basicMonthlyRentPrice;
    }

    public void setRoomAmount(int roomAmount) {
        this.roomAmount = roomAmount;
    }

    public int getRoomAmount() {
        return roomAmount;
    }

    public void setLivingSpace(double livingSpace) {
        this.livingSpace = livingSpace;
    }

    public double getLivingSpace() {
        return livingSpace;
    }

    public void setTeaserText(String teaserText) {
        this.teaserText = teaserText;
    }

    public String getTeaserText() {
        return teaserText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloor() {
        return floor;
    }

    public void setYearOfConstruction(int yearOfConstruction) {
        this.yearOfConstruction = yearOfConstruction;
    }
    public int getYearOfConstruction() {
        return yearOfConstruction;
    }

    public void setDashboardImageUid(String dashboardImageUid) {
        this.dashboardImageUid = dashboardImageUid;
    }

    public String getDashboardImageUid() {
        return dashboardImageUid;
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getEnergyIdentificationType() {
        return energyIdentificationType;
    }

    public void setEnergyIdentificationType(String energyIdentificationType) {
        this.energyIdentificationType = energyIdentificationType;
    }

    public String getUltimateEnergyDemand() {
        return ultimateEnergyDemand;
    }

    public void setUltimateEnergyDemand(String ultimateEnergyDemand) {
        this.ultimateEnergyDemand = ultimateEnergyDemand;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    /**
     * Sets a detailed description of the estate.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public double getAdditionalMonthlyCosts() {
        return additionalMonthlyCosts;
    }

    public void setAdditionalMonthlyCosts(double additionalMonthlyCosts) {
        this.additionalMonthlyCosts = additionalMonthlyCosts;
    }

    public Boolean isAdditionalMonthlyCostsIncludeHeating() {
        return additionalMonthlyCostsIncludeHeating;
    }

    public void setAdditionalMonthlyCostsIncludeHeating(Boolean additionalMonthlyCostsIncludeHeating) {
        this.additionalMonthlyCostsIncludeHeating = additionalMonthlyCostsIncludeHeating;
    }

    public void setContactEmailAddress(String contactEmailAddress) {
        this.contactEmailAddress = contactEmailAddress;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactTelephoneNumber(String contactTelephoneNumber) {
        this.contactTelephoneNumber = contactTelephoneNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Creates a new Address from the current field values on each call, so later setter calls on
     * the offer do not change an Address already returned. The arguments follow the constructor's
     * order, so Address.getLatitude returns this offer's latitude field.
     */
    public Address getAddress() {
        return new Address(street, houseNumber, zipCode, city, latitude, longitude);
    }

    /**
     * Only email, person and telephone go into the Contact. Fax, homepage, call phone number and
     * the postal contact fields stay reachable only through their own getters.
     */
    public Contact getContact() {
        return new Contact(contactEmailAddress, contactPerson, contactTelephoneNumber);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public Date getVacantFrom() {
        return vacantFrom;
    }

    public void setVacantFrom(Date vacantFrom) {
        this.vacantFrom = vacantFrom;
    }

    public String getListImageUid() {
        return listImageUid;
    }

    public void setListImageUid(String listImageUid) {
        this.listImageUid = listImageUid;
    }

    @Deprecated
    public String getUltimateEnergyDemandUnit() {
        return ultimateEnergyDemandUnit;
    }

    @Deprecated
    public void setUltimateEnergyDemandUnit(String ultimateEnergyDemandUnit) {
        this.ultimateEnergyDemandUnit = ultimateEnergyDemandUnit;
    }

    public void setExclusiveLivingBadge(boolean exclusiveLivingBadge) {
        this.exclusiveLivingBadge = exclusiveLivingBadge;
    }

    public boolean isExclusiveLivingBadge() {
        return exclusiveLivingBadge;
    }

    public void setPropertyCondition(String propertyCondition) {
        this.propertyCondition = propertyCondition;
    }

    public String getPropertyCondition() {
        return propertyCondition;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGalleryURL() {
        return galleryURL;
    }

    public void setGalleryURL(String galleryURL) { this.galleryURL = galleryURL; }

    public String getHeatingType() {
        return heatingType;
    }

    public void setHeatingType(String heatingType) { this.heatingType = heatingType; }

    public String getContactHomepage() {
        return contactHomepage;
    }

    public void setContactHomepage(String contactHomepage) {
        this.contactHomepage = contactHomepage;
    }

    public String getContactFaxNumber() {
        return contactFaxNumber;
    }

    public void setContactFaxNumber(String contactFaxNumber) {
        this.contactFaxNumber = contactFaxNumber;
    }

    public String getContactCity() {
        return contactCity;
    }

    public void setContactCity(String contactCity) {
        this.contactCity = contactCity;
    }

    public String getContactZipCode() {
        return contactZipCode;
    }

    public void setContactZipCode(String contactZipCode) {
        this.contactZipCode = contactZipCode;
    }

    public String getContactStreetAndHouseNumber() {
        return contactStreetAndHouseNumber;
    }

    public void setContactStreetAndHouseNumber(String contactStreetAndHouseNumber) {
        this.contactStreetAndHouseNumber = contactStreetAndHouseNumber;
    }

    public String getContactSalutation() {
        return contactSalutation;
    }

    public void setContactSalutation(String contactSalutation) {
        this.contactSalutation = contactSalutation;
    }

    public String getElectricVehicleChargingStation() {
        return electricVehicleChargingStation;
    }

    public void setElectricVehicleChargingStation(String electricVehicleChargingStation) {
        this.electricVehicleChargingStation = electricVehicleChargingStation;
    }

    public Double getCostsForCarSpace() {
        return costsForCarSpace;
    }

    public void setCostsForCarSpace(Double costsForCarSpace) {
        this.costsForCarSpace = costsForCarSpace;
    }

    public String getCarSpace() {
        return carSpace;
    }

    public void setCarSpace(String carSpace) {
        this.carSpace = carSpace;
    }

    public String getSeniorFocusedLiving() {
        return seniorFocusedLiving;
    }

    public void setSeniorFocusedLiving(String seniorFocusedLiving) {
        this.seniorFocusedLiving = seniorFocusedLiving;
    }

    public String getFurnitureQuality() {
        return furnitureQuality;
    }

    public void setFurnitureQuality(String furnitureQuality) {
        this.furnitureQuality = furnitureQuality;
    }

    public String getPetsAllowed() {
        return petsAllowed;
    }

    public void setPetsAllowed(String petsAllowed) {
        this.petsAllowed = petsAllowed;
    }

    public String getGuestToilet() {
        return guestToilet;
    }

    public void setGuestToilet(String guestToilet) {
        this.guestToilet = guestToilet;
    }

    public String getGardenUsage() {
        return gardenUsage;
    }

    public void setGardenUsage(String gardenUsage) {
        this.gardenUsage = gardenUsage;
    }

    public String getFittedKitchen() {
        return fittedKitchen;
    }

    public void setFittedKitchen(String fittedKitchen) {
        this.fittedKitchen = fittedKitchen;
    }

    public String getBarrierFree() {
        return barrierFree;
    }

    public void setBarrierFree(String barrierFree) {
        this.barrierFree = barrierFree;
    }

    public String getAlmostNoBarrier() {
        return almostNoBarrier;
    }

    public void setAlmostNoBarrier(String almostNoBarrier) {
        this.almostNoBarrier = almostNoBarrier;
    }

    public String getCellar() {
        return cellar;
    }

    public void setCellar(String cellar) {
        this.cellar = cellar;
    }

    public String getBalcony() {
        return balcony;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public String getLift() {
        return lift;
    }

    public void setLift(String lift) {
        this.lift = lift;
    }

    public String getSecurityDeposit() { return securityDeposit; }

    public void setSecurityDeposit(String securityDeposit) { this.securityDeposit = securityDeposit; }

    public String getBrokerage() { return brokerage; }

    public void setBrokerage(String brokerage) { this.brokerage = brokerage; }

    public Date getEnergyIdCreationDate() { return energyIdCreationDate; }

    public void setEnergyIdCreationDate(Date energyIdCreationDate) { this.energyIdCreationDate = energyIdCreationDate; }

    public Integer getFloorAmount() { return floorAmount; }

    public void setFloorAmount(Integer floorAmount) { this.floorAmount = floorAmount; }

    public KindOfUse getKindOfUse() {
        return kindOfUse;
    }

    public void setKindOfUse(KindOfUse kindOfUse) {
        this.kindOfUse = kindOfUse;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getStreet() {
        return street;
    }

    public String getContactTelephoneNumber() {
        return contactTelephoneNumber;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getContactEmailAddress() {
        return contactEmailAddress;
    }

    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    public String getSupplierImageUid() { return supplierImageUid; }

    public void setSupplierImageUid(String supplierImageUid) {
        this.supplierImageUid = supplierImageUid;
    }

    public String getContactCallPhoneNumber() {return contactCallPhoneNumber; }

    public void setContactCallPhoneNumber(String contactCallPhoneNumber) {
        this.contactCallPhoneNumber = contactCallPhoneNumber;
    }

    /**
     * Gives false whenever listImageUid is null, even when uid is also null. Otherwise it uses
     * equals, so a null uid against a set field also gives false.
     */
    public boolean hasListImageUidWithUid(String uid) {
        return listImageUid != null && listImageUid.equals(uid);
    }

    /**
     * Same null handling as hasListImageUidWithUid, applied to dashboardImageUid.
     */
    public boolean hasDashboardImageUidWithUid(String uid) {
        return dashboardImageUid != null && dashboardImageUid.equals(uid);
    }

    /**
     * Builds the vacancy text shown for the offer: a localized date for a vacancy date still
     * ahead, the "immediately" string for one already passed, and an empty string when no date is
     * set.
     */
    public String generateVacantFromString(Context context) {
        String vacantFromString;
        if (getVacantFrom() != null) {
            // The localized date is formatted first and replaced afterwards if the date has
            // passed. before compares against the current instant, so a vacantFrom earlier today
            // also yields the "immediately" text.
            vacantFromString = DateHelper.getLocalizedDateString(getVacantFrom(), context);
            Date today = new Date();
            if (getVacantFrom().before(today)) {
                vacantFromString = context.getString(R.string.real_estate_offers_vacant_from_immediately);
            }
        } else {
            // A missing date gives an empty string rather than null.
            vacantFromString = "";
        }

        return vacantFromString;
    }

    /**
     * Returns a new comparator on each call; the comparator keeps no state between comparisons.
     */
    public static Comparator<? super RealEstateOffer> getAscendingDateComparator() {
        return new AscendingDateComparator();
    }

    /**
     * Orders offers by publishedAt, newest first, with a null publishedAt before any dated offer.
     * Ties are broken by vacantFrom, earliest first with nulls last, and then by title ignoring
     * case.
     */
    private static class AscendingDateComparator implements Comparator<RealEstateOffer> {
        @Override
        public int compare(RealEstateOffer a, RealEstateOffer b) {
            // The arguments are swapped, so later publication dates sort first. Example: a
            // published at 200 and b at 100 give compareDate(100, 200), diff 100 > 0, result -1,
            // so a comes first. Because compareDate returns 1 for a null first argument, a null
            // b.publishedAt makes a sort after b.
            int dateA = compareDate(b.getPublishedAt(), a.getPublishedAt());
            if (dateA != 0) {
                return dateA;
            }

            // Not swapped, so among equal publication dates the earlier vacancy date comes first,
            // and an offer without vacantFrom goes after one that has it.
            int dateV = compareDate(a.getVacantFrom(), b.getVacantFrom());
            if (dateV != 0) {
                return dateV;
            } else if (a.getTitle() != null && b.getTitle() != null) {
                return a.getTitle().toLowerCase().compareTo(b.getTitle().toLowerCase());
            }

            return dateV;
        }

        /**
         * Orders two dates ascending with nulls last: two nulls give 0, a null first argument
         * gives 1 and a null second argument gives -1. Otherwise only the sign of the millisecond
         * difference matters.
         */
        private int compareDate(Date a, Date b) {
            if (a == null || b == null) {
                return a == b ? 0 : (a == null ? 1 : -1);
            }
            // Example: a at 1000 ms and b at 3000 ms give diff 2000, which is positive, so the
            // result is -1 and a sorts first.
            long diff = b.getTime() - a.getTime();
            if (diff == 0) {
                return 0;
            } else if (diff > 0) {
                return -1;
            }
            return 1;
        }
    }

    /**
     * True when publishedAt lies no more than five days before now; a missing publishedAt gives
     * false. A publishedAt in the future makes the difference negative, which also counts as new.
     */
    public boolean calculateIsNew() {
        if (getPublishedAt() == null) {
            return false;
        } else {
            Date nowDate = new Date();
            long diffHours = nowDate.getTime() - getPublishedAt().getTime();
            // diffHours holds milliseconds. The limit 5 * 24 * 60 * 60 * 1000 is 432,000,000,
            // computed in int arithmetic and still below Integer.MAX_VALUE. A difference of
            // exactly that amount still returns true.
            return diffHours <= 5 * 24 * 60 * 60 * 1000; // 5 days
        }
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild offers from a Parcel;
     * newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<RealEstateOffer> CREATOR = new Parcelable.Creator<RealEstateOffer>() {
        public RealEstateOffer createFromParcel(Parcel in) {
            return new RealEstateOffer(in);
        }

        public RealEstateOffer[] newArray(int size) {
            return new RealEstateOffer[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field. Fields not read here, such as prices, address, coordinates
     * and dates, keep their Java defaults in the rebuilt object.
     */
    private RealEstateOffer(Parcel in) {
        TDLog.i("RealEstateOffer Pacel Constructor. Add more values if needed");
        setUid(in.readString());
        setApartmentId(in.readString());
        // kindOfUse travels as a Serializable; the cast restores the enum constant, or null if
        // null was written.
        setKindOfUse((KindOfUse) in.readSerializable());
        setSupplier(in.readString());
        setContactSalutation(in.readString());
        setContactPerson(in.readString());
        setContactStreetAndHouseNumber(in.readString());
        setContactZipCode(in.readString());
        setContactCity(in.readString());
        setContactTelephoneNumber(in.readString());
        setContactCallPhoneNumber(in.readString());
        setSupplierImageUid(in.readString());
    }

    /**
     * ORMLite and Jackson build instances through a no-argument constructor and fill the fields
     * afterwards; the parcel constructor is private, so this is the only public one.
     */
    public RealEstateOffer() {}

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the uid first and the supplier image uid last. A field added here must be read at
        // the same position in the parcel constructor.
        out.writeString(getUid());
        out.writeString(getApartmentId());
        out.writeSerializable(getKindOfUse());
        out.writeString(getSupplier());
        out.writeString(getContactSalutation());
        out.writeString(getContactPerson());
        out.writeString(getContactStreetAndHouseNumber());
        out.writeString(getContactZipCode());
        out.writeString(getContactCity());
        out.writeString(getContactTelephoneNumber());
        out.writeString(getContactCallPhoneNumber());
        out.writeString(getSupplierImageUid());
    }

    /**
     * Each constant carries a filtering value equal to its own name, except EVERYTHING, whose
     * value is "%". INVALID is the fallback for unrecognized input and is left out of the filter
     * list.
     */
    public enum KindOfUse {

        APARTMENT("APARTMENT"),
        COMMERCIAL_USAGE("COMMERCIAL_USAGE"),
        CAR_SPACE("CAR_SPACE"),
        EVERYTHING("%"),
        INVALID("INVALID");

        /**
         * "%" is checked before valueOf because it is not a constant name; "EVERYTHING" also
         * reaches EVERYTHING through valueOf. Any other unknown string, such as a lowercase name,
         * makes valueOf throw IllegalArgumentException and yields INVALID. A null value throws
         * NullPointerException at equals, which the catch does not handle.
         */
        public static KindOfUse fromValue(String value) {
            try {
                if (value.equals("%")) {
                    return KindOfUse.EVERYTHING;
                }
                return KindOfUse.valueOf(value);
            } catch (IllegalArgumentException e) {
                return getDefault();
            }
        }

        /**
         * INVALID is the value fromValue falls back to for any string it cannot map.
         */
        public static KindOfUse getDefault() {
            return KindOfUse.INVALID;
        }

        private final String valueForFiltering;

        KindOfUse(String value) {
            this.valueForFiltering = value;
        }

        /**
         * INVALID has no case and gets an empty string. EVERYTHING shows the filter dialog's
         * no-selection label rather than a kind name.
         */
        public String getText(Context context) {
            switch (this) {
                case APARTMENT:
                    return context.getString(R.string.real_estate_offers_kind_of_use_apartment);
                case COMMERCIAL_USAGE:
                    return context.getString(R.string.real_estate_offers_kind_of_use_commercial_usage);
                case CAR_SPACE:
                    return context.getString(R.string.real_estate_offers_kind_of_use_car_space);
                case EVERYTHING:
                    return context.getString(R.string.real_estate_offer_filter_dialog_no_selection);
            }
            return "";
        }

        /**
         * Builds a fresh list on each call through an anonymous ArrayList subclass with an
         * instance initializer, so a caller may change it without affecting other callers.
         * EVERYTHING comes first, then the three concrete kinds; INVALID is never included.
         */
        public static List<KindOfUse> getAllKindOfUsesForFiltering() {
            return new ArrayList<KindOfUse>() {
                {
                    add(EVERYTHING);
                    add(APARTMENT);
                    add(COMMERCIAL_USAGE);
                    add(CAR_SPACE);
                }
            };
        }

        /**
         * Returns "%" for EVERYTHING and the constant name for every other constant; fromValue
         * turns either form back into the constant.
         */
        public String getValue() {
            return this.valueForFiltering;
        }
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the offer that created it. Its
     * fields are final and fixed at construction.
     */
    public class Address {
        private final String street;
        private final String houseNumber;
        private final String zipCode;
        private final String city;
        private final double latitude;
        private final double longitude;

        public Address(String street, String houseNumber, String zipCode, String city, double latitude, double longitude) {
            this.street = street;
            this.houseNumber = houseNumber;
            this.zipCode = zipCode;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getCity() {
            return city;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public String getStreet() {
            return street;
        }

        public String getZipCode() {
            return zipCode;
        }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }
    }

    /**
     * Also an inner class. Its fields are not final, but with no setters they keep the values
     * passed to the constructor.
     */
    public class Contact {
        private String contactEmailAddress;
        private String contactPerson;
        private String contactTelephoneNumber;

        public Contact(String contactEmailAddress, String contactPerson, String contactTelephoneNumber) {
            this.contactEmailAddress = contactEmailAddress;
            this.contactPerson = contactPerson;
            this.contactTelephoneNumber = contactTelephoneNumber;
        }

        public String getContactEmailAddress() { return contactEmailAddress; }

        public String getContactPerson() { return contactPerson; }

        public String getContactTelephoneNumber() { return contactTelephoneNumber; }
    }
}
