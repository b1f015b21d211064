/*
 * Concrete action that Jackson instantiates when the JSON action's type is "close".
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

class ServerDrivenCloseAction : ServerDrivenBaseAction<ServerDrivenCloseActionProperties>() {

    override val properties: ServerDrivenCloseActionProperties? = null

}
