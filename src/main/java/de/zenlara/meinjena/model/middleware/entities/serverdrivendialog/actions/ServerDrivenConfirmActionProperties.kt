/*
 * Properties for confirm actions that add nothing and carry only the inherited type field.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenBaseProperties

class ServerDrivenConfirmActionProperties : ServerDrivenBaseProperties()
