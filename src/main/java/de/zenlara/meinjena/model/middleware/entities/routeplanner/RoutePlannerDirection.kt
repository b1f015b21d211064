/*
 * Name and city of a route planner direction, both null until set.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

data class RoutePlannerDirection(
    var name: String? = null,
    var city: String? = null
)
