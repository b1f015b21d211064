/*
 * Groups quick link items under one section, with an integer id and an optional title. The
 * companion holds the recognised ids.
 */
package de.zenlara.meinjena.model.middleware.entities

class SectionedQuickLinks(val id: Int, val title: String? = null, val quickLinks: List<QuickLinkItem>? = null) {
    /**
     * Mögliche Werte für ID:
     * LIVING_QUICK_LINK_SERVICE LIVING_QUICK_LINK_CITY_JENA
     */
    companion object {
        const val LIVING_QUICK_LINK_SERVICE = 10001
        const val LIVING_QUICK_LINK_CITY_JENA = 10002
    }
}
