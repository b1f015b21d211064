/*
 * Serves the parking-place list and the selected place's detail to the UI as read-only LiveData
 * backed by private mutable holders, loading both through the NetworkController singleton. The
 * first read of parkingPlaces starts an initial fetch; later fetches count as refreshes once a
 * non-empty list is held, and refreshes hide the loading state and most errors. Each successful
 * list fetch re-resolves the selected place against the new list, then fetches its detail or
 * clears the selection if the place is gone. A java.util.Timer can repeat the list fetch on its
 * own background thread until stopRefreshTimer or onCleared cancels it.
 */
package de.zenlara.meinjena.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlaceDetail
import de.zenlara.meinjena.network.NetworkController
import de.zenlara.meinjena.network.NetworkControllerResponder
import de.zenlara.meinjena.network.NetworkRequestAPIType
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.ParkingMapEntriesNetworkRequest
import de.zenlara.meinjena.network.requests.ParkingPlaceDetailNetworkRequest
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class ParkingMapViewModel : ViewModel() {

    /**
     * The running periodic refresh, or null when none is scheduled; each startRefreshTimer call
     * replaces it.
     */
    private var refreshTimer: Timer? = null

    private val refreshTimeMutable: MutableLiveData<Date> by lazy { MutableLiveData<Date>() }

    /**
     * The lazy initializer starts a non-refresh fetch the first time this holder is touched.
     * Reading parkingPlaces or isParkingPlacesRefresh both count, so observing the list is enough
     * to load it.
     */
    private val parkingPlacesMutable: MutableLiveData<List<ParkingPlace>> by lazy {
        MutableLiveData<List<ParkingPlace>>().also {
            fetchParkingPlaces(false)
        }
    }
    private val parkingPlacesLoadingMutable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    private val parkingPlacesErrorMutable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val selectedParkingPlaceMutable: MutableLiveData<ParkingPlace> by lazy { MutableLiveData<ParkingPlace>() }
    private val selectedParkingPlaceDetailMutable: MutableLiveData<ParkingPlaceDetail> by lazy { MutableLiveData<ParkingPlaceDetail>() }
    private val selectedParkingPlaceDetailLoadingMutable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    private val selectedParkingPlaceDetailErrorMutable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    /**
     * True once a non-empty list is held. List fetches then skip the loading flag and report
     * failed responses silently.
     */
    private val isParkingPlacesRefresh: Boolean
        get() = !parkingPlacesMutable.value.isNullOrEmpty()

    private val isParkingPlaceDetailRefresh: Boolean
        get() = selectedParkingPlaceDetailMutable.value != null

    /**
     * Compares ids, so a detail for place 5 with place 7 selected counts as a new selection. Both
     * null also compares equal.
     */
    private val isNewParkingPlaceDetailSelection: Boolean
        get() = selectedParkingPlaceMutable.value?.id != selectedParkingPlaceDetailMutable.value?.id

    val refreshTime: LiveData<Date>
        get() = refreshTimeMutable

    val parkingPlaces: LiveData<List<ParkingPlace>>
        get() = parkingPlacesMutable

    val parkingPlacesLoading: LiveData<Boolean>
        get() = parkingPlacesLoadingMutable

    val parkingPlacesError: LiveData<Boolean>
        get() = parkingPlacesErrorMutable

    val selectedParkingPlace: LiveData<ParkingPlace>
        get() = selectedParkingPlaceMutable

    val selectedParkingPlaceDetail: LiveData<ParkingPlaceDetail>
        get() = selectedParkingPlaceDetailMutable

    val selectedParkingPlaceDetailLoading: LiveData<Boolean>
        get() = selectedParkingPlaceDetailLoadingMutable

    val selectedParkingPlaceDetailError: LiveData<Boolean>
        get() = selectedParkingPlaceDetailErrorMutable

    /**
     * Assigns with value instead of postValue, so LiveData requires this call on the main thread.
     * Passing null also clears the detail.
     */
    fun setSelectedParkingPlace(parkingPlace: ParkingPlace?) {
        selectedParkingPlaceMutable.value = parkingPlace
        refreshSelectedParkingPlaceAndFetchDetails()
    }

    /**
     * Counts as a refresh whenever a non-empty list is already shown.
     */
    fun fetchParkingPlaces() {
        fetchParkingPlaces(isParkingPlacesRefresh)
    }

    /**
     * Stopping first keeps at most one timer running. The interval is 5 * 60 * 1000 = 300000 ms.
     * With refreshImmediately the first fetch runs at once, otherwise after one full interval. The
     * task runs on the Timer thread, which is why the fetch path posts values.
     */
    fun startRefreshTimer(refreshImmediately: Boolean = false) {
        stopRefreshTimer()

        val refreshInterval = 5 * 60 * 1000L
        val startDelay = if (refreshImmediately) 0L else refreshInterval

        refreshTimer = Timer().also {
            it.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    fetchParkingPlaces(isParkingPlacesRefresh)
                }
            }, startDelay, refreshInterval)
        }
    }

    /**
     * Also nulls the field, so a later startRefreshTimer builds a fresh Timer.
     */
    fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * The default argument is the list currently held, or an empty list when none is loaded. With
     * no selection, only the detail is cleared.
     */
    private fun refreshSelectedParkingPlaceAndFetchDetails(
        places: List<ParkingPlace> = parkingPlacesMutable.value ?: emptyList()
    ) {
        if (selectedParkingPlaceMutable.value == null) {
            selectedParkingPlaceDetailMutable.postValue(null)
            return
        }

        // If the selected id is absent from places, both selection and detail are cleared and no
        // detail request is made.
        places.firstOrNull { it.id == selectedParkingPlaceMutable.value?.id }
            ?: run {
                selectedParkingPlaceMutable.postValue(null)
                selectedParkingPlaceDetailMutable.postValue(null)

                return
            }

        // Reposts the matching entry from the new list so observers see its current data.
        // postValue is applied later, but the id read below is the same either way.
        selectedParkingPlaceMutable.postValue(places.firstOrNull { it.id == selectedParkingPlaceMutable.value?.id })

        selectedParkingPlaceMutable.value?.id?.let { fetchParkingPlaceDetails(it) }
    }

    private fun fetchParkingPlaces(isRefresh: Boolean) {
        // Cancels any pending list request so that only the newest response is applied.
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.ParkingMapEntries)

        if (!isRefresh) parkingPlacesLoadingMutable.postValue(true)

        NetworkController.getInstance(context).fetchParkingMapEntries(object : NetworkControllerResponder {
            override fun requestDidFinish(controller: NetworkController, request: AbstractNetworkRequest) {
                // Cleared on every finish, including refreshes that never set it.
                parkingPlacesLoadingMutable.postValue(false)

                // A missing or empty list is treated as failure, so the list already shown is
                // kept.
                if (request !is ParkingMapEntriesNetworkRequest || request.hasError() || request.wrapperObject?.parkingPlaces.isNullOrEmpty()) {
                    if (!isRefresh) parkingPlacesErrorMutable.postValue(true)
                    return
                }

                val places = request.wrapperObject?.parkingPlaces ?: emptyList()

                parkingPlacesMutable.postValue(places)
                refreshTimeMutable.postValue(Date())
                parkingPlacesErrorMutable.postValue(false)

                refreshSelectedParkingPlaceAndFetchDetails(places)
            }

            // Reports an error even during a refresh, unlike a failed response.
            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest) {
                parkingPlacesErrorMutable.postValue(true)
            }
        })
    }

    private fun fetchParkingPlaceDetails(id: Int) {
        // Cancels any pending detail request so only the latest selection's detail arrives.
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.ParkingPlaceDetail)

        // Loading shows on a first load or a change of place, not when the same place's detail is
        // refreshed.
        if (!isParkingPlaceDetailRefresh || isNewParkingPlaceDetailSelection) selectedParkingPlaceDetailLoadingMutable.postValue(true)

        NetworkController.getInstance(context).fetchParkingPlaceDetail(object : NetworkControllerResponder {
            override fun requestDidFinish(controller: NetworkController, request: AbstractNetworkRequest) {
                selectedParkingPlaceDetailLoadingMutable.postValue(false)

                if (request !is ParkingPlaceDetailNetworkRequest || request.hasError()) {
                    // Evaluated when the response arrives, against the selection and detail held
                    // at that moment.
                    if (!isParkingPlaceDetailRefresh || isNewParkingPlaceDetailSelection) selectedParkingPlaceDetailErrorMutable.postValue(true)
                    return
                }

                selectedParkingPlaceDetailMutable.postValue(request.wrapperObject)
                selectedParkingPlaceDetailErrorMutable.postValue(false)
            }

            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest) {
                selectedParkingPlaceDetailErrorMutable.postValue(true)
            }
        }, id)
    }

    override fun onCleared() {
        // Cancels the timer so its task stops fetching for this cleared ViewModel.
        stopRefreshTimer()

        super.onCleared()
    }
}
