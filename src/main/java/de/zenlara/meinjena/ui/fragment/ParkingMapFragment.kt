/*
 * Shows parking places as clustered markers on a Google map, with a detail bottom sheet for the
 * selected place and reload views for offline and error states. Place lists from the view model
 * reach the cluster manager through updateParkingPlacesOnMap, which diffs them by id. Selection is
 * one loop: a marker click calls selectParkingPlace, the view model stores the place, and its
 * observer calls onSelectParkingPlace or onDeselectParkingPlace, which set the sheet state and
 * redraw icons through MarkerClusterRenderer. Both observers are attached only in onMapReady,
 * after the cluster manager exists. Camera moves, the sheet callback and the connectivity banner
 * share state through fields and flags.
 */
package de.zenlara.meinjena.ui.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentParkingMapBinding
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.ui.util.AnchorBottomSheetBehavior
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.view.ReloadView
import de.zenlara.meinjena.ui.view.parking.ParkingClusterMarkerView
import de.zenlara.meinjena.ui.view.parking.ParkingPlaceMarkerView
import de.zenlara.meinjena.ui.viewmodel.ParkingMapViewModel
import de.zenlara.meinjena.util.AnimationHelper
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.PermissionUtil
import de.zenlara.meinjena.util.extensions.calculateDistanceTo
import de.zenlara.meinjena.util.extensions.fromDptoPx
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show
import de.zenlara.meinjena.util.listeners.CompositeOnCameraIdleListener
import de.zenlara.meinjena.util.networking.NetworkingHelper

import kotlin.math.pow

class ParkingMapFragment : AbstractNavigationTopFragment(), OnMapReadyCallback, ParkingPlaceDetailFragment.Listener {

    /**
     * Camera start values for onMapReady. A camera idle listener overwrites them, so a recreated
     * view reopens where the user last left the map.
     */
    private var initialZoom = 15.16f
    private var initialLatitude = 50.92779859587441
    private var initialLongitude = 11.587543599307539

    /**
     * The one permission this fragment requests. It gates both the my-location dot and the
     * location button.
     */
    private val permission = Manifest.permission.ACCESS_FINE_LOCATION
    private val fragmentArgs: ParkingMapFragmentArgs by navArgs()
    /**
     * Lets onResume give the view model's refresh timer false on the first resume only and true
     * afterwards.
     */
    private var isFirstResume = true
    private val viewModel: ParkingMapViewModel by viewModels()

    /**
     * Resolved lazily because the child map fragment is found only after the layout is inflated in
     * onCreateView.
     */
    private val mapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.parking_map_mapFragment) as SupportMapFragment
    }
    /**
     * The lazy block attaches this fragment as listener when first used, which onViewCreated
     * forces.
     */
    private val parkingPlaceDetailFragment by lazy {
        (childFragmentManager.findFragmentById(R.id.parking_place_detail_fragment) as ParkingPlaceDetailFragment).also {
            it.listener = this
        }
    }
    /**
     * Fans one camera idle callback out to several registered listeners. onDestroyView removes
     * them all.
     */
    private val compositeOnCameraIdleListener = CompositeOnCameraIdleListener()
    /**
     * Collapses an anchored (6) or expanded (3) sheet when the camera starts moving, unless a
     * programmatic move has just paused that.
     */
    private val cameraMoveStartedListener = object : GoogleMap.OnCameraMoveStartedListener {
        private var collapseBottomSheetOnCameraMove = true

        // Called right before the code moves the camera itself, so the move does not collapse the
        // sheet. Handler() posts on the calling thread's looper and turns collapsing back on after
        // 500 ms.
        fun disableCollapseBottomSheetOnCameraMoveTemporary() {
            collapseBottomSheetOnCameraMove = false
            Handler().postDelayed({ collapseBottomSheetOnCameraMove = true }, 500)
        }

        override fun onCameraMoveStarted(reason: Int) {
            // anchored or expanded sheets collapse when the map is moved
            if (collapseBottomSheetOnCameraMove && bottomSheetBehavior?.state in arrayOf(6, 3)) {
                setBottomSheetState(4)
            }
        }
    }
    /**
     * When the no-internet banner expands or collapses, the map area changes height, so the sheet
     * anchor is recomputed.
     */
    private val noInternetConnectionContainerLayoutListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            calculateBottomSheetAnchoredHeight()
        }
    }
    private val bottomSheetCallback by lazy { BottomSheetCallback() }
    /**
     * Each new place list from the view model is diffed into the cluster manager.
     */
    private val parkingPlacesObserver by lazy {
        Observer<List<ParkingPlace>> { parkingPlaces ->
            updateParkingPlacesOnMap(parkingPlaces)
        }
    }
    /**
     * A null selection from the view model means deselect. A place means select.
     */
    private val selectedParkingPlaceObserver by lazy {
        Observer<ParkingPlace?> { newParkingPlace ->
            if (newParkingPlace != null) {
                onSelectParkingPlace(newParkingPlace)
            } else {
                onDeselectParkingPlace()
            }
        }
    }
    /**
     * Shows the error reload view only while the offline reload view is hidden, so this observer
     * never puts both on screen. Any other value hides it.
     */
    private val parkingPlacesLoadingErrorObserver by lazy {
        Observer<Boolean> { isError ->
            if (isError == true && binding?.parkingMapOfflineReloadView?.visibility != View.VISIBLE) {
                binding?.parkingMapResultErrorReloadView?.show()
            } else {
                binding?.parkingMapResultErrorReloadView?.hide()
            }
        }
    }

    private var binding: FragmentParkingMapBinding? = null
    private var map: GoogleMap? = null
    /**
     * Null until onMapReady. All calls on it are null-safe, so data arriving earlier is simply not
     * drawn.
     */
    private var clusterManager: ClusterManager<ParkingPlace>? = null
    /**
     * The place the renderer currently draws as selected. It is distinct from the view model's
     * selection, and MarkerClusterRenderer reads and updates it.
     */
    private var selectedParkingPlace: ParkingPlace? = null
    private var bottomSheetBehavior: AnchorBottomSheetBehavior<LinearLayout>? = null
    /**
     * Set in onViewCreated, before the location button or a permission result can reach
     * fetchLocation.
     */
    private lateinit var locationManager: MeinJenaLocationManager

    /**
     * Inflates the data-binding layout. The binding stays nullable, so later code copes with a
     * missing view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_parking_map, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Before the map is ready, the map fragment is shown or hidden to match connectivity, and
        // the offline reload view is set to match.
        if (map == null) {
            updateMapVisibilityStatus()
        }
        // Results arrive in onMapReady.
        mapFragment.getMapAsync(this)
        refreshNoInternetConnectionContainerVisibility(NetworkingHelper.haveNetworkConnection(context))
        toolbar?.elevation = fromDptoPx(2).toFloat()
        initBottomSheet()
        // Must run before setClickListeners, since the location button path needs locationManager.
        locationManager = MeinJenaLocationManager.getInstance(context)
        setClickListeners()

        viewModel.parkingPlacesError.observe(viewLifecycleOwner, parkingPlacesLoadingErrorObserver)
        binding?.parkingMapNoInternetConnectionContainer?.addOnLayoutChangeListener(noInternetConnectionContainerLayoutListener)

        // Reading the lazy property finds the detail fragment and registers this fragment as its
        // listener.
        parkingPlaceDetailFragment

        handleDeeplinkingIntent()
    }

    private fun handleDeeplinkingIntent() {
        // The navigation library stores an incoming deep-link intent under this argument key.
        // Without one, or without a context, nothing happens.
        val intent = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent ?: return
        val context = context ?: return
        if (DeeplinkingHelper.isOpenParkingMapPageDeeplink(context, intent)) {
            if (fragmentArgs.openFromShortcut) {
                TrackingManager.getInstance(context).trackShortcutParkingMapClicked()
            }

            // Clears the stored intent, so a later onViewCreated on the same arguments does not
            // track the shortcut again.
            arguments?.putSerializable("android-support-nav:controller:deepLinkIntent", null)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.startRefreshTimer(!isFirstResume)
        isFirstResume = false
    }

    /**
     * The refresh timer runs only between onResume and onPause.
     */
    override fun onPause() {
        viewModel.stopRefreshTimer()

        super.onPause()
    }

    /**
     * Drops camera idle listeners and the layout listener, which hold references into the
     * destroyed view and map.
     */
    override fun onDestroyView() {
        compositeOnCameraIdleListener.unregisterAllListeners()
        binding?.parkingMapNoInternetConnectionContainer?.removeOnLayoutChangeListener(noInternetConnectionContainerLayoutListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModelStore.clear()

        super.onDestroy()
    }

    /**
     * The behavior is taken from the bottom sheet view. The shared callback tracks state changes
     * and back-press handling.
     */
    private fun initBottomSheet() {
        bottomSheetBehavior = AnchorBottomSheetBehavior.from(binding?.parkingMapBottomSheet)
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Computes the sheet's anchor offset in pixels as the map height minus the anchor point, peek
     * and top-margin dimensions and minus the banner height. For example, a 1600 px map with 400,
     * 120 and 40 px dimensions and a collapsed banner gives 1600 − 400 − 120 − 40 − 0 = 1040.
     */
    private fun calculateBottomSheetAnchoredHeight() {
        val mapView = mapFragment.view ?: return
        // The nested posts wait for pending layout passes of the map, the toolbar and the banner,
        // so each measuredHeight is current when read.
        mapView.post {
            binding?.toolbar?.toolbar?.post {
                binding?.parkingMapNoInternetConnectionContainer?.post {
                    val anchorOffset = mapView.measuredHeight -
                            (context?.resources?.getDimension(R.dimen.parking_map_bottom_sheet_anchor_point_height)?.toInt() ?: 0) -
                            (context?.resources?.getDimension(R.dimen.parking_map_bottom_sheet_peek_height)?.toInt() ?: 0) -
                            (context?.resources?.getDimension(R.dimen.parking_map_bottom_sheet_margin_top)?.toInt() ?: 0) -
                            (binding?.parkingMapNoInternetConnectionContainer?.measuredHeight ?: 0)
                    bottomSheetBehavior?.anchorOffset = anchorOffset
                }
            }
        }
    }

    private fun setClickListeners() {
        binding?.parkingMapOfflineReloadView?.viewListener = (object : ReloadView.Listener {
            override fun onReloadButtonClicked() {
                // Fetches only when the connectivity check passes. Otherwise the map stays hidden
                // and the offline view stays visible.
                if (updateMapVisibilityStatus()) {
                    viewModel.fetchParkingPlaces()
                }
            }
        })
        binding?.parkingMapResultErrorReloadView?.viewListener = (object : ReloadView.Listener {
            override fun onReloadButtonClicked() {
                viewModel.fetchParkingPlaces()
                binding?.parkingMapResultErrorReloadView?.hide()
            }
        })

        binding?.parkingMapLocationImageButton?.setOnClickListener { checkPermissions() }
    }

    /**
     * Fades the map fragment in or out to match current connectivity and returns whether a
     * connection exists. When online, it also recomputes the anchor offset, because the map has
     * become visible.
     */
    private fun updateMapVisibilityStatus(): Boolean {
        val haveInternetConnection = NetworkingHelper.haveNetworkConnection(context)
        if (haveInternetConnection) {
            childFragmentManager
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .show(mapFragment)
                .commit()
            binding?.parkingMapOfflineReloadView?.visibility = View.GONE
            calculateBottomSheetAnchoredHeight()
        } else {
            childFragmentManager
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .hide(mapFragment)
                .commit()
            binding?.parkingMapOfflineReloadView?.visibility = View.VISIBLE
        }

        return haveInternetConnection
    }

    override fun onMapReady(p0: GoogleMap) {
        // The callback can arrive after the fragment is detached, when the view lifecycle owner
        // and context used below are unavailable.
        if (!isAdded) {
            TDLog.w("fragment has not been added yet")
            return
        }

        setMap(p0)
        // Removes markers from a previous map session before the cluster manager redraws them.
        map?.clear()

        calculateBottomSheetAnchoredHeight()

        // Pauses collapsing first, so the initial camera move does not collapse the sheet.
        cameraMoveStartedListener.disableCollapseBottomSheetOnCameraMoveTemporary()
        updateLocation(LatLng(initialLatitude, initialLongitude), initialZoom)

        map?.setOnMapClickListener { deselectParkingPlace() }
        map?.setOnCameraMoveStartedListener(cameraMoveStartedListener)
        map?.setOnCameraIdleListener(compositeOnCameraIdleListener)
        // Tints the location button blue when the user's distance from the camera centre is within
        // the estimated visible radius, and grey otherwise, including when the distance is
        // unknown.
        compositeOnCameraIdleListener.registerListener {
            val longitude = map?.cameraPosition?.target?.longitude
            val latitude = map?.cameraPosition?.target?.latitude
            val distance = MeinJenaLocationManager.getInstance(context).calculateDistanceTo(latitude, longitude)
            // Each zoom step halves or doubles the radius. At zoom 15 it is 2^5 × 1128.49722 /
            // 1000 / 2 ≈ 18.06, and at zoom 16 it is ≈ 9.03, in the units calculateDistanceTo
            // uses.
            val visibleMapRadius = map?.cameraPosition?.let { 2.0.pow(20.0 - it.zoom) * 1128.49722 / 1000 / 2 } ?: 0.0
            val imageResource = if (distance != null && distance < visibleMapRadius) {
                R.drawable.ic_my_location_blue
            } else {
                R.drawable.ic_my_location_grey
            }
            binding?.parkingMapLocationImageButton?.setImageResource(imageResource)
        }
        // Saves the camera position for the next onMapReady.
        compositeOnCameraIdleListener.registerListener {
            map?.cameraPosition?.let { initialZoom = it.zoom }
            map?.cameraPosition?.target?.let {
                initialLatitude = it.latitude
                initialLongitude = it.longitude
            }
        }

        // Must exist before the observers below fire, because updateParkingPlacesOnMap and the
        // selection handlers go through it.
        clusterManager = setupClusterManager(map)

        viewModel.parkingPlaces.observe(viewLifecycleOwner, parkingPlacesObserver)
        viewModel.selectedParkingPlace.observe(viewLifecycleOwner, selectedParkingPlaceObserver)
    }

    /**
     * Hides the map's built-in location and zoom controls and stores the map. The my-location dot
     * is turned on only when permission is already granted.
     */
    private fun setMap(value: GoogleMap?) {
        value?.uiSettings?.isMyLocationButtonEnabled = false
        value?.uiSettings?.isZoomControlsEnabled = false
        map = value
        enableMyLocationMarkerIfPermissionGranted()
    }

    /**
     * Diffs by id, so markers are touched only where something changed. A place whose id is
     * unchanged but whose content differs under != is removed and added again. Places whose ids
     * are gone are removed.
     */
    private fun updateParkingPlacesOnMap(parkingPlaces: List<ParkingPlace>) {
        val oldParkingPlaces = clusterManager?.algorithm?.items?.associateBy { it.id }
        val newParkingPlaces = parkingPlaces.associateBy { it.id }

        newParkingPlaces.forEach { (id, newParkingPlace) ->
            val oldParkingPlace = oldParkingPlaces?.get(id)
            if (newParkingPlace != oldParkingPlace) {
                oldParkingPlace?.let { clusterManager?.removeItem(it) }
                clusterManager?.addItem(newParkingPlace)
            }
        }
        oldParkingPlaces?.forEach { (id, oldParkingPlace) ->
            if (newParkingPlaces[id] == null) {
                clusterManager?.removeItem(oldParkingPlace)
            }
        }
        (clusterManager?.renderer as? MarkerClusterRenderer)?.onBeforeDataUpdated(parkingPlaces)
        clusterManager?.cluster()
        (clusterManager?.renderer as? MarkerClusterRenderer)?.onAfterDataUpdated(parkingPlaces)
    }

    /**
     * Stores the selection in the view model, which calls onSelectParkingPlace through the
     * observer. The camera is then recentred on the place if the anchored sheet would cover it.
     */
    private fun selectParkingPlace(parkingPlace: ParkingPlace?) {
        cameraMoveStartedListener.disableCollapseBottomSheetOnCameraMoveTemporary()
        viewModel.setSelectedParkingPlace(parkingPlace)

        val bottomSheetHeight = bottomSheetBehavior?.anchorOffset
        val mapHeight = mapFragment.view?.measuredHeight
        val parkingPlaceLatitude = parkingPlace?.coordinates?.lat
        val northLatitude = map?.projection?.visibleRegion?.latLngBounds?.northeast?.latitude
        val southLatitude = map?.projection?.visibleRegion?.latLngBounds?.southwest?.latitude

        val needsTranslation: Boolean
        // If any value is unknown, for example before layout or with a place lacking coordinates,
        // the code recentres to be safe.
        if (listOf(bottomSheetHeight, mapHeight, northLatitude, southLatitude, parkingPlaceLatitude).any { null == it }) {
            needsTranslation = true
        } else {
            val visibleMapHeight = northLatitude!! - southLatitude!!
            val northLatitudeToParkingPlaceLatitude = northLatitude - parkingPlaceLatitude!!
            val tooLittleVisibleSpaceInBottomSheet = 1.0 * bottomSheetHeight!! / mapHeight!!
            // Compares how far down the map the place sits with the share of map height above the
            // anchored sheet. For example, north 50.95, south 50.90 and a place at 50.91 give 0.04
            // / 0.05 = 0.8, and an anchor offset of 600 in a 1000 px map gives 0.6. Since 0.8 ≥
            // 0.6, the camera moves.
            needsTranslation = 1.0 * northLatitudeToParkingPlaceLatitude / visibleMapHeight >= tooLittleVisibleSpaceInBottomSheet
        }

        if (needsTranslation) {
            updateLocation(
                parkingPlace?.coordinates?.lat,
                parkingPlace?.coordinates?.lng,
                animated = true
            )
        }
    }

    /**
     * Compares with the renderer's previous selection before updateSelectedMarkerOnMap overwrites
     * it. Reselecting the same id therefore leaves the sheet state alone and only refreshes icons.
     */
    private fun onSelectParkingPlace(parkingPlace: ParkingPlace?) {
        val isParkingPlaceChanged = parkingPlace?.id != selectedParkingPlace?.id
        if (isParkingPlaceChanged) {
            // anchored
            setBottomSheetState(6)
        }
        (clusterManager?.renderer as? MarkerClusterRenderer)?.updateSelectedMarkerOnMap(parkingPlace)
    }

    /**
     * Marks the next state change as programmatic, so BottomSheetCallback does not treat a hide as
     * a user drag.
     */
    private fun setBottomSheetState(state: Int) {
        bottomSheetCallback.isManualBottomSheetStateChange = false
        bottomSheetBehavior?.state = state
    }

    /**
     * Only clears the view model. Sheet and icon changes follow through the selection observer.
     */
    private fun deselectParkingPlace() {
        viewModel.setSelectedParkingPlace(null)
    }

    /**
     * Because setBottomSheetState marks the hide as programmatic, the callback leaves the sheet
     * hidden instead of collapsing it.
     */
    private fun onDeselectParkingPlace() {
        // hidden
        setBottomSheetState(5)
        (clusterManager?.renderer as? MarkerClusterRenderer)?.deselectSelectedMarkerOnMap()
    }

    /**
     * Returns null without a map. Otherwise the manager reclusters on camera idle and receives
     * marker clicks.
     */
    private fun setupClusterManager(map: GoogleMap?): ClusterManager<ParkingPlace>? {
        if (map == null) {
            return null
        }
        val clusterManager = ClusterManager<ParkingPlace>(context, map)
        // With no context, no custom renderer is set, and the renderer casts elsewhere in the
        // fragment skip their calls.
        context?.let { clusterManager.renderer = MarkerClusterRenderer(it, map, clusterManager) }
        compositeOnCameraIdleListener.registerListener(clusterManager)
        clusterManager.cluster()
        map.setOnMarkerClickListener(clusterManager)
        // A cluster tap clears the selection and zooms to fit all the cluster's places with 200 px
        // padding. Returning true consumes the tap.
        clusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<ParkingPlace> {
            override fun onClusterClick(cluster: Cluster<ParkingPlace>?): Boolean {
                deselectParkingPlace()
                val builder = LatLngBounds.builder()
                cluster?.items?.forEach { parkingPlace ->
                    builder.include(parkingPlace.position)
                }
                val bounds = builder.build()
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200))
                return true
            }
        })
        // A single marker tap is tracked and selected. Returning true stops the map's default
        // marker behaviour.
        clusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<ParkingPlace> {
            override fun onClusterItemClick(parkingPlace: ParkingPlace?): Boolean {
                TrackingManager.getInstance(context).trackParkingMapPoiClicked(parkingPlace?.name)
                selectParkingPlace(parkingPlace)
                return true
            }
        })

        return clusterManager
    }

    /**
     * The coordinate overload rejects null parts with a log entry. Zoom defaults to the current
     * camera zoom, or to initialZoom while no map exists.
     */
    private fun updateLocation(lat: Double?, lng: Double?, zoom: Float = map?.cameraPosition?.zoom ?: initialZoom, animated: Boolean = false) {
        if (lat == null || lng == null) {
            TDLog.e("unable to update location, lat or lng is null")
            return
        }
        updateLocation(LatLng(lat, lng), zoom, animated)
    }

    private fun updateLocation(latLng: LatLng?, zoom: Float = map?.cameraPosition?.zoom ?: initialZoom, animated: Boolean = false) {
        if (latLng == null) {
            TDLog.e("unable to update location, LatLng is null")
            return
        }
        val cameraUpdateFactory = CameraUpdateFactory.newLatLngZoom(latLng, zoom)

        // Animated moves are used for selections. Plain jumps are used for the initial position
        // and the user location.
        if (animated) map?.animateCamera(cameraUpdateFactory) else map?.moveCamera(cameraUpdateFactory)
    }

    /**
     * Other states, such as hidden, dragging or settling, are left unchanged.
     */
    override fun onDetailHeaderTapped() {
        // collapsed -> anchored, anchored -> expanded, expanded -> anchored
        val nextState = when (bottomSheetBehavior?.state) {
            4 -> 6
            6 -> 3
            3 -> 6
            else -> null
        }
        if (nextState != null) {
            bottomSheetBehavior?.state = nextState
        }
    }

    /**
     * With a selection open, back press clears it and is consumed. The flag lets the sheet
     * callback keep the resulting hide.
     */
    override fun handleBackPress(): Boolean {
        if (viewModel.selectedParkingPlace.value != null) {
            bottomSheetCallback.isOnBackPressed = true
            deselectParkingPlace()
            return true
        }
        return super.handleBackPress()
    }

    private fun checkPermissions() {
        requestPermission(permission)
    }

    /**
     * Both the ask and denied cases request the permission again. Disabled shows a dialog. An
     * existing grant goes straight to fetching the location.
     */
    private fun requestPermission(permissionName: String) {
        PermissionUtil.checkPermission(activity, permissionName, object : PermissionUtil.PermissionAskListener {
            override fun onShouldAskForPermission() {
                askForPermission()
            }

            override fun onPermissionDenied() {
                askForPermission()
            }

            private fun askForPermission() {
                requestPermissions(arrayOf(permissionName), 1245)
            }

            override fun onPermissionDisabled() {
                DialogHelper.showPermissionDisabledDialog(activity)
            }

            override fun onPermissionGranted() {
                fetchLocation()
            }
        })
    }

    /**
     * The request code is not checked. Only a grant acts: it turns on the my-location dot and
     * moves to the user.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionUtil.checkPermissionOnRequestPermissionsResult(
            activity,
            permission,
            object : PermissionUtil.PermissionAskListener {
                override fun onShouldAskForPermission() {
                }

                override fun onPermissionGranted() {
                    enableMyLocationMarkerIfPermissionGranted()
                    fetchLocation()
                }

                override fun onPermissionDenied() {
                }

                override fun onPermissionDisabled() {
                }
            })
    }

    /**
     * If the location manager is stopped, it is started and the check runs in its start callback.
     * Otherwise the check runs at once. Either way, a disconnected location service shows the GPS
     * dialog instead of moving the camera.
     */
    private fun fetchLocation() {
        if (!locationManager.isActive) {
            locationManager.start {
                try {
                    val locationServiceConnected = MeinJenaLocationManager.getInstance(context).isLocationServiceConnected
                    if (locationServiceConnected) {
                        updateLocation(locationManager.lastKnownLatLng)
                    } else {
                        activity?.let { DialogHelper.showGPSDialog(it) }
                    }
                } catch (exception: NullPointerException) {
                }
            }
        } else {
            try {
                val locationServiceConnected = MeinJenaLocationManager.getInstance(context).isLocationServiceConnected
                if (locationServiceConnected) {
                    updateLocation(locationManager.lastKnownLatLng)
                } else {
                    activity?.let { DialogHelper.showGPSDialog(it) }
                }
            } catch (exception: NullPointerException) {
            }
        }
    }

    /**
     * Turns the dot on only when a map exists, the dot is off and the permission is granted.
     */
    private fun enableMyLocationMarkerIfPermissionGranted() {
        if (map?.isMyLocationEnabled == false && PermissionUtil.isPermissionGranted(context, permission)) {
            map?.isMyLocationEnabled = true
        }
    }

    /**
     * Reconnecting refetches places and collapses the banner. Any other event expands the banner.
     */
    fun onEvent(event: NetworkEvent) {
        if (NetworkEvent.ON_INTERNET_CONNECTED == event) {
            viewModel.fetchParkingPlaces()
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
    }

    private fun refreshNoInternetConnectionContainerVisibility(internetConnected: Boolean) {
        expandOrCollapseNoInternetConnectionContainerView(!internetConnected)
    }

    /**
     * Animates the banner height between zero and the fixed dimension. The layout listener then
     * recomputes the sheet anchor.
     */
    private fun expandOrCollapseNoInternetConnectionContainerView(expand: Boolean) {
        AnimationHelper.expandOrCollapseView(
            binding?.parkingMapRootContainer,
            binding?.parkingMapNoInternetConnectionContainer?.id,
            resources.getDimensionPixelSize(R.dimen.route_planner_no_internet_view_height),
            expand
        )
    }

    /**
     * Keeps the sheet from staying hidden after a user drag while a place is still selected.
     * Programmatic and back-press hides are let through.
     */
    open inner class BottomSheetCallback : AnchorBottomSheetBehavior.BottomSheetCallback() {
        var isOnBackPressed = false
        /**
         * Reset to true whenever the sheet reaches a stable state, so the false set by
         * setBottomSheetState covers just one transition.
         */
        var isManualBottomSheetStateChange = true
        var lastStableBottomSheetState: Int? = null
            private set

        override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {
            TDLog.i("BottomSheet state change from ${translateSheetStateForLogging(oldState)} to ${translateSheetStateForLogging(newState)}")

            // hidden
            if (newState == 5) {
                // A user drag to hidden returns the sheet to collapsed (4). A programmatic or
                // back-press hide stays, and the back-press flag is cleared.
                if (isManualBottomSheetStateChange && !isOnBackPressed) {
                    setBottomSheetState(4)
                } else {
                    isOnBackPressed = false
                }
            }
            // neither dragging nor settling
            if (newState !in listOf(1, 2)) {
                // Dragging (1) and settling (2) are intermediate, so only final states are
                // recorded.
                lastStableBottomSheetState = newState
                isManualBottomSheetStateChange = true
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Draws parking markers and cluster markers as bitmaps of reusable views. It also redraws
     * single markers when the selection changes, using the fragment's selectedParkingPlace.
     */
    inner class MarkerClusterRenderer(private val context: Context, map: GoogleMap, clusterManager: ClusterManager<ParkingPlace>) :
        DefaultClusterRenderer<ParkingPlace>(context, map, clusterManager) {

        /**
         * Each icon generator renders one shared view that is reconfigured before every icon, so
         * icons have to be produced one at a time.
         */
        private val parkingPlaceMarkerView = ParkingPlaceMarkerView(context)
        private val parkingPlaceIconGenerator = IconGenerator(context).apply {
            setBackground(null)
            setContentView(parkingPlaceMarkerView)
        }
        private val parkingClusterMarkerView = ParkingClusterMarkerView(context)
        private val parkingClusterIconGenerator = IconGenerator(context).apply {
            setBackground(null)
            setContentView(parkingClusterMarkerView)
        }

        /**
         * A marker is drawn selected when its id matches the fragment's selectedParkingPlace.
         */
        override fun onBeforeClusterItemRendered(item: ParkingPlace, markerOptions: MarkerOptions) {
            val isSelectedParkingPlace = selectedParkingPlace?.id == item?.id
            val bitmapDescriptor = getBitmapDescriptorForItem(item, isSelectedParkingPlace)
            markerOptions?.icon(bitmapDescriptor)?.title(item?.title)?.snippet(item?.snippet)
        }

        private fun getBitmapDescriptorForItem(item: ParkingPlace?, isSelectedItem: Boolean): BitmapDescriptor {
            parkingPlaceMarkerView.setupWith(item, isSelectedItem)
            return BitmapDescriptorFactory.fromBitmap(parkingPlaceIconGenerator.makeIcon())
        }

        /**
         * A cluster is blue if at least one of its places is both available and open, and grey
         * otherwise. It shows the cluster size.
         */
        override fun onClusterRendered(cluster: Cluster<ParkingPlace>, marker: Marker) {
            val state = cluster?.items?.firstOrNull {
                it.status?.available == true && it.status?.open == true
            }?.status
            val background = if (state != null) {
                ParkingClusterMarkerView.Background.Blue
            } else {
                ParkingClusterMarkerView.Background.Grey
            }
            parkingClusterMarkerView.setupWith(background, cluster?.size)
            val descriptor = BitmapDescriptorFactory.fromBitmap(parkingClusterIconGenerator.makeIcon())
            marker?.setIcon(descriptor)
        }

        /**
         * Redraws the previous marker, selected only if it has the same id as the new place, then
         * stores the new selection and draws its marker selected. Passing null therefore clears
         * the highlight.
         */
        fun updateSelectedMarkerOnMap(newParkingPlace: ParkingPlace?) {
            val oldSelectedParkingPlace = viewModel.parkingPlaces.value?.firstOrNull { it.id == selectedParkingPlace?.id }
            val oldSelectedMarker = getMarker(oldSelectedParkingPlace)
            oldSelectedMarker?.setIcon(getBitmapDescriptorForItem(oldSelectedParkingPlace, oldSelectedParkingPlace?.id == newParkingPlace?.id))
            selectedParkingPlace = newParkingPlace
            val newSelectedMarker = getMarker(selectedParkingPlace)
            newSelectedMarker?.setIcon(getBitmapDescriptorForItem(selectedParkingPlace, selectedParkingPlace?.id == newParkingPlace?.id))
        }

        fun deselectSelectedMarkerOnMap() {
            updateSelectedMarkerOnMap(null)
        }

        /**
         * Draws the current selection unselected before reclustering.
         */
        fun onBeforeDataUpdated(parkingPlaces: List<ParkingPlace>?) {
            val oldSelectedParkingPlace = selectedParkingPlace
            val oldSelectedMarker = getMarker(oldSelectedParkingPlace)
            oldSelectedMarker?.setIcon(getBitmapDescriptorForItem(oldSelectedParkingPlace, false))
        }

        /**
         * Looks up the selected id in the new list. If it is absent, the renderer's selection
         * becomes null. Otherwise the fresh instance is stored and its marker drawn selected.
         */
        fun onAfterDataUpdated(parkingPlaces: List<ParkingPlace>?) {
            val newSelectedParkingPlace = parkingPlaces?.firstOrNull { it.id == selectedParkingPlace?.id }
            selectedParkingPlace = newSelectedParkingPlace
            val newSelectedMarker = getMarker(newSelectedParkingPlace)
            newSelectedMarker?.setIcon(getBitmapDescriptorForItem(newSelectedParkingPlace, true))
        }
    }

    /**
     * Maps AnchorBottomSheetBehavior state numbers to names for the state-change log.
     */
    @Deprecated("debug stuff")
    private fun translateSheetStateForLogging(bottomSheetState: Int) = when (bottomSheetState) {
        1 -> "STATE_DRAGGING"
        2 -> "STATE_SETTLING"
        3 -> "STATE_EXPANDED"
        4 -> "STATE_COLLAPSED"
        5 -> "STATE_HIDDEN"
        6 -> "STATE_ANCHORED"
        else -> "Unknown state: $bottomSheetState"
    }
}
