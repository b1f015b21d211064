/*
 * Holds one link of a product category, which ORMLite stores and Jackson fills. The link kind and
 * the browser-close option are kept as raw strings. Computed getters turn those strings into
 * LinkType and InternalBrowserClose, returning Unknown for any string they do not match. Equality
 * and hashing use the raw strings, not the resolved enums. As in ProductCategory, parceling writes
 * only an int marker, and Creator rebuilds a default instance with no copied fields.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ProductCategoryLink")
class ProductCategoryLink : AbstractMeinJenaEntity, Parcelable {

    @DatabaseField(columnName = "fallbackUrl")
    var fallbackUrl: String? = null

    @DatabaseField(columnName = "iconImageUid")
    var iconImageUid: String? = null

    /**
     * Stores the JSON linkType value as written, so strings absent from LinkType are still kept
     * and compared.
     */
    @JsonProperty("linkType")
    @DatabaseField(columnName = "linkType")
    var linkTypeRaw: String? = null

    /**
     * The JSON key is onInternalBrowserClose, but the database column carries the Raw suffix, so
     * the two names differ.
     */
    @JsonProperty("onInternalBrowserClose")
    @DatabaseField(columnName = "onInternalBrowserCloseRaw")
    var onInternalBrowserCloseRaw: String? = null

    @DatabaseField(columnName = "productCategoryUid")
    var productCategoryUid: String? = null

    @DatabaseField(columnName = "published")
    var published: Boolean? = null

    @DatabaseField(columnName = "sortIndex")
    var sortIndex = 0

    @DatabaseField(columnName = "text")
    var text: String? = null

    @DatabaseField(columnName = "URL")
    var url: String? = null

    /**
     * Default used when neither storage nor JSON supplies a locale.
     */
    @DatabaseField(columnName = "locale")
    var locale = "de"

    @get:JsonIgnore
    val linkType: LinkType
        get() {
            for (type: LinkType in LinkType.values()) {
                if (type.value == linkTypeRaw) {
                    return type
                }
            }
            return LinkType.Unknown
        }

    /**
     * Resolves the same way as linkType: "ask" gives Ask, while null or any other string gives
     * Unknown.
     */
    @get:JsonIgnore
    val onInternalBrowserClose: InternalBrowserClose
        get() {
            for (type: InternalBrowserClose in InternalBrowserClose.values()) {
                if (type.value == onInternalBrowserCloseRaw) {
                    return type
                }
            }
            return InternalBrowserClose.Unknown
        }

    //#region [Overrides of Object and related methods]

    constructor() : super()

    /**
     * Writes only the marker 1, so no field reaches the receiver.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because raw strings are compared, two links with different unrecognised kinds are unequal
     * even though both resolve to LinkType.Unknown.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProductCategoryLink) {
            return false
        }
        return (
                javaClass == other.javaClass &&
                        productCategoryUid == other.productCategoryUid &&
                        sortIndex == other.sortIndex &&
                        iconImageUid == other.iconImageUid &&
                        text == other.text &&
                        linkTypeRaw == other.linkTypeRaw &&
                        url == other.url &&
                        onInternalBrowserCloseRaw == other.onInternalBrowserCloseRaw &&
                        fallbackUrl == other.fallbackUrl &&
                        locale == other.locale &&
                        published == other.published
                )
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable String returns 0 for null, so a missing uid does not
        // throw.
        var result = productCategoryUid.hashCode()
        result = 31 * result + sortIndex
        result = 31 * result + (iconImageUid?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (linkTypeRaw?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (onInternalBrowserCloseRaw?.hashCode() ?: 0)
        result = 31 * result + (fallbackUrl?.hashCode() ?: 0)
        result = 31 * result + locale.hashCode()
        result = 31 * result + (published?.hashCode() ?: 0)
        return result
    }

    //#endregion

    class Creator : Parcelable.Creator<ProductCategoryLink> {
        /**
         * Mirrors writeToParcel: it discards the single int and keeps no data.
         */
        override fun createFromParcel(parcel: Parcel): ProductCategoryLink {
            // consumes the marker written by writeToParcel
            parcel.readInt()
            return ProductCategoryLink()
        }

        override fun newArray(size: Int): Array<ProductCategoryLink?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategoryLink> = Creator()
    }
}
