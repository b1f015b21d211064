/*
 * Concrete view that Jackson instantiates when the JSON view's type is "textContainer".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenTextContainerData : ServerDrivenBaseModel<ServerDrivenTextContainerProperties>() {

    override val properties: ServerDrivenTextContainerProperties? = null

}
