/*
 * Dialog-level settings read from JSON: a close-button flag, a header image, views pinned at the
 * bottom, and a background. The background getter falls back to white whenever
 * ColorUtil.parseColor yields null for the raw string.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import android.graphics.Color

import androidx.annotation.ColorInt

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import de.zenlara.meinjena.ui.util.ColorUtil

class ServerDrivenDialogProperties : ServerDrivenBaseProperties() {

    val closeButton: Boolean? = null
    val headerImage: ServerDrivenHeaderImageData? = null
    val stickyBottom: List<ServerDrivenBaseModel<ServerDrivenBaseProperties>>? = null

    @JsonProperty("background")
    val backgroundRawValue: String? = null

    @get:JsonIgnore
    @get:ColorInt
    val background: Int
        get() = ColorUtil.parseColor(backgroundRawValue) ?: Color.WHITE


}
