/*
 * Holds the route planner's inputs, active trip filters and fetched trips as a single shared
 * instance, and drives trip requests through NetworkController. Each input exists twice: the
 * setTemp/deleteTemp/swap/setTime methods edit only the temp copies and re-run validateInputs,
 * which posts equality and validity events, while commitChanges copies the temp values into the
 * committed fields. Trip requests are built only from committed fields, so commitChanges must run
 * before startFetchingTripsAndTimer for new inputs to take effect. After a first fetch, a
 * one-minute timer keeps issuing refresh requests, and application active/inactive events from the
 * event bus stop it or restart it.
 */
package de.zenlara.meinjena.manager

import android.app.Activity
import android.content.Context
import android.location.Location

import de.zenlara.meinjena.R
import de.zenlara.meinjena.events.ApplicationEvent
import de.zenlara.meinjena.events.RoutePlannerInputValidatedEvent
import de.zenlara.meinjena.events.RoutePlannerOriginAndDestinationInputEqualityEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStep
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStepAdditionalInformation
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStepType
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripFilter
import de.zenlara.meinjena.model.middleware.helper.Coordinates
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerAddressForLocationRequestDataWrapper
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerAddressForLocationResponseDataWrapper
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerTripsRequestDataWrapper
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkRequestAPIType
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder
import de.zenlara.meinjena.util.extensions.toast

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import rx.Observable

/**
 * The companion object derives from SingletonHolder typed on this manager and Context, so callers
 * obtain the shared instance through it rather than calling the constructor.
 */
class RoutePlannerCacheManager(internal val context: Context) {

    private var date = Date()
        private set
    /**
     * Edited by setTime and copied into date only by commitChanges; the other temp fields below
     * pair with their committed fields the same way.
     */
    private var tempDate = Date()
    private var timeType = TimeType.departure
        private set
    private var tempTimeType = TimeType.departure

    private var originStation: PublicTransportStation? = null
    private var tempOriginStation: PublicTransportStation? = null
    private var originLocation: Coordinates? = null
    private var tempOriginLocation: Coordinates? = null
    private var destinationStation: PublicTransportStation? = null
    private var tempDestinationStation: PublicTransportStation? = null
    private var destinationLocation: Coordinates? = null
    private var tempDestinationLocation: Coordinates? = null

    /**
     * Starts as a list holding only publicTransport, both on construction and after every
     * clearCache.
     */
    var activeFilters: MutableList<RoutePlannerTripFilter> = mutableListOf()
        private set

    /**
     * Internal so other code in the module can replace the trips and the paging state; these four
     * fields are not written by any method in this file apart from the resets in clearCache and
     * startFetchingTripsAndTimer.
     */
    internal var trips: MutableList<RoutePlannerTrip> = mutableListOf()
    internal var scrollForwardCtx: String? = null
    internal var scrollBackwardCtx: String? = null
    internal var cacheId: String? = null

    private var refreshTimer: Timer? = null
    /**
     * 60 * 1000 = 60000 ms, so the timer waits one minute before its first refresh and then fires
     * once a minute.
     */
    private val TRIPS_REFRESH_INTERVAL_MS = 60 * 1000L

    var additionalInformationCounter = -1
    var interimStepsCounter = -1
    var fakeRefreshCounter = -1

    companion object : SingletonHolder<RoutePlannerCacheManager, Context>(RoutePlannerCacheManagerCompanionClosure)

    init {
        initFilters()
        initCache()
    }

    private fun initFilters() {
        activeFilters = mutableListOf()
        activeFilters.add(RoutePlannerTripFilter.publicTransport)
    }

    /**
     * clearCache unregisters this manager from the event bus, so registering must come after it;
     * calling clearCache alone leaves the manager deaf to application events until initCache runs
     * again.
     */
    fun initCache() {
        clearCache()
        date = Date()
        tempDate = Date()
        MeinJenaEventbus.getInstance().register(this)
    }

    /**
     * Resets the trips, filters and both committed and temp endpoints, but leaves date, timeType
     * and the paging fields as they are.
     */
    fun clearCache() {
        stopRefreshTimer()
        trips = mutableListOf()
        initFilters()

        originStation = null
        originLocation = null
        destinationStation = null
        destinationLocation = null
        tempOriginStation = null
        tempOriginLocation = null
        tempDestinationStation = null
        tempDestinationLocation = null

        MeinJenaEventbus.getInstance().unregister(this)
    }

    /**
     * Removing drops one occurrence, and distinct then rebuilds the list as a new instance without
     * duplicates, so a filter can never be counted twice.
     */
    fun toggleFilter(filter: RoutePlannerTripFilter) {
        if (activeFilters.contains(filter)) {
            activeFilters.remove(filter)
        } else {
            activeFilters.add(filter)
        }
        activeFilters = activeFilters.distinct().toMutableList()
    }

    fun isFilterActive(filter: RoutePlannerTripFilter): Boolean {
        return activeFilters.contains(filter)
    }

    /**
     * Stopping first keeps at most one timer alive. The task runs on the Timer's own background
     * thread, not the UI thread, and passes a null scroll context, so each tick also cancels any
     * trip request still pending.
     */
    private fun startRefreshTimer() {
        stopRefreshTimer()
        refreshTimer = Timer()
        refreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                startFetchingTrips(true, null)
            }
        }, TRIPS_REFRESH_INTERVAL_MS, TRIPS_REFRESH_INTERVAL_MS)
    }

    private fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * this method validates the dialog inputs
     * there are several validations to perform:
     * 1. origin and destination must be set
     * 2. origin and destination must be >x-meters far away from each other
     * 3. the origin/destination station must be >x-meters far away from origin/destination coordinates
     * @return true if all validations were successful
     */
    fun validateInputs(): Boolean {
        // An endpoint counts as set if either its station or its coordinates is present.
        val originSet = tempOriginLocation != null || tempOriginStation != null
        val destinationSet = tempDestinationLocation != null || tempDestinationStation != null

        val sameOriginAndDestinationLocation = isLocationEqual(tempOriginLocation, tempDestinationLocation)
        val sameOriginLocationAndDestinationStation = isLocationEqual(tempOriginLocation, tempDestinationStation?.coordinates)
        val sameOriginStationAndDestinationLocation = isLocationEqual(tempOriginStation?.coordinates, tempDestinationLocation)
        val sameOriginAndDestinationStation = isLocationEqual(tempOriginStation?.coordinates, tempDestinationStation?.coordinates)

        // Each endpoint may be a station, coordinates or both, so all four pairings are compared;
        // one match within 20 m is enough. Example: origin station at a stop and destination
        // coordinates 12 m from that stop gives true, so valid is false.
        var equalOriginAndDestination = sameOriginAndDestinationLocation || sameOriginLocationAndDestinationStation || sameOriginStationAndDestinationLocation || sameOriginAndDestinationStation
        // Catches the same station picked on both sides even when its coordinates are null; the
        // null check keeps two unset stations from counting as equal.
        equalOriginAndDestination = equalOriginAndDestination || tempOriginStation == tempDestinationStation && tempOriginStation != null

        val valid = originSet && destinationSet && !equalOriginAndDestination

        // Both events are posted on every call, whether or not the inputs are valid, so listeners
        // always see the latest state.
        MeinJenaEventbus.getInstance().post(RoutePlannerOriginAndDestinationInputEqualityEvent(equalOriginAndDestination))
        MeinJenaEventbus.getInstance().post(RoutePlannerInputValidatedEvent(valid))
        return valid
    }

    private fun isLocationEqual(coordinates1: Coordinates?, coordinates2: Coordinates?): Boolean {
        // A missing side never counts as equal, which leaves the "not set" case to originSet and
        // destinationSet.
        if (coordinates1 == null || coordinates2 == null) return false

        val locationA = Location("locationA")
        locationA.latitude = coordinates1.latitude
        locationA.longitude = coordinates1.longitude
        val locationB = Location("locationA")
        locationB.latitude = coordinates2.latitude
        locationB.longitude = coordinates2.longitude

        val distanceMeter = locationA.distanceTo(locationB).toDouble()

        TDLog.i("distance between locations = ${distanceMeter}m")

        // The threshold is strict: 19.9 m counts as the same place, 20.0 m does not.
        return distanceMeter < 20.0
    }

    /**
     * Copies all temp inputs at once; nothing here validates them, so callers are expected to
     * check validateInputs first.
     */
    fun commitChanges() {
        originStation = tempOriginStation
        originLocation = tempOriginLocation
        destinationStation = tempDestinationStation
        destinationLocation = tempDestinationLocation

        timeType = tempTimeType
        date = tempDate
    }

    /**
     * Clearing cacheId and both scroll contexts makes the first request a fresh search instead of
     * a page of an earlier result.
     */
    fun startFetchingTripsAndTimer() {
        cacheId = null
        scrollForwardCtx = null
        scrollBackwardCtx = null
        startFetchingTrips(false, null)
        startRefreshTimer()
    }

    /**
     * Pages with the stored context; if it is null this behaves like a fresh fetch and cancels
     * pending trip requests.
     */
    fun loadEarlierElements() {
        startFetchingTrips(false, scrollBackwardCtx)
    }

    fun loadLaterElements() {
        startFetchingTrips(false, scrollForwardCtx)
    }

    private fun cancelFetchingTrips() {
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.RoutePlannerTrips)
    }

    /**
     * A null scroll context marks a fresh or refresh load, so older in-flight trip requests of
     * that type are cancelled; paging requests leave them running so both can finish.
     */
    private fun startFetchingTrips(automaticRefresh: Boolean, scrollContext: String?) {
        if (scrollContext == null) {
            cancelFetchingTrips()
        }
        val requestData = RoutePlannerTripsRequestDataWrapper()
        requestData.activeFilters = activeFilters
        requestData.dateTime = date
        requestData.timeType = timeType
        requestData.cacheId = cacheId
        requestData.scrollContext = scrollContext
        requestData.autoRefresh = automaticRefresh

        // origin
        requestData.origin = RoutePlannerTripsRequestDataWrapper.Station()
        // A committed station takes precedence over committed coordinates. A station of type
        // station is sent by extId, one of type location by its coordinates; any other type leaves
        // origin empty.
        if (originStation != null) {
            if (originStation!!.type == PublicTransportStation.StationType.station) {
                requestData.origin!!.extId = originStation!!.extId
            } else if (originStation!!.type == PublicTransportStation.StationType.location) {
                requestData.origin!!.coordinates = originStation!!.coordinates
            }
        } else if (originLocation != null) {
            requestData.origin!!.coordinates = originLocation
        }

        // destination
        requestData.destination = RoutePlannerTripsRequestDataWrapper.Station()
        if (destinationStation != null) {
            if (destinationStation!!.type == PublicTransportStation.StationType.station) {
                requestData.destination!!.extId = destinationStation!!.extId
            } else if (destinationStation!!.type == PublicTransportStation.StationType.location) {
                requestData.destination!!.coordinates = destinationStation!!.coordinates
            }
        } else if (destinationLocation != null) {
            requestData.destination!!.coordinates = destinationLocation
        }

        // Shadows the field with a copy taken at request time and hands it to the callback, so
        // later filter toggles do not change the filters recorded for this request.
        val activeFilters = activeFilters.toMutableList()

        NetworkController.getInstance(context).fetchRoutePlannerTrips(
            RoutePlannerCacheManagerStartFetchingTripsClosure(automaticRefresh, this, activeFilters, scrollContext),
            requestData
        )
    }

    private fun startFakeRefreshForAdditionalInformation() {
        TDLog.i("WUWU fakeRefreshCounter: ${additionalInformationCounter + 1}")
        showToast("TODO: remove fake refresh for additional information")
        when (additionalInformationCounter++ % 2) {
            0 -> {
                trips.forEach {
                    // remove first additional information object
                    it.steps?.get(0)?.additionalInformation?.removeAt(0)
                }
            }
            1 -> {
                // nothing
            }
        }
    }

    private fun startFakeRefreshForInterimSteps() {
        TDLog.i("WUWU interimStepsCounter: ${interimStepsCounter + 1}")
        showToast("TODO: remove fake refresh for interim steps")
        when (interimStepsCounter++ % 3) {
            0 -> {
                trips.forEach { trip ->
                    trip.steps?.forEach { step ->
                        // update the delay of the third interim step, then remove the first one
                        step.interimSteps?.get(2)?.startDelay = step.interimSteps?.get(2)?.startDelay!! - interimStepsCounter
                        step.interimSteps?.removeAt(0)
                    }
                }
            }
            1 -> {
                trips.forEach { trip ->
                    trip.steps?.forEach { step ->
                        // update the delay of the third interim step
                        step.interimSteps?.get(2)?.startDelay = step.interimSteps?.get(2)?.startDelay!! - interimStepsCounter
                    }
                }
            }
            2 -> {
                // nothing
            }
        }
    }

    private fun startFakeRefresh() {
        TDLog.i("WUWU fakeRefreshCounter: ${fakeRefreshCounter + 1}")
        showToast("TODO: remove fake refresh")
        when (fakeRefreshCounter++ % 11) {

            0 -> {
                showToast("normal list")
            }

            1 -> {
                showToast("deleted all trips except trip #2 and #3")
                trips = trips.subList(1, Math.min(trips.size - 1, 3))
            }

            2 -> {
                // normal list (stays unchanged)
            }

            3 -> {
                showToast("normal list")
            }

            4 -> {
                showToast("show delays of trip 1 and 2, show delays in steps of trip #2 if stepSize > 3")
                if (trips.size > 0) {
                    trips[0].hasStartDelay = true
                    trips[0].startDelay = 0
                    trips[0].hasEndDelay = true
                    trips[0].endDelay = 2
                }
                if (trips.size > 1) {
                    trips[1].hasStartDelay = true
                    trips[1].startDelay = 3
                    trips[1].hasEndDelay = true
                    trips[1].endDelay = -10
                }
                if (trips.size >= 2 && trips[1].steps != null) {
                    if (trips[1].steps!!.size >= 0) {
                        if (trips[1].steps!![0] != null) {
                            trips[1].steps!![0].information = "Huhu"
                        }
                        if (trips[1].steps!!.size >= 4) {
                            if (trips[1].steps!![0] != null && trips[1].steps!![1] != null) {
                                trips[1].steps!![0].hasDelay = true
                                trips[1].steps!![0].delay = -1
                                trips[1].steps!![1].hasDelay = true
                                trips[1].steps!![1].delay = 0
                                trips[1].steps!![2].hasDelay = true
                                trips[1].steps!![2].delay = 1
                                trips[1].steps!![3].hasDelay = true
                                trips[1].steps!![3].delay = 3
                            }
                        }
                    }
                }

                if (trips.size >= 2 && trips[1].steps != null) {
                    if (trips[1].steps!!.size >= 0 && trips[2].steps != null) {
                        trips[2].steps!!.size
                    }
                }
            }

            5 -> {
                showToast("normal list, but removed second step of second trip")
                if (trips.size >= 2 && trips[1].steps != null) {
                    if (trips[1].steps!!.size >= 1 && trips[1].steps!![1] != null) {
                        trips[1].steps!!.removeAt(1)
                    }
                }
            }

            6 -> {
                showToast("normal list, but added a step to second trip")
                if (trips.size >= 2 && trips[1].steps != null) {
                    val step = RoutePlannerStep()
                    step.apply {
                        warning = true
                        warningDescription = "Weltuntergang incoming!!!! Weltuntergang incoming!!!! Weltuntergang incoming!!!! Weltuntergang incoming!!!! Weltuntergang incoming!!!!"
                        additionalInformation = mutableListOf()
                        additionalInformation?.add(RoutePlannerStepAdditionalInformation().apply {
                            text = "Fahrräder werden umgehend geklaut, sobald du in den Zug einsteigst."
                            sortIndex = 0
                        })
                        information = "Stop im nirgendwo irgendwo im nirgendwo... Hmmm"
                        name = "Miau miau miau miau miau miau miau miau miau"
                        stepType = RoutePlannerStepType.TRAIN
                        delay = 100
                        trips[1].endDelay = 200
                        plannedStartDateTime = Date()
                    }
                    trips[1].steps!!.add(step)
                }
            }

            7 -> {
                showToast("normal list")
            }

            8 -> {
                showToast("removed second trip")
                if (trips.size >= 2) {
                    trips.removeAt(1)
                }
            }

            9 -> {
                showToast("normal list")
            }

            10 -> {
                showToast("empty list --> no trips")
                trips = mutableListOf()
            }
        }
        TDLog.i("WAWA ${trips.size}")
    }

    /**
     * Toasts must be shown on the UI thread; with a non-Activity context nothing is shown.
     */
    private fun showToast(text: String) {
        if (context is Activity) {
            (context as Activity).runOnUiThread({
                context.toast(text)
            })
        }
    }

    /**
     * Either argument may be null; both are stored as given and the inputs are revalidated, which
     * posts fresh events.
     */
    fun setTempOrigin(station: PublicTransportStation?, coordinates: Coordinates?) {
        tempOriginStation = station
        tempOriginLocation = coordinates
        validateInputs()
    }

    fun setTempDestination(station: PublicTransportStation?, coordinates: Coordinates?) {
        tempDestinationStation = station
        tempDestinationLocation = coordinates
        validateInputs()
    }

    fun deleteTempOrigin() {
        tempOriginStation = null
        tempOriginLocation = null
        validateInputs()
    }

    fun deleteTempDestination() {
        tempDestinationStation = null
        tempDestinationLocation = null
        validateInputs()
    }

    /**
     * Stations and coordinates are swapped as pairs, so each endpoint keeps its own station and
     * location together.
     */
    fun swapOriginAndDestination() {
        val originLocationTemp = tempOriginLocation
        tempOriginLocation = tempDestinationLocation
        tempDestinationLocation = originLocationTemp

        val originStationTemp = tempOriginStation
        tempOriginStation = tempDestinationStation
        tempDestinationStation = originStationTemp
        validateInputs()
    }

    /**
     * Only the temp values change and no validation runs; the committed date and time type follow
     * on commitChanges.
     */
    fun setTime(date: Date, timeType: RoutePlannerCacheManager.TimeType) {
        tempDate = date
        tempTimeType = timeType
    }

    fun getDate(): Date {
        return date
    }

    fun getTimeType(): RoutePlannerCacheManager.TimeType {
        return timeType
    }

    fun getOriginStation(): PublicTransportStation? {
        return originStation
    }

    fun getOriginLocation(): Coordinates? {
        return originLocation
    }

    fun getDestinationStation(): PublicTransportStation? {
        return destinationStation
    }

    fun getDestinationLocation(): Coordinates? {
        return destinationLocation
    }

    /**
     * Returns a cold Observable: nothing is requested until it is subscribed, and subscribeOn runs
     * the request setup on the network executor. The subscriber is handed to the network callback,
     * which delivers the result.
     */
    fun getAddressforLocationThreaded(latitude: Double, longitude: Double): Observable<RoutePlannerAddressForLocationResponseDataWrapper> {
        return Observable.create<RoutePlannerAddressForLocationResponseDataWrapper> {

            try {

                val requestModel = RoutePlannerAddressForLocationRequestDataWrapper()
                requestModel.coordinates = Coordinates(latitude, longitude)

                NetworkController.getInstance(context).fetchAddressForCoordinates(
                    RoutePlannerCacheManagerGetAddressforLocationThreadedClosure1x1(this, it),
                    requestModel
                )

            } catch (e: Exception) {
                // An exception while building or sending the request is passed to the subscriber
                // as onError, followed by onCompleted.
                e.printStackTrace()
                it.onError(e)
                it.onCompleted()
            }

        }.subscribeOn(MeinJenaExecutors.getMeinJenaNetworkExecutor())
    }

    /**
     * Returns the first trip whose checksum equals the argument; a null argument matches a trip
     * whose checksum is also null, and no match gives null.
     */
    fun getTrip(tripChecksum: String?): RoutePlannerTrip? {
        return trips.firstOrNull { it.tripChecksum == tripChecksum }
    }

    /**
     * The station name wins over the location. A location without a name shows the
     * current-location string, and with neither set the result is empty.
     */
    fun getOriginText(): String {
        return when {
            originStation != null -> {
                createStationNameText(context, getOriginStation()!!)
            }
            getOriginLocation() != null -> {
                getOriginLocation()?.name ?: context.getString(R.string.route_planner_settings_current_location)
            }
            else -> {
                ""
            }
        }
    }

    fun getDestinationText(): String {
        return when {
            destinationStation != null -> {
                createStationNameText(context, getDestinationStation()!!)
            }
            destinationLocation != null -> {
                destinationLocation?.name ?: context.getString(R.string.route_planner_settings_current_location)
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Leaving the app stops the timer. Coming back triggers an immediate automatic refresh and a
     * new timer, but only when both committed endpoints are set, so no request is sent with an
     * empty origin or destination.
     */
    fun onEvent(event: ApplicationEvent) {
        TDLog.i("onApplicationEvent: $event")
        when (event) {
            ApplicationEvent.APPLICATION_BECOME_INACTIVE -> {
                TDLog.i("Application become inactive, cancelling refresh timer")
                stopRefreshTimer()
            }
            ApplicationEvent.APPLICATION_BECOME_ACTIVE -> {
                TDLog.i("Application become active, starting refresh timer")
                if ((originStation != null || originLocation != null) && (destinationStation != null || destinationLocation != null)) {
                    startFetchingTrips(true, null)
                    startRefreshTimer()
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    enum class TimeType {
        departure,
        arrival;
    }
}

/**
 * Delegates to the station's own method so callers can pass a station without a receiver.
 */
fun createStationNameText(context: Context, station: PublicTransportStation): String =
        station.createStationNameText(context)
