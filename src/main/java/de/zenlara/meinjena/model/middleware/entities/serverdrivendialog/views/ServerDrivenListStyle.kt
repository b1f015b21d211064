/*
 * List numbering styles, matched by name, so the JSON must use the uppercase names.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

enum class ServerDrivenListStyle {
    ORDERED,
    UNORDERED
}
