/*
 * Concrete view that Jackson instantiates when the JSON view's type is "list".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenListData : ServerDrivenBaseModel<ServerDrivenListProperties>() {

    override val properties: ServerDrivenListProperties? = null

}
