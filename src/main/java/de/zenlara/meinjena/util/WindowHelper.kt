package de.zenlara.meinjena.util

import android.app.Activity
import android.view.WindowManager

object WindowHelper {

    /**
     * sets the screen of [activity] to full brightness while a ticket / QR code is shown ([maximize]),
     * otherwise back to the user's brightness
     */
    @JvmStatic
    fun adjustBrightness(maximize: Boolean, activity: Activity?) {
        val window = activity?.window ?: return
        val attributes = window.attributes
        attributes.screenBrightness = if (maximize) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = attributes
    }
}
