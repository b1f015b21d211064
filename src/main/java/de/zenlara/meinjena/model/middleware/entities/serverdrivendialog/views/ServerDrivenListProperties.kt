/*
 * List properties whose style stays UNORDERED unless the JSON sets it.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenListProperties : ServerDrivenBaseProperties() {

    val style: ServerDrivenListStyle = ServerDrivenListStyle.UNORDERED

}
