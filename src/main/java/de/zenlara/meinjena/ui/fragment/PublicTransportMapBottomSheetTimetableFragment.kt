/*
 * Shows a public transport station's departure timetable inside a map bottom sheet, using the
 * station, the date picker choice and the initial sheet state from the fragment arguments.
 * onViewCreated shows the spinner, fills the header, favourite checkbox and time label, then asks
 * PublicTransportStationManager for entries on an IO thread and handles the result on the main
 * thread. Results are sorted, interleaved with day separators and passed to the adapter, while
 * setState switches between spinner, list and error text. While resumed, a timer reloads every 30
 * seconds, and an internet-connected event also reloads; onPause stops the timer and cancels the
 * request.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentPublicTransportMapTimetableBottomSheetBinding
import de.zenlara.meinjena.databinding.PublicTransportMapBottomSheetStationHeaderBinding
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.manager.PublicTransportStationManager
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry
import de.zenlara.meinjena.ui.adapter.PublicTransportMapTimetableAdapter
import de.zenlara.meinjena.util.DateHelper
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Calls to the host activity go through as? casts, so if the activity does not implement
 * TimetableFragmentCallbacks or DistanceFromSelectedStationCallback those calls silently do
 * nothing.
 */
class PublicTransportMapBottomSheetTimetableFragment : PublicTransportMapBottomSheetBaseFragment() {

    /**
     * Screen modes applied by setState; each mode leaves exactly one of spinner, list and error
     * text visible.
     */
    private enum class State {
        Loading,
        TimetableEntries,
        Error
    }

    /**
     * Argument bundle keys, read in onViewCreated, loadTimeTableFromStation,
     * initBottomSheetInfoPanel and getListWithSeparator.
     */
    object Extra {
        // key for the public transport station
        const val STATION = "station"

        // key for the initial bottom sheet state
        const val INITIAL_BOTTOM_SHEET_STATE = "initialBottomSheetState"

        // key for the selected date
        const val PICKER_DATE = "pickerDate"

        // key for the now button is selected
        const val PICKER_NOW_SELECTED = "pickerNowSelected"
    }

    /**
     * When false, startRefreshTimer returns before creating a timer, leaving only the first load
     * and network events to fetch data.
     */
    private val AUTO_REFRESH_ENABLED = true

    /**
     * Set in onCreateView; every view getter below goes through it and yields null while it is
     * null, so their callers become no-ops.
     */
    private var binding: FragmentPublicTransportMapTimetableBottomSheetBinding? = null

    /**
     * Starts as an empty station until the arguments are read; loadTimeTableFromStation closes the
     * sheet if its extId is null.
     */
    private var publicTransportStation: PublicTransportStation = PublicTransportStation()
    /**
     * Holds the last successful result; a failed refresh does not clear it, so the error handler
     * can fall back to it.
     */
    private var timetableEntries: MutableList<PublicTransportTimetableMapEntry> = mutableListOf()
    /**
     * At most one timer exists, because startRefreshTimer cancels any previous one before creating
     * a new one.
     */
    private var refreshTimer: Timer? = null

    override val headerBinding: PublicTransportMapBottomSheetStationHeaderBinding?
        get() = binding?.publicTransportMapStationHeader

    private val contentLayout: LinearLayout?
        get() = binding?.contentLayoutInfoBottom

    private val transportStationInfoData: ConstraintLayout?
        get() = binding?.transportStationData

    private val stationArrivalTime: TextView?
        get() = binding?.transportStationDataArrivalTime

    private val errorEmptyTimetableText: TextView?
        get() = binding?.tvInfoBottomFragmentErrorText

    private val publicTransportMapTimetableRecyclerView: RecyclerView?
        get() = binding?.publicTransportMapTimetableRecyclerView

    private val publicTransportMapSpinnerContainer: LinearLayout?
        get() = binding?.publicTransportMapSpinnerContainer

    private val publicTransportMapStationHeader: PublicTransportMapBottomSheetStationHeaderBinding?
        get() = binding?.publicTransportMapStationHeader

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        // Inflates with the fragment's own layoutInflater rather than the passed inflater, without
        // attaching to the container.
        binding = FragmentPublicTransportMapTimetableBottomSheetBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        avoidMapDraggingWhenDraggingInfoHeader()

        // The spinner is shown before any request starts, so it stays up until the first result or
        // error arrives.
        setState(State.Loading)

        // Without arguments there is no station to show, so the host is asked to close the sheet.
        if (arguments != null) {
            publicTransportStation = arguments?.getParcelable(Extra.STATION) ?: PublicTransportStation()
            initBottomSheetInfoPanel()
            loadTimeTableFromStation()
        } else {
            onCloseButtonClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // The refresh timer runs only between onResume and onPause.
        startAllTimers()
    }

    override fun onPause() {
        // Stops the timer and the pending request before the base class pauses, so no refresh tick
        // or request result arrives while paused.
        stopAllRunningOperations()
        super.onPause()
    }

    private fun startAllTimers() {
        startRefreshTimer()
    }

    private fun stopAllRunningOperations() {
        stopRefreshTimer()
        // cancel the public transport departures request
        PublicTransportStationManager.getInstance().cancelFetchingPublicTransportTimetableEntries(context)
    }

    private fun avoidMapDraggingWhenDraggingInfoHeader() {
        // Returning true consumes every touch on the header, so those gestures are not passed on
        // to the views behind the sheet, such as the map.
        publicTransportMapStationHeader?.root?.setOnTouchListener { _, _ ->  true }
    }

    private fun loadTimeTableFromStation() {
        // A station without an id cannot be queried, so the sheet is closed instead of loading.
        if (publicTransportStation.extId == null) {
            onCloseButtonClicked()
        } else {
            // With "now" selected the manager gets a null date; otherwise the picker date is used,
            // or the current time if none was passed.
            val useNow = arguments?.getBoolean(Extra.PICKER_NOW_SELECTED) ?: false
            val selectedDate = if (useNow) {
                null
            } else {
                (arguments?.getSerializable(Extra.PICKER_DATE) as? Date) ?: Date()
            }

            // Work is subscribed on the IO scheduler and observed on the main thread, so both
            // handlers may touch views.
            PublicTransportStationManager.getInstance().getPublicTransportTimetableEntriesForMap(context, publicTransportStation?.extId, selectedDate)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ entries ->
                           if (view != null) {
                               // The stored list is replaced on every success, so an empty success
                               // also clears it and a later error then shows its message instead
                               // of old entries.
                               timetableEntries = entries.toMutableList()
                               if (entries.isNotEmpty()) {
                                   initRecyclerView(timetableEntries, true)
                                   setState(State.TimetableEntries)
                               } else {
                                   // An empty result reuses the Error state to show a "no
                                   // departures" message in place of the list.
                                   errorEmptyTimetableText?.text = getString(R.string.public_transport_station_status_text_view_error_no_departures)
                                   setState(State.Error)
                               }
                           }
                       },
                        { // onError
                            if (view != null)  {
                                // On failure the previous entries are shown again, filtered to
                                // those not yet past, rather than replacing them with an error.
                                if (timetableEntries.isNotEmpty()) {
                                    initRecyclerView(timetableEntries, false)
                                    setState(State.TimetableEntries)
                                } else {
                                    // LocalizedApiException supplies its localizedMessage; any
                                    // other throwable shows its raw message, which may be null.
                                    val errorText = if (it is LocalizedApiException) it.localizedMessage else it.message
                                    errorEmptyTimetableText?.text = errorText
                                    TDLog.e(errorText)
                                    setState(State.Error)
                                }
                            }
                        })
        }
    }

    private fun initBottomSheetInfoPanel() {
        // Distance comes from the activity if it implements DistanceFromSelectedStationCallback,
        // otherwise null is passed.
        initHeader((activity as? DistanceFromSelectedStationCallback)?.calculateDistanceBetweenLocationAndSelectedStation(), publicTransportStation)
        initFavButton(publicTransportStation)
        // Only expanded and collapsed set the info block's visibility; any other value keeps the
        // layout default.
        when (arguments?.getInt(Extra.INITIAL_BOTTOM_SHEET_STATE)) {
            BottomSheetBehavior.STATE_EXPANDED -> transportStationInfoData?.visibility = View.VISIBLE
            BottomSheetBehavior.STATE_COLLAPSED -> transportStationInfoData?.visibility = View.GONE
        }
        // Builds the time label, e.g. "NOW" when now is selected, the "today" string plus "14:05"
        // for today at 14:05, or the formatted date plus time for another day.
        val date = (arguments?.getSerializable(Extra.PICKER_DATE) as? Date) ?: Date()
        val nowSelected = arguments?.getBoolean(Extra.PICKER_NOW_SELECTED) == true
        val todaySelected = DateHelper.doDatesRepresentTheSameDay(date, Date())
        val datePart = when {
            nowSelected -> context?.getString(R.string.route_planner_settings_date_picker_now)?.uppercase(Locale.getDefault())
            todaySelected -> context?.getString(R.string.date_today)
            else -> {
                DateHelper.getStringFromDateWithFormat(date, context?.getString(R.string.date_format))
            }
        }
        val fullText = when {
            // If the "now" string could not be read because context is null, the else branch runs
            // and the text contains "null" followed by the time.
            nowSelected && datePart != null -> datePart
            else -> "$datePart ${DateHelper.getStringFromDateWithFormat(date, "HH:mm")}"
        }
        updateTimeInPickerOpener(fullText)

        // Tapping the time label asks the host to open the date picker for this station.
        stationArrivalTime?.setOnClickListener {
            (activity as? TimetableFragmentCallbacks)?.shouldStartPickerFragment(publicTransportStation)
        }

        (activity as? TimetableFragmentCallbacks)?.registerBottomSheetBehaviorCallback(object : BottomSheetCallback() {
            // Keeps the info block in step with later sheet changes, using the same
            // expanded/collapsed rule as the initial state.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> transportStationInfoData?.visibility = View.VISIBLE
                    BottomSheetBehavior.STATE_COLLAPSED -> transportStationInfoData?.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun updateTimeInPickerOpener(time: String?) {
        stationArrivalTime?.text = time
    }

    override fun onCloseButtonClicked() {
        (activity as? TimetableFragmentCallbacks)?.onTimetableFragmentCloseButtonClicked()
    }

    /**
     * Setup the fav button.
     */
    private fun initFavButton(publicTransportStation: PublicTransportStation?) {
        val cbTransportStationDataFav: CheckBox? = binding?.cbTransportStationDataFav
        // The checkbox starts from the station's current favourite status.
        cbTransportStationDataFav?.isChecked = FavoritesManager.getInstance()
            .isPublicTransportStationInFavorites(publicTransportStation)
        cbTransportStationDataFav?.setOnCheckedChangeListener { _, isChecked ->
            cbTransportStationDataFav.isChecked = isChecked
            // The manager is initialised before each add or remove, and commitContent runs after
            // it, so every toggle is applied and committed on its own.
            FavoritesManager.getInstance().initialize(context)
            if (isChecked) {
                FavoritesManager.getInstance()
                    .addPublicTransportStationToPublicTransportStationFavorites(publicTransportStation, context)
            } else {
                FavoritesManager.getInstance()
                    .removePublicTransportStationToPublicTransportStationFavorites(publicTransportStation, context)
            }
            FavoritesManager.getInstance().commitContent()
        }
    }

    /**
     * requestWasSuccessful picks the path: fresh results are sorted whole, while a fallback after
     * an error is filtered first and sorted with a different comparator.
     */
    private fun initRecyclerView(rawTimetableEntries: MutableList<PublicTransportTimetableMapEntry>, requestWasSuccessful: Boolean) {
        var sortedTimetableEntries: MutableList<PublicTransportTimetableMapEntry>
        if (requestWasSuccessful) {
            sortedTimetableEntries = rawTimetableEntries.sortedWith(PublicTransportMapBottomSheetTimetableFragmentInitRecyclerViewInlinedCompareByClosure2()).toMutableList()
        } else {
            val temp : MutableList<PublicTransportTimetableMapEntry> = mutableListOf()
            rawTimetableEntries.forEach {
                // Keeps entries with a delta of zero or more; the !! throws if any entry's
                // realArrivalDeltaInMinutes is null.
                if (it.realArrivalDeltaInMinutes!! >= 0L) {
                    temp.add(it)
                }
            }
            sortedTimetableEntries = temp.sortedWith(PublicTransportMapBottomSheetTimetableFragmentInitRecyclerViewInlinedCompareByClosure()).toMutableList()
        }

        // The layout manager and adapter are created only on the first call; later calls just hand
        // new data to the existing adapter.
        if (publicTransportMapTimetableRecyclerView?.adapter == null) {
            publicTransportMapTimetableRecyclerView?.layoutManager = LinearLayoutManager(context)
            publicTransportMapTimetableRecyclerView?.setHasFixedSize(true)
            val adapter = PublicTransportMapTimetableAdapter()
            errorEmptyTimetableText?.visibility = View.GONE
            publicTransportMapTimetableRecyclerView?.visibility = View.VISIBLE
            publicTransportMapTimetableRecyclerView?.adapter = adapter
        }

        // The adapter receives the entries with separator rows inserted between days, not the
        // plain sorted list.
        val timetableEntriesWithSeparator = getListWithSeparator(sortedTimetableEntries)
        (publicTransportMapTimetableRecyclerView?.adapter as? PublicTransportMapTimetableAdapter)?.setData(timetableEntriesWithSeparator)
    }

    /**
     * Creates a list with additional information about listitem. Adds categories if the day of the year is changing.
     */
    private fun getListWithSeparator(rawTimetableEntries: MutableList<PublicTransportTimetableMapEntry>): MutableList<Pair<Int, PublicTransportTimetableMapEntry>> {
        // Example: picker date Monday, entries Monday 23:50 (A) and Tuesday 00:10 (B) give [(0,A),
        // (1,B), (0,B)]; if A were on Tuesday a (1,A) would come first. An empty input gives an
        // empty list.
        val result = mutableListOf<Pair<Int, PublicTransportTimetableMapEntry>>()
        // With no picker date, as when "now" is selected, the first entry is compared with the
        // current time.
        val date = (arguments?.getSerializable(Extra.PICKER_DATE)) as? Date ?: Date()
        rawTimetableEntries.forEachIndexed { index, entry ->
            // 1 marks a day separator, 0 a timetable item
            if (index == 0) {
                if (!DateHelper.doDatesRepresentTheSameDay(entry.departureDatetimeUTC, date)) {
                    result.add(Pair(1, entry))
                }
            } else {
                val lastEntry = rawTimetableEntries[index - 1]
                if (!DateHelper.doDatesRepresentTheSameDay(entry.departureDatetimeUTC, lastEntry.departureDatetimeUTC)) {
                    result.add(Pair(1, entry))
                }
            }
            // default item from list
            result.add(Pair(0, entry))
        }
        return result
    }

    private fun startRefreshTimer() {
        if (!AUTO_REFRESH_ENABLED) {
            return
        }

        // Cancels any earlier timer so repeated onResume calls do not stack refresh loops.
        stopRefreshTimer()
        refreshTimer = Timer().apply {
            // Delay and period are in milliseconds: the first reload comes 30 seconds after
            // resume, then every 30 seconds.
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the reload is posted to the UI
                    // thread; if the fragment has no activity, the tick does nothing.
                    activity?.runOnUiThread {
                        loadTimeTableFromStation()
                    }
                }
            }, 30 * 1000, 30 * 1000)
        }
    }

    private fun stopRefreshTimer() {
        // A cancelled Timer cannot be scheduled again, which is why startRefreshTimer always
        // creates a new one.
        refreshTimer?.cancel()
        refreshTimer = null
    }

    private fun setState(newState: State) {
        // Nothing is changed once the view is gone, since the view getters would be null anyway.
        if (view == null) {
            return
        }

        when (newState) {
            State.Loading -> {
                // when loading show a loading screen
                publicTransportMapSpinnerContainer?.visibility = View.VISIBLE
                publicTransportMapTimetableRecyclerView?.visibility = View.GONE
                errorEmptyTimetableText?.visibility = View.GONE
            }
            State.TimetableEntries -> {
                // when a list with timetable entries is shown the loading screen is hidden and the timetable is shown
                publicTransportMapSpinnerContainer?.visibility = View.GONE

                publicTransportMapTimetableRecyclerView?.visibility = View.VISIBLE

                errorEmptyTimetableText?.visibility = View.GONE
            }
            State.Error -> {
                // when an error occurred a loading screen should be hidden and an error page should be shown
                publicTransportMapSpinnerContainer?.visibility = View.GONE

                // do not clear current result list on error but do not show it
                publicTransportMapTimetableRecyclerView?.visibility = View.GONE

                errorEmptyTimetableText?.visibility = View.VISIBLE
            }
        }
    }

    fun onEvent(event: NetworkEvent) {
        // Only ON_INTERNET_CONNECTED triggers a reload; every other network event is ignored.
        if (NetworkEvent.ON_INTERNET_CONNECTED == event) {
            if (publicTransportStation != null) {
                loadTimeTableFromStation()
            }
        }
    }

    /**
     * Must be implemented by the host activity for closing, opening the date picker and receiving
     * bottom sheet state changes.
     */
    interface TimetableFragmentCallbacks {
        fun onTimetableFragmentCloseButtonClicked()
        fun shouldStartPickerFragment(publicTransportStation: PublicTransportStation)
        /**
         * The fragment passes its callback here; it only reacts to expanded and collapsed states
         * and ignores sliding.
         */
        fun registerBottomSheetBehaviorCallback(bottomSheetCallback: BottomSheetCallback)
    }
}
