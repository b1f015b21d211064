/*
 * Event carrying the list of e-ticket data entries from an NFC read.
 */
package de.zenlara.meinjena.events

import de.zenlara.meinjena.manager.ETicketData

data class ETicketNfcReadingEvent(val eTicketData: List<ETicketData>)
