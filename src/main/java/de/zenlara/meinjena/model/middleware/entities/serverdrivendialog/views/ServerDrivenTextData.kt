/*
 * Concrete view that Jackson instantiates when the JSON view's type is "text".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenTextData : ServerDrivenBaseModel<ServerDrivenTextProperties>() {

    override val properties: ServerDrivenTextProperties? = null

}
