/*
 * Concrete action that Jackson instantiates when the JSON action's type is "alert".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

class ServerDrivenAlertAction : ServerDrivenBaseAction<ServerDrivenAlertActionProperties>() {

    override val properties: ServerDrivenAlertActionProperties? = null

}
