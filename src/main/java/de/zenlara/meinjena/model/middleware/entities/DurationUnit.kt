/*
 * Lists the units a duration can use and turns them into localized suffixes from Android
 * resources.
 */
package de.zenlara.meinjena.model.middleware.entities

import android.content.Context
import de.zenlara.meinjena.R

enum class DurationUnit {
    MINUTES;

    fun getShortTimePostfix(context: Context?) =
            if (this == MINUTES) context?.getString(
                    R.string.duration_type_minutes_short_postfix
            ) ?: ""
            else ""

    /**
     * Chooses the plural form by durationValue and formats the value into it; a null context
     * yields an empty string.
     */
    fun getLongTimePostfix(context: Context?, durationValue: Int) =
            if (this == MINUTES) context?.resources?.getQuantityString(
                    R.plurals.duration_type_minutes_long_postfix,
                    durationValue,
                    durationValue
            ) ?: ""
            else ""

}
