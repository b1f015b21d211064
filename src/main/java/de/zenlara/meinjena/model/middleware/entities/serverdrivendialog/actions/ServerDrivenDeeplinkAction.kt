/*
 * Concrete action that Jackson instantiates when the JSON action's type is "deeplink".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

class ServerDrivenDeeplinkAction : ServerDrivenBaseAction<ServerDrivenDeeplinkActionProperties>() {

    override val properties: ServerDrivenDeeplinkActionProperties? = null

}
