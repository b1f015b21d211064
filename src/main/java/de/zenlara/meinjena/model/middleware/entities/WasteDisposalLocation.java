/*
 * Holds one waste disposal location (address parts, coordinates, an object ID and a sort index)
 * and supports sorting and Parcel transfer. compareTo orders first by sort index and then by the
 * "street houseNumber" text built in generateStreetAndHouseNumberString. writeToParcel and the
 * private Parcel constructor, reached through CREATOR, move all eight fields in one fixed order
 * that both must keep.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class represents a waste disposal location with longitude, latitude and an object ID.
 */
public class WasteDisposalLocation implements Comparable, Parcelable {
    public static final Creator<WasteDisposalLocation> CREATOR = new Creator<WasteDisposalLocation>() {
        @Override
        public WasteDisposalLocation createFromParcel(Parcel in) {
            return new WasteDisposalLocation(in);
        }

        @Override
        public WasteDisposalLocation[] newArray(int size) {
            return new WasteDisposalLocation[size];
        }
    };

    /**
     * Primary key for compareTo, where a smaller index sorts first.
     */
    private int sortIndex;

    private String city;

    private String street;

    private String houseNumber;

    private String zipCode;

    private double longitude;

    private double latitude;

    private long objectId;


    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }


    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getObjectId() {
        return objectId;
    }

    /**
     * String concatenation gives the decimal text of the long, e.g. objectId 4711 yields "4711".
     */
    public String generateObjectIdString() {
        return "" + objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    /**
     * This is the tie-breaker for compareTo, and null parts show up as the text "null", e.g.
     * street "Markt" with a null house number gives "Markt null".
     */
    public String generateStreetAndHouseNumberString() {
        return getStreet() + " " + getHouseNumber();
    }

    public WasteDisposalLocation() {
        super();
    }

    /**
     * Any object of another runtime class, subclasses included, makes this return -1, and a null
     * argument throws NullPointerException at getClass. Example: sort indexes 3 and 1 return 2;
     * with equal indexes the case-sensitive String comparison decides, so "Am Anger 2" sorts
     * before "Bachstraße 1".
     */
    @Override
    public int compareTo(Object another) {
        if(this == another) {
            return 0;
        }

        if(!another.getClass().equals(this.getClass()))
        {
            return -1;
        }

        // The raw difference is returned as is, so only its sign carries the order.
        int sortIndexDiff = this.getSortIndex() - ((WasteDisposalLocation)another).getSortIndex();

        if(sortIndexDiff != 0){
            return sortIndexDiff;
        }

        String thisStreetAndHouseNumber = this.generateStreetAndHouseNumberString();
        String otherStreetAndHouseNumber = ((WasteDisposalLocation)another).generateStreetAndHouseNumberString();

        return thisStreetAndHouseNumber.compareTo(otherStreetAndHouseNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * this() runs the default constructor first, then the fields are read in exactly the order
     * writeToParcel writes them.
     */
    private WasteDisposalLocation (final Parcel in){
        this();

        setSortIndex(in.readInt());
        setCity(in.readString());
        setStreet(in.readString());
        setHouseNumber(in.readString());
        setZipCode(in.readString());
        setLongitude(in.readDouble());
        setLatitude(in.readDouble());
        setObjectId(in.readLong());
    }

    /**
     * This order is the contract with the Parcel constructor: one int, four strings, two doubles,
     * one long.
     */
    @Override
    public void writeToParcel(final Parcel dest, int flags) {
        dest.writeInt(getSortIndex());
        dest.writeString(getCity());
        dest.writeString(getStreet());
        dest.writeString(getHouseNumber());
        dest.writeString(getZipCode());
        dest.writeDouble(getLongitude());
        dest.writeDouble(getLatitude());
        dest.writeLong(getObjectId());
    }
}
