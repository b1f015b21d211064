/*
 * Holds the date, the time type (departure or arrival) and an "is now" flag as fragment state, and
 * every input path updates that state and then reports it through notifyDateChanged. The input
 * paths are the two tabs, the wheels' listener, the now, +15 min and +1 h buttons, and the host
 * calling setDate. Each report goes to whichever of the two callbacks has been set, or to both. A
 * report made before setCallback is called reaches no one. View access always goes through the
 * nullable binding, so calls made while no view exists only change the fields.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentRoutePlannerSettingsDatePickerBinding
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerSettingsSelectionDatePicker
import de.zenlara.meinjena.util.extensions.hide

import java.util.Date

/**
 * The date and time wheels of the route planner (page 2 of its settings) and of the stop map's departure picker.
 *
 * Arguments: "showTabs" (departure / arrival tabs and the start button, default true), "date" (the initial date).
 * The route planner's callback gets date and time type, the stop map's callback gets the date and whether it is "now".
 */
class RoutePlannerConnectionSettingsDatePickerFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through "?." and does
     * nothing while no view exists.
     */
    private var binding: FragmentRoutePlannerSettingsDatePickerBinding? = null

    /**
     * The two callbacks are independent and both may be set; each gets its own form of the same
     * state from notifyDateChanged.
     */
    private var routePlannerCallback: RoutePlannerConnectionSettingsActivity.DatePickerCallback? = null
    private var mapCallback: PublicTransportMapBottomSheetPickerFragment.DatePickerCallback? = null

    /**
     * Starts as the moment the fragment is created, with isNowSelected true, until a date
     * argument, a wheel change, a quick button or setDate replaces it.
     */
    private var selectedDate = Date()
    private var timeType = RoutePlannerCacheManager.TimeType.departure
    private var isNowSelected = true

    fun setCallback(callback: RoutePlannerConnectionSettingsActivity.DatePickerCallback) {
        routePlannerCallback = callback
    }

    fun setCallback(callback: PublicTransportMapBottomSheetPickerFragment.DatePickerCallback) {
        mapCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRoutePlannerSettingsDatePickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments mean tabs are shown. A "date" argument that is missing or not a Date
        // leaves the "now" state as it is; a valid one also clears isNowSelected, which decides
        // whether the wheels are set below.
        val showTabs = arguments?.getBoolean("showTabs", true) ?: true
        (arguments?.getSerializable("date") as? Date)?.let {
            selectedDate = it
            isNowSelected = false
        }

        binding?.apply {
            // Tab order matters: position 0 is departure and 1 is arrival, both here and in
            // setDate.
            routePlannerSettingsSelectionTimeTypeTabLayout.addTab(
                routePlannerSettingsSelectionTimeTypeTabLayout.newTab().setText(R.string.route_planner_settings_departure_time)
            )
            routePlannerSettingsSelectionTimeTypeTabLayout.addTab(
                routePlannerSettingsSelectionTimeTypeTabLayout.newTab().setText(R.string.route_planner_settings_arrival_time)
            )
            // The listener is added after both tabs, so TabLayout's automatic selection of the
            // first added tab does not trigger a notification while the view is built.
            routePlannerSettingsSelectionTimeTypeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Any position other than 0 counts as arrival; there are only two tabs.
                    timeType = if (tab.position == 0) RoutePlannerCacheManager.TimeType.departure else RoutePlannerCacheManager.TimeType.arrival
                    notifyDateChanged()
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            // With the tabs hidden, timeType stays departure unless setDate sets it.
            if (!showTabs) {
                routePlannerSettingsSelectionTimeTypeTabLayout.hide()
                routePlannerSettingsSelectionTimeTypeSeparator.hide()
                routePlannerSettingsSelectionDatePickerStartButtonContainer.hide()
            }

            routePlannerSettingsSelectionDatePicker.viewListener = object : RoutePlannerSettingsSelectionDatePicker.DateChangedListener {
                // Only changes made on the wheels clear isNowSelected. Other changes keep the flag
                // that the button handlers set before they reset the picker.
                override fun dateChanged(date: Date, changedByPicker: Boolean) {
                    selectedDate = date
                    if (changedByPicker) {
                        isNowSelected = false
                    }
                    notifyDateChanged()
                }
            }
            // Without a date argument (or an earlier setDate), the wheels keep their own initial
            // value and selectedDate stays the creation time.
            if (!isNowSelected) {
                routePlannerSettingsSelectionDatePicker.selectDate(selectedDate)
            }

            // Each quick button sets the flag first, so it is already correct if the picker
            // reports the reset through dateChanged.
            routePlannerSettingsSelectionDatePickerNowButton.setOnClickListener {
                isNowSelected = true
                routePlannerSettingsSelectionDatePicker.resetDate()
            }
            routePlannerSettingsSelectionDatePicker15MinButton.setOnClickListener {
                isNowSelected = false
                routePlannerSettingsSelectionDatePicker.resetDateAndAddMinutes(15)
            }
            routePlannerSettingsSelectionDatePicker1HourButton.setOnClickListener {
                isNowSelected = false
                routePlannerSettingsSelectionDatePicker.resetDateAndAddHours(1)
            }
            // Pushes the current values to the callbacks before validateInputs runs on the cache
            // manager. Nothing is validated if the fragment has no context.
            routePlannerSettingsSelectionDatePickerStartButton.setOnClickListener {
                notifyDateChanged()
                context?.let { RoutePlannerCacheManager.getInstance(it).validateInputs() }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Shows the given date and time type (e.g. the ones chosen before).
     */
    fun setDate(date: Date, timeType: RoutePlannerCacheManager.TimeType) {
        // Before the view exists, only the fields change. Because isNowSelected becomes false,
        // onViewCreated later puts selectedDate on the wheels, unless a date argument replaces it.
        selectedDate = date
        this.timeType = timeType
        isNowSelected = false
        binding?.apply {
            routePlannerSettingsSelectionDatePicker.selectDate(date)
            // Selecting a different tab fires onTabSelected, which sets timeType again and
            // notifies. Re-selecting the current tab triggers nothing. Example: arrival maps to
            // index 1, and a switch from tab 0 notifies once.
            routePlannerSettingsSelectionTimeTypeTabLayout.getTabAt(
                if (timeType == RoutePlannerCacheManager.TimeType.departure) 0 else 1
            )?.select()
        }
    }

    /**
     * The route planner gets the time type; the map gets the "now" flag instead.
     */
    private fun notifyDateChanged() {
        routePlannerCallback?.onDatePicked(selectedDate, timeType)
        mapCallback?.onDatePicked(selectedDate, isNowSelected)
    }
}
