/*
 * Concrete view that Jackson instantiates when the JSON view's type is "listElement".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenListElementData : ServerDrivenBaseModel<ServerDrivenListElementProperties>() {

    override val properties: ServerDrivenListElementProperties? = null

}
