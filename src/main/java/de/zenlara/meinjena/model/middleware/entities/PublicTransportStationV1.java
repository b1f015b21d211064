/*
 * Holds a named public transport stop with coordinates, persisted through ORMLite annotations and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle uid, title, latitude and longitude in the same order. Instances sort by title and can
 * report their straight-line distance to an Android Location.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "PublicTransportStation")
public class PublicTransportStationV1 extends AbstractMeinJenaEntity implements Comparable, Parcelable
{
    public PublicTransportStationV1()
    {
        this.title = "";
        this.latitude = 0;
        this.longitude = 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray only allocates an
     * empty typed array of the requested size.
     */
    public static final Parcelable.Creator<PublicTransportStationV1> CREATOR
            = new Parcelable.Creator<PublicTransportStationV1>() {
        public PublicTransportStationV1 createFromParcel(Parcel in) {
            return new PublicTransportStationV1(in);
        }

        public PublicTransportStationV1[] newArray(int size) {
            return new PublicTransportStationV1[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value into the wrong field.
     */
    private PublicTransportStationV1(Parcel in)
    {
        this.title = "";
        this.latitude = 0;
        this.longitude = 0;
        this.setUid(in.readString());
        this.title = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * Backs the Unknown constant below, which needs a fixed uid that the public three-argument
     * constructor does not set.
     */
    private PublicTransportStationV1(String uid, String title, double latitude, double longitude)
    {
        this.title = "";
        this.latitude = 0;
        this.longitude = 0;
        this.setUid(uid);
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Invalid station.
     */
    public static final PublicTransportStationV1 Unknown = new PublicTransportStationV1("invalid-uid", "Unbekannt", 50.927222, 11.586111);

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "longitude")
    private double latitude;

    @DatabaseField(columnName = "latitude")
    private double longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses Location.distanceBetween, which reports meters, from the given location to this
     * station. A null location yields 0 rather than an error, so callers cannot tell it apart from
     * standing at the station.
     */
    public float distanceTo(Location object)
    {
        if (object == null)
        {
            return 0;
        }

        float[] results = new float[1];
        Location.distanceBetween(
                object.getLatitude(),
                object.getLongitude(),
                this.getLatitude(),
                this.getLongitude(),
                results);
        return results[0];
    }

    @Override
    public String toString()
    {
        return getTitle();
    }

    /**
     * Does not call setUid, so the uid stays whatever the base class holds for a new entity.
     */
    public PublicTransportStationV1(String title, double latitude, double longitude) {
        this.title = title;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int compareTo(Object o) {

        if (this == o) return 0;
        // Any object of another class sorts before this one. Same-class objects compare titles
        // with String.compareTo, which is case-sensitive, e.g. "Zentrum" sorts before "am Markt"
        // because 'Z' is below 'a'.
        if (!o.getClass().equals(this.getClass())) return -1;
        PublicTransportStationV1 u = (PublicTransportStationV1)o;
        return this.getTitle().compareTo(u.getTitle());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.getUid());
        dest.writeString(this.getTitle());
        dest.writeDouble(this.getLatitude());
        dest.writeDouble(this.getLongitude());
    }
}
