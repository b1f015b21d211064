/*
 * Holds the selected shop category, the subcategory and the list of products with amounts that
 * GetProductsMethodHandler serialises to JSON.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory

class GetProductCallbackDataWrapper {

    var shopCategory: ShopCategory? = null
    var shopSubCategory: ShopSubcategory? = null
    var shopProducts: MutableList<GetProductCallbackProductsDataWrapper> = ArrayList()

}
