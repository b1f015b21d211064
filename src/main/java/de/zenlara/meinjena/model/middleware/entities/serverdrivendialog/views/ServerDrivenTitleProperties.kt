/*
 * Holds a server-driven title's settings: alignment, color, text and a numeric size code. The code
 * picks both the font size and the line height, and color falls back to black_80 when parsing
 * fails.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import androidx.core.content.ContextCompat

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.util.ColorUtil

class ServerDrivenTitleProperties: ServerDrivenBaseProperties() {

    val alignment: ServerDrivenAlignment = ServerDrivenAlignment.left

    @JsonProperty("color")
    var colorRawValue: String? = null
        private set

    @get:JsonIgnore
    val color: Int
        get() = ColorUtil.parseColor(colorRawValue) ?: defaultColor

    var size: Int? = null
        private set

    var value: String? = null
        private set

    /**
     * Unlike the text properties, this default is read from resources at construction of every
     * instance, which needs the application instance.
     */
    private val defaultColor: Int =
        ContextCompat.getColor(MeinJenaApplication.getInstance().applicationContext, R.color.black_80)

    /**
     * Only size 2 selects the smaller style, 22 with line height 28; null, 1 or 3 give 28 with
     * line height 34.
     */
    val textSize: Float
        get() = when (size) {
            2 -> 22F
            else -> 28F
        }

    val lineHeight: Int
        get() = when (size) {
            2 -> 28
            else -> 34
        }
}
