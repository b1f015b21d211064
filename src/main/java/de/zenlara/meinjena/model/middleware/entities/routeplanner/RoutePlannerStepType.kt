/*
 * Lists the kinds of route step; each JsonProperty maps a lowercase JSON string such as "tram" to
 * its constant when Jackson reads or writes.
 */
package de.zenlara.meinjena.model.middleware.entities.routeplanner

import com.fasterxml.jackson.annotation.JsonProperty

enum class RoutePlannerStepType {
    @JsonProperty("bus")
    BUS,
    @JsonProperty("tram")
    TRAM,
    @JsonProperty("train")
    TRAIN,
    @JsonProperty("walk")
    WALK,
    /** InterCity */
    @JsonProperty("ic")
    IC,
    /** InterCityExpress */
    @JsonProperty("ice")
    ICE,
    /** Anruf-Sammel-Taxi */
    @JsonProperty("ast")
    AST;
}
