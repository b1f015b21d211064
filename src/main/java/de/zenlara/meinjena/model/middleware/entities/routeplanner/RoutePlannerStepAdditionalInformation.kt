/*
 * Holds one piece of extra text for a route step with its sort position; equals compares both
 * fields.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

class RoutePlannerStepAdditionalInformation {
    var sortIndex: Int = 0
    var text: String = ""

    override fun equals(other: Any?): Boolean {
        return other is RoutePlannerStepAdditionalInformation &&
                sortIndex == other.sortIndex &&
                text == other.text
    }
}
