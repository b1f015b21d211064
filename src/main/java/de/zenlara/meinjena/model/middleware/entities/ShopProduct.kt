/*
 * Maps one shop product to the ShopProduct table, with its name, price, VAT, validity and tariff
 * details.
 */
package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ShopProduct")
class ShopProduct : AbstractMeinJenaEntity() {

    @DatabaseField(columnName = "articleName")
    var articleName: String? = null

    /**
     * This is nullable, so a missing VAT value stays null rather than becoming zero. The price
     * works the same way.
     */
    @DatabaseField(columnName = "includedVAT")
    var includedVAT: Int? = null

    @DatabaseField(columnName = "locationOfValidity")
    var locationOfValidity: String? = null

    @DatabaseField(columnName = "name")
    var name: String? = null

    @DatabaseField(columnName = "priceAmount")
    var priceAmount: Double? = null

    @DatabaseField(columnName = "priceCurrency")
    var priceCurrency: String? = null

    /**
     * Refers to the owning subcategory by its uid string rather than by an object reference.
     */
    @DatabaseField(columnName = "shopSubcategoryUid")
    var shopSubcategoryUid: String? = null

    /**
     * Defaults to 0 when not set.
     */
    @DatabaseField(columnName = "sortIndex")
    var sortIndex: Int = 0

    @DatabaseField(columnName = "tariffInfo")
    var tariffInfo: String? = null
}
