/*
 * Properties for list elements that add nothing beyond the inherited type.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

class ServerDrivenListElementProperties : ServerDrivenBaseProperties()
