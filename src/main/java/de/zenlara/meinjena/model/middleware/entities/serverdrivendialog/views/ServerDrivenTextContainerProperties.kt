/*
 * Text container properties whose alignment stays left unless the JSON sets it.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenTextContainerProperties : ServerDrivenBaseProperties() {

    val alignment: ServerDrivenAlignment = ServerDrivenAlignment.left

}
