/*
 * Provides a compound route-planner view with origin and destination inputs, a swap button and a
 * date row, and reports user actions to a Listener. The constructor inflates the layout through
 * view binding and reads two attribute flags, and onFinishInflate then wires every control. The
 * shared manualTextChange flag tells text set in code apart from typed text: each text setter
 * clears it, and each text watcher reports only while it is set and then sets it back. In dummy
 * mode, overlays catch taps on the inputs and date row and forward them as layout clicks, and the
 * inputs are switched into dummy mode.
 */
package de.zenlara.meinjena.ui.view.routeplanner

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.RoutePlannerConnectionSettingsBinding
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.extensions.hideKeyboard
import java.util.Calendar
import java.util.Date

class RoutePlannerConnectionSettingsView : FrameLayout {

    /**
     * Every callback goes through the nullable viewListener, so events are dropped while none is
     * assigned.
     */
    interface Listener {
        fun onOriginInputFocussed(input: String)
        fun onOriginInputTextChangedByUserInput(input: String)
        fun onDestinationInputFocussed(input: String)
        fun onDestinationInputTextChangedByUserInput(input: String)
        fun onOriginLayoutClicked()
        fun onDestinationLayoutClicked()
        fun onSwapButtonClicked()
        fun onDatePickerLayoutClicked()
        fun onDateButtonClicked()
    }

    /**
     * Read from the first styleable entry; when true, overlays cover the inputs, the swap button
     * is hidden and both edit texts run in dummy mode.
     */
    private var isDummyView = false
    /**
     * Read from the second styleable entry; when true, setupControls fills the inputs and the date
     * from RoutePlannerCacheManager. Kotlin tells this flag apart from the method of the same name
     * by call syntax.
     */
    private var setupFromCacheManager = false
    private lateinit var binding: RoutePlannerConnectionSettingsBinding

    var viewListener: Listener? = null
    /**
     * Stays true while the user types, so typing is reported; a text setter clears it so that the
     * next watcher callback is skipped.
     */
    var manualTextChange = true

    /**
     * These getters read from binding on each access, so they may only be used after the
     * constructor has inflated it.
     */
    val routePlannerConnectionSettingsFocusDummy: View
        get() = binding.routePlannerConnectionSettingsFocusDummy

    private val originEditText: RoutePlannerSettingsSelectionEditText
        get() = binding.routePlannerOriginEditText

    private val destinationEditText: RoutePlannerSettingsSelectionEditText
        get() = binding.routePlannerDestinationEditText

    private val swapOriginAndDestinationImageView: ImageView
        get() = binding.routePlannerSwapOriginAndDestinationImageView

    private val dateContainer: View
        get() = binding.routePlannerDateContainer

    private val dateTextView: TextView
        get() = binding.routePlannerDateTextView

    private val routePlannerOriginDummyOverlay: View
        get() = binding.routePlannerOriginDummyOverlay

    private val routePlannerDestinationDummyOverlay: View
        get() = binding.routePlannerDestinationDummyOverlay

    private val routePlannerDateDummyOverlay: View
        get() = binding.routePlannerDateDummyOverlay

    private val routePlannerSwapOriginAndDestinationImageView: ImageView
        get() = binding.routePlannerSwapOriginAndDestinationImageView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = RoutePlannerConnectionSettingsBinding.inflate(inflater, this, true)
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // Both flags are read by array index, with their current value false as the default, and
        // the TypedArray is recycled in finally even if a read throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.RoutePlannerSettingsSelection,
            0, 0
        ).apply {
            try {
                isDummyView = getBoolean(0, isDummyView)
                setupFromCacheManager =
                    getBoolean(1, setupFromCacheManager)
            } finally {
                recycle()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The attribute flags were read in the constructor, so setupControls can already branch on
        // dummy mode and on cache setup here.
        postLayoutInitialize()
    }

    /**
     * Gets the text in the origin edit text.
     *
     * @return The text in the origin edit text.
     */
    fun getOriginText(): String = originEditText.getText()

    /**
     * Sets the origin text.
     *
     * @param text The text to set.
     * @see originEditText
     */
    fun setOriginText(text: String) {
        // Cleared so that the onTextChanged triggered by setText does not report this change as
        // user input; that callback then sets the flag back to true.
        manualTextChange = false
        originEditText.setText(
            createStationNameText(
                R.string.route_planner_settings_search_origin_prefix,
                text
            )
        )
        // Setting the origin also moves focus to the destination, and both setupFromCacheManager
        // and the swap button inherit this.
        destinationEditText.requestTextFocus()
    }

    /**
     * Gets the text in the destination edit text.
     *
     * @return The text in the destination edit text.
     */
    fun getDestinationText(): String = destinationEditText.getText()

    /**
     * Sets the text of the date text view.
     *
     * @param text The text to set
     */
    fun setDateText(text: String) {
        dateTextView.text = text
    }

    /**
     * Sets the destination text
     *
     * @param text The text to set.
     */
    fun setDestinationText(text: String) {
        // Unlike setOriginText, this leaves focus where it is.
        manualTextChange = false
        destinationEditText.setText(
            createStationNameText(
                R.string.route_planner_settings_search_destination_prefix,
                text
            )
        )
    }

    fun setupFromCacheManager() {
        RoutePlannerCacheManager.getInstance(context).apply {
            this@RoutePlannerConnectionSettingsView.setOriginText(getOriginText())
            this@RoutePlannerConnectionSettingsView.setDestinationText(getDestinationText())

            val date = getDate()
            val timeType = getTimeType()

            // The date text changes only when both the date and the time type are cached;
            // otherwise it keeps what it already shows.
            if (date != null && timeType != null) {
                updateDateText(
                    date = date,
                    timeType = timeType
                )
            }
        }
    }

    fun updateDateText(
        date: Date,
        timeType: RoutePlannerCacheManager.TimeType
    ) {
        // Every time type other than departure gets the arrival label.
        val prefix = when(timeType) {
            RoutePlannerCacheManager.TimeType.departure -> context.getString(R.string.route_planner_settings_departure_time)
            else -> context.getString(R.string.route_planner_settings_arrival_time)
        } + ": "

        val valueDate = Calendar.getInstance().apply { setTime(date) }
        val nowDate = Calendar.getInstance()

        // Both the year and the day of year must match the current time; with the day alone, day
        // 45 of last year would count as today.
        val sameYear = valueDate.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR)
        val sameDay = valueDate.get(Calendar.DAY_OF_YEAR) == nowDate.get(Calendar.DAY_OF_YEAR)

        // A date from today gives the prefix, the today string and only the time of day, for
        // example "departure label: today, time". Any other date gives the prefix and a full date
        // with time and a short year.
        val dateText = if (sameYear && sameDay) {
            prefix + context.getString(R.string.date_today). let {
                it + ", " + DateHelper.getStringFromDateWithFormat(date, context.getString(R.string.date_format_time_of_day))
            }
        } else {
            prefix + DateHelper.getStringFromDateWithFormat(date, context.getString(R.string.date_format_with_time_short_year))
        }

        setDateText(dateText)
    }

    fun setOriginFocus() {
        originEditText.requestTextFocus()
    }

    fun setDestinationFocus() {
        destinationEditText.requestTextFocus()
    }

    fun setPerformDateContainerClick() {
        dateContainer.performClick()
    }

    /**
     * Sets up the dummy view
     */
    fun refreshDummyView() {
        // This only switches into dummy mode; when the flag is false, nothing is undone.
        if (isDummyView) {
            routePlannerConnectionSettingsFocusDummy.requestFocus()
            routePlannerSwapOriginAndDestinationImageView.visibility = GONE
            originEditText.setDummyMode(true)
            destinationEditText.setDummyMode(true)
        }
    }

    /**
     * Refresh the focus of whichever edit text is currently focused.
     */
    fun refreshFocus() {
        // Focus goes to the other field and then back, so the focused field gains focus anew and
        // its focus listener fires again with its current text. A plain request on an already
        // focused view would not do that.
        when {
            originEditText.isFocused -> {
                destinationEditText.requestTextFocus()
                originEditText.requestTextFocus()
            }
            destinationEditText.isFocused -> {
                originEditText.requestTextFocus()
                destinationEditText.requestTextFocus()
            }
            else -> {}
        }
    }

    private fun bindViews() {}

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    /**
     * Sets up all controls.
     */
    private fun setupControls() {
        val isDummyMode = isDummyView

        // The overlays are shown only in dummy mode; outside it they are GONE, so their click
        // listeners below never fire.
        val rootVisibility = if (isDummyMode) View.VISIBLE else View.GONE

        routePlannerOriginDummyOverlay.visibility = rootVisibility
        routePlannerDestinationDummyOverlay.visibility = rootVisibility
        routePlannerDateDummyOverlay.visibility = rootVisibility

        routePlannerOriginDummyOverlay.setOnClickListener {
            viewListener?.onOriginLayoutClicked()
        }
        routePlannerDestinationDummyOverlay.setOnClickListener {
            viewListener?.onDestinationLayoutClicked()
        }
        routePlannerDateDummyOverlay.setOnClickListener {
            viewListener?.onDatePickerLayoutClicked()
        }

        setupOriginEditText()

        setupDestinationEditText()

        // Swap button
        swapOriginAndDestinationImageView.let {
            it.setOnClickListener {
                // The names are crossed on purpose: the new origin is the old destination text,
                // and the new destination is the old origin text.
                val originText = destinationEditText.getText()
                val destinationText = originEditText.getText()
                // Focus is captured before the setters run, because setOriginText moves focus to
                // the destination.
                val originInputHasFocus = originEditText.isFocused
                val destinationInputHasFocus = destinationEditText.isFocused
                setDestinationText(destinationText)
                setOriginText(originText)
                viewListener?.onSwapButtonClicked()
                // Focus follows the text that moved. With origin "A" focused and destination "B",
                // the result is origin "B" and destination "A" with focus. If neither input had
                // focus, the destination still keeps the focus that setOriginText gave it.
                if (originInputHasFocus) {
                    destinationEditText.requestTextFocus()
                } else if (destinationInputHasFocus) {
                    originEditText.requestTextFocus()
                }
            }
        }

        // Date
        dateContainer.setOnClickListener {
            // Moving focus to the dummy view and hiding the keyboard leaves no input focused or
            // typing before the listener is told.
            routePlannerConnectionSettingsFocusDummy.requestFocus()
            context.hideKeyboard(routePlannerConnectionSettingsFocusDummy)
            viewListener?.onDateButtonClicked()
        }

        // These run last, after the watchers are installed; the cached texts go through the
        // setters, so they are not reported as user input.
        refreshDummyView()
        if (setupFromCacheManager) {
            setupFromCacheManager()
        }
    }

    private fun setupOriginEditText() {
        // Origin
        originEditText.apply {
            setPrefix(context.getString(R.string.route_planner_settings_search_origin_prefix))
            setHint(R.string.route_planner_settings_search_origin_hint)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reports only when the flag is set, then always sets it back to true, so one
                    // setText in code suppresses exactly one callback.
                    if (this@RoutePlannerConnectionSettingsView.manualTextChange) {
                        this@RoutePlannerConnectionSettingsView.viewListener?.onOriginInputTextChangedByUserInput(
                            text.toString()
                        )
                    }
                    this@RoutePlannerConnectionSettingsView.manualTextChange = true
                }
                override fun afterTextChanged(p0: Editable?) {}
            })

            // Only gaining focus is reported, together with the field's current text; losing focus
            // is ignored.
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    this@RoutePlannerConnectionSettingsView.viewListener?.onOriginInputFocussed((v as EditText).getText().toString())
                }
            }
        }
    }

    private fun setupDestinationEditText() {
        // Destination
        destinationEditText.apply {
            setPrefix(context.getString(R.string.route_planner_settings_search_destination_prefix))
            setHint(R.string.route_planner_settings_search_destination_hint)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // This is the same one-shot suppression as in the origin watcher; both
                    // watchers share the single manualTextChange flag.
                    if (this@RoutePlannerConnectionSettingsView.manualTextChange) {
                        this@RoutePlannerConnectionSettingsView.viewListener?.onDestinationInputTextChangedByUserInput(
                            text.toString()
                        )
                    }
                    this@RoutePlannerConnectionSettingsView.manualTextChange = true
                }
                override fun afterTextChanged(p0: Editable?) {}
            })

            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // This mirrors the origin focus listener and reports the destination's current
                    // text when it gains focus.
                    this@RoutePlannerConnectionSettingsView.viewListener?.onDestinationInputFocussed((v as EditText).getText().toString())
                }
            }
        }
    }

    private fun createStationNameText(prefix: Int, stationText: String): Spanned {
        // The station name is escaped so that it is shown literally inside the HTML markup
        var innerText = "<font color=\"#000000\">" + TextUtils.htmlEncode(stationText) + "</font>"
        // The escaped, colored name becomes the argument of a format string resource, and the
        // whole result is parsed as HTML into a Spanned for the edit text.
        innerText = context.getString(
            R.string.public_transport_station_search_text_view_in_proximity,
            innerText
        )
        return Html.fromHtml(innerText)
    }
}
