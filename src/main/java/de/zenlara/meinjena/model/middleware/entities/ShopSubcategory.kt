/*
 * Holds one shop subcategory as an ORMLite row with its name, parent category, icon and gradient
 * references, sort position, info link, type, discount text and text colour. The gradient objects
 * and product list have no column annotation, so they are not stored and keep their defaults after
 * a load.
 */
package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "ShopSubcategory")
class ShopSubcategory : AbstractMeinJenaEntity() {

    @DatabaseField(columnName = "name")
    var name: String? = null

    /**
     * Stored under the column categoryUid rather than the property name, so raw queries must use
     * that column name.
     */
    @DatabaseField(columnName = "categoryUid")
    var shopCategoryUid: String? = null

    @DatabaseField(columnName = "iconUid")
    var iconUid: String? = null

    @DatabaseField(columnName = "gradientTopUid")
    var gradientTopUid: String? = null

    @DatabaseField(columnName = "gradientBottomUid")
    var gradientBottomUid: String? = null

    @DatabaseField(columnName = "sortIndex")
    var sortIndex: Int = 0

    @DatabaseField(columnName = "infoUrl")
    var infoUrl: String? = null

    @DatabaseField(columnName = "type")
    var type: ShopCategoryType? = null

    @DatabaseField(columnName = "discountInformationText")
    var discountInformationText: String? = null

    @DatabaseField(columnName = "textColorType")
    var textColorType: TextColorType = TextColorType.light

    var gradientTop: Gradient? = null
    var gradientBottom: Gradient? = null

    var shopProducts: List<ShopProduct> = mutableListOf()
}
