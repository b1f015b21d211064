/*
 * Lets the user choose a day and a time of day on three wheels and reports the result as a Date to
 * a DateChangedListener. The layout is inflated at construction, and the wheels are bound and
 * filled in onFinishInflate. The day wheel holds day-of-year numbers shifted by daysInPast,
 * covering daysInPast days before today through daysInFuture days after. initialDate is the shared
 * base: selectedDateChanged builds a Date from it plus the wheel values, and refreshPickerViews
 * turns a Date back into wheel values against its year.
 */
package de.zenlara.meinjena.ui.view.routeplanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import de.zenlara.meinjena.R
import de.zenlara.meinjena.util.DateHelper
import java.util.Calendar
import java.util.Date

class RoutePlannerSettingsSelectionDatePicker(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var rootView: ViewGroup

    var viewListener: DateChangedListener? = null

    private lateinit var minutePicker: NumberPicker
    private lateinit var hourPicker: NumberPicker
    private lateinit var datePicker: NumberPicker
    /**
     * One label per day of the window, in wheel order; index 0 is daysInPast days before today.
     */
    private lateinit var datePickerDisplayedValues: MutableList<String>
    private val daysInPast: Int
    private val daysInFuture: Int

    /**
     * Set once, at the end of setup; its seconds and its year feed every later conversion.
     */
    private lateinit var initialDate: Date


    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        rootView = layoutInflater.inflate(R.layout.route_planner_date_picker, this, true) as ViewGroup
        daysInPast = 7
        daysInFuture = 30
    }

    /**
     * The lateinit wheels are assigned only here, so the public methods must not run before
     * inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        postLayoutInitialize()
    }


    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        datePicker = rootView.findViewById(R.id.routePlannerDatePickerDate)
        hourPicker = rootView.findViewById(R.id.routePlannerDatePickerHour)
        minutePicker = rootView.findViewById(R.id.routePlannerDatePickerMinute)
    }

    private fun setupControls() {
        minutePicker.minValue = 0
        minutePicker.maxValue = 59

        hourPicker.minValue = 0
        hourPicker.maxValue = 23

        val today = Date()
        val calendar = Calendar.getInstance()
        calendar.time = today

        // picker values are offset by daysInPast so that the value for today is day of year + daysInPast
        datePicker.minValue = calendar.get(Calendar.DAY_OF_YEAR)
        // With today at day 100, the range is 100..137, which is 38 values, one per label built
        // below; today's value 107 picks label index 7, the today label.
        datePicker.maxValue = calendar.get(Calendar.DAY_OF_YEAR) + daysInPast + daysInFuture
        datePicker.value = calendar.get(Calendar.DAY_OF_YEAR) + daysInPast
        datePicker.wrapSelectorWheel = false

        datePickerDisplayedValues = mutableListOf()

        val minDate = calendar.get(Calendar.DAY_OF_YEAR) - daysInPast
        val maxDate = calendar.get(Calendar.DAY_OF_YEAR) + daysInFuture

        // Days below 1 or beyond the year's length roll into the neighbouring year because
        // Calendar is lenient by default.
        for (dayYear in minDate..maxDate) {
            if (dayYear == calendar.get(Calendar.DAY_OF_YEAR)) {
                datePickerDisplayedValues.add(
                    context.getString(R.string.route_planner_settings_date_picker_doday)
                )
            } else {
                val dayCalendar = Calendar.getInstance()
                dayCalendar.time.time = calendar.time.time
                dayCalendar.set(Calendar.DAY_OF_YEAR, dayYear)
                val stringDate = DateHelper.getStringFromDateWithFormat(dayCalendar.time, "EEE dd.MM.")
                datePickerDisplayedValues.add(stringDate)
            }
        }

        datePicker.displayedValues = datePickerDisplayedValues.toTypedArray()

        // All three wheels send byPicker true, so listeners can tell user scrolling from reset
        // calls.
        hourPicker.setOnValueChangedListener { _, _, _ ->
            selectedDateChanged(byPicker = true)
        }

        minutePicker.setOnValueChangedListener { _, _, _ ->
            selectedDateChanged(byPicker = true)
        }

        datePicker.setOnValueChangedListener { _, _, _ ->
            selectedDateChanged(byPicker = true)
        }

        setAndSelectInitialDate(Date())
    }

    /**
     * Starts from initialDate, keeping its seconds, then replaces hour, minute and day; the day is
     * the wheel value minus daysInPast, so 107 gives day 100.
     */
    private fun selectedDateChanged(byPicker: Boolean) {
        val calendar = getCalendarForInitialDate()
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.value)
        calendar.set(Calendar.MINUTE, minutePicker.value)
        calendar.set(Calendar.DAY_OF_YEAR, -daysInPast + datePicker.value)

        viewListener?.dateChanged(calendar.time, byPicker)
    }

    private fun setAndSelectInitialDate(date: Date) {
        initialDate = date
        refreshPickerViews(getCalendarForInitialDate())
    }

    /**
     * Moves the wheels only and sends no notification, because NumberPicker does not report values
     * set from code.
     */
    fun selectDate(date: Date) {
        refreshPickerViews(getCalendarForDate(date))
    }

    /**
     * Example: the base year has 365 days and the target is day 3 of the next year, so dayOfYear
     * becomes 368 and the wheel value 375; selectedDateChanged rolls day 368 back to day 3 of the
     * next year. For an earlier year, the target year's own length is subtracted instead.
     */
    private fun refreshPickerViews(calendar: Calendar) {
        hourPicker.value = calendar.get(Calendar.HOUR_OF_DAY)
        minutePicker.value = calendar.get(Calendar.MINUTE)
        val baseCalendar = getCalendarForInitialDate()
        var dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        if (calendar.get(Calendar.YEAR) > baseCalendar.get(Calendar.YEAR)) {
            dayOfYear += baseCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        } else if (calendar.get(Calendar.YEAR) < baseCalendar.get(Calendar.YEAR)) {
            dayOfYear -= calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        }
        datePicker.value = dayOfYear + daysInPast
    }

    private fun getCalendarForInitialDate(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = initialDate
        return calendar
    }

    private fun getCalendarForNow(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        return calendar
    }

    private fun getCalendarForDate(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /**
     * Notifies explicitly with byPicker false, since setting wheel values fires no listener.
     */
    fun resetDate() {
        refreshPickerViews(getCalendarForNow())
        selectedDateChanged(byPicker = false)
    }

    fun resetDateAndAddHours(hoursToAdd: Int) {
        val calendar = getCalendarForNow()
        // Adding hours carries past midnight, so the day wheel can move too.
        calendar.add(Calendar.HOUR, hoursToAdd)
        refreshPickerViews(calendar)
        selectedDateChanged(byPicker = false)
    }

    fun resetDateAndAddMinutes(minutesToAdd: Int) {
        val calendar = getCalendarForNow()
        calendar.add(Calendar.MINUTE, minutesToAdd)
        refreshPickerViews(calendar)
        selectedDateChanged(byPicker = false)
    }

    /**
     * changedByPicker is true for a wheel change and false for a reset method.
     */
    interface DateChangedListener {
        fun dateChanged(date: Date, changedByPicker: Boolean)
    }

}
