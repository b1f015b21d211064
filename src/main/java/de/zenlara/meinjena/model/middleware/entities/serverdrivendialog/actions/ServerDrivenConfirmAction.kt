/*
 * Concrete action that Jackson instantiates when the JSON action's type is "confirm".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

class ServerDrivenConfirmAction : ServerDrivenBaseAction<ServerDrivenConfirmActionProperties>() {

    override val properties: ServerDrivenConfirmActionProperties? = null

}
