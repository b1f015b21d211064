/*
 * Matches each kind of link to its raw string; ProductCategoryLink maps any string not found here
 * to Unknown.
 */
package de.zenlara.meinjena.model.middleware.entities

enum class LinkType(val value: String) {
    InternalBrowser("internalBrowser"), ExternalBrowser("externalBrowser"), DeepLink("deepLink"), Unknown("unknown")
}
