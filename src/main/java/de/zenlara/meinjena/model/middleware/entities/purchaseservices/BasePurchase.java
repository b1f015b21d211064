/*
 * Holds a purchase's product UID, price amount, currency and display name as OrmLite-mapped
 * fields, each stored in a column of the same name. It has no table annotation of its own and
 * serves as the base of BaseTimedPurchase.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

import com.j256.ormlite.field.DatabaseField;

import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;

/**
 * This class represents a purchase.
 */
public class BasePurchase extends AbstractMeinJenaEntity {
    @DatabaseField(columnName = "productUid")
    private String productUid;

    @DatabaseField(columnName = "priceAmount")
    private double priceAmount;

    @DatabaseField(columnName = "priceCurrency")
    private String priceCurrency;

    /**
     * BaseTimedPurchase's comparators lowercase this on date ties, so it must be non-null whenever
     * such sorting can tie.
     */
    @DatabaseField(columnName = "name")
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
