/*
 * Parses color strings for the UI without letting a bad value throw.
 */
package de.zenlara.meinjena.ui.util

import android.graphics.Color

import de.zenlara.meinjena.logging.TDLog

object ColorUtil {

    fun parseColor(rawValue: String?): Int? {
        return try {
            // Any exception from parsing is logged and turns into null.
            Color.parseColor(rawValue)
        } catch (e: Exception) {
            TDLog.w("cannot parse color string " + rawValue)
            null
        }
    }


}
