/*
 * Event holding an optional title and message for an error dialog.
 */
package de.zenlara.meinjena.events

class ErrorDialogEvent(val title: String?, val message: String?)
