/*
 * Holds one intermediate stop of a route step: name, city, and planned start and end times, each
 * with a delay and flag.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

import java.util.Date

class RoutePlannerStepInterimStep {
    var sortIndex: Int = 0
    var name: String = ""
    var city: String = ""
    var plannedStartDateTime: Date? = null
    var startDelay: Int = 0
    var hasStartDelay: Boolean = false
    var plannedEndDateTime: Date? = null
    var endDelay: Int = 0
    var hasEndDelay: Boolean = false
}
