/*
 * Matches each option for closing the internal browser to its raw string; ProductCategoryLink
 * looks values up here.
 */
package de.zenlara.meinjena.model.middleware.entities

enum class InternalBrowserClose(val value: String) {
    None("none"), Ask("ask"), Unknown("unknown")
}
