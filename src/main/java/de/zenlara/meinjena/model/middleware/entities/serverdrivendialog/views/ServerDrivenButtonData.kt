/*
 * Concrete view that Jackson instantiates when the JSON view's type is "button".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenButtonData : ServerDrivenBaseModel<ServerDrivenButtonProperties>() {

    override val properties: ServerDrivenButtonProperties? = null

}
