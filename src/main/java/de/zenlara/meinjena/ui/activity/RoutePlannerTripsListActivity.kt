/*
 * Shows the route planner's trips in a horizontally scrolling list and keeps it in step with
 * RoutePlannerCacheManager, which does the fetching. onCreate wires the filters, list and
 * overscroll, then starts a fetch; results come back as RoutePlannerTripsChangedEvent through
 * onEventMainThread, which moves the screen through the State values via setState and hands trips
 * to the adapter. Pulling the list past either edge asks the manager for earlier or later trips. A
 * change made in the settings adjustment activity, or a filter toggle, starts a new fetch. The
 * `state` field is shared between the event handler and the overscroll listener.
 */
package de.zenlara.meinjena.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRoutePlannerTripsListBinding
import de.zenlara.meinjena.events.RoutePlannerTripsChangedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripFilter
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsAdjustmentActivity.ResultExtra.ROUTE_PLANNER_CONNECTION_SETTINGS_CHANGED_RESULT_EXTRA_KEY
import de.zenlara.meinjena.ui.adapter.RoutePlannerConnectionSettingsViewPagerAdapter
import de.zenlara.meinjena.ui.adapter.RoutePlannerTripsListAdapter
import de.zenlara.meinjena.ui.view.ResponsiveInterceptTouchEventScrollView
import de.zenlara.meinjena.ui.view.ResponsiveScrollView
import de.zenlara.meinjena.ui.view.ResponsiveTouchEventScrollView
import de.zenlara.meinjena.ui.view.overscroll.HorizontalOverScrollBounceEffectDecorator
import de.zenlara.meinjena.ui.view.overscroll.IOverScrollDecor
import de.zenlara.meinjena.ui.view.overscroll.IOverScrollUpdateListener
import de.zenlara.meinjena.ui.view.overscroll.adapters.IOverScrollDecoratorAdapter
import de.zenlara.meinjena.ui.view.overscroll.adapters.RecyclerViewOverScrollDecorAdapter
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerConnectionSettingsView
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerTripsListFilterItem
import de.zenlara.meinjena.util.AnimationHelper
import de.zenlara.meinjena.util.extensions.addExclusionsForGestureNavigation
import rx.Subscriber

class RoutePlannerTripsListActivity : BaseActivity() {

    /**
     * Each value maps to one view in setState: the list, the no-results text, the spinner or the
     * error text. ShowTrips also gates the loading labels in the overscroll listener.
     */
    enum class State {
        FetchingResults, ShowTrips, NoResults, Error
    }

    /**
     * Request code passed to startActivityForResult by the settings listener and matched again in
     * onActivityResult.
     */
    companion object ActivityResult {
        val ROUTE_SETTINGS_CHANGED = 546
    }

    /**
     * Assigned in onCreate before anything else touches the views; every getter below reads
     * through it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityRoutePlannerTripsListBinding

    private val routePlannerConnectionSettingsView: RoutePlannerConnectionSettingsView
        get() {
            return binding.routePlannerConnectionSettingsView
        }

    private val routePlannerTripsListFilterDirect: RoutePlannerTripsListFilterItem
        get() {
            return binding.routePlannerTripsListFilterDirect
        }

    private val routePlannerTripsListFilterPublicTransport: RoutePlannerTripsListFilterItem
        get() {
            return binding.routePlannerTripsListFilterPublicTransport
        }

    private val routePlannerTripsListErrorTextView: TextView
        get() {
            return binding.routePlannerTripsListErrorTextView
        }

    private val routePlannerTripsListRecyclerView: RecyclerView
        get() {
            return binding.routePlannerTripsListRecyclerView
        }

    private val routePlannerTripsListEarlierTextView: TextView
        get() {
            return binding.routePlannerTripsListEarlierTextView
        }

    private val routePlannerTripsListLaterTextView: TextView
        get() {
            return binding.routePlannerTripsListLaterTextView
        }

    private val routePlannerTripsListNoResultsTextView: TextView
        get() {
            return binding.routePlannerTripsListNoResultsTextView
        }

    private val routePlannerTripsListSpinnerContainer: LinearLayout
        get() {
            return binding.routePlannerTripsListSpinnerContainer
        }

    private val routePlannerRootLayout: ConstraintLayout
        get() {
            return binding.routePlannerRootLayout
        }

    /**
     * Changed only by setState; read by the event handler and the overscroll listener to decide
     * whether the list is currently showing.
     */
    private var state = State.FetchingResults

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupFilters and setupRecyclerView, which reach the views through the
        // binding getters.
        binding = ActivityRoutePlannerTripsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setupFilters()
        setupRecyclerView()
        // Starts with the no-results container collapsed; onEventMainThread expands it only on an
        // automatic refresh without internet while trips are shown.
        refreshNoCurrentResultsContainerVisibility(true)

        startFetchingTrips()

        // Only the three layout taps act, each opening the adjustment activity on a different
        // pager page; the remaining callbacks are empty on this screen.
        routePlannerConnectionSettingsView.viewListener = (object :
            RoutePlannerConnectionSettingsView.Listener {

            override fun onOriginLayoutClicked() {
                startAdjustmentActivity(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN)
            }

            override fun onDatePickerLayoutClicked() {
                startAdjustmentActivity(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER)
            }

            override fun onDestinationLayoutClicked() {
                startAdjustmentActivity(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION)
            }

            // The result comes back to onActivityResult under ROUTE_SETTINGS_CHANGED, where a
            // refetch happens only if the settings really changed.
            private fun startAdjustmentActivity(viewPagerPosition: Int) {
                val intent = Intent(
                    this@RoutePlannerTripsListActivity,
                    RoutePlannerConnectionSettingsAdjustmentActivity::class.java
                )
                intent.putExtra(
                    RoutePlannerConnectionSettingsAdjustmentActivity.Extra.INITIAL_VIEW_PAGER_POSITION,
                    viewPagerPosition
                )
                startActivityForResult(intent, ActivityResult.ROUTE_SETTINGS_CHANGED)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }

            override fun onOriginInputFocussed(text: String) {
            }

            override fun onDestinationInputFocussed(text: String) {
            }

            override fun onOriginInputTextChangedByUserInput(text: String) {
            }

            override fun onDestinationInputTextChangedByUserInput(text: String) {
            }

            override fun onDateButtonClicked() {
            }

            override fun onSwapButtonClicked() {
            }
        })
    }

    /**
     * Both station texts are read from the cache manager, so they reflect the last search stored
     * there rather than anything on screen.
     */
    internal fun trackPageImpression() {
        val fromStationName =
            RoutePlannerCacheManager.getInstance(this@RoutePlannerTripsListActivity).getOriginText()
        val toStationName =
            RoutePlannerCacheManager.getInstance(this@RoutePlannerTripsListActivity).getDestinationText()

        TrackingManager.getInstance(this@RoutePlannerTripsListActivity)
            .trackRoutePlannerResultsPageImpression(fromStationName, toStationName)
    }


    override fun onResume() {
        super.onResume()

        (routePlannerConnectionSettingsView).refreshDummyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // All conditions must hold: a cancelled return, a missing intent, a missing extra or an
        // extra set to false leaves the current list untouched.
        if ((requestCode == ROUTE_SETTINGS_CHANGED
                    && resultCode == Activity.RESULT_OK && data != null
                    && data.hasExtra(ROUTE_PLANNER_CONNECTION_SETTINGS_CHANGED_RESULT_EXTRA_KEY)
                    && data.getBooleanExtra(
                ROUTE_PLANNER_CONNECTION_SETTINGS_CHANGED_RESULT_EXTRA_KEY,
                false
            ))
        ) {
            // Reloads the settings view from the cache first so the shown origin, destination and
            // date match the search about to run.
            routePlannerConnectionSettingsView.setupFromCacheManager()

            startFetchingTrips()
        }
    }

    /**
     * The spinner is shown before the fetch starts; the outcome arrives later as a
     * RoutePlannerTripsChangedEvent.
     */
    private fun startFetchingTrips() {
        setState(State.FetchingResults)
        RoutePlannerCacheManager.getInstance(this@RoutePlannerTripsListActivity)
            .startFetchingTripsAndTimer()
    }

    override fun onDestroy() {
        RoutePlannerCacheManager.getInstance(this@RoutePlannerTripsListActivity).clearCache()
        super.onDestroy()
    }

    /**
     * Each chip starts from the manager's filter flag. On click, the filter is toggled in the
     * manager and the flag is read back instead of being flipped locally, so the chip always
     * mirrors the manager. A new fetch then runs with the changed filters.
     */
    private fun setupFilters() {
        routePlannerTripsListFilterDirect.filterEnabled =
            RoutePlannerCacheManager.getInstance(this@RoutePlannerTripsListActivity)
                .isFilterActive(RoutePlannerTripFilter.direct)
        routePlannerTripsListFilterPublicTransport.filterEnabled =
            RoutePlannerCacheManager.getInstance(this@RoutePlannerTripsListActivity)
                .isFilterActive(RoutePlannerTripFilter.publicTransport)

        val activity = this
        routePlannerTripsListFilterDirect.setOnClickListener(View.OnClickListener {
            RoutePlannerCacheManager
                .getInstance(activity)
                .toggleFilter(RoutePlannerTripFilter.direct)

            routePlannerTripsListFilterDirect.filterEnabled =
                RoutePlannerCacheManager.getInstance(activity)
                    .isFilterActive(RoutePlannerTripFilter.direct)

            startFetchingTrips()
        })

        routePlannerTripsListFilterPublicTransport.setOnClickListener(View.OnClickListener {
            RoutePlannerCacheManager
                .getInstance(activity)
                .toggleFilter(RoutePlannerTripFilter.publicTransport)

            routePlannerTripsListFilterPublicTransport.filterEnabled =
                RoutePlannerCacheManager.getInstance(activity)
                    .isFilterActive(RoutePlannerTripFilter.publicTransport)

            startFetchingTrips()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow behaves exactly like the system back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Three outcomes. An automatic refresh with no connection keeps whatever is shown and only
     * expands the no-connection container if trips are visible; for example, with state NoResults
     * nothing changes at all. An error message switches to Error. Anything else collapses the
     * container and passes the trips on. A non-automatic event with no connection is not caught by
     * the first check.
     */
    fun onEventMainThread(event: RoutePlannerTripsChangedEvent) {

        if (event.automaticRefresh && event.noInternetConnection) {
            if (state.equals(State.ShowTrips)) {
                refreshNoCurrentResultsContainerVisibility(false)
            }
            return
        }

        if (event.errorMessage != null) {
            routePlannerTripsListErrorTextView.text = event.errorMessage
            setState(State.Error)
        } else {

            refreshNoCurrentResultsContainerVisibility(true)

            refreshRecyclerView(
                event.trips,
                event.automaticRefresh,
                event.dataAddedToLeft,
                event.dataAddedToRight
            )
        }
    }

    /**
     * Horizontal list with item prefetch disabled. Whenever the user starts dragging sideways,
     * every visible card is scrolled back to its top; -1 matches no position, so no card is
     * skipped.
     */
    private fun setupRecyclerView() {
        val layoutManagerWrapper = RoutePlannerTripsListAdapter.LinearLayoutManagerWrapper(this, RecyclerView.HORIZONTAL, false)
        layoutManagerWrapper.setItemPrefetchEnabled(false)

        routePlannerTripsListRecyclerView.layoutManager = layoutManagerWrapper

        routePlannerTripsListRecyclerView.addExclusionsForGestureNavigation()
        setupOverscroll()
        routePlannerTripsListRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    tripsListShouldScrollToTop(-1)
                }
            }
        })

        // Starts empty; trips only arrive through refreshRecyclerView.
        val adapter = RoutePlannerTripsListAdapter(this, ArrayList<RoutePlannerTrip>())
        routePlannerTripsListRecyclerView.adapter = adapter

        // A tapped trip opens the detail screen with only its checksum under
        // "TRIP_CHECKSUM_FROM_CACHE", not the trip object. Completion and errors of the click
        // stream are ignored.
        adapter.positionClicks.subscribe(object : Subscriber<Pair<Int, RoutePlannerTrip>>() {
            override fun onNext(publicTransportStationForPosition: Pair<Int, RoutePlannerTrip>) {
                val intent = Intent(
                    this@RoutePlannerTripsListActivity,
                    RoutePlannerTripDetailActivity::class.java
                )
                intent.putExtra(
                    "TRIP_CHECKSUM_FROM_CACHE",
                    publicTransportStationForPosition.second.tripChecksum
                )
                startActivity(intent)
            }

            override fun onCompleted() {}

            override fun onError(e: Throwable) {}
        })
    }

    private fun setupOverscroll() {
        val adapterWrapper = RecyclerViewOverScrollDecorAdapter(
            routePlannerTripsListRecyclerView
        )
        val decor = HorizontalOverScrollBounceEffectDecorator(adapterWrapper as IOverScrollDecoratorAdapter, 1f, 1f, -2f)
        decor.setOverScrollUpdateListener(object : IOverScrollUpdateListener {
            // Per-gesture latches: each edge triggers at most one load and one vibration. All
            // three are reset only when the offset falls back within both label widths.
            var rightOverscrolling = false
            var leftOverscrolling = false
            var shouldVibrate = true

            override fun onOverScrollUpdate(decor: IOverScrollDecor, state: Int, offset: Float) {
                decor.view

                // Positive offset means the list is pulled past its left edge. For example, with a
                // label width of 120 px, an offset of 150 takes this branch, -150 takes the next
                // one and 50 resets the latches.
                if (offset > routePlannerTripsListEarlierTextView.width) {
                    hideLaterLoadingTextView()

                    vibrateIfNeeded()

                    // left overscroll: load earlier trips
                    if (!leftOverscrolling && state == 3) {
                        onLeftOverscroll()
                        leftOverscrolling = true
                    }

                    // The opposite label reappears only while trips are shown, so it never shows
                    // over the spinner, error or no-results views.
                    if (state == 3 && this@RoutePlannerTripsListActivity.state.equals(State.ShowTrips)) {
                        showLaterLoadingTextView()
                    }
                } else if (offset < -routePlannerTripsListLaterTextView.width) {
                    hideEarlierLoadingTextView()

                    vibrateIfNeeded()

                    // right overscroll: load later trips
                    if (!rightOverscrolling && state == 3) {
                        onRightOverscroll()
                        rightOverscrolling = true
                    }

                    if (state == 3 && this@RoutePlannerTripsListActivity.state.equals(State.ShowTrips)) {
                        showEarlierLoadingTextView()
                    }
                } else {
                    leftOverscrolling = false
                    rightOverscrolling = false
                    shouldVibrate = true
                }
            }

            // Buzzes once per overscroll gesture; API 26 and later use VibrationEffect, older
            // versions use the long-based vibrate call.
            private fun vibrateIfNeeded() {
                if (shouldVibrate) {
                    val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                    // Vibrate for 1 millisecond
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(1, VibrationEffect.DEFAULT_AMPLITUDE)
                        )
                    } else {
                        //deprecated in API 26
                        vibrator.vibrate(10)
                    }
                    shouldVibrate = false
                }
            }
        })
    }

    /**
     * Runs on the list's message queue: the adapter first gets a loading placeholder at its end,
     * then the manager is asked for later trips. The list scrolls to the last position so the
     * placeholder is visible; with 8 items that is position 7. If there is no adapter, nothing is
     * scrolled.
     */
    private fun onRightOverscroll() {
        val activity = this
        routePlannerTripsListRecyclerView.post {
            ((activity.routePlannerTripsListRecyclerView.adapter) as? RoutePlannerTripsListAdapter)?.addLaterLoadingElement()
            RoutePlannerCacheManager.getInstance(activity).loadLaterElements()
            activity.routePlannerTripsListRecyclerView.adapter?.itemCount?.let {
                activity.routePlannerTripsListRecyclerView.layoutManager?.scrollToPosition(
                    it.dec()
                )
            }
        }
        hideLaterLoadingTextView()
    }

    /**
     * Mirror of onRightOverscroll: the placeholder goes at the start and the list scrolls to
     * position 0.
     */
    private fun onLeftOverscroll() {
        val activity = this
        routePlannerTripsListRecyclerView.post {
            ((activity.routePlannerTripsListRecyclerView.adapter) as? RoutePlannerTripsListAdapter)?.addEarlierLoadingElement()
            RoutePlannerCacheManager.getInstance(activity).loadEarlierElements()
            activity.routePlannerTripsListRecyclerView.layoutManager?.scrollToPosition(0)
        }
        hideEarlierLoadingTextView()
    }

    /**
     * All four show/hide helpers post to the earlier label's queue, including the ones for the
     * later label, so the change runs on a later main-thread pass, not inside the overscroll
     * callback.
     */
    private fun hideLaterLoadingTextView() {
        val activity = this
        routePlannerTripsListEarlierTextView.post {
            activity.routePlannerTripsListLaterTextView.visibility = View.GONE
        }
    }

    private fun hideEarlierLoadingTextView() {
        val activity = this
        routePlannerTripsListEarlierTextView.post {
            activity.routePlannerTripsListEarlierTextView.visibility = View.GONE
        }
    }

    private fun showLaterLoadingTextView() {
        val activity = this
        routePlannerTripsListEarlierTextView.post {
            activity.routePlannerTripsListLaterTextView.visibility = View.VISIBLE
        }
    }

    private fun showEarlierLoadingTextView() {
        val activity = this
        routePlannerTripsListEarlierTextView.post {
            activity.routePlannerTripsListEarlierTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Null or empty data always ends in NoResults. Otherwise the list is shown, and the adapter
     * receives its own copy of the trips plus flags telling it which side the new data was added
     * to.
     */
    private fun refreshRecyclerView(
        data: List<RoutePlannerTrip>?,
        automaticRefresh: Boolean,
        dataAddedToLeft: Boolean,
        dataAddedToRight: Boolean
    ) {

        if (data != null && !data.isEmpty()) {
            if (dataAddedToLeft) {
                routePlannerTripsListEarlierTextView.visibility = View.VISIBLE
            }

            if (dataAddedToRight) {
                routePlannerTripsListLaterTextView.visibility = View.VISIBLE
            }

            // setState then copies the list's visibility onto both labels, so in ShowTrips both
            // labels end up visible.
            setState(State.ShowTrips)

            val adapter = routePlannerTripsListRecyclerView.adapter
            if (adapter is RoutePlannerTripsListAdapter) {
                adapter.setData(
                    ArrayList(data),
                    dataAddedToLeft,
                    dataAddedToRight
                )
            }
        } else {
            setState(State.NoResults)
        }
    }

    /**
     * Walks the visible positions from first to last, animating each card that is one of the three
     * scroll view types back to scrollY 0 over 250 ms. scrollingPosition is left alone. For
     * example, with positions 2 to 4 visible and scrollingPosition 3, only 2 and 4 are reset. With
     * nothing visible, both bounds are -1 and no view is found.
     */
    fun tripsListShouldScrollToTop(scrollingPosition: Int) {
        try {
            val layoutManager = routePlannerTripsListRecyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                var currentItem = layoutManager.findFirstVisibleItemPosition()
                val lastItem = layoutManager.findLastVisibleItemPosition()

                while (currentItem <= lastItem) {
                    if (currentItem == scrollingPosition) {
                        currentItem++
                        continue
                    }

                    val view = layoutManager.findViewByPosition(currentItem)
                    if (view is ResponsiveTouchEventScrollView
                        || view is ResponsiveScrollView
                        || view is ResponsiveInterceptTouchEventScrollView
                    ) {
                        (view as ScrollView).scrollBy(0, 0)
                        ObjectAnimator.ofInt(view, "scrollY", 0).setDuration(250).start()
                    }

                    // Ends the loop explicitly on the last visible item; the increment below is
                    // never reached for it.
                    if (currentItem == lastItem) {
                        break
                    }

                    currentItem++
                }
            }
        } catch (e: Exception) {
            TDLog.e("Exception: ${e.localizedMessage}")
            TDLog.e(e.toString())
        }
    }

    /**
     * Exactly one of the four views is visible after each transition, and the transition is
     * logged.
     */
    private fun setState(newState: State) {

        TDLog.i("old state: $state, new state: $newState")

        state = newState

        when (newState) {
            RoutePlannerTripsListActivity.State.FetchingResults -> {
                routePlannerTripsListRecyclerView.visibility = View.GONE
                routePlannerTripsListNoResultsTextView.visibility = View.GONE
                routePlannerTripsListSpinnerContainer.visibility = View.VISIBLE
                routePlannerTripsListErrorTextView.visibility = View.GONE
            }
            RoutePlannerTripsListActivity.State.ShowTrips -> {
                routePlannerTripsListRecyclerView.visibility = View.VISIBLE
                routePlannerTripsListNoResultsTextView.visibility = View.GONE
                routePlannerTripsListSpinnerContainer.visibility = View.GONE
                routePlannerTripsListErrorTextView.visibility = View.GONE
            }
            RoutePlannerTripsListActivity.State.NoResults -> {
                routePlannerTripsListRecyclerView.visibility = View.GONE
                routePlannerTripsListNoResultsTextView.visibility = View.VISIBLE
                routePlannerTripsListSpinnerContainer.visibility = View.GONE
                routePlannerTripsListErrorTextView.visibility = View.GONE
            }
            RoutePlannerTripsListActivity.State.Error -> {
                routePlannerTripsListRecyclerView.visibility = View.GONE
                routePlannerTripsListNoResultsTextView.visibility = View.GONE
                routePlannerTripsListSpinnerContainer.visibility = View.GONE
                routePlannerTripsListErrorTextView.visibility = View.VISIBLE
            }
        }

        // Both loading labels follow the list, so they appear only in ShowTrips and vanish in
        // every other state.
        routePlannerTripsListEarlierTextView.visibility =
            routePlannerTripsListRecyclerView.visibility
        routePlannerTripsListLaterTextView.visibility =
            routePlannerTripsListRecyclerView.visibility
    }

    /**
     * true collapses the no-connection container, false expands it.
     */
    private fun refreshNoCurrentResultsContainerVisibility(internetConnected: Boolean) {
        if (internetConnected) {
            expandOrCollapseNoCurrentResultsContainerView(false)
        } else {
            expandOrCollapseNoCurrentResultsContainerView(true)
        }
    }

    /**
     * The container is animated inside the root layout to the height of
     * route_planner_no_internet_view_height, or back to collapsed.
     */
    private fun expandOrCollapseNoCurrentResultsContainerView(expand: Boolean) {
        AnimationHelper.expandOrCollapseView(
            routePlannerRootLayout,
            R.id.routePlannerTripsListNoCurrentResultsContainer,
            resources.getDimensionPixelSize(R.dimen.route_planner_no_internet_view_height),
            expand
        )
    }
}
