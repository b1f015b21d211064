/*
 * Horizontal text alignment, with lowercase constants matched to JSON strings by name.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

enum class ServerDrivenAlignment {
    left,
    center,
    right
}
