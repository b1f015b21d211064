package de.zenlara.meinjena.events

/**
 * Sent whenever a ticket has been removed
 */
class HandyTicketRemovedTicketEvent
