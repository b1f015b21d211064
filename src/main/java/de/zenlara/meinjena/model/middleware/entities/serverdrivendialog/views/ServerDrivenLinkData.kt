/*
 * Concrete view that Jackson instantiates when the JSON view's type is "link".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenLinkData : ServerDrivenBaseModel<ServerDrivenLinkProperties>() {

    override val properties: ServerDrivenLinkProperties? = null

}
