package de.zenlara.meinjena.events

/**
 * Sent after fetching all tickets for the selected trip.
 */
class TicketsForTripFetchedEvent
