/*
 * Common base for all view and action properties, holding only a type string.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

abstract class ServerDrivenBaseProperties {

    val type: String? = null

}
