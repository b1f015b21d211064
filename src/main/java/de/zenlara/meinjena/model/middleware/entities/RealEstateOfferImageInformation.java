/*
 * Holds one image URL with an integer sort index and makes it a Parcelable. writeToParcel writes
 * the URL and then the index, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so the two methods must always change together.
 */
package de.zenlara.meinjena.model.middleware.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class stores an image URL.
 * It also stores the sort index used for ordering purposes.
 */
public class RealEstateOfferImageInformation implements Parcelable {
    /**
     * Android's Parcel machinery looks this static field up to rebuild instances; newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Creator<RealEstateOfferImageInformation> CREATOR = new Creator<RealEstateOfferImageInformation>() {
        @Override
        public RealEstateOfferImageInformation createFromParcel(Parcel in) {
            return new RealEstateOfferImageInformation(in);
        }

        @Override
        public RealEstateOfferImageInformation[] newArray(int size) {
            return new RealEstateOfferImageInformation[size];
        }
    };

    private String imageUrl;
    private int sortIndex;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public RealEstateOfferImageInformation()
    {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only CREATOR and subclasses can call this constructor; a null URL written by writeString
     * comes back as null from readString.
     */
    protected RealEstateOfferImageInformation(final Parcel in)
    {
        // Read values in the exact order they've been written!
        setImageUrl(in.readString());
        setSortIndex(in.readInt());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(getImageUrl());
        dest.writeInt(getSortIndex());
    }
}
