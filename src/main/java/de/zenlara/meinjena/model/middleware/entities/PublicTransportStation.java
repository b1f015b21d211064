/*
 * Holds one public transport stop or location with its name, city, external id, kind, coordinates,
 * distance and search weight, and lets it pass between Android components as a Parcelable. The
 * private Parcel constructor reads fields back in the order writeToParcel writes them, so the two
 * must change together. Stations sort by name through compareTo, while equals compares name, city,
 * external id, type and coordinates, and hashCode hashes the first four of those.
 * createStationNameText builds a localized label that puts the city in front when it adds
 * information.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.model.middleware.helper.Coordinates;

import java.util.Objects;

public class PublicTransportStation implements Comparable, Parcelable
{
    public PublicTransportStation()
    {
        this.name = "";
        this.city = "";
    }

    public PublicTransportStation(String name) {
        this.city = "";
        this.name = name;
    }

    /**
     * Name and city start as empty strings so neither is null even if extId handling is changed,
     * and the given name then replaces the empty one.
     */
    public PublicTransportStation(String extId, String name) {
        this.name = "";
        this.city = "";

        this.setExtId(extId);

        this.name = name;
    }

    public PublicTransportStation(String extId, String name, String city) {
        this.name = "";
        this.city = "";

        this.setExtId(extId);

        this.name = name;
        this.city = city;
    }

    /**
     * Android uses this to rebuild single stations and arrays of them from a Parcel, and every
     * rebuild goes through the private Parcel constructor.
     */
    public static final Parcelable.Creator<PublicTransportStation> CREATOR
            = new Parcelable.Creator<PublicTransportStation>() {
        public PublicTransportStation createFromParcel(Parcel in) {
            return new PublicTransportStation(in);
        }

        public PublicTransportStation[] newArray(int size) {
            return new PublicTransportStation[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them: name, city, extId, type,
     * coordinates, distance, searchWeight. Any change in one order shifts every later value in the
     * other.
     */
    private PublicTransportStation(Parcel in)
    {
        this.name = "";
        this.city = "";
        this.name = in.readString();
        this.city = in.readString();
        this.extId = in.readString();
        // The type is written with writeSerializable, so it comes back as a Serializable and needs
        // this cast.
        this.type = (StationType)in.readSerializable();
        // The Coordinates class loader lets the Parcel find that class when it rebuilds the nested
        // object.
        this.coordinates = in.readParcelable(Coordinates.class.getClassLoader());

        this.distance = in.readInt();
        this.searchWeight = in.readDouble();
    }

    public enum StationType
    {
        station,
        location
    }

    /**
     * Invalid station.
     */
    public static final PublicTransportStation Unknown = new PublicTransportStation("invalid-uid", "Unbekannt");

    private String name;
    private String city;
    private String extId;
    private StationType type;
    private Coordinates coordinates;

    private int distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public StationType getType() {
        return type;
    }

    public void setType(StationType type) {
        this.type = type;
    }

    public Coordinates getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.coordinates = coordinates;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    private double searchWeight;

    public double getSearchWeight() { return searchWeight; }

    public void setSearchWeight(double searchWeight) {
        this.searchWeight = searchWeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    @Override
    public int compareTo(Object o) {

        if (this == o) return 0;
        // Any object whose class is not exactly this class, subclasses included, makes this
        // station compare as smaller.
        if (!o.getClass().equals(this.getClass())) return -1;
        PublicTransportStation u = (PublicTransportStation)o;
        // Only names are compared, so two stations with the same name in different cities compare
        // as 0 even when equals returns false.
        return this.getName().compareTo(u.getName());
    }

    @Override
    public boolean equals(Object o) {

        if (!(o instanceof PublicTransportStation))
            return false;

        PublicTransportStation obj = (PublicTransportStation)o;

        boolean allTrue = true;

        allTrue &= Objects.equals(this.getName(), obj.getName());
        allTrue &= Objects.equals(this.getCity(), obj.getCity());
        allTrue &= Objects.equals(this.getExtId(), obj.getExtId());
        allTrue &= Objects.equals(this.getType(), obj.getType());
        allTrue &= Objects.equals(this.getCoordinates(), obj.getCoordinates());

        return allTrue;
    }

    @Override
    public int hashCode() {
        // Coordinates are left out of the hash; equal stations still hash equally because equals
        // checks every field hashed here.
        return Objects.hash(this.getName(), this.getCity(), this.getExtId(), this.getType());
    }

    public String createStationNameText(Context context)
    {
        String name = this.name;
        // The city is prefixed only when it is non-empty and differs from the name: name "B" with
        // city "A" gives "A, B", while name "A" with city "A" stays "A".
        if (!name.equals(this.city) && !this.city.isEmpty()) {
            name = this.city + ", " + this.name;
        }

        // The built label is the argument for the localized format string.
        return context.getString(R.string.public_transport_station_search_text_view_in_proximity, name);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order must match the reading order in the Parcel constructor.
        dest.writeString(this.getName());
        dest.writeString(this.getCity());
        dest.writeString(this.getExtId());
        dest.writeSerializable(this.getType());
        dest.writeParcelable(this.getCoordinates(), flags);

        dest.writeInt(this.getDistance());
        dest.writeDouble(this.getSearchWeight());
    }
}
