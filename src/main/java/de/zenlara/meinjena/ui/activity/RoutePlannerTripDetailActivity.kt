/*
 * Shows the steps of one cached route-planner trip, chosen by a checksum passed as an intent
 * extra, and keeps the screen current as the cache changes. onCreate collapses the offline banner,
 * installs the list adapter and the bottom buttons, loads the trip from the cache and calls
 * refreshViews. Each RoutePlannerTripsChangedEvent then re-reads the cache with the same stored
 * checksum and refreshes the views again. The one exception is an automatic refresh without
 * internet, where only the banner expands. The state field records whether the list or the
 * no-results text is showing. Subclasses can swap how the trip is loaded and how the bottom
 * buttons behave.
 */
package de.zenlara.meinjena.ui.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRoutePlannerTripDetailBinding
import de.zenlara.meinjena.events.RoutePlannerTripsChangedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.FairtiqManager
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip
import de.zenlara.meinjena.ui.adapter.RoutePlannerTripDetailListAdapter
import de.zenlara.meinjena.ui.view.FairtiqButtonView
import de.zenlara.meinjena.util.AnimationHelper

open class RoutePlannerTripDetailActivity : BaseActivity() {
    // initial trip that was loaded from cache
    private var trip: RoutePlannerTrip? = null

    /**
     * Cache key for the trip. It is set only inside getTripFromCacheManager and reused by every
     * event reload, and it stays null when the extra is missing.
     */
    private var tripChecksum: String? = null

    /**
     * Starts as ShowSteps and is replaced only through setState. The event handler reads it to
     * decide whether the offline banner may expand.
     */
    private var state = State.ShowSteps

    private lateinit var binding: ActivityRoutePlannerTripDetailBinding

    object Extra {
        /**
         * Intent extra key whose string value is looked up in RoutePlannerCacheManager.
         */
        const val TRIP_CHECKSUM_FROM_CACHE = "TRIP_CHECKSUM_FROM_CACHE"
    }

    enum class State {
        ShowSteps, NoResults
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRoutePlannerTripDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Passing true (connected) collapses the no-current-results banner, so the screen opens
        // without it.
        refreshNoCurrentResultsContainerVisibility(true)

        setupRecyclerView()
        setupBottomButtons()

        // This must run after setupRecyclerView, because refreshViews hands the steps to the
        // adapter installed there; the steps are only handed over if the attached adapter is a
        // RoutePlannerTripDetailListAdapter.
        trip = getTripFromCacheManager()
        refreshViews(trip, false)
    }

    protected val routePlannerTripDetailFairtiqButton: FairtiqButtonView
        get() = binding.routePlannerTripDetailFairtiqButton

    protected val routePlannerTripDetailTariffInformationButton: Button
        get() = binding.routePlannerTripDetailTariffInformationButton

    protected val routePlannerTripDetailRecyclerView: RecyclerView
        get() = binding.routePlannerTripDetailRecyclerView

    protected val routePlannerTripDetailCheckoutButtonContainer: ConstraintLayout
        get() = binding.routePlannerTripDetailCheckoutButtonContainer

    protected val routePlannerTripDetailNoResultsTextView: TextView
        get() = binding.routePlannerTripDetailNoResultsTextView

    protected val routePlannerRootLayout: ConstraintLayout
        get() = binding.routePlannerRootLayout


    /**
     * Stores the checksum as a side effect. An override that skips this leaves tripChecksum null,
     * so later event reloads query the cache with null.
     */
    protected open fun getTripFromCacheManager(): RoutePlannerTrip? {
        tripChecksum = intent.extras?.getString(Extra.TRIP_CHECKSUM_FROM_CACHE)
        return RoutePlannerCacheManager.getInstance(this).getTrip(tripChecksum)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected open fun setupBottomButtons() {
        routePlannerTripDetailFairtiqButton.viewListener = (object : FairtiqButtonView.Listener {
            override fun onButtonClicked() {
                FairtiqManager.handleFairtiqTicketClick(this@RoutePlannerTripDetailActivity, FairtiqManager.CalledFrom.RoutePlannerTripDetail)
            }
        })

        routePlannerTripDetailTariffInformationButton.setOnClickListener {
            // The tickets are sorted by sortIndex at click time, not at setup. When the trip or
            // its ticket list is null, null is passed on.
            val ticketsSortedByIndex = trip?.tickets?.sortedBy { it.sortIndex }
            RoutePlannerTripTicketTariffInformationActivity.presentFrom(this, ticketsSortedByIndex)
        }
    }

    protected open fun refreshCheckoutButton(trip: RoutePlannerTrip?) {
        // The checkout container is visible only for a non-null, non-empty ticket list; a null
        // trip hides it.
        if (trip?.tickets?.isNotEmpty() == true) {
            routePlannerTripDetailCheckoutButtonContainer.visibility = View.VISIBLE
        } else {
            routePlannerTripDetailCheckoutButtonContainer.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        // A negative offset applied to both top and bottom pulls neighbouring items 24 + 24 = 48
        // pixels into each other.
        val verticalSpaceInPixel = -24
        val itemDecorator = VerticalItemDecorator(verticalSpaceInPixel)
        routePlannerTripDetailRecyclerView.addItemDecoration(itemDecorator)

        val adapter = RoutePlannerTripDetailListAdapter(
            routePlannerTripDetailRecyclerView,
            RoutePlannerCacheManager.getInstance(this).getDestinationText()
        )
        routePlannerTripDetailRecyclerView.adapter = adapter

        val linearLayoutManager = RoutePlannerTripDetailListAdapter.WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false, adapter)
        linearLayoutManager.isItemPrefetchEnabled = false
        routePlannerTripDetailRecyclerView.layoutManager = linearLayoutManager

        (routePlannerTripDetailRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false // fixes flicker on updating data

    }

    /**
     * Two cases lead to NoResults: a null trip, or a trip whose steps are null or empty. Otherwise
     * the adapter receives a mutable copy of the steps together with the whole trip.
     */
    private fun refreshRecyclerView(trip: RoutePlannerTrip?, automaticRefresh: Boolean) {
        if (trip == null) {
            this.setState(State.NoResults)
            return
        } else {
            val tripSteps = trip.steps
            if (tripSteps != null && tripSteps.isNotEmpty()) {
                this.setState(State.ShowSteps)

                val adapter = routePlannerTripDetailRecyclerView.adapter
                // If some other adapter type is attached, the state still switches to ShowSteps
                // but no data is set.
                if (adapter is RoutePlannerTripDetailListAdapter) {
                    adapter.setData(tripSteps.toMutableList(), trip)
                }

            } else {
                this.setState(State.NoResults)
            }
        }
    }

    /**
     * Logs the transition, then makes exactly one of the list and the no-results text visible.
     */
    private fun setState(newState: State) {
        TDLog.i("old state: " + this.state + ", new state: " + newState)

        this.state = newState
        when (newState) {
            State.ShowSteps -> {
                routePlannerTripDetailRecyclerView.visibility = View.VISIBLE
                routePlannerTripDetailNoResultsTextView.visibility = View.GONE
            }
            State.NoResults -> {
                routePlannerTripDetailRecyclerView.visibility = View.GONE
                routePlannerTripDetailNoResultsTextView.visibility = View.VISIBLE
            }
        }
    }


    @Suppress("unused", "UNUSED_PARAMETER") // called by event bus
    fun onEventMainThread(event: RoutePlannerTripsChangedEvent) {
        // This is the only case in which the cache is not re-read; the stale list stays on screen.
        val isAutomaticRefreshAndNoInternetconnection = event.automaticRefresh && event.noInternetConnection
        if (isAutomaticRefreshAndNoInternetconnection) {
            // The banner expands only while steps are shown; in the NoResults state an offline
            // refresh changes nothing.
            if (state === State.ShowSteps) {
                refreshNoCurrentResultsContainerVisibility(false)
            }
        } else {
            refreshNoCurrentResultsContainerVisibility(true)

            // This local trip shadows the field, so the field keeps the trip loaded in onCreate,
            // and the tariff button reads that one.
            val trip = RoutePlannerCacheManager.getInstance(this).getTrip(this.tripChecksum)
            refreshViews(trip, event.automaticRefresh)
        }
    }

    /**
     * The list and its state are refreshed first, then the checkout button, both from the same
     * trip.
     */
    private fun refreshViews(trip: RoutePlannerTrip?, automaticRefresh: Boolean) {
        refreshRecyclerView(trip, automaticRefresh)
        refreshCheckoutButton(trip)
    }

    /**
     * Connected collapses the banner; not connected expands it.
     */
    private fun refreshNoCurrentResultsContainerVisibility(internetConnected: Boolean) {
        if (internetConnected) {
            expandOrCollapseNoCurrentResultsContainerView(false)
        } else {
            expandOrCollapseNoCurrentResultsContainerView(true)
        }
    }

    private fun expandOrCollapseNoCurrentResultsContainerView(expand: Boolean) {
        val containerId = R.id.routePlannerTripDetailNoCurrentResultsContainer
        // The banner's expanded height comes from a dimension resource, in pixels.
        val containerHeight = resources.getDimensionPixelSize(R.dimen.route_planner_no_internet_view_height)

        AnimationHelper.expandOrCollapseView(routePlannerRootLayout, containerId, containerHeight, expand)
    }


    /**
     * Gives every item the same offset above and below, so the spacing between two items is twice
     * the value.
     */
    inner class VerticalItemDecorator(private val mSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = mSpace
            outRect.top = mSpace
        }
    }
}
