/*
 * Button styles that select which fallback colors the button properties use.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

enum class ServerDrivenButtonStyle {
    primary,
    secondary
}
