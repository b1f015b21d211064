/*
 * Event reporting a collection of shop purchases and whether the purchase succeeded.
 */
package de.zenlara.meinjena.events

import de.zenlara.meinjena.model.middleware.entities.ShopPurchase

class ShopPurchaseFinishedEvent(val shopPurchases: Collection<ShopPurchase>, val isSuccessful: Boolean)
