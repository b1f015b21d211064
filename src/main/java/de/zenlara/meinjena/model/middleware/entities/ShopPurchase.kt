/*
 * Maps a shop purchase to the ShopPurchase table. It adds the purchase date, VAT, ticket text,
 * barcode and provider details to the timed purchase fields inherited from BaseTimedPurchase.
 */
package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase
import java.util.Date

@DatabaseTable(tableName = "ShopPurchase")
class ShopPurchase : BaseTimedPurchase() {

    /**
     * Only the date and the VAT start as null. The text fields below start as empty strings,
     * though they still accept null.
     */
    @DatabaseField(columnName = "dateOfPurchase")
    var dateOfPurchase: Date? = null

    @DatabaseField(columnName = "includedVAT")
    var includedVAT: Int? = null

    @DatabaseField(columnName = "tariffInfo")
    var tariffInfo: String? = ""

    @DatabaseField(columnName = "locationOfValidity")
    var locationOfValidity: String? = ""

    @DatabaseField(columnName = "articleName")
    var articleName: String? = ""

    @DatabaseField(columnName = "referenceId")
    var referenceId: String? = ""

    @DatabaseField(columnName = "validityTimeSpan")
    var validityTimeSpan: String? = ""

    @DatabaseField(columnName = "hint")
    var hint: String? = ""

    /**
     * Barcode and provider images are referenced by uid strings and are not stored inline.
     */
    @DatabaseField(columnName = "barcodeImageUid")
    var barcodeImageUid: String? = ""

    @DatabaseField(columnName = "barcodeDescription")
    var barcodeDescription: String? = ""

    @DatabaseField(columnName = "providerName")
    var providerName: String? = ""

    @DatabaseField(columnName = "providerImageUid")
    var providerImageUid: String? = ""

    @DatabaseField(columnName = "infoUrl")
    var infoUrl: String? = ""

}
