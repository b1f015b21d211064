package de.zenlara.meinjena.events

/**
 * Sent whenever a ticket has been added
 */
class HandyTicketAddedTicketEvent
