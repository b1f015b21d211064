package de.zenlara.meinjena.events

/**
 * Sent if origin and destination inputs are equal
 */
class RoutePlannerOriginAndDestinationInputEqualityEvent(var equal: Boolean)
