/*
 * Models one step of a planned route, with its stop, start time, delay, warnings and nested lists
 * of extra information and intermediate stops. It gives the step value equality over all these
 * fields. The lists are compared through the deepEquals extension. Direction and
 * arrivalInterimStep go through Objects.equals, which accepts null on either side.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

import de.zenlara.meinjena.model.middleware.entities.PublicTransportHimWarning
import de.zenlara.meinjena.util.extensions.deepEquals
import java.util.Date
import java.util.Objects

class RoutePlannerStep {
    var stepType: RoutePlannerStepType? = null
    var sortIndex: Int? = null
    var city: String? = null
    var name: String? = null
    var direction: RoutePlannerDirection? = null
    var information: String? = null
    var track: String? = null
    var plannedStartDateTime: Date? = null
    var delay: Int? = null
    /**
     * hasDelay, warning and info start as false but are nullable, so equals treats a null flag and
     * a false flag as different.
     */
    var hasDelay: Boolean? = false
    var warning: Boolean? = false
    var info: Boolean? = false
    var warningDescription: String? = null
    var additionalInformation: MutableList<RoutePlannerStepAdditionalInformation>? = null
    var stepWarnings: List<PublicTransportHimWarning>? = null
    var arrivalInterimStep: ArrivalInterimStep? = null
    var interimSteps: MutableList<RoutePlannerStepInterimStep>? = null

    override fun equals(other: Any?): Boolean {
        // The && chain stops at the first mismatch, so the scalar fields are checked before the
        // nested lists.
        return other is RoutePlannerStep &&
                sortIndex == other.sortIndex &&
                city == other.city &&
                name == other.name &&
                Objects.equals(direction, other.direction) &&
                information == other.information &&
                stepType == other.stepType &&
                plannedStartDateTime == other.plannedStartDateTime &&
                hasDelay == other.hasDelay &&
                delay == other.delay &&
                warning == other.warning &&
                info == other.info &&
                warningDescription == other.warningDescription &&
                stepWarnings.deepEquals(other.stepWarnings) &&
                additionalInformation.deepEquals(other.additionalInformation) &&
                interimSteps.deepEquals(other.interimSteps) &&
                track == other.track &&
                Objects.equals(arrivalInterimStep, other.arrivalInterimStep)
    }
}
