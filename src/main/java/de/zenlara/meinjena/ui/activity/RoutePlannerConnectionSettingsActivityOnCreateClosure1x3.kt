package de.zenlara.meinjena.ui.activity

import de.zenlara.meinjena.manager.RoutePlannerCacheManager

import java.util.Date

/**
 * Callback to be used for the DatePicker Fragment.
 *
 * @constructor Creates a new RoutePlannerConnectionSettingsActivityOnCreateClosure1x3.
 *
 * @param activity The RoutePlannerConnectionSettingsActivity to inject the callback into.
 */
class RoutePlannerConnectionSettingsActivityOnCreateClosure1x3 internal constructor(private val activity: RoutePlannerConnectionSettingsActivity)
    : RoutePlannerConnectionSettingsActivity.DatePickerCallback {

    /**
     * Update the RoutePlannerConnectionSettingsActivity as soon as a Date and TimeType have been
     * selected.
     *
     * @param date The selected Date.
     * @param timeType The selected TimeType.
     */
    override fun onDatePicked(date: Date, timeType: RoutePlannerCacheManager.TimeType) {
        activity.onDateChanged(date, timeType)
    }

}
