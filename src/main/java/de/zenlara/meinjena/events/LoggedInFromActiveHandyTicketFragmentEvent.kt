package de.zenlara.meinjena.events

/**
 * Emitted when an user logs in from within the active handy ticket screen.
 */
class LoggedInFromActiveHandyTicketFragmentEvent
