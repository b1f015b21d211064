/*
 * Link properties whose color and weight fall back to shared defaults. The color falls back when
 * ColorUtil.parseColor yields null for the raw string. The weight falls back when the JSON gives
 * none.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.util.ColorUtil

class ServerDrivenLinkProperties : ServerDrivenBaseProperties() {

    /**
     * Both defaults are computed lazily, once, on first access. The color lookup needs the
     * application context from MeinJenaApplication.getInstance().
     */
    companion object {
        @get:ColorInt
        val defaultColor: Int by lazy {
            ContextCompat.getColor(
                MeinJenaApplication.getInstance().applicationContext,
                R.color.blue_100
            )
        }
        val defaultWeight: ServerDrivenTextWeight by lazy {
            ServerDrivenTextWeight.medium
        }
    }

    val value: String? = null

    /**
     * This raw weight is private, and the public weight getter substitutes medium when it is null.
     */
    @JsonProperty("weight")
    private val weightValue: ServerDrivenTextWeight? = null

    @JsonProperty("color")
    val colorRawValue: String? = null

    @get:JsonIgnore
    @get:ColorInt
    val color: Int
        get() = ColorUtil.parseColor(colorRawValue) ?: defaultColor

    val weight: ServerDrivenTextWeight
        get() = weightValue ?: defaultWeight

}
