/*
 * Hosts the route planner screen where the user picks an origin, a destination and a date with its
 * time type before a trip search. The embedded RoutePlannerConnectionSettingsView reports taps,
 * focus and typing through its Listener. The activity answers by switching a non-paging ViewPager
 * between two live-search fragments and a date-picker fragment, and forwards typed text to them.
 * Selections are kept as temporary origin and destination entries in the RoutePlannerCacheManager
 * singleton. They are committed only when a positive RoutePlannerInputValidatedEvent arrives,
 * which opens the trips list. Network and equality events collapse or expand two notice views in
 * the root ConstraintLayout.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.transition.TransitionManager
import android.view.Menu
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintSet
import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRoutePlannerConnectionSettingsBinding
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.events.RoutePlannerInputValidatedEvent
import de.zenlara.meinjena.events.RoutePlannerOriginAndDestinationInputEqualityEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.manager.createStationNameText
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.model.middleware.helper.Coordinates
import de.zenlara.meinjena.model.webcallbacks.RoutePlannerLocation
import de.zenlara.meinjena.ui.adapter.RoutePlannerConnectionSettingsViewPagerAdapter
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsDatePickerFragment
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsLiveSearchFragment
import de.zenlara.meinjena.ui.view.NonPagingViewPager
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerConnectionSettingsView
import de.zenlara.meinjena.util.AnimationHelper
import de.zenlara.meinjena.util.extensions.hideKeyboard
import de.zenlara.meinjena.util.networking.NetworkingHelper
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Date

/**
 * Open so that RoutePlannerConnectionSettingsAdjustmentActivity can extend it; onCreate checks for
 * that subclass by type, and setInitialFragmentData can be overridden.
 */
open class RoutePlannerConnectionSettingsActivity : BaseActivity(), RoutePlannerConnectionSettingsView.Listener {

    /**
     * These three accessors read through binding, so they may only be used after onCreate has
     * assigned it; earlier access throws UninitializedPropertyAccessException.
     */
    protected val routePlannerConnectionSettingsView: RoutePlannerConnectionSettingsView
        get() = binding.routePlannerConnectionSettingsView
    protected val routePlannerConnectionSettingsViewPager: NonPagingViewPager
        get() = binding.routePlannerConnectionSettingsViewPager
    protected val routePlannerRootLayout: ConstraintLayout
        get() = binding.routePlannerRootLayout

    private lateinit var binding:ActivityRoutePlannerConnectionSettingsBinding

    /**
     * Assigned in onCreate before any of the posted blocks run, because every one of them reads it
     * when looking up fragments.
     */
    protected lateinit var routePlannerConnectionSettingsViewPagerAdapter: RoutePlannerConnectionSettingsViewPagerAdapter

    protected var menu: Menu? = null

    /**
     * Records whether the equality notice is currently shown, so that
     * refreshOriginAndDestinationEqualTextViewVisibility animates only when the state actually
     * changes.
     */
    private var originAndDestinationEqualTextViewExpanded: Boolean = false
    /**
     * Both are first set by the onDateChanged call at the end of onCreate, so onDateButtonClicked
     * can read them afterwards without hitting an uninitialized lateinit.
     */
    private lateinit var selectedDate: Date
    private lateinit var selectedTimeType: RoutePlannerCacheManager.TimeType

    protected var validInputs = false

    /**
     * Intent extra keys; START_STATION, START_LOCATION and END_LOCATION are read back in
     * setInitialFragmentData and trackPageImpression.
     */
    object Extras {
        const val START_STATION = "START_STATION"
        const val START_LOCATION = "START_LOCATION"
        const val END_LOCATION = "END_LOCATION"
        const val DEPARTURE_TIME = "DEPARTURE_TIME"
    }

    interface LiveSearchCallback {
        fun onStationSelected(station: PublicTransportStation)
        fun onCurrentLocationSelected(coordinates: Coordinates)
    }

    interface DatePickerCallback {
        fun onDatePicked(date: Date, timeType: RoutePlannerCacheManager.TimeType)
    }

    /**
     * The order of steps matters: binding must exist before the view accessors are used, and the
     * adapter must be set before the posted blocks query it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoutePlannerConnectionSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The adjustment subclass skips initCache, so the cache it was opened with is not reset.
        if (this !is RoutePlannerConnectionSettingsAdjustmentActivity) {
            RoutePlannerCacheManager.getInstance(this).initCache()
        }
        val ctx:Context = this
        // Sets the initial state of the no-connection banner, since NetworkEvents only report
        // later changes.
        if (NetworkingHelper.haveNetworkConnection(ctx)) {
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
        initialHideOriginAndDestinationEqualTextView()
        routePlannerConnectionSettingsView.viewListener = (this)
        routePlannerConnectionSettingsViewPagerAdapter = RoutePlannerConnectionSettingsViewPagerAdapter(supportFragmentManager, ctx)
        routePlannerConnectionSettingsViewPager.adapter = routePlannerConnectionSettingsViewPagerAdapter
        val activity = this;
        // Deferred with post so the pager has had a layout pass and its adapter has created the
        // fragments; until then getFragment may return something other than the expected fragment,
        // which the is-checks guard against.
        routePlannerConnectionSettingsViewPager.post {
            val originLiveSearchFragment = activity.routePlannerConnectionSettingsViewPagerAdapter.getFragment(
                RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN
            )
            if (originLiveSearchFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
                // A callback already present on a live-search fragment is kept. The date picker,
                // by contrast, always receives a new callback.
                if (originLiveSearchFragment.callback == null) {
                    originLiveSearchFragment.callback = RoutePlannerConnectionSettingsActivityOnCreateClosure1x1(activity)
                }
            }
            val destinationLiveSearchFragment = activity.routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION)
            if (destinationLiveSearchFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
                if (destinationLiveSearchFragment.callback == null) {
                    destinationLiveSearchFragment.callback = RoutePlannerConnectionSettingsActivityOnCreateClosure1x2(activity)
                }
            }
            val datePickerFragment = activity.routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER)
            if (datePickerFragment is RoutePlannerConnectionSettingsDatePickerFragment) {
                datePickerFragment.setCallback(RoutePlannerConnectionSettingsActivityOnCreateClosure1x3(activity))
            }
        }
        // setInitialFragmentData also posts to the same pager, so its block runs after the
        // callback block above has wired the fragments.
        setInitialFragmentData()
        // Keeps up to ten pages on each side of the current one alive, so every fragment stays
        // retrievable through getFragment and keeps its state while the user switches pages.
        routePlannerConnectionSettingsViewPager.setOffscreenPageLimit(10)
        // Seeds the screen from the cached date and time type. Through onDateChanged the same
        // values are also written back to the cache.
        onDateChanged(RoutePlannerCacheManager.getInstance(this).getDate(), RoutePlannerCacheManager.getInstance(this).getTimeType())
    }

    /**
     * Prefills the fragments from the launching intent. The destination is taken only from
     * END_LOCATION. For the origin, a START_STATION wins over START_LOCATION, so with both present
     * only the station is used. A location without coordinates is ignored.
     */
    protected open fun setInitialFragmentData() {
        val activity = this
        routePlannerConnectionSettingsViewPager.post {
            val initialStartStation =
                activity.getIntent().getParcelableExtra<PublicTransportStation>(Extras.START_STATION)
            val initialStartLocation =
                activity.getIntent().getParcelableExtra<RoutePlannerLocation>(Extras.START_LOCATION)
            val initialEndLocation =
                activity.getIntent().getParcelableExtra<RoutePlannerLocation>(Extras.END_LOCATION)
            if (initialEndLocation != null) {
                val destinationFragment = activity.routePlannerConnectionSettingsViewPagerAdapter.getFragment(
                    RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION
                )
                if (destinationFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
                    if (initialEndLocation.coordinates != null) {
                        val coordinates = initialEndLocation.coordinates!!
                        destinationFragment.setLocation(coordinates)
                    }
                }
            }
            if (initialStartStation != null) {
                val originFragment = activity.routePlannerConnectionSettingsViewPagerAdapter.getFragment(
                    RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN
                )
                if (originFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
                    originFragment.setStation(initialStartStation)
                }
            } else if (initialStartLocation != null) {
                val originLiveSearchFragment = activity.routePlannerConnectionSettingsViewPagerAdapter.getFragment(
                    RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN
                )
                if (originLiveSearchFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
                    if (initialStartLocation.coordinates != null) {
                        val coordinates = initialStartLocation.coordinates!!
                        originLiveSearchFragment.setLocation(coordinates)
                    }
                }
            }
        }
    }

    /**
     * When the date picker page is showing, the block waits 1000 ms, then moves focus to the dummy
     * view and hides the keyboard, so a text field cannot keep the keyboard open over the picker.
     */
    override fun onResume() {
        super.onResume()
        if (routePlannerConnectionSettingsViewPager.getCurrentItem() == RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER) {
            val activity = this
            Handler().postDelayed({
                activity.routePlannerConnectionSettingsView.routePlannerConnectionSettingsFocusDummy.requestFocus()
                activity.hideKeyboard(activity.routePlannerConnectionSettingsView.routePlannerConnectionSettingsFocusDummy)
            }, 1000)
        }
    }

    /**
     * Derives the tracked origin label from the intent. A station yields its formatted name, a
     * location alone yields the current-location string, and neither yields an empty string.
     */
    internal fun trackPageImpression() {
        val initialOriginStation = intent.getParcelableExtra<PublicTransportStation>(Extras.START_STATION)
        val initialOriginLocation =
            intent.getParcelableExtra<RoutePlannerLocation>(Extras.START_LOCATION)
        var initialOriginLocationName = ""
        if (initialOriginStation != null) {
            initialOriginLocationName = createStationNameText(this, initialOriginStation)
        } else if (initialOriginLocation != null) {
            initialOriginLocationName = getString(R.string.route_planner_settings_current_location)
        }
        TrackingManager.getInstance(this)
            .trackRoutePlannerConnectionSettingsInitialPageImpression(initialOriginLocationName)
    }

    /**
     * The action bar's up arrow behaves exactly like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Commits the cache's pending changes, then opens the trips list with a fade. Calling finish
     * removes this screen, so back from the trips list does not return here. Overridable by
     * subclasses.
     */
    open fun startRoutePlannerAndFinish() {
        RoutePlannerCacheManager.getInstance(this).commitChanges()
        val intent = Intent(this, RoutePlannerTripsListActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * Single place where the date changes: it stores the values for onDateButtonClicked, updates
     * the text in the view and writes them to the cache.
     */
    fun onDateChanged(date: Date, timeType: RoutePlannerCacheManager.TimeType) {
        selectedDate = date
        selectedTimeType = timeType
        routePlannerConnectionSettingsView.updateDateText(selectedDate, selectedTimeType)
        RoutePlannerCacheManager.getInstance(this).setTime(selectedDate, selectedTimeType)
    }

    override fun onOriginLayoutClicked() {
    }

    override fun onOriginInputTextChangedByUserInput(text: String) {
        // Editing the input discards the previously chosen origin
        routePlannerConnectionSettingsViewPager.setCurrentItem(
            RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN,
            false
        )
        // Typing also starts a new live search on the origin page with the full current text.
        RoutePlannerCacheManager.getInstance(this).deleteTempOrigin()
        val originFragment: Any? =
            routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN)
        if (originFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
            originFragment.startLiveSearch(text)
        }
    }

    /**
     * Focus only shows the adapter's origin page; unlike typing, it neither clears the temp origin
     * nor starts a search.
     */
    override fun onOriginInputFocussed(text: String) {
        routePlannerConnectionSettingsViewPager.setCurrentItem(
            routePlannerConnectionSettingsViewPagerAdapter.originPosition,
            false
        )
    }

    override fun onDestinationLayoutClicked() {
    }

    override fun onDestinationInputTextChangedByUserInput(text: String) {
        // Editing the input discards the previously chosen destination
        routePlannerConnectionSettingsViewPager.setCurrentItem(
            RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION,
            false
        )
        // Mirrors the origin handler: the temp destination is cleared, then the destination page
        // searches for the text.
        RoutePlannerCacheManager.getInstance(this).deleteTempDestination()
        val destinationFragment: Any? =
            routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION)
        if (destinationFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
            destinationFragment.startLiveSearch(text)
        }
    }

    /**
     * Shows the adapter's destination page without changing the cache or starting a search.
     */
    override fun onDestinationInputFocussed(text: String) {
        routePlannerConnectionSettingsViewPager.setCurrentItem(
            routePlannerConnectionSettingsViewPagerAdapter.destinationPosition,
            false
        )
    }

    override fun onDatePickerLayoutClicked() {
    }

    /**
     * The cache swap always happens. The fragment states are exchanged only when both pages are
     * live-search fragments, with tmp holding the origin state during the exchange so that each
     * page shows what now belongs to it.
     */
    override fun onSwapButtonClicked() {
        RoutePlannerCacheManager.getInstance(this).swapOriginAndDestination()
        val originFragment: Any? =
            routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN)
        val destinationFragment: Any? =
            routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION)
        if (originFragment is RoutePlannerConnectionSettingsLiveSearchFragment && destinationFragment is RoutePlannerConnectionSettingsLiveSearchFragment) {
            TDLog.i("WUWU origin:" + (originFragment as RoutePlannerConnectionSettingsLiveSearchFragment).getState() + " destination:" + destinationFragment.getState())
            val tmp = (originFragment as RoutePlannerConnectionSettingsLiveSearchFragment).getState()
            (originFragment as RoutePlannerConnectionSettingsLiveSearchFragment).setState(destinationFragment.getState())
            destinationFragment.setState(tmp)
        }
    }

    /**
     * Shows the picker page and preloads it with the selection last passed to onDateChanged.
     */
    override fun onDateButtonClicked() {
        routePlannerConnectionSettingsViewPager.setCurrentItem(
            RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER,
            false
        )
        val dateFragment: Any? = routePlannerConnectionSettingsViewPagerAdapter.getFragment(
            RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER
        )
        if (dateFragment is RoutePlannerConnectionSettingsDatePickerFragment) {
            dateFragment.setDate(selectedDate, selectedTimeType)
        }
    }

    /**
     * A location without a name is shown as the current-location label. It is stored as temp
     * origin with a null station, which is the reverse of onOriginStationSelected.
     */
    fun onOriginLocationSelected(coordinates: Coordinates) {
        TDLog.i("onOriginLocationSelected " + coordinates)
        if (coordinates.name == null) {
            routePlannerConnectionSettingsView.setOriginText(getString(R.string.route_planner_settings_current_location))
        } else {
            routePlannerConnectionSettingsView.setOriginText(coordinates.name!!)
        }
        RoutePlannerCacheManager.getInstance(this).setTempOrigin(null, coordinates)
    }

    /**
     * Stores the station as temp origin with null coordinates, so a station and a location are
     * never set together by these handlers.
     */
    fun onOriginStationSelected(station: PublicTransportStation) {
        TDLog.i("onOriginStationSelected " + station)
        routePlannerConnectionSettingsView.setOriginText(createStationNameText(this, station))
        RoutePlannerCacheManager.getInstance(this).setTempOrigin(station, null)
    }

    /**
     * Same rule as the origin: a null name falls back to the current-location label, and the
     * station slot is stored as null.
     */
    fun onDestinationLocationSelected(coordinates: Coordinates) {
        TDLog.i("onDestinationLocationSelected " + coordinates)
        if (coordinates.name == null) {
            routePlannerConnectionSettingsView.setDestinationText(getString(R.string.route_planner_settings_current_location))
        } else {
            routePlannerConnectionSettingsView.setDestinationText(coordinates.name!!)
        }
        RoutePlannerCacheManager.getInstance(this).setTempDestination(null, coordinates)
    }

    /**
     * Sets the formatted station name as destination text and stores the station with null
     * coordinates.
     */
    fun onDestinationStationSelected(station: PublicTransportStation) {
        TDLog.i("onDestinationStationSelected " + station)
        routePlannerConnectionSettingsView.setDestinationText(
            createStationNameText(
                this,
                station
            )
        )
        RoutePlannerCacheManager.getInstance(this).setTempDestination(station, null)
    }

    /**
     * Only a validated result leads on to the trips list; a failed validation leaves the screen as
     * it is.
     */
    override fun onEvent(event: RoutePlannerInputValidatedEvent) {
        if (event.validated) {
            startRoutePlannerAndFinish()
        }
    }

    /**
     * Any event other than ON_INTERNET_CONNECTED counts as disconnected and expands the banner.
     */
    fun onEvent(event: NetworkEvent) {
        if (NetworkEvent.ON_INTERNET_CONNECTED == event) {
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
    }

    fun onEvent(equalityEvent: RoutePlannerOriginAndDestinationInputEqualityEvent) {
        refreshOriginAndDestinationEqualTextViewVisibility(equalityEvent.equal)
    }

    /**
     * The mapping is inverted: a connection collapses the banner and its absence expands it, using
     * the height from route_planner_no_internet_view_height.
     */
    private fun refreshNoInternetConnectionContainerVisibility(internetConnected: Boolean) {
        if (internetConnected) {
            expandOrCollapseNoInternetConnectionContainerView(false)
        } else {
            expandOrCollapseNoInternetConnectionContainerView(true)
        }
    }

    private fun expandOrCollapseNoInternetConnectionContainerView(expand: Boolean) {
        AnimationHelper.expandOrCollapseView(
            routePlannerRootLayout,
            R.id.routePlannerSettingsNoInternetConnectionContainer,
            this.resources.getDimensionPixelSize(R.dimen.route_planner_no_internet_view_height),
            expand
        )
    }

    /**
     * Example: two equal events in a row expand the notice once and leave it unchanged the second
     * time; a later unequal event collapses it. The flag is updated at once, even though the
     * animation starts 500 ms later.
     */
    private fun refreshOriginAndDestinationEqualTextViewVisibility(equalInputs: Boolean) {
        if (equalInputs && !originAndDestinationEqualTextViewExpanded) {
            expandOrCollapseOriginAndDestinationEqualTextView(true)
        } else if (!equalInputs && originAndDestinationEqualTextViewExpanded) {
            expandOrCollapseOriginAndDestinationEqualTextView(false)
        }
        originAndDestinationEqualTextViewExpanded = equalInputs
    }

    /**
     * The animation is posted 500 ms later on a new Handler, and the size comes from
     * route_planner_equal_view_height.
     */
    private fun expandOrCollapseOriginAndDestinationEqualTextView(expand: Boolean) {
        val activity = this;
        Handler().postDelayed({
            AnimationHelper.expandOrCollapseView(
                activity.routePlannerRootLayout,
                R.id.routePlannerSettingsOriginAndDestinationEqualTextView,
                activity.resources.getDimensionPixelSize(R.dimen.route_planner_equal_view_height),
                expand
            )
        }, 500)
    }

    /**
     * Clones the root constraints, sets both dimensions of the equality notice to match-constraint
     * spread and applies them inside a delayed transition, so the change is animated.
     */
    private fun initialHideOriginAndDestinationEqualTextView() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(routePlannerRootLayout)
        constraintSet.constrainHeight(
            R.id.routePlannerSettingsOriginAndDestinationEqualTextView,
            ConstraintSet.MATCH_CONSTRAINT_SPREAD
        )
        constraintSet.constrainWidth(
            R.id.routePlannerSettingsOriginAndDestinationEqualTextView,
            ConstraintSet.MATCH_CONSTRAINT_SPREAD
        )
        TransitionManager.beginDelayedTransition(routePlannerRootLayout)
        constraintSet.applyTo(routePlannerRootLayout)
    }

    companion object {
        /**
         * A null context falls back to the application context, which is not an Activity and so
         * gets the new-task flag below.
         */
        fun presentFrom(ctx: Context?) {
            var ctx = ctx
            if (ctx == null) {
                ctx = MeinJenaApplication.getInstance().applicationContext
            }
            val intent = Intent(ctx, RoutePlannerConnectionSettingsActivity::class.java)
            // A non-activity context can only start activities in a new task
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        }
    }
}
