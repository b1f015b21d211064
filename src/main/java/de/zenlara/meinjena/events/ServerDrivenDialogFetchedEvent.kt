package de.zenlara.meinjena.events

/**
 * Emitted when a new server driven dialog was fetched.
 */
class ServerDrivenDialogFetchedEvent
