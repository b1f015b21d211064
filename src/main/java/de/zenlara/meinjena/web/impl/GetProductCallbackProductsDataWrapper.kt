/*
 * Pairs one shop product with the amount selected for it.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.model.middleware.entities.ShopProduct

class GetProductCallbackProductsDataWrapper {

    lateinit var shopProduct: ShopProduct
    var amount: Int = 0

}
