/*
 * Lets the user choose a place by panning a Google map and hands back its address and coordinates
 * as the activity result. onCreate inflates the binding, shows the Search state and requests the
 * map. onMapReady centres the camera and installs camera listeners that drive setState. Each time
 * the camera comes to rest, a reverse address lookup starts for the map centre and replaces any
 * earlier one; its answer updates the card and sets RESULT_OK with name, latitude and longitude
 * extras, which confirm returns by finishing and back overrides with RESULT_CANCELED.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRoutePlannerSelectOnMapBinding
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.helper.Coordinates
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerAddressForLocationResponseDataWrapper
import de.zenlara.meinjena.exception.LocalizedApiException
import de.zenlara.meinjena.util.extensions.getStatusBarHeight
import de.zenlara.meinjena.util.extensions.setMarginTop

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class RoutePlannerSelectPositionOnMapActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Runs once the map fragment is ready; until then map is null and the camera listeners do not
     * exist.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val lastKnownLocation = MeinJenaLocationManager.getInstance(this@RoutePlannerSelectPositionOnMapActivity).lastKnownLocation
        // Fixed starting point, replaced by the device's last known location when the location
        // manager has one.
        var jenaCoordinates = Coordinates(50.928111, 11.588259)
        lastKnownLocation?.let {
            jenaCoordinates = Coordinates(it.latitude, it.longitude)
        }
        val jena = LatLng(jenaCoordinates.latitude, jenaCoordinates.longitude)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(jena, ZOOM_LEVEL)
        map?.animateCamera(cameraUpdate)
        // Dropping the pending lookup as soon as the user starts panning keeps an address for the
        // previous centre from arriving later and overwriting the UI.
        map?.setOnCameraMoveStartedListener {
            addressSubscription?.unsubscribe()
            setState(State.CameraMoving, null)
        }
        // Fires when panning ends and also after the initial animateCamera, so a first lookup runs
        // without user input.
        map?.setOnCameraIdleListener {
            setState(State.Search, null)
            // These locals shadow the unused fields of the same name and are captured by onNext,
            // so the extras always carry the centre the request was made for.
            val latitude = map?.cameraPosition?.target?.latitude
            val longitude = map?.cameraPosition?.target?.longitude
            if (latitude != null && longitude != null) {
                // Only one lookup is kept; a newer idle event cancels the older subscription
                // before starting its own.
                addressSubscription?.unsubscribe()
                addressSubscription = RoutePlannerCacheManager.getInstance(this@RoutePlannerSelectPositionOnMapActivity)
                    .getAddressforLocationThreaded(latitude, longitude)
                    .observeOn(AndroidSchedulers.mainThread())
                    // on error the message stays visible until the user has chosen another place on the map
                    .subscribe(object : Subscriber<RoutePlannerAddressForLocationResponseDataWrapper>() {
                        override fun onCompleted() {
                            // nothing to do
                        }

                        // A LocalizedApiException supplies localizedMessage, other errors their
                        // message; a null message leaves the result text empty.
                        override fun onError(error: Throwable) {
                            if (error is LocalizedApiException) {
                                setState(State.Error, error.localizedMessage)
                            } else {
                                setState(State.Error, error.message)
                            }
                        }

                        // Each delivered address replaces the pending activity result, so
                        // confirming returns the most recent one.
                        override fun onNext(routePlannerAddressForLocationResponseDataWrapper: RoutePlannerAddressForLocationResponseDataWrapper) {
                            setState(State.AdressFound, routePlannerAddressForLocationResponseDataWrapper.address)
                            val i = Intent()
                            i.putExtra(ResultExtra.NAME_RESULT_KEY, routePlannerAddressForLocationResponseDataWrapper.address)
                            i.putExtra(ResultExtra.LATITUDE_RESULT_KEY, latitude)
                            i.putExtra(ResultExtra.LONGITUDE_RESULT_KEY, longitude)
                            setResult(RESULT_OK, i)
                        }
                    })
            }
        }
    }

    /**
     * Replaces any RESULT_OK set by onNext, so the caller sees a cancel even after an address was
     * found.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setState and the view getters below, which all read the lateinit
        // binding.
        binding = ActivityRoutePlannerSelectOnMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupSearchFieldMarginToStatusBar()
        setState(State.Search, null)
        (supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync(this)
        // The button is visible only in AdressFound, so finishing here returns the result set by
        // onNext.
        activityRoutePlannerSelectOnMapConfirmButton.setOnClickListener {
            TrackingManager.getInstance(this)
                .trackRoutePlannerMapSearchedEvent()
            finish()
        }
        // Routing through onBackPressed gives the home icon the same cancel result as the back
        // key.
        activityRoutePlannerSelectOnMapHome.setOnClickListener { onBackPressed() }
    }

    private lateinit var binding: ActivityRoutePlannerSelectOnMapBinding
    /**
     * Each view getter reads binding on every access and throws if binding has not been assigned
     * yet.
     */
    private val activityRoutePlannerSelectOnMapConfirmButton: Button
        get() = binding.activityRoutePlannerSelectOnMapConfirmButton

    private val activityRoutePlannerSelectOnMapHome: ImageView
        get() = binding.activityRoutePlannerSelectOnMapHome

    private val activityRoutePlannerSearchFieldCardView: CardView
        get() = binding.activityRoutePlannerSearchFieldCardView

    private val activityRoutePlannerSelectOnMapSearchHintTextView: TextView
        get() = binding.activityRoutePlannerSelectOnMapSearchHintTextView

    private val activityRoutePlannerSelectOnMapSearchResultTextView: TextView
        get() = binding.activityRoutePlannerSelectOnMapSearchResultTextView

    /**
     * post defers the work until the card has been attached and has layout params. The status bar
     * height is added to the existing top margin, e.g. 24 + 16 gives 40.
     */
    private fun setupSearchFieldMarginToStatusBar() {
        activityRoutePlannerSearchFieldCardView.post {
            val statusBarHeight = this@RoutePlannerSelectPositionOnMapActivity.getStatusBarHeight()
            val topMargin = (activityRoutePlannerSearchFieldCardView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            activityRoutePlannerSearchFieldCardView.setMarginTop(statusBarHeight + topMargin)
        }
    }

    /**
     * UI modes chosen by setState; only AdressFound shows the confirm button.
     */
    enum class State {
        Search,
        AdressFound,
        Error,
        CameraMoving
    }

    /**
     * Recorded for logging only; no branch reads it.
     */
    private var state: State? = null
    /**
     * Keys under which onNext stores the chosen address and coordinates in the result intent.
     */
    object ResultExtra {
        val NAME_RESULT_KEY = "NAME_RESULT_KEY"
        val LATITUDE_RESULT_KEY = "LATITUDE_RESULT_KEY"
        val LONGITUDE_RESULT_KEY = "LONGITUDE_RESULT_KEY"
    }

    /**
     * Toggles confirm button, hint and result text per state. text is shown only by Error and
     * AdressFound, Search clears it, and CameraMoving keeps whatever text was last shown. A null
     * state only logs and records.
     */
    internal fun setState(newState: State?, text: String?) {
        TDLog.i("old state: " + state + ", new state: " + newState)
        this.state = newState
        when (newState) {
            State.Error -> {
                activityRoutePlannerSelectOnMapConfirmButton.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchHintTextView.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchResultTextView.visibility = View.VISIBLE
                activityRoutePlannerSelectOnMapSearchResultTextView.text = text
            }

            State.AdressFound -> {
                activityRoutePlannerSelectOnMapConfirmButton.visibility = View.VISIBLE
                activityRoutePlannerSelectOnMapSearchHintTextView.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchResultTextView.visibility = View.VISIBLE
                activityRoutePlannerSelectOnMapSearchResultTextView.text = text
            }

            State.Search -> {
                activityRoutePlannerSelectOnMapConfirmButton.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchHintTextView.visibility = View.VISIBLE
                activityRoutePlannerSelectOnMapSearchResultTextView.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchResultTextView.text = ""
            }

            State.CameraMoving -> {
                activityRoutePlannerSelectOnMapConfirmButton.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchHintTextView.visibility = View.GONE
                activityRoutePlannerSelectOnMapSearchResultTextView.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    private var map: GoogleMap? = null
    /**
     * Holds at most one in-flight address lookup, cancelled on camera move and on the next idle
     * event.
     */
    private var addressSubscription: Subscription? = null
    private var mapView: MapView? = null
    private var title: String? = null
    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Zoom applied with the initial camera centring in onMapReady.
     */
    private val ZOOM_LEVEL = 16f
}
