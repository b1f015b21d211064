/*
 * Text weights a server-driven text element can carry; ServerDrivenTextProperties falls back to
 * normal.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

enum class ServerDrivenTextWeight {
    normal, medium, bold
}
