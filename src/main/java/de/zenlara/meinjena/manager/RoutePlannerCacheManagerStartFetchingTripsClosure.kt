/*
 * Handles the response of a trip search by storing the result in the shared
 * RoutePlannerCacheManager and announcing it with a RoutePlannerTripsChangedEvent on the app's
 * event bus. A response is dropped when the manager's active filters no longer match those used
 * for the request. Successful data either replaces the cached trips or, when a scroll context was
 * given, goes in ahead of copies of them. The scroll contexts and cache id are then updated, and
 * trips, steps and additional information are sorted before day headers are assigned. Errors and
 * cancellations post events with a null trip list instead.
 */
package de.zenlara.meinjena.manager

import de.zenlara.meinjena.events.RoutePlannerTripsChangedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripFilter
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkControllerResponder
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.RoutePlannerTripsNetworkRequest
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.extensions.jsonCopy
import java.util.ArrayList
import java.util.Calendar

class RoutePlannerCacheManagerStartFetchingTripsClosure internal constructor(private val automaticRefresh: Boolean, private val manager: RoutePlannerCacheManager, private val activeFiltersForRequest: List<RoutePlannerTripFilter>, private val scrollContext: String?) : NetworkControllerResponder {

    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {
        // Cancellation posts the same flag pattern as a connection error, with an empty message.
        MeinJenaEventbus.getInstance().post(RoutePlannerTripsChangedEvent(null, automaticRefresh,false, false, true, ""))
    }

    override fun requestDidFinish(controller: NetworkController?, request: AbstractNetworkRequest?) {
        if (request is RoutePlannerTripsNetworkRequest) {

            val activeFilters = manager.activeFilters
            // The lists are compared element by element in order, so the same filters in another
            // order count as a change. A stale response posts no event at all.
            if (!activeFiltersForRequest.toTypedArray().contentEquals(activeFilters.toTypedArray())) {
                TDLog.w(" ignore response of RoutePlannerTripsNetworkRequest, because filters are not equal")
                return
            }

            val hasError = request.hasError()

            if (hasError) {
                val errorMessage = request.error.toString()
                TDLog.e("received Request with errorMessage")
                TDLog.e(errorMessage)

                // Connection errors set the fifth event flag and pass the error message, while
                // other errors leave that flag false.
                if (request.error?.code == Error.Code.BadInternetConnectionError || request.error?.code == Error.Code.NoInternetConnectionError) {
                    MeinJenaEventbus.getInstance().post(RoutePlannerTripsChangedEvent(null, automaticRefresh,false, false, true, request.error!!.message))
                } else {
                    MeinJenaEventbus.getInstance().post(RoutePlannerTripsChangedEvent(null, automaticRefresh, false, false, false, request.error?.message))
                }
            } else {
                // Without a scroll context, the response replaces the cache outright.
                if (scrollContext == null) {
                    manager.trips = request.wrapperObject.trips
                } else {
                    // The new trips come first, followed by JSON copies of the cached ones. The
                    // combined list is re-sorted by start time further down.
                    val tempList = ArrayList<RoutePlannerTrip>()
                    tempList.addAll(request.wrapperObject.trips)

                    for (trip in manager.trips) {
                        tempList.add(trip.jsonCopy())
                    }

                    manager.trips = tempList
                }
                // A null value in the response keeps the previous context instead of clearing it.
                manager.scrollForwardCtx = request.wrapperObject.scrollForwardCtx ?: manager.scrollForwardCtx
                manager.scrollBackwardCtx = request.wrapperObject.scrollBackwardCtx ?: manager.scrollBackwardCtx

                // The cache id follows the same rule: it is only replaced when the response
                // carries one.
                manager.cacheId = request.wrapperObject.cacheId ?: manager.cacheId

                // The trips are sorted by planned start so that the header loop below only has to
                // compare neighbours.
                if (manager.trips.isNotEmpty()) {
                    manager.trips = manager.trips.sortedBy { it.plannedStartDateTime }.toMutableList()
                }

                // Steps are ordered by sortIndex. A null or empty step list is left as it is.
                for (trip in manager.trips) {
                    trip.steps?.let {
                        if (it.isNotEmpty()) {
                            trip.steps = it.sortedBy { it.sortIndex }.toMutableList()
                        }
                    }
                }

                for (trip in manager.trips) {
                    trip.steps?.let {
                        for (step in it) {
                            // Each step's additional information is ordered by sortIndex in the
                            // same way.
                            step.additionalInformation?.let {
                                if (it.isNotEmpty()) {
                                    step.additionalInformation = it.sortedBy { it.sortIndex }.toMutableList()
                                }
                            }
                        }
                    }
                }

                // Only the first trip of each day carries a date header.
                for (i in manager.trips.indices) {
                    val trip = manager.trips[i]
                    if (i == 0) {
                        trip.groupDateHeader = DateHelper.getTripStartDateString(trip.plannedStartDateTime, manager.context)
                    } else {
                        val actual = Calendar.getInstance()
                        actual.time = trip.plannedStartDateTime

                        val previous = Calendar.getInstance()
                        previous.time = manager.trips[i-1].plannedStartDateTime

                        // For example, trips at 08:00 and 17:00 on the same day get a formatted
                        // header and then "", while a trip on the next day gets a header again.
                        if (previous.get(Calendar.DAY_OF_YEAR) == actual.get(Calendar.DAY_OF_YEAR)) {
                            trip.groupDateHeader = ""
                        } else {
                            trip.groupDateHeader = DateHelper.getTripStartDateString(trip.plannedStartDateTime, manager.context)
                        }
                    }
                }

                // Posts the manager's sorted and headed list with all flags false and no message.
                MeinJenaEventbus.getInstance().post(RoutePlannerTripsChangedEvent(manager.trips, automaticRefresh, false, false, false, null))
            }
        }
    }
}
