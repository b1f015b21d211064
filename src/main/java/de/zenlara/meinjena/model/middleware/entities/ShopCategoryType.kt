/*
 * Lists the kinds of shop category. The constants use lowercase names.
 */
package de.zenlara.meinjena.model.middleware.entities

enum class ShopCategoryType {
    default,
    publicTransport,
    routePlanner
}
