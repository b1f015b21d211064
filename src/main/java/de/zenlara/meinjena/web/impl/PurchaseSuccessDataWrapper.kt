/*
 * Holds the purchases and images read from a purchase-success call; both fields start empty but
 * may be set to null by parsing.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.model.middleware.entities.ShopImage
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase

class PurchaseSuccessDataWrapper {
    var shopPurchases: Collection<ShopPurchase>? = mutableListOf()
    var images: Collection<ShopImage>? = mutableListOf()
}
