/*
 * Describes a header image by its source, alt text and a height factor.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import com.fasterxml.jackson.annotation.JsonProperty

class ServerDrivenHeaderImageProperties : ServerDrivenBaseProperties() {

    val source: String? = null

    /**
     * Jackson binds this field to the JSON key alt-text.
     */
    @JsonProperty("alt-text")
    val accessibilityImageText: String? = null

    /**
     * Starts at 9/16, that is 0.5625.
     */
    @JsonProperty("background-image-save-zone-height-factor")
    val backgroundImageSaveZoneHeightFactor: Double? = 9.0 / 16.0

}
