/*
 * Shows the route planner's search panel, where the user picks a trip point: the current GPS
 * position, a point chosen on a map, a favourite station, or a station found by live text search.
 * Every choice ends in setStation or setLocation, which reports it through callback and switches
 * to State.Empty. setState is the one place that decides which cards, spinners and messages are
 * visible. The state field also guards flows that run at the same time: live search results are
 * dropped unless they match lastSearchQuery and the state is still FetchingLiveData, and location
 * detection does not start while DetectingLocation is set. The location manager is started in
 * onCreate and stopped in onDestroy, and station fetching is cancelled in onPause.
 */
package de.zenlara.meinjena.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentRoutePlannerSettingsLiveSearchBinding
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.manager.PublicTransportStationManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.model.middleware.helper.Coordinates
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity
import de.zenlara.meinjena.ui.activity.RoutePlannerSelectPositionOnMapActivity
import de.zenlara.meinjena.ui.adapter.RoutePlannerConnectionSettingsFavoritesAdapter
import de.zenlara.meinjena.ui.adapter.RoutePlannerconnectionSettingsLiveSearchAdapter
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.view.ResponsiveScrollView
import de.zenlara.meinjena.util.PermissionUtil
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.hideKeyboard
import de.zenlara.meinjena.util.extensions.show

import java.util.Date

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class RoutePlannerConnectionSettingsLiveSearchFragment : BaseFragment() {
    /**
     * Request code 200 is passed to startActivityForResult in initSelectOnMap and checked again in
     * onActivityResult, so both places must use this same constant.
     */
    object ActivityResult {
        val SELECT_POSITION_ON_MAP_REQUEST_RESULT_REQUEST_CODE = 200
    }

    /**
     * Current UI mode. It is assigned in onCreate, so it is set before any view exists. setState
     * only updates it while a view is attached.
     */
    private lateinit var state: State

    /**
     * Favourite stations loaded in initFavorites. refreshFavoritesVisibility reads this lateinit
     * list, so initFavorites must run before any setState(LocationAndFavorites).
     */
    private lateinit var favoredPublicTransportStations: List<PublicTransportStation>

    /**
     * Set by the owning activity. If it is null, selections still switch the panel to State.Empty,
     * but nobody is told about them.
     */
    var callback: RoutePlannerConnectionSettingsActivity.LiveSearchCallback? = null

    /**
     * The trimmed query of the newest request. Subscribers of older requests compare their own
     * query against it and discard their output when the two differ.
     */
    private lateinit var lastSearchQuery: String

    /**
     * Each value matches exactly one branch in setState, which sets the visibility of all the
     * panel's views for that mode.
     */
    public enum class State {
        LocationAndFavorites,
        DetectingLocation,
        FetchingLiveData,
        LiveSearchResults,
        NoLiveSearchResults,
        Empty,
        Error
    }

    /**
     * Time of the last accepted tap on the current position button.
     * hasDetectLocationButtonDelayPassed measures the 400 ms gap from this value.
     */
    private lateinit var lastDetectLocationButtonPressedDate: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initial state
        state = RoutePlannerConnectionSettingsLiveSearchFragment.State.LocationAndFavorites

        // enable location detection - session for standort button
        lastDetectLocationButtonPressedDate = Date()
        // Starting here means a last known location may already exist when startLiveSearch asks
        // for one. onDestroy stops it again.
        MeinJenaLocationManager.getInstance(context).start()
    }

    override fun onDestroy() {
        // stop location detection
        MeinJenaLocationManager.getInstance(context).stop()

        super.onDestroy()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The getters below read through it, so
     * after the view is destroyed they return null and their ?. calls do nothing.
     */
    private var binding: FragmentRoutePlannerSettingsLiveSearchBinding? = null

    /**
     * Each getter below returns the matching view from the current binding, or null when no view
     * exists.
     */
    private val routePlannerLiveSearchScrollView: ResponsiveScrollView?
        get() = binding?.routePlannerLiveSearchScrollView

    private val routePlannerConnectionSettingsSelectOnMapContainer: ConstraintLayout?
        get() = binding?.routePlannerConnectionSettingsSelectOnMapContainer

    private val routePlannerConnectionSettingsCurrentPositionContainer: ConstraintLayout?
        get() = binding?.routePlannerConnectionSettingsCurrentPositionContainer

    private val routePlannerLiveSearchFavoriteRecyclerView: RecyclerView?
        get() = binding?.routePlannerLiveSearchFavoriteRecyclerView

    private val routePlannerLiveSearchErrorTextView: TextView?
        get() = binding?.routePlannerLiveSearchErrorTextView

    private val routePlannerLiveSearchPositionContainer: CardView?
        get() = binding?.routePlannerLiveSearchPositionContainer

    private val routePlannerLiveSearchFavoritesContainer: CardView?
        get() = binding?.routePlannerLiveSearchFavoritesContainer

    private val routePlannerLiveSearchSearchResultsContainer: CardView?
        get() = binding?.routePlannerLiveSearchSearchResultsContainer

    private val routePlannerLiveSearchNoSearchResultsTextView: TextView?
        get() = binding?.routePlannerLiveSearchNoSearchResultsTextView

    private val routePlannerLiveSearchFetchingStationSpinnerContainer: LinearLayout?
        get() = binding?.routePlannerLiveSearchFetchingStationSpinnerContainer

    private val routePlannerConnectionSettingsCurrentPositionProgressBar: ProgressBar?
        get() = binding?.routePlannerConnectionSettingsCurrentPositionProgressBar

    private val routePlannerLiveSearchSearchResultsRecyclerView: RecyclerView?
        get() = binding?.routePlannerLiveSearchSearchResultsRecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val internalBinding = FragmentRoutePlannerSettingsLiveSearchBinding.inflate(inflater, container, false)
        binding = internalBinding
        return internalBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initFavorites must run before anything calls refreshFavoritesVisibility, because that
        // method reads the lateinit favourites list.
        initCurrentPosition()
        initSelectOnMap()
        initFavorites()
        initScrollView()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    private fun initScrollView() {
        // While the list is scrolled or flung, the soft keyboard is hidden so that it does not
        // cover the results. An idle scroll is only logged.
        routePlannerLiveSearchScrollView?.scrollListener = object : ResponsiveScrollView.OnScrollListener {
            override fun onIdle() {
                TDLog.i("onIdle")
            }

            override fun onFling() {
                TDLog.i("onFling")

                // hide keyboard
                context?.let {
                    // hide keyboard
                    it.hideKeyboard(routePlannerLiveSearchScrollView)
                }
            }

            override fun onScroll() {
                TDLog.i("onScroll")

                // hide keyboard
                context?.let {
                    // hide keyboard
                    it.hideKeyboard(routePlannerLiveSearchScrollView)
                }
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ------------------------------------------- ui handling -----------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * on Pause
     */
    override fun onPause() {
        // stop loading data
        PublicTransportStationManager.getInstance().cancelFetchingPublicTransportStations(context)

        // Cancelling here stops a live search from finishing while the fragment is not in the
        // foreground. The subscriber in startLiveSearch then gets no further results for that
        // query.
        super.onPause()
    }

    private fun initSelectOnMap() {
        routePlannerConnectionSettingsSelectOnMapContainer?.setOnClickListener {
            // The map screen returns a name, latitude and longitude, which onActivityResult reads
            // using the ResultExtra keys.
            val selectPositionOnMapIntent = Intent(context, RoutePlannerSelectPositionOnMapActivity::class.java)
            startActivityForResult(selectPositionOnMapIntent,
                    ActivityResult.SELECT_POSITION_ON_MAP_REQUEST_RESULT_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the map request is handled. A cancelled map screen leaves
        // the state unchanged.
        if (requestCode == ActivityResult.SELECT_POSITION_ON_MAP_REQUEST_RESULT_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK
        ) {
            data?.let {
                val name = data.getStringExtra(RoutePlannerSelectPositionOnMapActivity.ResultExtra.NAME_RESULT_KEY)
                // A missing coordinate extra becomes 0.0, so only the name check below decides
                // whether the result is used.
                val latitude = data.getDoubleExtra(
                        RoutePlannerSelectPositionOnMapActivity.ResultExtra.LATITUDE_RESULT_KEY,
                        0.0,
                )
                val longitude = data.getDoubleExtra(
                        RoutePlannerSelectPositionOnMapActivity.ResultExtra.LONGITUDE_RESULT_KEY,
                        0.0,
                )

                // Without a name the result is ignored. For example, a name of "Holzmarkt" with
                // 50.9 and 11.6 is reported through setLocation, which then switches to
                // State.Empty.
                if (name != null) {
                    setLocation(Coordinates(latitude, longitude, name))
                }
            }
        }
    }

    private fun initCurrentPosition() {
        // Tapping the current position card first debounces the tap, then checks the fine location
        // permission before any detection starts.
        routePlannerConnectionSettingsCurrentPositionContainer?.setOnClickListener {
            // check if delay for detectLocationButton just passed
            if (!hasDetectLocationButtonDelayPassed()) {
                return@setOnClickListener
            }

            val permission = Manifest.permission.ACCESS_FINE_LOCATION
            PermissionUtil.checkPermission(activity,
                    permission,
                    object : PermissionUtil.PermissionAskListener {

                        override fun onShouldAskForPermission() {
                            // Request code 0 is not checked in onRequestPermissionsResult, which
                            // checks the permission again.
                            requestPermissions(arrayOf(permission), 0)
                        }

                        override fun onPermissionGranted() {
                            resetAndDetectLocationIfNeeded()
                        }

                        // If permission is denied or disabled, the tap does nothing.
                        override fun onPermissionDenied() {
                        }

                        override fun onPermissionDisabled() {
                        }
                    })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray,
    ) {
        // The result is handled by checking ACCESS_FINE_LOCATION again rather than by reading
        // grantResults. If it is now granted, the same detection path as a tap is used.
        PermissionUtil.checkPermissionOnRequestPermissionsResult(activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                object : PermissionUtil.PermissionAskListener {

                    override fun onShouldAskForPermission() {
                    }

                    override fun onPermissionGranted() {
                        resetAndDetectLocationIfNeeded()
                    }

                    override fun onPermissionDenied() {
                    }

                    override fun onPermissionDisabled() {
                    }
                })
    }

    /**
     * Calculate delay between two clicks on {@link detectLocationButton}
     *
     * @return true if a delay from at least 400 ms just passed. false otherwise
     */
    private fun hasDetectLocationButtonDelayPassed(): Boolean {
        // Example: if the last accepted tap was at 1000 ms, a tap at 1300 ms (300 < 400) returns
        // false and leaves the stored time alone. A tap at 1450 ms (450) returns true and becomes
        // the new reference.
        val newDetectLocationButtonPressedDate = Date()

        // check if clicking event is a duplicate
        if (newDetectLocationButtonPressedDate.time - lastDetectLocationButtonPressedDate.time < 400) {
            return false
        }
        lastDetectLocationButtonPressedDate = Date()

        return true
    }

    /**
     * If both the GPS and network providers are off, the user sees the GPS dialog and nothing else
     * happens. Otherwise any running fetch or detection is stopped and a fresh detection is
     * started.
     */
    internal fun resetAndDetectLocationIfNeeded() {
        // check gps enabled
        val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled = false
        var network_enabled = false

        // If isProviderEnabled throws, the flag stays false. That provider then counts as
        // disabled.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            DialogHelper.showGPSDialog(requireActivity())
        } else {
            TrackingManager.getInstance(context).trackRoutePlannerDetectLocationClickedEvent()

            // stop still running operations
            stopAllRunningOperations()
            // The state is reset directly, without setState, so that detectLocation's guard
            // against an ongoing detection does not skip the restart. The previous listener has
            // just been cleared, so no detection is actually running.
            if (state == State.DetectingLocation) {
                state = State.LocationAndFavorites
            }

            // detect location
            detectLocation()
        }
    }

    // -----------------------------------------------------------------------------------------------------------------
    // ----------------------------------------- location detection ------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------

    /**
     * Stops all running operations like
     * - detection location
     * - fetching public transport stations
     */
    private fun stopAllRunningOperations() {
        // stop getting public transport stations
        PublicTransportStationManager.getInstance().cancelFetchingPublicTransportStations(context)

        // stop getting location
        val locMan = MeinJenaLocationManager.getInstance(activity)
        // Clearing the listener as well as stopping means a late fix from an earlier detection
        // cannot call setLocation.
        locMan.stop()
        locMan.setLocationListener(null)
    }

    /**
     * Detects the current location and passes it on as selected location
     */
    private fun detectLocation(): Boolean {
        // check if we currently detect location
        if (state == State.DetectingLocation) {
            TDLog.i("Skipping location detection. Detection is running.")

            //  skip execution
            return false
        }

        // check permission
        if (!MeinJenaLocationManager.getInstance(activity).hasLocationBasedServicesPermission()) {
            TDLog.i("Skipping location detection. No permissions.")

            // skip execution
            return false
        }

        // give user feedback => show spinner
        setState(State.DetectingLocation)

        // Listen to location details
        // init location change listener
        MeinJenaLocationManager.getInstance(context).setLocationListener(object : MeinJenaLocationManager.Listener {
            override fun onLocationChanged(location: Location) {
                val accuracy = location.accuracy
                // Location.accuracy is a radius in metres. A fix that reports 250 m is skipped and
                // the listener keeps waiting for a better one. A fix of 50 m, or one without an
                // accuracy value, is accepted.
                if (location.hasAccuracy() && accuracy > 200) {
                    TDLog.i("Skipping detected location. Accuracy to low ($accuracy" + "m). " +
                            "Minimum accuracy is 200.0m.")
                    return
                }

                // The name is left out here, unlike the map result, because a detected fix has no
                // place name. setLocation then switches the panel to State.Empty.
                setLocation(
                        Coordinates(
                                location.latitude,
                                location.longitude,
                        ))

                // stop location detection
                stopLocationDetection()
            }

            // A location error is only logged. The state and spinner are left as they are.
            override fun onError(errorMessage: String) {
                TDLog.e("error while fetching location")
            }
        })

        // start detecting location
        MeinJenaLocationManager.getInstance(context).start()

        return true
    }

    /**
     *
     * Attempts to stop the detection location process
     */
    private fun stopLocationDetection() {
        // stop location listener
        val locationManager = MeinJenaLocationManager.getInstance(context)
        locationManager.stop()
        locationManager.setLocationListener(null)
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------- init favorites ------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------

    private fun initFavorites() {
        // load and display favored public transport stations
        val favoritesManager = FavoritesManager.getInstance()
        // The manager is initialised with the context before the favourites are read. The list is
        // then copied into a list the fragment holds.
        favoritesManager.initialize(context)
        favoredPublicTransportStations = favoritesManager.getPublicTransportStationFavorites().toMutableList()

        // Visibility is updated before the empty check, so an empty list still hides the
        // favourites card. In that case no adapter or click subscription is set up.
        refreshFavoritesVisibility()
        if (favoredPublicTransportStations.isEmpty()) {
            return
        }

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        routePlannerLiveSearchFavoriteRecyclerView?.layoutManager = linearLayoutManager

        val adapter = RoutePlannerConnectionSettingsFavoritesAdapter(favoredPublicTransportStations)
        routePlannerLiveSearchFavoriteRecyclerView?.adapter = adapter

        // observe adapter events
        adapter.getPositionClicks().subscribe(object : Subscriber<Pair<Int, PublicTransportStation>>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(publicTransportStationForPosition: Pair<Int, PublicTransportStation>) {
                // persist selected station
                setStation(publicTransportStationForPosition.second)

                // start tracking info
                TrackingManager.getInstance(context)
                        .trackRoutePlannerFavoriteClickedEvent(publicTransportStationForPosition.second)
            }
        })
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------- live search ---------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------

    fun startLiveSearch(query: String) {
        // check if query length is at least 3 letters and rebuild routePlannerSettingsLiveSearchRecyclerView content
        // remove whitespaces at start and end of search query
        val preparedSearchQuery = query.trim()

        // Example: "  ab " trims to "ab", which has 2 characters and shows the hint as an error. "
        // " trims to empty and returns to the default position and favourites view. "abc" starts a
        // fetch.
        if (preparedSearchQuery.isEmpty()) {
            setState(State.LocationAndFavorites)
            return
        }

        if (preparedSearchQuery.length < 3) {
            routePlannerLiveSearchErrorTextView?.text = getString(R.string.route_planner_settings_search_hint)
            setState(State.Error)
            return
        }

        // store search query for later check, whether received results still fit or not => user could query with an older query
        // now
        lastSearchQuery = preparedSearchQuery

        // switch to fetching data mode
        setState(State.FetchingLiveData)

        // stop fetching stations if operation is still running
        PublicTransportStationManager.getInstance().cancelFetchingPublicTransportStations(context)

        // fetch public transport stations with given query
        val location = if (context != null) {
            MeinJenaLocationManager.getInstance(context).lastKnownLocation
        } else {
            null
        }

        PublicTransportStationManager.getInstance()
                .getPublicTransportStationsAndLocationsThreaded(context, preparedSearchQuery, location)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<PublicTransportStation>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        // check if error belongs to the current query
                        if (lastSearchQuery != preparedSearchQuery) {
                            // last query is not the last current query
                            // therefore this error does not fit to the last query => skip
                            return
                        }

                        // use localized message if available
                        if (e is LocalizedApiException) {
                            routePlannerLiveSearchErrorTextView?.text = e.getLocalizedMessage()
                        } else {
                            routePlannerLiveSearchErrorTextView?.text = e.message
                        }

                        // show error
                        setState(State.Error)
                    }

                    override fun onNext(publicTransportStations: List<PublicTransportStation>) {
                        // check if result belongs to the current query
                        if (lastSearchQuery != preparedSearchQuery) {
                            // last query is not the last current query
                            // therefore this result does not fit to the last query => skip
                            return
                        }

                        // check if state is still fetching data
                        if (state != State.FetchingLiveData) {
                            return
                        }

                        // show found public transport stations
                        if (publicTransportStations.isNotEmpty()) {
                            setState(State.LiveSearchResults)

                            // initialize recycler view
                            initializeLiveSearchRecyclerView(publicTransportStations)
                        } else {
                            setState(State.NoLiveSearchResults)
                        }
                    }
                })
    }

    /**
     * Each call creates a new layout manager and adapter for the new result list, and subscribes
     * to that adapter's click stream. A click reports the station through setStation.
     */
    private fun initializeLiveSearchRecyclerView(publicTransportStations: List<PublicTransportStation>) {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        routePlannerLiveSearchSearchResultsRecyclerView?.layoutManager = linearLayoutManager

        // setup adapter
        val adapter =
                RoutePlannerconnectionSettingsLiveSearchAdapter(publicTransportStations)
        routePlannerLiveSearchSearchResultsRecyclerView?.adapter = adapter

        // observe adapter events
        adapter.getPositionClicks().subscribe(object : Subscriber<Pair<Int, PublicTransportStation>>() {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(publicTransportStationForPosition: Pair<Int, PublicTransportStation>) {
                // persist selected station
                setStation(publicTransportStationForPosition.second)
            }
        })
    }

    /**
     * Reports the chosen station to the callback, then hides every part of the panel with
     * State.Empty.
     */
    fun setStation(publicTransportStation: PublicTransportStation) {
        callback?.onStationSelected(publicTransportStation)

        // set state empty
        setState(State.Empty)
    }

    /**
     * Reports the chosen coordinates, whether detected or picked on the map, to the callback, then
     * hides every part of the panel.
     */
    fun setLocation(coordinates: Coordinates) {
        callback?.onCurrentLocationSelected(coordinates)

        // set state empty
        setState(
            newState = State.Empty,
        )
    }

    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // ------------------------------------------------- other -------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------------------

    fun getState(): State {
        return state
    }

    /**
     * Logs the change, then returns early when no view is attached. In that case the state field
     * keeps its old value. Otherwise it stores the new state and sets visibility for that mode.
     */
    fun setState(newState: State) {
        TDLog.i("old state: $state, new state: $newState")

        if (view == null) {
            return
        }

        state = newState
        when (newState) {
            State.LocationAndFavorites -> {
                // show default view
                routePlannerLiveSearchPositionContainer.show()
                refreshFavoritesVisibility()

                // hide live search results views
                routePlannerLiveSearchSearchResultsContainer.hide()

                // hide info views
                routePlannerLiveSearchNoSearchResultsTextView.hide()
                routePlannerLiveSearchFetchingStationSpinnerContainer.hide()
                routePlannerConnectionSettingsCurrentPositionProgressBar.hide()
                routePlannerLiveSearchErrorTextView.hide()
            }

            // Only the position spinner is turned on here. Every other view keeps its current
            // visibility, so the panel stays as it was.
            State.DetectingLocation -> {
                // show spinner
                routePlannerConnectionSettingsCurrentPositionProgressBar.show()
            }

            // The default cards and old results are hidden while the fetch spinner is shown, so
            // stale results are never visible during a new search.
            State.FetchingLiveData -> {
                // hide default level views
                routePlannerLiveSearchPositionContainer.hide()
                routePlannerLiveSearchFavoritesContainer.hide()

                // hide live search results views
                routePlannerLiveSearchSearchResultsContainer.hide()

                // hide info views
                routePlannerLiveSearchNoSearchResultsTextView.hide()

                // show spinner
                routePlannerLiveSearchFetchingStationSpinnerContainer.show()
                routePlannerConnectionSettingsCurrentPositionProgressBar.hide()
                routePlannerLiveSearchErrorTextView.hide()
            }

            State.LiveSearchResults -> {
                // hide default level views
                routePlannerLiveSearchPositionContainer.hide()
                routePlannerLiveSearchFavoritesContainer.hide()

                // show live search results views
                routePlannerLiveSearchSearchResultsContainer.show()

                // hide info views
                routePlannerLiveSearchNoSearchResultsTextView.hide()
                routePlannerLiveSearchFetchingStationSpinnerContainer.hide()
                routePlannerConnectionSettingsCurrentPositionProgressBar.hide()
                routePlannerLiveSearchErrorTextView.hide()
            }

            State.NoLiveSearchResults -> {
                // hide default level views
                routePlannerLiveSearchPositionContainer.hide()
                routePlannerLiveSearchFavoritesContainer.hide()

                // hide live search results views
                routePlannerLiveSearchSearchResultsContainer.hide()

                // show info
                routePlannerLiveSearchNoSearchResultsTextView.show()

                // hide other info views
                routePlannerLiveSearchFetchingStationSpinnerContainer.hide()
                routePlannerConnectionSettingsCurrentPositionProgressBar.hide()
                routePlannerLiveSearchErrorTextView.hide()
            }

            // The error text must already be set before this state is entered. startLiveSearch
            // sets it before each call.
            State.Error -> {
                // hide default level views
                routePlannerLiveSearchPositionContainer.hide()
                routePlannerLiveSearchFavoritesContainer.hide()

                // hide live search results views
                routePlannerLiveSearchSearchResultsContainer.hide()

                // hide info views
                routePlannerLiveSearchNoSearchResultsTextView.hide()
                routePlannerLiveSearchFetchingStationSpinnerContainer.hide()
                routePlannerConnectionSettingsCurrentPositionProgressBar.hide()

                // show error view
                routePlannerLiveSearchErrorTextView.show()
            }

            // Used after any selection. All cards, spinners and messages are hidden until another
            // state is set.
            State.Empty -> {
                // hide default level views
                routePlannerLiveSearchPositionContainer.hide()
                routePlannerLiveSearchFavoritesContainer.hide()

                // hide live search results views
                routePlannerLiveSearchSearchResultsContainer.hide()

                // hide info views
                routePlannerLiveSearchNoSearchResultsTextView.hide()
                routePlannerLiveSearchFetchingStationSpinnerContainer.hide()
                routePlannerConnectionSettingsCurrentPositionProgressBar.hide()
                routePlannerLiveSearchErrorTextView.hide()
            }
        }
    }

    /**
     * Shows the favourites card only when at least one favourite station is loaded. Requires
     * initFavorites to have run first.
     */
    private fun refreshFavoritesVisibility() {
        routePlannerLiveSearchFavoritesContainer?.visibility =
                if (favoredPublicTransportStations.isEmpty()) View.GONE else View.VISIBLE
    }
}
