/*
 * Concrete action that Jackson instantiates when the JSON action's type is "openInternalBrowser".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

class ServerDrivenOpenInternalBrowserAction :
    ServerDrivenBaseAction<ServerDrivenOpenInternalBrowserActionProperties>() {

    override val properties: ServerDrivenOpenInternalBrowserActionProperties? = null

}
