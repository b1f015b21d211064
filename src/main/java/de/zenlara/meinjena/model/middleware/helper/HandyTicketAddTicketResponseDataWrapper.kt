/*
 * Response to adding a handy ticket: a count, the tickets and their images.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import de.zenlara.meinjena.model.middleware.entities.Image

class HandyTicketAddTicketResponseDataWrapper {
    /**
     * Starts at 0 and has no public setter.
     */
    var count: Int = 0
        private set
    /**
     * Nullable despite empty defaults, so readers must handle null.
     */
    var handyTickets: Collection<HandyTicket>? = ArrayList()
    var handyTicketImages: List<Image>? = ArrayList()
}
