/*
 * Concrete view that Jackson instantiates when the JSON view's type is "headerImage".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenHeaderImageData : ServerDrivenBaseModel<ServerDrivenHeaderImageProperties>() {

    override val properties: ServerDrivenHeaderImageProperties? = null

}
