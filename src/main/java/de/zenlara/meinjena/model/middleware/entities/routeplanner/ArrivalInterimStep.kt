/*
 * Holds a route step's arrival data; name and plannedArrivalDateTime throw if read before being
 * set.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

import java.util.Date

class ArrivalInterimStep {
    var city: String? = null

    lateinit var plannedArrivalDateTime: Date

    var delay: Int = 0

    var track: String? = null

    var hasDelay: Boolean = false

    lateinit var name: String
}
