package de.zenlara.meinjena.events

/**
 * Sent when route planner inputs got validated
 */
class RoutePlannerInputValidatedEvent(var validated: Boolean)
