/*
 * Holds the text settings of one server-driven element as read through Jackson: a raw color
 * string, the text value and an optional weight. The color and weight getters fall back to shared
 * defaults when the payload omits or cannot supply a value.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import androidx.core.content.ContextCompat

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.util.ColorUtil

class ServerDrivenTextProperties : ServerDrivenBaseProperties() {
    companion object {
        /**
         * Resolved once, on first access, through the application context, so the application
         * instance must exist before any color falls back.
         */
        val defaultColor: Int by lazy {
            ContextCompat.getColor(MeinJenaApplication.getInstance().applicationContext, R.color.black_80)
        }
        val defaultWeight: ServerDrivenTextWeight by lazy {
            ServerDrivenTextWeight.normal
        }
    }

    @JsonProperty("color")
    var colorRawValue: String? = null
        private set

    /**
     * Excluded from JSON and computed on each read; whenever ColorUtil.parseColor yields null,
     * black_80 is used instead.
     */
    @get:JsonIgnore
    val color: Int
        get() = ColorUtil.parseColor(colorRawValue) ?: defaultColor

    var value: String? = null
        private set

    @JsonProperty("weight")
    private var weightValue: ServerDrivenTextWeight? = null

    /**
     * A payload without a weight resolves to normal.
     */
    val weight: ServerDrivenTextWeight
        get() = weightValue ?: defaultWeight
}
