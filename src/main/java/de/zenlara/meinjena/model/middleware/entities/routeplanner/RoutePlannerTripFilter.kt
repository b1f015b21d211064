/*
 * Names the two filter kinds a trip can carry.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

enum class RoutePlannerTripFilter {
    direct, publicTransport
}
