/*
 * Carries the data of one shop synchronisation step as a plain object that Jackson fills from or
 * writes to JSON. For each kind of shop entity there is a pair of collections: one holds the
 * entities to add or update, and the other holds the uids of those to remove. The timestamp
 * records when this update was taken.
 */
package de.zenlara.meinjena.model.middleware.helper

import com.fasterxml.jackson.annotation.JsonFormat

import de.zenlara.meinjena.model.middleware.entities.Gradient
import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.model.middleware.entities.ShopProduct
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory

import java.util.Date

/**
 * Wrapper object for a whole shop update
 */
class ShopSyncResponseDataWrapper {

    /**
     * With the NUMBER shape, Jackson writes this date as a numeric timestamp rather than as a
     * formatted string.
     */
    @JsonFormat(pattern = "s", shape = JsonFormat.Shape.NUMBER)
    var lastUpdateTimestamp: Date? = null

    /**
     * Every collection starts as an empty list, so a key missing from the JSON leaves it empty
     * instead of null.
     */
    var shopCategories: Collection<ShopCategory> = ArrayList()
    var deletedShopCategoryUids: Collection<String> = ArrayList()

    var shopSubcategories: Collection<ShopSubcategory> = ArrayList()
    var deletedShopSubcategoryUids: Collection<String> = ArrayList()

    var shopProducts: Collection<ShopProduct> = ArrayList()
    var deletedShopProductUids: Collection<String> = ArrayList()

    var gradients: Collection<Gradient> = ArrayList()
    var deletedGradientUids: Collection<String> = ArrayList()

    var shopPurchases: Collection<ShopPurchase> = ArrayList()
    var deletedShopPurchaseUids: Collection<String> = ArrayList()

    var images: Collection<ShopImage> = ArrayList()
    var deletedImageUids: Collection<String> = ArrayList()

}
