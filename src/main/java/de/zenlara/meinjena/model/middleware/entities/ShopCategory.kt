/*
 * Persists a shop category with its name, colour, checkout URL and sort order in the ShopCategory
 * table.
 */
package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ShopCategory")
open class ShopCategory : AbstractMeinJenaEntity() {

    @DatabaseField(columnName = "checkoutUrl")
    var checkoutUrl: String? = null

    @DatabaseField(columnName = "name")
    var name: String? = null

    @DatabaseField(columnName = "quickLinkColor")
    var quickLinkColor: String? = null

    @DatabaseField(columnName = "sortIndex")
    var sortIndex: Int = 0

    /**
     * It has no DatabaseField, so ORMLite does not store it in this table. It starts as an empty
     * list.
     */
    var shopSubcategories: List<ShopSubcategory> = ArrayList<ShopSubcategory>()
}
