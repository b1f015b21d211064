/*
 * Shows today's cultural events as a horizontal dashboard list, with a loading spinner and an
 * empty-state text. After the view is created, setup installs the adapter and layout manager and
 * starts a chain on the main thread: load today's events, then all locations, then pass both with
 * the dashboard advertisements to the adapter and switch the visibility state. The event list and
 * location map fields carry the latest results between those steps. A main sync or a day change
 * reruns the same chain as a non-first refresh, and asset and advertisement events are forwarded
 * to the adapter.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentHorizontalCulturalEventBinding
import de.zenlara.meinjena.events.DayChangedEvent
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.CulturalEventLocationManager
import de.zenlara.meinjena.manager.CulturalEventManager
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation
import de.zenlara.meinjena.ui.adapter.DashboardEventListAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasAssetsAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.util.PreFetchLayoutManager
import de.zenlara.meinjena.util.extensions.addExclusionsForGestureNavigation
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class HorizontalCulturalEventFragment : BaseFragment(), BaseFragment.MainSyncRefresh {


    /**
     * Null until onCreateView inflates the layout; every use goes through safe calls, so view
     * updates are skipped while it is null.
     */
    private var binding: FragmentHorizontalCulturalEventBinding? = null

    private var culturalEventList: List<CulturalEvent> = ArrayList()
    /**
     * Keyed by location uid; rebuilt as a new map on each location load, so if two locations share
     * a uid the later one in the list wins.
     */
    private var culturalEventLocationMap: HashMap<String, CulturalEventLocation> = HashMap()

    /**
     * Read from the manager singleton on every access, so each adapter refresh gets the manager's
     * current advertisement list rather than a copy held here.
     */
    private val dashboardEventAdvertisements: List<DynamicAdvertisement>
        get() = DynamicAdvertisementManager.getInstance().dashboardCulturalEventAdvertisements

    /**
     * ResultsOrEmpty covers both outcomes; refreshVisibility decides between list and empty text
     * from the adapter's item count.
     */
    enum class ViewState {
        ResultsOrEmpty, Loading
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_horizontal_cultural_event, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Spinner first, so the list and empty text stay hidden until the first data has been
        // passed to the adapter.
        refreshVisibility(ViewState.Loading)
        setup()
    }

    private fun setup() {

        // Starts with the current fields, empty at this point, and no advertisements; real data
        // reaches the adapter later through setData.
        val adapter = DashboardEventListAdapter(culturalEventList, culturalEventLocationMap, emptyList())

        // Each click emits a position and event pair; only the event is used, to open its detail
        // page with Dashboard as the source.
        adapter.getPositionClicks().subscribe(object : Subscriber<Pair<Int, CulturalEvent>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(wrapperWithSelection: Pair<Int, CulturalEvent>) {
                CulturalEventManager.getInstance()
                        .showDetailPage(
                                context,
                                wrapperWithSelection.second,
                                CulturalEventManager.Source.Dashboard,
                                findNavController()
                        )
            }
        })

        // The slider item width from resources is handed to the layout manager, whose prefetch
        // count is later read when an advertisement is cached.
        val itemWidth = resources.getDimensionPixelSize(R.dimen.dashboard_event_slider_item_width)
        val layoutManager = PreFetchLayoutManager(
            activity?.applicationContext,
            LinearLayoutManager.HORIZONTAL,
            false,
            itemWidth
        )

        binding?.culturalEventRecyclerView?.layoutManager = layoutManager

        binding?.culturalEventRecyclerView?.itemAnimator = DefaultItemAnimator()
        binding?.culturalEventRecyclerView?.adapter = adapter
        binding?.culturalEventRecyclerView?.addExclusionsForGestureNavigation()

        // true marks the first load; it travels through both load steps unchanged until setData
        // receives it negated.
        loadCulturalEvents(true)

    }

    /**
     * First step of the chain. Results are observed on the main thread so the fields and views are
     * only touched there, and each emitted list replaces culturalEventList and starts a new
     * location load.
     */
    private fun loadCulturalEvents(firstRefresh: Boolean) {
        CulturalEventManager.getInstance().todaysCulturalEventsThreaded.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<CulturalEvent>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onNext(todaysCulturalEvents: List<CulturalEvent>) {
                    culturalEventList = todaysCulturalEvents
                    loadCulturalEventLocations(firstRefresh)
                }
            })
    }

    private fun loadCulturalEventLocations(firstRefresh: Boolean) {
        CulturalEventLocationManager.getInstance().allCulturalEventLocationsThreaded.observeOn(
            AndroidSchedulers.mainThread()
        )
            .subscribe(object : Subscriber<List<CulturalEventLocation>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(culturalEventLocations: List<CulturalEventLocation>) {
                    // A fresh map per emission drops locations that are no longer returned instead
                    // of merging them with old entries.
                    culturalEventLocationMap = HashMap()
                    for (location in culturalEventLocations) {
                        culturalEventLocationMap.put(
                            location.uid,
                            location
                        )
                    }

                    refreshCulturalEventListAdapter(firstRefresh)
                }
            })
    }

    /**
     * setData gets !firstRefresh as its last argument: false for the load started by setup, true
     * for loads from a main sync or day change.
     */
    private fun refreshCulturalEventListAdapter(firstRefresh: Boolean) {
        val adapter = binding?.culturalEventRecyclerView?.adapter as? DashboardEventListAdapter

        adapter?.setData(
            culturalEventList ,
            culturalEventLocationMap ,
            dashboardEventAdvertisements ,
            !firstRefresh
        )
        refreshVisibility(ViewState.ResultsOrEmpty)
    }

    private fun refreshVisibility(viewState: ViewState) {
        when (viewState) {
            ViewState.ResultsOrEmpty -> {
                binding?.culturalEventLoadingSpinnerView?.hide()

                val recyclerView = binding?.culturalEventRecyclerView
                val adapter = recyclerView?.adapter
                // The empty text is shown only when an adapter exists and reports 0 items; if the
                // recycler view or adapter is missing, the else branch shows the list.
                if (recyclerView != null && adapter != null && adapter.itemCount == 0) {
                    binding?.culturalEventRecyclerView?.hide()
                    binding?.emptyListInfoTextView?.show()
                } else {
                    binding?.emptyListInfoTextView?.hide()
                    binding?.culturalEventRecyclerView?.show()
                }
            }
            ViewState.Loading -> {
                binding?.culturalEventLoadingSpinnerView?.show()
                binding?.culturalEventRecyclerView?.hide()
                binding?.emptyListInfoTextView?.hide()
            }
        }
    }

    /**
     * Reruns the whole load chain as a non-first refresh, so the adapter receives true as
     * setData's last argument.
     */
    override fun refreshViewsAfterMainSync() {
        loadCulturalEvents(false)
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)

        val uid = event.uid
        TDLog.i("Successfully downloaded asset with uid $uid")

        // If the adapter does not implement IHasAssetsAdapter, the cast yields null and the event
        // is only logged.
        val adapter = binding?.culturalEventRecyclerView?.adapter as? IHasAssetsAdapter

        adapter?.onAssetUidDownloadedSuccessfully(uid)

    }

    public override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)

        val advertisementUnitId = event.advertisementUnitId

        // The adapter is given the unit id together with the first and last visible positions and
        // the prefetch count, all read from PreFetchLayoutManager; any other layout manager only
        // logs an error.
        val layoutManager = binding?.culturalEventRecyclerView?.layoutManager
        if (layoutManager is PreFetchLayoutManager) {

            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val preFetchCount = layoutManager.preFetchCount

            val adapter = binding?.culturalEventRecyclerView?.adapter as? IHasDynamicAdvertisementsAdapter

            adapter?.onAdvertisementCachedEvent(
                advertisementUnitId,
                firstVisibleItemPosition,
                lastVisibleItemPosition,
                preFetchCount
            )

        } else {
            TDLog.e("Wrong Layout Manager type for RecyclerView, can not refresh advertisements")
        }
    }

    /**
     * A date change makes the stored list stale, so it reloads today's events through the same
     * path as a main sync.
     */
    override fun onEvent(event: DayChangedEvent) {
        super.onEvent(event)

        TDLog.i("Refreshing Views because date changed")
        refreshViewsAfterMainSync()
    }




}
