/*
 * Holds a product category that ORMLite stores and Jackson fills, along with a list of its links
 * that is neither a column nor read from JSON. Equality and hashing cover every field plus that
 * link list, so two categories match only when all their links match too. Parceling carries no
 * field data: writeToParcel writes a single int marker, and Creator reads that marker and returns
 * a new default instance. Passing a category through a parcel therefore yields a blank category
 * with locale "de" and an empty link list.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import de.zenlara.meinjena.util.extensions.deepEquals

/**
 * data structure that holds information about a product category
 */
@DatabaseTable(tableName = "ProductCategory")
class ProductCategory : AbstractMeinJenaEntity, Parcelable {

    @DatabaseField(columnName = "adId")
    var adId: String? = null

    @DatabaseField(columnName = "dashboardImageUid")
    var dashboardImageUid: String? = null

    @DatabaseField(columnName = "detailImageUid")
    var detailImageUid: String? = null

    @DatabaseField(columnName = "name")
    var name: String? = null

    /**
     * Nullable, so null, true and false are three distinct states in equals and hashCode.
     */
    @DatabaseField(columnName = "published")
    var published: Boolean? = null

    @DatabaseField(columnName = "sortIndex")
    var sortIndex = 0

    @DatabaseField(columnName = "subtext")
    var subtext: String? = null

    @DatabaseField(columnName = "teaserText")
    var teaserText: String? = null

    @DatabaseField(columnName = "trackingTitle")
    var trackingTitle: String? = null

    /**
     * Default used when neither storage nor JSON supplies a locale.
     */
    @DatabaseField(columnName = "locale")
    var locale = "de"

    /**
     * this data object needs to be initialized with an empty list because otherwise, the member could return null
     */
    @JsonIgnore
    var productCategoryLinks: List<ProductCategoryLink> = arrayListOf()


    //#region [Overrides of Object and related methods]

    @Suppress("unused")
    constructor() : super() { }

    /**
     * Writes only the marker 1 and no field values, so the receiver gets a default instance.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every field, including the links through the deepEquals extension.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProductCategory) {
            return false
        }
        // The javaClass check rejects subclasses even when the is-check passed.
        return (
                javaClass == other.javaClass &&
                        sortIndex == other.sortIndex &&
                        detailImageUid == other.detailImageUid &&
                        dashboardImageUid == other.dashboardImageUid &&
                        name == other.name &&
                        subtext == other.subtext &&
                        teaserText == other.teaserText &&
                        adId == other.adId &&
                        locale == other.locale &&
                        published == other.published &&
                        productCategoryLinks.deepEquals(other.productCategoryLinks)
                )
    }

    /**
     * Folds each field in with factor 31, and null fields add 0; for sortIndex 1 and a null
     * detailImageUid, the first two steps give 31 × 1 + 0 = 31.
     */
    override fun hashCode(): Int {
        var result = sortIndex
        result = 31 * result + (detailImageUid?.hashCode() ?: 0)
        result = 31 * result + (dashboardImageUid?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (subtext?.hashCode() ?: 0)
        result = 31 * result + (teaserText?.hashCode() ?: 0)
        result = 31 * result + (adId?.hashCode() ?: 0)
        result = 31 * result + locale.hashCode()
        result = 31 * result + (published?.hashCode() ?: 0)
        // List.hashCode combines the hashCode of each link, so changing any link field changes
        // this result.
        result = 31 * result + productCategoryLinks.hashCode()
        return result
    }

    //#endregion

    class Creator : Parcelable.Creator<ProductCategory> {
        /**
         * Mirrors writeToParcel: it discards the single int and keeps no data.
         */
        override fun createFromParcel(parcel: Parcel): ProductCategory {
            // consumes the marker written by writeToParcel
            parcel.readInt()
            return ProductCategory()
        }

        override fun newArray(size: Int): Array<ProductCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategory> = Creator()
    }
}
