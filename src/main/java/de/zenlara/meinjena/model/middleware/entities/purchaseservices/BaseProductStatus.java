/*
 * Holds a product's price amount, currency and product UID as an OrmLite-mapped entity that can
 * also travel in a Parcel. Each @DatabaseField is stored in the named column. The parcel also
 * carries the uid accessed through the inherited getUid and setUid, and writeToParcel and the
 * protected Parcel constructor share one fixed field order.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;

/**
 * This class represents the pricing status of a product with the product's UID.
 */
public class BaseProductStatus extends AbstractMeinJenaEntity implements Parcelable {
    /**
     * Parcel rebuilds instances through this field, and newArray only allocates an empty array.
     */
    public static final Creator<BaseProductStatus> CREATOR = new Creator<BaseProductStatus>() {
        @Override
        public BaseProductStatus createFromParcel(Parcel in) {
            return new BaseProductStatus(in);
        }

        @Override
        public BaseProductStatus[] newArray(int size) {
            return new BaseProductStatus[size];
        }
    };

    @DatabaseField(columnName = "priceAmount")
    private double priceAmount;

    @DatabaseField(columnName = "priceCurrency")
    private String priceCurrency;

    @DatabaseField(columnName = "productUid")
    private String productUid;

    public String getProductUid() {
        return productUid;
    }

    public void setProductUid(String productUid) {
        this.productUid = productUid;
    }

    public double getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(double priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public void setPriceCurrency(String priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public BaseProductStatus(){
        super();
    }

    /**
     * this() runs the default constructor first. The four reads must match writeToParcel exactly:
     * uid, productUid, priceAmount, priceCurrency.
     */
    protected BaseProductStatus(final Parcel in)
    {
        this();

        // Read values in the exact order they've been written!
        setUid(in.readString());
        setProductUid(in.readString());
        setPriceAmount(in.readDouble());
        setPriceCurrency(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(getUid());
        dest.writeString(getProductUid());
        dest.writeDouble(getPriceAmount());
        dest.writeString(getPriceCurrency());
    }
}
