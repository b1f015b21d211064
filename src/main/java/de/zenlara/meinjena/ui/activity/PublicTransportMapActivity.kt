/*
 * Shows public transport stations on a map, with a bottom sheet that switches between search,
 * timetable and date picker fragments. After onCreate builds the views and asks for the map,
 * onMapReady runs the location permission check. Its outcome chooses between following the device
 * position and opening at a stored or fixed position, and both paths register a camera-idle
 * listener. Each time the camera settles, initStations fetches stations for the visible region on
 * an IO thread; on the main thread the result replaces stationsList and rebuilds the markers in
 * stationMarkersList and on the map. Selecting a station, from a marker or the search fragment,
 * stores it in preferences, enlarges its marker, recenters the camera and shows the timetable,
 * while deselectStation clears the selection and resets the icons.
 */
package de.zenlara.meinjena.ui.activity

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityPublicTransportStationMapBinding
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.PublicTransportStationManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.model.middleware.helper.Coordinates
import de.zenlara.meinjena.model.webcallbacks.RoutePlannerLocation
import de.zenlara.meinjena.ui.fragment.PublicTransportMapBottomSheetBaseFragment
import de.zenlara.meinjena.ui.fragment.PublicTransportMapBottomSheetPickerFragment
import de.zenlara.meinjena.ui.fragment.PublicTransportMapBottomSheetSearchFragment
import de.zenlara.meinjena.ui.fragment.PublicTransportMapBottomSheetTimetableFragment
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.AnimationHelper
import de.zenlara.meinjena.util.PermissionUtil
import de.zenlara.meinjena.util.extensions.calculateDistanceTo
import de.zenlara.meinjena.util.networking.NetworkingHelper
import java.util.Date
import kotlin.math.min
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Acts as the callback target of the four bottom-sheet fragment interfaces; their methods at the
 * end of the class handle close buttons, date and station choices, and distance requests.
 */
class PublicTransportMapActivity : BaseActivity(), OnMapReadyCallback,
    PublicTransportMapBottomSheetTimetableFragment.TimetableFragmentCallbacks,
    PublicTransportMapBottomSheetBaseFragment.DistanceFromSelectedStationCallback,
    PublicTransportMapBottomSheetPickerFragment.PickerFragmentCallbacks,
    PublicTransportMapBottomSheetSearchFragment.SearchFragmentCallbacks {

    /**
     * Set in onMapReady to the same instance as googleMap; it is nullable, so camera moves through
     * updateLocation are silently skipped while it is still null.
     */
    private var map: GoogleMap? = null

    /**
     * Last position recorded by setLatLng; onMapReady treats exactly 0.0 in either coordinate as
     * no stored position.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    private var title: String? = null

    /**
     * Set by setLatLng, which every updateLocation call also goes through, and by the ibMap
     * handler. It therefore holds the last camera target or device fix, whichever came later; the
     * FAB sends it to the route planner.
     */
    private var lastKnownLatLng: LatLng? = null

    private lateinit var locationManager: MeinJenaLocationManager
    private lateinit var binding: ActivityPublicTransportStationMapBinding

    private lateinit var searchView: SearchView

    private lateinit var fabMap: FloatingActionButton

    /**
     * Kept so query text can be forwarded to it; startSearchFragment creates it once and reuses
     * it.
     */
    private var searchFragmentPublicTransport: PublicTransportMapBottomSheetSearchFragment? = null

    /**
     * Date and now-flag chosen in the picker; they are passed into each new timetable and picker
     * fragment, so they outlive fragment replacement.
     */
    private var selectedDate: Date = Date()
    private var nowSelected: Boolean = true

    /**
     * lateinit: any method that touches it before onMapReady throws
     * UninitializedPropertyAccessException, so the stations, selection and search-mode paths
     * depend on the map being ready.
     */
    private lateinit var googleMap: GoogleMap
    private var mapView: MapView? = null
    /**
     * True until the first location fix, and while it is true the first camera move jumps instead
     * of animating; onDestroy also clears it.
     */
    private var isFirstTime: Boolean = true

    /**
     * Marker options mirrored on the map: refreshMarkers redraws the map from this list, and
     * setStationMarker keeps one entry per position.
     */
    private var stationMarkersList: MutableList<MarkerOptions> = mutableListOf()
    /**
     * Stations from the last non-empty fetch, de-duplicated by name; marker clicks search it by
     * position.
     */
    private var stationsList: MutableList<PublicTransportStation> = mutableListOf()
    private var selectedPublicTransportStation: PublicTransportStation? = null
    private lateinit var slideUpPanel: LinearLayout
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    /**
     * Set when a station is selected. It stops setPublicTransportStationsMarkers from re-selecting
     * the stored station after each fetch, which would move the camera, fire another idle event
     * and repeat.
     */
    private var timetableIsAlreadyShown: Boolean = false

    /**
     * Bottom-sheet peek heights in pixels, set in initBottomSheet to the full screen height, half
     * of it and zero.
     */
    private var slideUpCompletePeek: Int = 0
    private var slideUpMaxPeek: Int = 0
    private var slideUpMinPeek: Int = 0
    /**
     * Tracks whether every marker uses the initial icon, so callers skip setAllIconsSmall when no
     * marker is enlarged.
     */
    private var areAllIconsSmall: Boolean = false
    /**
     * Guards the one-time camera placement in loadOptionsWithoutLocationPermission, which can run
     * again on later denials.
     */
    private var isLoadingOptionsWithoutLocationForFirstTime: Boolean = true
    /**
     * Zoom that updateLocation applies to every camera move; setCurrentLocation and
     * loadOptionsWithoutLocationPermission set it to 16 before moving.
     */
    private var zoomLevel: Float = 13.54f

    /**
     * The permission which will be asked.
     */
    private var permission: String? = null
    /**
     * False until the user taps ibMap. While it is false, a denied or disabled permission falls
     * back to the map without location instead of asking again or showing the dialog, and each ask
     * or dialog resets it.
     */
    private var showPermissionRequest: Boolean = false

    /**
     * Listener handed to PermissionUtil in onRequestPermissionsResult; requestPermission stores it
     * together with permission.
     */
    private var callbackOnRequestPermissionResult: PermissionUtil.PermissionAskListener? = null

    // /////////////////////////////////////////////////////////////////////////////////////////////////////////
    // LIFECYCLE:
    // /////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublicTransportStationMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The selected station is read from preferences before the map exists, so the first
        // station load can restore the selection and its timetable.
        selectedPublicTransportStation =
            PublicTransportStationManager.getInstance()
                .readSelectedStationFromPreferences(this)
        locationManager = MeinJenaLocationManager.getInstance(this)
        setClickListeners()
        // Hides the map fragment and shows the reload layout when there is no connection.
        updateVisibilityStatus()
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // onMapReady arrives later, so everything that touches googleMap waits for it.
        mapFragment.getMapAsync(this)
        initFab()
        initActionBar()
        // initBottomSheet also starts the search fragment, so the sheet opens at half height with
        // search content.
        initBottomSheet()

        if (NetworkingHelper.haveNetworkConnection(this)) {
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
    }

    /**
     * On reconnect the stations for the visible region are reloaded; this reads googleMap, so
     * onMapReady must have run first.
     */
    fun onEvent(event: NetworkEvent) {
        if (NetworkEvent.ON_INTERNET_CONNECTED == event) {
            initStations()
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
    }

    private fun refreshNoInternetConnectionContainerVisibility(internetConnected: Boolean) {
        if (internetConnected) {
            expandOrCollapseNoInternetConnectionContainerView(false)
        } else {
            expandOrCollapseNoInternetConnectionContainerView(true)
        }
    }

    /**
     * Passes the banner id and its height resource to AnimationHelper; expand set to true opens
     * the banner, and the caller passes the inverse of the connection state.
     */
    private fun expandOrCollapseNoInternetConnectionContainerView(expand: Boolean) {
        AnimationHelper.expandOrCollapseView(
            binding.publicTransportMapContainer,
            R.id.publicTransportMapNoInternetConnectionContainer,
            resources.getDimensionPixelSize(R.dimen.route_planner_no_internet_view_height),
            expand
        )
    }

    /**
     * Initializes the action bar.
     */
    private fun initActionBar() {
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Every menu item is reported as handled, but only home does anything, finishing through
     * onBackPressed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }

    /**
     * Builds a new listener on each call, and checkPermissions passes two separate instances with
     * identical behaviour. Granting leads to loadMapOptions. Denial or a disabled permission leads
     * to loadOptionsWithoutLocationPermission, unless showPermissionRequest asks for another
     * attempt.
     */
    private fun permissionsResultCallback(): PermissionUtil.PermissionAskListener {
        return object : PermissionUtil.PermissionAskListener {
            override fun onShouldAskForPermission() {
                askForPermission()
            }

            override fun onPermissionDenied() {
                if (showPermissionRequest) {
                    askForPermission()
                } else {
                    loadOptionsWithoutLocationPermission()
                }
            }

            private fun askForPermission() {
                val permissionList = arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                // requestPermissions exists only from API 23; below that nothing is requested and
                // showPermissionRequest keeps its value. The request code is not checked in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this@PublicTransportMapActivity.requestPermissions(
                        permissionList,
                        12345
                    )
                    // Reset so that a following denial falls back instead of asking again in a
                    // loop.
                    showPermissionRequest = false
                }
            }

            override fun onPermissionDisabled() {
                if (showPermissionRequest) {
                    val dialog = DialogHelper.showPermissionDisabledDialog(
                        this@PublicTransportMapActivity
                    )
                    // Cancelling the dialog falls back to the map without location.
                    dialog?.setOnCancelListener {
                        loadOptionsWithoutLocationPermission()
                    }
                    showPermissionRequest = false
                } else {
                    loadOptionsWithoutLocationPermission()
                }
            }

            override fun onPermissionGranted() {
                loadMapOptions()
            }
        }
    }

    /**
     * requestPermission stores the permission and the result listener before PermissionUtil
     * checks, so onRequestPermissionsResult can route the answer.
     */
    private fun checkPermissions() {
        requestPermission(
            Manifest.permission.ACCESS_FINE_LOCATION,
            permissionsResultCallback(),
            permissionsResultCallback()
        )
    }

    private fun initBottomSheet() {
        slideUpPanel = binding.publicTransportMapBottomSheet
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For example, on a 1920 px tall display the peeks become 1920, 960 and 0. The panel
        // animates in and gets the half peek only when it starts out GONE.
        slideUpCompletePeek = displayMetrics.heightPixels
        slideUpMinPeek = 0
        slideUpMaxPeek = displayMetrics.heightPixels / 2
        bottomSheetBehavior = BottomSheetBehavior.from(slideUpPanel)

        if (slideUpPanel.visibility == View.GONE) {
            val bottomUp = AnimationUtils.loadAnimation(
                this,
                R.anim.bottom_sheet_fade_in
            )
            slideUpPanel.visibility = View.VISIBLE
            bottomSheetBehavior.peekHeight = slideUpMaxPeek
            slideUpPanel.startAnimation(bottomUp)
        }

        startSearchFragment()
    }

    /**
     * searchView is lateinit and is assigned only when the item is found; the calls below depend
     * on that assignment.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.map_search_menu, menu)
        val searchItem = menu?.findItem(R.id.action_search)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView
        }

        // Connects the view to this activity's searchable configuration. It starts iconified, and
        // its open and close listeners enter and leave search mode.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(true)
        initSearchResultPanel(searchView)
        setSearchQueryListener(searchView)

        return super.onCreateOptionsMenu(menu)
    }

    private fun initFab() {
        fabMap = binding.fabMap
        fabMap.setOnClickListener {
            val routePlannerLocation = RoutePlannerLocation()
            val latLng = lastKnownLatLng
            // Without a known position, the location is sent without coordinates.
            if (latLng != null) {
                routePlannerLocation.coordinates = Coordinates(
                    latLng.latitude,
                    latLng.longitude
                )
            }
            // The label only goes to tracking; the started activity receives the location object
            // under START_LOCATION.
            val tappedLabel: String = this.getString(R.string.route_planner_settings_current_location)

            TrackingManager.getInstance(this@PublicTransportMapActivity)
                .trackStartRoutePlannerFromMapEvent(tappedLabel)

            val intent = Intent(
                this@PublicTransportMapActivity,
                RoutePlannerConnectionSettingsActivity::class.java
            )
            intent.putExtra("START_LOCATION", routePlannerLocation)
            startActivity(intent)
        }
    }

    /**
     * In search mode the sheet is expanded to full height, map gestures are off, and a replacement
     * sheet callback snaps any drag back to expanded. setBottomSheetCallback replaces any callback
     * registered earlier, including one a fragment registered.
     */
    private fun goToSearchMode() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.peekHeight = slideUpCompletePeek
        // Resets an enlarged selected marker.
        if (!areAllIconsSmall)
            setAllIconsSmall()

        googleMap.uiSettings.setAllGesturesEnabled(false)
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            override fun onSlide(view: View, slideOffset: Float) {}
        })
        if (slideUpPanel.visibility == View.GONE) {
            val slideUpPanelAnimation = AnimationUtils.loadAnimation(
                this,
                R.anim.bottom_sheet_fade_in
            )
            slideUpPanelAnimation.duration = 300
            slideUpPanel.visibility = View.VISIBLE
            slideUpPanel.startAnimation(slideUpPanelAnimation)
        }

        startSearchFragment()
        // The FAB stays hidden until deselectStation shows it again.
        fabMap.visibility = View.GONE
    }

    /**
     * Turns gestures back on and hides the panel; deselectStation then clears the stored selection
     * and shows the FAB.
     */
    private fun leaveSearchMode() {
        googleMap.uiSettings.setAllGesturesEnabled(true)
        if (slideUpPanel.visibility == View.VISIBLE) {
            val anim = AnimationUtils.loadAnimation(
                this,
                R.anim.bottom_sheet_fade_out
            )
            slideUpPanel.startAnimation(anim)
            slideUpPanel.visibility = View.GONE
        }
        deselectStation()
    }

    /**
     * Configures the search result panel.
     * A click on the cross icon will hide the search result list.
     *
     * @param searchView [SearchView] with the search functionality.
     */
    private fun initSearchResultPanel(searchView: SearchView) {
        searchView.setOnSearchClickListener {
            goToSearchMode()
        }

        searchView.setOnCloseListener {
            leaveSearchMode()
            // Returning false keeps the default SearchView close behavior
            false
        }
    }

    /**
     * Starts listening to changes in the search query.
     * It will query for public stations containing typed string.
     * @param searchView [SearchView] with the search functionality.
     */
    private fun setSearchQueryListener(searchView: SearchView) {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(s: String?): Boolean {
                // Ignored until startSearchFragment has created the fragment; every text change is
                // forwarded, including null or empty text.
                val searchFragment = searchFragmentPublicTransport ?: return true
                searchFragment.startSearch(s)
                return true
            }

            // Returning true marks submit as handled, so SearchView takes no default search
            // action.
            override fun onQueryTextSubmit(s: String?): Boolean {
                return true
            }
        })
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // MAP INTERACTION:
    // //////////////////////////////////////////////////////////////////////////////////////////

    private fun setClickListeners() {
        // Checking connectivity again decides whether the map or the reload layout is shown.
        binding.offlineReloadLayout.reloadButton.setOnClickListener { updateVisibilityStatus() }
    }

    /**
     * Records the target as the last position, then jumps on the first move and animates
     * afterwards; calls are dropped while map is null.
     */
    private fun updateLocation(position: LatLng, isFirstTime: Boolean) {
        setLatLng(position)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoomLevel)
        if (isFirstTime)
            map?.moveCamera(cameraUpdate)
        else
            map?.animateCamera(cameraUpdate)
    }

    private fun updateLocation(position: LatLng, callback: GoogleMap.CancelableCallback) {
        setLatLng(position)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, zoomLevel)
        map?.animateCamera(cameraUpdate, callback)
    }

    /**
     * Copies the position into latitude and longitude, which onMapReady reads, and into
     * lastKnownLatLng, which the FAB reads.
     */
    private fun setLatLng(latLng: LatLng) {
        latitude = latLng.latitude
        longitude = latLng.longitude
        lastKnownLatLng = LatLng(latitude, longitude)
    }

    private fun setZoomLevel(zoom: Float) {
        zoomLevel = zoom
    }

    /**
     * Both branches commit a fade transaction on the same map fragment. The map is only hidden,
     * not removed, so it keeps its state across reconnects.
     */
    private fun updateVisibilityStatus() {
        val mapFragment: SupportMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        val hasNetworkConnection = NetworkingHelper.haveNetworkConnection(this)

        if (hasNetworkConnection) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .show(mapFragment)
                .commit()
            binding.offlineReloadLayout.reloadLayout.visibility = View.GONE
        } else {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .hide(mapFragment)
                .commit()
            binding.offlineReloadLayout.reloadLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Callback which is triggered when the map is ready to be used.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Exactly 0.0 in either coordinate skips this block; otherwise the camera animates to the
        // stored position.
        if (latitude != 0.0 && longitude != 0.0) {
            val toLatLng = LatLng(latitude, longitude)
            if (title != null) {
                val marker = map?.addMarker(
                    MarkerOptions()
                        .position(toLatLng)
                        .title(title)
                )
                marker?.showInfoWindow()
            }
            updateLocation(toLatLng, false)
        }
        // Assigned only here. The permission check below leads to code that reads googleMap, so
        // this assignment must come first.
        this.googleMap = googleMap
        googleMap.uiSettings.setZoomControlsEnabled(false)
        // Use the map and register any listeners
        checkPermissions()
    }

    /**
     * Fallback when location is not allowed. Stations reload on every camera idle, the first call
     * places the camera once, and ibMap becomes the way to ask for permission again.
     */
    private fun loadOptionsWithoutLocationPermission() {
        googleMap.setOnCameraIdleListener {
            initStations()
        }
        if (isLoadingOptionsWithoutLocationForFirstTime) {
            // Without a stored station a fixed default position is used. A station without
            // coordinates gives null, which leaves the camera where it is, and both branches zoom
            // to 16.
            val position = if (selectedPublicTransportStation == null) {
                setZoomLevel(16f)
                LatLng(50.9274, 11.5842)
            } else {
                val latitude = selectedPublicTransportStation?.coordinates?.latitude
                val longitude = selectedPublicTransportStation?.coordinates?.longitude
                setZoomLevel(16f)
                if (latitude != null && longitude != null) {
                    LatLng(latitude, longitude)
                } else {
                    null
                }
            }
            baseMapOptions(position)
            isLoadingOptionsWithoutLocationForFirstTime = false
        }
        // Setting showPermissionRequest first makes the next denial ask again and the next
        // disabled result show the dialog.
        binding.ibMap.setOnClickListener {
            showPermissionRequest = true
            checkPermissions()
        }
    }

    /**
     * Runs on each grant, so it can run several times and registers its listeners again each time.
     * The location dot is shown but its built-in button is hidden, because ibMap takes that role.
     */
    private fun loadMapOptions() {
        locationManager.start()
        setCurrentLocation()
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.setOnCameraIdleListener {
            initStations()
        }
        binding.ibMap.setOnClickListener {
            // When the manager is stopped, it is started and recentering runs in the callback
            // passed to start; otherwise the stored fix is used at once. Without a connected
            // location service, a GPS dialog is shown instead.
            if (!locationManager.isActive) {
                locationManager.start {
                    try {
                        if (MeinJenaLocationManager.getInstance(this).isLocationServiceConnected()) {
                            lastKnownLatLng = locationManager.lastKnownLatLng
                            val position = currentMapDisplayPositionForLatLng(lastKnownLatLng)
                            baseMapOptions(position)
                        } else {
                            DialogHelper.showGPSDialog(this)
                        }
                    } catch (e: NullPointerException) {
                        TDLog.e("Error: $e")
                    }
                }
            } else {
                try {
                    if (MeinJenaLocationManager.getInstance(this).isLocationServiceConnected()) {
                        val position = currentMapDisplayPositionForLatLng(locationManager.lastKnownLatLng)
                        baseMapOptions(position)
                    } else {
                        DialogHelper.showGPSDialog(this)
                    }
                } catch (e: NullPointerException) {
                    TDLog.e("Error: $e")
                }
            }
            // The permission check runs after every tap, and on a grant it runs loadMapOptions
            // again.
            showPermissionRequest = true
            checkPermissions()
        }
    }
    /**
     * Returns null for null. With a selected station the target moves 0.002 degrees south, so
     * latitude 50.930 becomes 50.928 and the position appears above the screen centre.
     */
    private fun currentMapDisplayPositionForLatLng(latLng: LatLng?): LatLng? {
        latLng ?: return null
        return if (selectedPublicTransportStation == null) {
            latLng
        } else {
            LatLng((latLng.latitude - 0.002), latLng.longitude)
        }
    }
    /**
     * Registers the idle listener again, then moves the camera unless position is null; the move
     * is instant while isFirstTime holds. Camera errors are logged and ignored.
     */
    private fun baseMapOptions(position: LatLng?) {
        googleMap.setOnCameraIdleListener {
            initStations()
        }
        position?.let {
            try {
                updateLocation(position, isFirstTime)
            } catch (e: Exception) {
                TDLog.e("Error: $e")
            }
        }
    }

    /**
     * Without permission, this restarts the permission check instead of listening for locations.
     */
    private fun setCurrentLocation() {
        setZoomLevel(16f)
        if (locationManager.hasLocationBasedServicesPermission()) {
            locationManager.setLocationListener(object : MeinJenaLocationManager.Listener {
                override fun onLocationChanged(location: Location) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    // Only the first fix moves the camera. Later fixes only update
                    // lastKnownLatLng, so the map does not follow the user.
                    if (isFirstTime) {
                        updateLocation(latLng, isFirstTime)
                        isFirstTime = false
                    } else {
                        setLatLng(latLng)
                    }
                }
                override fun onError(errorMessage: String) {
                }
            })
        } else {
            checkPermissions()
        }
    }

    /**
     * The query runs on the IO scheduler and the result is handled on the main thread, where the
     * map may be changed. The visible centre, the north-east corner and the names already held are
     * passed along.
     */
    private fun fetchListOfStations(
        center: LatLng,
        northEast: LatLng,
        currentStationsOnMap: List<String>
    ) {
        PublicTransportStationManager
            .getInstance()
            .getClosestStationsInMapWithLocationServiceThreaded(
                this,
                center,
                northEast,
                currentStationsOnMap
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publicTransportStations ->
                setPublicStationsInList(publicTransportStations)
                // The order matters: the list is updated first, old marker options are dropped
                // only when something arrived, and then the markers are rebuilt from stationsList.
                // An empty result leaves both lists as they were and redraws the previous
                // stations.
                clearMarkersListIfNecessary(publicTransportStations)
                setPublicTransportStationsMarkers()
            }, { e ->
                TDLog.e("Error while getting List of stations in map $e")
            }, {})
    }

    private fun clearMarkersListIfNecessary(publicTransportStations: List<PublicTransportStation>) {
        if (publicTransportStations.isNotEmpty()) {
            stationMarkersList.clear()
        }
    }

    /**
     * Reads the visible region once per camera idle; only its centre and north-east corner are
     * sent.
     */
    private fun initStations() {
        val centerPosition: LatLng =
            googleMap.projection.visibleRegion.latLngBounds.center
        val latLngBounds =
            googleMap.projection.visibleRegion.latLngBounds
        val northEast = latLngBounds.northeast
        fetchListOfStations(centerPosition, northEast, getAllStationNames())
    }

    private fun getAllStationNames(): List<String> {
        val stationNames = mutableListOf<String>()
        for (station: PublicTransportStation in stationsList) {
            stationNames.add(station.name)
        }
        return stationNames
    }

    /**
     * Empty results are ignored. Otherwise the list is replaced and de-duplicated by name, keeping
     * the first entry: [A, B, A2], with A2 named like A, becomes [A, B].
     */
    private fun setPublicStationsInList(publicTransportStations: List<PublicTransportStation>) {
        if (publicTransportStations.isNotEmpty()) {
            stationsList.clear()
            stationsList.addAll(publicTransportStations)
            val result: MutableList<PublicTransportStation> = mutableListOf()
            val stationFilterer = HashSet<String>()
            stationsList.filterTo(result) {
                stationFilterer.add(it.name)
            }
            stationsList = result
        }
    }

    /**
     * Clears every marker first. At zoom 14 or less, up to 20 randomly chosen stations are drawn,
     * so 35 stations give 20 random ones and 8 give all 8, and the selected station is added so it
     * stays visible. Above zoom 14 every station is drawn.
     */
    private fun setPublicTransportStationsMarkers() {
        googleMap.clear()
        if (googleMap.cameraPosition.zoom <= 14f) {
            val shuffledStationsList = stationsList.shuffled()
            val upperLimit = min(20, stationsList.size)
            val oneTwentyStations = shuffledStationsList.subList(0, upperLimit)
            for (station: PublicTransportStation in oneTwentyStations) {
                val coordinates: Coordinates = station.coordinates
                setStationMarker(getLatLngFromCoordinates(coordinates))
            }
            selectedPublicTransportStation?.let { station ->
                val coordinates: Coordinates? = station.coordinates
                if (coordinates != null)
                    setStationMarker(getLatLngFromCoordinates(coordinates))
            }
        } else {
            for (station: PublicTransportStation in stationsList) {
                val coordinates: Coordinates = station.coordinates
                setStationMarker(getLatLngFromCoordinates(coordinates))
            }
        }
        // The click listener is set again after each rebuild. A stored selection that is not yet
        // shown, as after onCreate restores it, is selected here.
        setupMarkerClick()
        val stationSelected = selectedPublicTransportStation
        if (stationSelected != null && !timetableIsAlreadyShown) {
            selectStation(stationSelected)
        }
    }

    private fun setupMarkerClick() {
        // Starts location updates if permitted and not already running. The tapped marker is
        // matched to stations by exact position; if several stations share that position, each is
        // selected in turn and the last one wins. Returning true consumes the click.
        googleMap.setOnMarkerClickListener { marker ->
            if (!locationManager.isActive) {
                if (locationManager.hasLocationBasedServicesPermission()) {
                    locationManager.start()
                }
            }
            timetableIsAlreadyShown = false
            for (station: PublicTransportStation in stationsList) {
                val coordinates: Coordinates = station.coordinates
                val stationInitialLatLng = getLatLngFromCoordinates(coordinates)
                if (stationInitialLatLng == marker.position) {
                    selectStation(station)
                }
            }
            true
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // MAP INTERACTION - SEARCH:
    // //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Clears the text inside the search bar and closes the seach bar.
     */
    private fun closeSearchBar() {
        searchView.onActionViewCollapsed()
    }

    /**
     * Stores the selection, collapses the sheet and shows the panel. When scroll and zoom gestures
     * are both off, as in search mode, they are turned back on and marker clicks are replaced by a
     * listener that consumes them without selecting. The timetable opens only while the search
     * view is iconified.
     */
    private fun selectStation(selectedStation: PublicTransportStation?) {
        selectedPublicTransportStation = selectedStation
        timetableIsAlreadyShown = true
        PublicTransportStationManager.getInstance().saveSelectedStationToPreferences(
            this,
            selectedPublicTransportStation
        )
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        if (!googleMap.uiSettings.isScrollGesturesEnabled) {
            if (!googleMap.uiSettings.isZoomGesturesEnabled) {
                googleMap.uiSettings.setScrollGesturesEnabled(true)
                googleMap.setOnMarkerClickListener { true }
                googleMap.uiSettings.setZoomGesturesEnabled(true)
            }
        }
        if (slideUpPanel.visibility == View.GONE) {
            val bottomUp = AnimationUtils.loadAnimation(
                this,
                R.anim.bottom_sheet_fade_in
            )
            slideUpPanel.visibility = View.VISIBLE
            slideUpPanel.startAnimation(bottomUp)
        }

        if (searchView.isIconified) {
            startTimetableEntryFragment(BottomSheetBehavior.STATE_COLLAPSED)
        }

        if (!areAllIconsSmall) {
            setAllIconsSmall()
        }

        // A null station leaves the markers and the camera unchanged.
        selectedStation?.let { station ->
            setSelectedMarkerBig(station)
            centerPositionSelectedMarker(getLatLngFromCoordinates(station.coordinates))
        }

        fabMap.visibility = View.GONE
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // MAP INTERACTION - STATION:
    // //////////////////////////////////////////////////////////////////////////////////////////

    private fun centerPositionSelectedMarker(position: LatLng) {
        // Targets 0.001 degrees south of the station, so latitude 50.930 gives 50.929 and the
        // station sits slightly above centre. The move is animated and recorded as
        // lastKnownLatLng.
        val latitude = position.latitude
        val longitude = position.longitude
        val currentLatLng = LatLng(latitude - 0.001, longitude)
        updateLocation(currentLatLng, false)
    }

    private fun setSelectedMarkerBig(station: PublicTransportStation) {
        // Requires station.coordinates to be non-null. The first marker at the station's exact
        // position moves to the end of the list with the selected icon and the map is redrawn; if
        // no marker matches, nothing changes.
        val smallMarker = createAndResizeMapIcon(true)
        for (marker: MarkerOptions in stationMarkersList) {
            if (marker.position.latitude == station.coordinates!!.latitude && marker.position.longitude == station.coordinates!!.longitude) {
                val index: Int = stationMarkersList.indexOf(marker)
                stationMarkersList.removeAt(index)
                val markerCreated = MarkerOptions()
                    .position(marker.position)
                    .icon(smallMarker)
                stationMarkersList.add(markerCreated)
                refreshMarkers(googleMap)
                areAllIconsSmall = false
                break
            }
        }
    }

    private fun setAllIconsSmall() {
        // Rebuilds every marker option with the initial icon at the same position and redraws the
        // map, which also resets the selected marker.
        val smallIconList = ArrayList<MarkerOptions>()
        val smallMarker = createAndResizeMapIcon(false)
        for (marker: MarkerOptions in stationMarkersList) {
            val markerCreated = MarkerOptions()
                .position(marker.position)
                .icon(smallMarker)
            smallIconList.add(markerCreated)
        }
        stationMarkersList.clear()
        stationMarkersList.addAll(smallIconList)
        refreshMarkers(googleMap)
        areAllIconsSmall = true
    }

    /**
     * Adds a marker for the given position to the marker list, big if it belongs to the selected station.
     */
    private fun setStationMarker(position: LatLng) {
        // The selected icon is used only when both coordinates exactly equal those of the selected
        // station.
        selectedPublicTransportStation?.let { station ->
            if (station.coordinates?.latitude == position.latitude) {
                addMarkerToList(position, station.coordinates?.longitude == position.longitude)
            } else {
                addMarkerToList(position, false)
            }
        } ?: addMarkerToList(position, false)

        // De-duplicates the list by position, keeping the first entry for each position.
        val result: MutableList<MarkerOptions> = mutableListOf()
        val markerFilterer = HashSet<LatLng>()
        stationMarkersList.filterTo(result) {
            markerFilterer.add(it.position)
        }
        stationMarkersList = result
    }

    private fun addMarkerToList(position: LatLng, givenBoolean: Boolean) {
        // givenBoolean picks the selected icon; the marker is drawn on the map at once as well as
        // stored in the list.
        val smallMarker = createAndResizeMapIcon(givenBoolean)
        val markerCreated = MarkerOptions()
            .position(position)
            .icon(smallMarker)
        stationMarkersList.add(markerCreated)
        googleMap.addMarker(markerCreated)
    }

    /**
     * Refresh markers in List.
     */
    private fun refreshMarkers(googleMap: GoogleMap) {
        // GoogleMap.clear removes every marker, so afterwards the map shows exactly
        // stationMarkersList.
        googleMap.clear()
        for (markerOptions: MarkerOptions in stationMarkersList) {
            googleMap.addMarker(markerOptions)
        }
    }

    /**
     * Converting marker coordinates to LatLng.
     */
    private fun getLatLngFromCoordinates(coordinates: Coordinates): LatLng {
        return LatLng(coordinates.latitude, coordinates.longitude)
    }

    private fun createAndResizeMapIcon(boolean: Boolean): BitmapDescriptor {
        // true gives the selected-station drawable and false the initial one, both taken from
        // resources.
        return if (boolean) {
            BitmapDescriptorFactory.fromResource(R.drawable.ic_station_selected)
        } else {
            BitmapDescriptorFactory.fromResource(R.drawable.ic_station_initial)
        }
    }

    private fun deselectStation() {
        // Clears the selection in memory and in preferences, so a restart does not restore it;
        // then shows the FAB, drops the peek to zero and resets all marker icons.
        timetableIsAlreadyShown = false
        selectedPublicTransportStation = null
        PublicTransportStationManager.getInstance().saveSelectedStationToPreferences(this, null)
        fabMap.visibility = View.VISIBLE
        bottomSheetBehavior.peekHeight = slideUpMinPeek
        setAllIconsSmall()
    }

    override fun onBackPressed() {
            // Sets RESULT_OK with an empty intent and finishes, without calling super.
            val activityResultIntent = Intent()
            setResult(RESULT_OK, activityResultIntent)
            finish()
    }

    /**
     * Check and request permission for the given `permission` (in a compatible way)
     */
    private fun requestPermission(
        permission: String,
        callbackBeforeAskingForPermission: PermissionUtil.PermissionAskListener,
        callbackOnRequestPermissionResult: PermissionUtil.PermissionAskListener
    ) {
        // Stored because the answer arrives later in onRequestPermissionsResult, which routes it
        // with these two fields.
        this.permission = permission
        this.callbackOnRequestPermissionResult = callbackOnRequestPermissionResult
        PermissionUtil.checkPermission(this, permission, callbackBeforeAskingForPermission)
    }

    // Handler for Permissions - Android Version > 6
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // requestCode, permissions and grantResults go unused; PermissionUtil works from the
        // stored permission.
        PermissionUtil.checkPermissionOnRequestPermissionsResult(
            this,
            permission,
            callbackOnRequestPermissionResult
        )
    }

    override fun onDestroy() {
        slideUpPanel.visibility = View.GONE
        // Stops the location manager, which loadMapOptions or a marker click may have started.
        locationManager.stop()
        isFirstTime = false
        super.onDestroy()
    }

    // //////////////////////////////////////////////////////////////////////////////////////////
    // MAP INTERACTION - BOTTOM SHEET
    // //////////////////////////////////////////////////////////////////////////////////////////

    private fun startSearchFragment() {
        // Reuses one instance, so text forwarded by the query listener reaches the same fragment.
        if (searchFragmentPublicTransport == null)
            searchFragmentPublicTransport = PublicTransportMapBottomSheetSearchFragment()
        startBottomSheetFragment(searchFragmentPublicTransport)
    }

    private fun startTimetableEntryFragment(initialBottomSheetState: Int) {
        // Builds a new timetable fragment each time from the current date, now-flag and selection.
        // Afterwards the sheet cannot be hidden and peeks at half height.
        val fragment: PublicTransportMapBottomSheetTimetableFragment =
            PublicTransportMapBottomSheetTimetableFragment()
        val bundle = Bundle()
        bundle.putSerializable(
            "pickerDate",
            selectedDate
        )
        bundle.putBoolean(
            "pickerNowSelected",
            nowSelected
        )
        bundle.putParcelable(
            "station",
            selectedPublicTransportStation
        )
        bundle.putInt(
            "initialBottomSheetState",
            initialBottomSheetState
        )
        fragment.arguments = bundle
        startBottomSheetFragment(fragment)
        bottomSheetBehavior.isHideable = false
        bottomSheetBehavior.peekHeight = slideUpMaxPeek
    }

    private fun startPickerFragment(selectedStation: PublicTransportStation?) {
        // The picker receives the date under the key date, unlike the timetable's pickerDate, and
        // the sheet gets the full-screen peek.
        val fragment: PublicTransportMapBottomSheetPickerFragment =
            PublicTransportMapBottomSheetPickerFragment()
        val bundle = Bundle()
        bundle.putParcelable(
            "station",
            selectedStation
        )
        bundle.putSerializable(
            "date",
            selectedDate
        )
        bundle.putBoolean(
            "pickerNowSelected",
            nowSelected
        )
        fragment.arguments = bundle
        startBottomSheetFragment(fragment)
        bottomSheetBehavior.peekHeight = slideUpCompletePeek
    }

    private fun startBottomSheetFragment(fragment: Fragment?) {
        // A null fragment is only logged. commitAllowingStateLoss lets the replace run even after
        // the activity state was saved, at the risk of losing it on restore.
        if (fragment == null) {
            TDLog.e("can not start fragment " + fragment?.toString())
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(
                binding.mapBottomSheetFragmentContainer.id,
                fragment
            )
            .commitAllowingStateLoss()
    }

    // ///////////////////////////////////////////////////////////////////
    // FRAGMENT INTERACTION CALLBACKS
    // ///////////////////////////////////////////////////////////////////

    override fun onTimetableFragmentCloseButtonClicked() {
        // Returns to a new search fragment, fades the panel out and clears the selection;
        // deselectStation also shows the FAB and resets the icons.
        setAllIconsSmall()
        startBottomSheetFragment(PublicTransportMapBottomSheetSearchFragment())
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        val bottomUp = AnimationUtils.loadAnimation(
            this,
            R.anim.bottom_sheet_fade_out
        )
        if (slideUpPanel.visibility == View.VISIBLE) {
            slideUpPanel.startAnimation(bottomUp)
            slideUpPanel.visibility = View.GONE
        }
        fabMap.visibility = View.VISIBLE
        deselectStation()
    }

    override fun shouldStartPickerFragment(publicTransportStation: PublicTransportStation) {
        startPickerFragment(publicTransportStation)
    }

    override fun registerBottomSheetBehaviorCallback(bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback) {
        // Replaces whatever sheet callback was set before, including the drag lock from
        // goToSearchMode.
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)
    }

    override fun calculateDistanceBetweenLocationAndSelectedStation(): Float? {
        // When nothing is selected, null coordinates are passed through; the distance comes from
        // the location manager extension and may be null.
        val selectedStationLatitude = selectedPublicTransportStation?.coordinates?.latitude
        val selectedStationLongitude = selectedPublicTransportStation?.coordinates?.longitude
        val distance = locationManager.calculateDistanceTo(selectedStationLatitude, selectedStationLongitude)

        return distance
    }

    override fun onPickerFragmentCloseButtonClicked() {
        // Unlike the timetable close, this leaves the panel visible, with a peek of zero.
        setAllIconsSmall()
        startBottomSheetFragment(PublicTransportMapBottomSheetSearchFragment())
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.peekHeight = slideUpMinPeek
        deselectStation()
    }

    override fun onPickerFragmentDateSelectionCancelled() {
        // Reopens the timetable expanded, keeping the previous date and now-flag.
        startTimetableEntryFragment(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onPickerFragmentDateSelected(pickerDate: Date, nowSelected: Boolean) {
        // The choice is stored before the timetable fragment is built, because that fragment reads
        // selectedDate and nowSelected; the timetable opens expanded.
        pickerDate?.let { date -> selectedDate = date }
        this.nowSelected = nowSelected
        startTimetableEntryFragment(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onSearchFragmentStationSelected(publicTransportStation: PublicTransportStation) {
        // Collapsing the search view first leaves it iconified, so selectStation then opens the
        // timetable.
        closeSearchBar()
        selectStation(publicTransportStation)
    }
}
