/*
 * Binds a server-driven title view to its ServerDrivenTitleProperties type; properties starts out
 * null.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenTitleData : ServerDrivenBaseModel<ServerDrivenTitleProperties>() {

    override val properties: ServerDrivenTitleProperties? = null
}
