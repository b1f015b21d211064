package de.zenlara.meinjena.events

/**
 * Emitted when the current user was updated.
 */
class MeinJenaUserUpdatedEvent
