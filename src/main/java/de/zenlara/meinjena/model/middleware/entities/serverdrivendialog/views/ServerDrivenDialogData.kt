/*
 * Concrete view that Jackson instantiates when the JSON view's type is "dialog", forming the root
 * of the tree.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenDialogData : ServerDrivenBaseModel<ServerDrivenDialogProperties>() {

    override val properties: ServerDrivenDialogProperties? = null

}
