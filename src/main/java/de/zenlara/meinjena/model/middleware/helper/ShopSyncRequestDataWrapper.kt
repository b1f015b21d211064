/*
 * Shop sync request: the last update time plus the uids the client already holds for each shop
 * item kind, namely categories, subcategories, products, gradients, purchases and images.
 */
package de.zenlara.meinjena.model.middleware.helper

import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

class ShopSyncRequestDataWrapper {
    /**
     * The NUMBER shape makes Jackson write this date as a numeric timestamp.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER, pattern = "")
    var lastUpdateTimestamp: Date? = null

    var existingShopCategoryUids: MutableList<String> = mutableListOf()

    var existingShopSubcategoryUids: MutableList<String> = mutableListOf()

    var existingShopProductUids: MutableList<String> = mutableListOf()

    var existingGradientUids: MutableList<String> = mutableListOf()

    var existingShopPurchaseUids: MutableList<String> = mutableListOf()

    var existingImageUids: MutableList<String> = mutableListOf()
}
