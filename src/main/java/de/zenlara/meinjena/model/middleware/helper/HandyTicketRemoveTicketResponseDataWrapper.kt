/*
 * Removal response; success reads false until set, and has no public setter.
 */
package de.zenlara.meinjena.model.middleware.helper

class HandyTicketRemoveTicketResponseDataWrapper {
    var success: Boolean = false
        private set
}
