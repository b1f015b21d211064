/*
 * Button properties as read from JSON, with raw color strings turned into color ints on demand.
 * The two computed getters swap their defaults by style. Secondary buttons fall back to a white
 * background and blue_100 text, while every other style falls back to a blue_100 background and
 * white text.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.util.ColorUtil

class ServerDrivenButtonProperties : ServerDrivenBaseProperties() {

    val value: String? = null
    val style: ServerDrivenButtonStyle? = null

    /**
     * The raw JSON string is kept as is, and the background getter parses it again on every read.
     */
    @JsonProperty("background")
    val backgroundRawValue: String? = null

    @JsonProperty("color")
    val colorRawValue: String? = null

    /**
     * This getter is hidden from Jackson so the computed value is never serialized. A null style
     * takes the else branch, so an unstyled button gets the primary defaults. The default is also
     * used whenever ColorUtil.parseColor returns null.
     */
    @get:JsonIgnore
    @get:ColorInt
    val background: Int
        get() = if (style == ServerDrivenButtonStyle.secondary) {
            ColorUtil.parseColor(backgroundRawValue) ?: Color.WHITE
        } else {
            ColorUtil.parseColor(backgroundRawValue) ?: ContextCompat.getColor(
                MeinJenaApplication.getInstance().applicationContext,
                R.color.blue_100
            )
        }

    /**
     * Example: with a null style and no color, the text is Color.WHITE. With the secondary style
     * and no color, it is blue_100, resolved from the application context.
     */
    @get:JsonIgnore
    @get:ColorInt
    val color: Int
        get() = if (style == ServerDrivenButtonStyle.secondary) {
            ColorUtil.parseColor(colorRawValue) ?: ContextCompat.getColor(
                MeinJenaApplication.getInstance().applicationContext,
                R.color.blue_100
            )
        } else {
            ColorUtil.parseColor(colorRawValue) ?: Color.WHITE
        }

}
