/*
 * Shows the leisure landing page as one ListView. Its header holds quick links, a section header
 * and an optional advertisement, and its single footer changes with a small state machine. Each
 * resume or main sync runs a chain of loads: cultural events, then the first ten of them, then a
 * uid-to-location map, then the adapter and footer state, in that order. Cached advertisements are
 * shown when the view is created, or later when an OnAdvertisementCachedEvent arrives. Asset
 * download events are forwarded to the adapter. initListView must run before the other header
 * setup calls, because only it creates listViewHeaderBinding.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HeaderViewListAdapter
import android.widget.ImageView
import android.widget.ListView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentLeisureLandingPageBinding
import de.zenlara.meinjena.databinding.LeisureListHeaderBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.CulturalEventLocationManager
import de.zenlara.meinjena.manager.CulturalEventManager
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation
import de.zenlara.meinjena.ui.activity.BathReservationLandingPageActivity
import de.zenlara.meinjena.ui.adapter.LeisureCulturalEventAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasAssetsAdapter
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.ui.view.ListLoadingSpinnerView
import de.zenlara.meinjena.ui.view.SectionHeaderView
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.DynamicAdvertisementCache
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class LeisureLandingPageFragment : AbstractNavigationTopFragment(), BaseFragment.MainSyncRefresh {

    // This property is only valid between onCreateView and onDestroyView.
    private var binding: FragmentLeisureLandingPageBinding? = null
    /**
     * Created in initListView from the inflated header view. initQuickLinkFragment,
     * initEventSectionHeader and the ad views read the header through it.
     */
    private var listViewHeaderBinding: LeisureListHeaderBinding? = null

    /**
     * Returns null once binding is cleared, so late callbacks that go through it do nothing.
     */
    private val leisureEventListView: ListView?
        get() = binding?.leisureEventListView

    private val advertisementImageView: ImageView?
        get() = listViewHeaderBinding?.advertisementImageView

    private val advertisementContainer: CardView?
        get() = listViewHeaderBinding?.adContainer

    /**
     * The three footers are assigned in onViewCreated before the first setState. setState swaps
     * them in and out of the list.
     */
    private lateinit var emptyListViewFooter: View
    private lateinit var buttonListViewFooter: View
    private lateinit var loadingListViewFooter: View

    /** A simple state machine to make state changes more explicite */
    internal enum class State {
        // In this state the list shows the empty footer view
        NoResults,

        // In this state the list shows the "show more" button footer view
        ListContentVisible,

        // In this state the list indicates loading at footer
        Loading
    }

    /**
     * Starts as null, so the first setState(Loading) is never skipped by the same-state check.
     */
    private var state: State? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentLeisureLandingPageBinding.inflate(inflater, container, false)
        val root: View? = binding?.root
        return root
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The list is passed only to get layout params; the view is attached later as a footer by
        // setState(NoResults).
        emptyListViewFooter = layoutInflater.inflate(
                R.layout.leisure_cultural_event_no_reults,
                leisureEventListView,
                false)
        buttonListViewFooter = layoutInflater.inflate(
                R.layout.leisure_list_footer,
                leisureEventListView,
                false).apply {
            // Goes to the same destination as the section header's show-all action in
            // initEventSectionHeader.
            findViewById<View>(R.id.leisureCulturalEventFooterShowMoreButton).setOnClickListener {
                findNavController().navigate(R.id.action_leisureLandingPageFragment_to_culturalEventsLandingPageFragment)
            }
        }

        loadingListViewFooter = ListLoadingSpinnerView(requireContext(), null).apply {
            text = getString(R.string.events_status_loading)
        }

        // setup the different views ...
        initListView()
        initQuickLinkFragment()
        initEventSectionHeader()
        initDynamicAdvertisement()

        // setup further onCreate stuff ...
        setState(State.Loading)

        // Start activities requested by the old custom deeplinking
        handleDeeplinkingIntent()
    }

    override fun onResume() {
        super.onResume()
        // refresh list every time Fragment becomes visible
        initCulturalEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later ListView lookups through the getters return null, so async results arriving after
        // this change no views.
        binding = null
    }

    /**
     * This is old custom multi activity deeplinking and only used to start activities from here.
     * Replace this by using navigation graph deeplinking for fragments.
     */
    @Deprecated("This is old custom multi activity deeplinking and only used to start activities from here. Replace this by using navigation graph deeplinking for fragments")
    private fun handleDeeplinkingIntent() {
        // The Navigation library stores the launching deep-link intent under this argument key.
        // The safe cast yields null when the key is absent or holds something else.
        val deepLinkIntent = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent
        deepLinkIntent?.let { intent ->
            if (context?.let { DeeplinkingHelper.isOpenBathReservationLandingPageByDeepLink(it, intent) } == true) {
                startBathReservationLandingPageActivity()

                // reset the deepLinkIntent value so it is not handled again
                arguments?.putSerializable("android-support-nav:controller:deepLinkIntent", null)
            }
        }
    }

    /**
     * Start BathReservationLandingPage
     */
    private fun startBathReservationLandingPageActivity() {
        val intent = Intent(context, BathReservationLandingPageActivity::class.java)
        startActivity(intent)
    }

    /**
     * Getting the toScreen cultural events for preview list
     */
    private fun initCulturalEvents() {
        // observeOn moves results to the main thread because onNext ends up changing views. Errors
        // are swallowed, so the footer keeps whatever state it had.
        CulturalEventManager.getInstance().allCulturalEventsThreaded
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<CulturalEvent>>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(culturalEvents: List<CulturalEvent>) {
                        // Keeps at most ten events as a view of the source list. For example, 25
                        // events give indices 0 to 9 and 3 events give all 3. An empty list stays
                        // empty and leads to NoResults.
                        val culturalEventList = culturalEvents.subList(
                                0,
                                Math.min(10, culturalEvents.size))
                        initCulturalEventLocations(culturalEventList)
                    }
                })
    }

    /**
     * Getting all cultural event locations for name and adress information
     */
    private fun initCulturalEventLocations(culturalEventList: List<CulturalEvent>) {
        // Locations are requested only after events arrive, so the adapter always receives both
        // together.
        CulturalEventLocationManager.getInstance().allCulturalEventLocationsThreaded
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<CulturalEventLocation>>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(culturalEventLocations: List<CulturalEventLocation>) {
                        // Keyed by uid; if two locations share a uid, the later one in the list
                        // wins.
                        val culturalEventLocationMap = hashMapOf<String, CulturalEventLocation>()
                        for (location in culturalEventLocations) {
                            culturalEventLocationMap[location.uid] = location
                        }
                        refreshCulturalEventList(culturalEventList, culturalEventLocationMap)
                    }
                })
    }

    private fun initListView() {
        val headerView = layoutInflater
                .inflate(R.layout.leisure_list_header, leisureEventListView, false)
        listViewHeaderBinding = LeisureListHeaderBinding.bind(headerView)

        // Once a header or footer exists, the ListView returns its adapter wrapped in a
        // HeaderViewListAdapter. That is why refreshCulturalEventList and onEvent unwrap it.
        leisureEventListView?.addHeaderView(headerView)
        // Without an activity no adapter is set. Later refreshes then skip setData but still
        // change the footer state.
        val activity = this.activity as FragmentActivity?
        if (activity != null) {
            val adapter = LeisureCulturalEventAdapter(
                    activity,
                    mutableListOf(),
                    mutableMapOf(),
            )
            leisureEventListView?.adapter = adapter
            // Each click emits a (position, event) pair. Only the event is used, to open its
            // detail page through this fragment's nav controller.
            adapter.positionClicks
                    .subscribe(object : Subscriber<Pair<Int, CulturalEvent>>() {
                        override fun onCompleted() {}
                        override fun onError(e: Throwable) {}
                        override fun onNext(wrapperWithSelection: Pair<Int, CulturalEvent>) {
                            CulturalEventManager.getInstance()
                                    .showDetailPage(
                                            context,
                                            wrapperWithSelection.second,
                                            CulturalEventManager.Source.LeisureLandingPage,
                                            findNavController())
                        }
                    })
        }
    }

    /**
     * Refreshing the list with new information
     *
     * @param culturalEvents            which should be displayed
     * @param culturalEventLocationMap  with information about the location
     */
    private fun refreshCulturalEventList(
            culturalEvents: List<CulturalEvent>,
            culturalEventLocationMap: HashMap<String, CulturalEventLocation>,
    ) {
        // Unwraps the HeaderViewListAdapter added by the ListView. It is null if initListView set
        // no adapter.
        val adapter = (leisureEventListView?.adapter as? HeaderViewListAdapter)
                ?.wrappedAdapter as? LeisureCulturalEventAdapter
        adapter?.setData(culturalEvents, culturalEventLocationMap)
        // The footer follows the capped list: empty gives the no-results footer, otherwise the
        // show-more button.
        if (culturalEvents.isEmpty()) {
            setState(State.NoResults)
        } else {
            setState(State.ListContentVisible)
        }
    }

    private fun initEventSectionHeader() {
        listViewHeaderBinding?.leisureCulturalEventsSectionHeader
                ?.apply {
                    setShowAllClickListener(object : SectionHeaderView.ShowAllClickListener {
                        override fun onClick() {
                            findNavController().navigate(R.id.action_leisureLandingPageFragment_to_culturalEventsLandingPageFragment)
                        }
                    })
                }
    }

    private fun initQuickLinkFragment() {
        // Each view creation builds a new instance. replace swaps out any fragment already in the
        // header container instead of stacking another on top.
        val quickLinkFragment = QuickLinkFragment.newInstance(4)
        listViewHeaderBinding?.quickLinkFrameLayout?.let {
            val id = it.id
            childFragmentManager.beginTransaction().replace(id, quickLinkFragment).commit()
        }
    }

    /**
     * Switches the list footer views to the given state. Setting the current state again does nothing.
     *
     * @param state     new selected state
     */
    private fun setState(state: State) {
        // Skipping a repeat keeps the same footer from being removed and added again.
        if (this.state === state) {
            return // avoid double set of the same state
        }
        this.state = state
        // Each branch removes the other two footers before adding its own, so the list shows at
        // most one footer. Removing a footer that is not attached just returns false.
        when (state) {
            State.NoResults -> {
                leisureEventListView?.apply {
                    removeFooterView(buttonListViewFooter)
                    removeFooterView(loadingListViewFooter)
                    addFooterView(emptyListViewFooter)
                }
            }
            State.ListContentVisible -> {
                leisureEventListView?.apply {
                    removeFooterView(emptyListViewFooter)
                    removeFooterView(loadingListViewFooter)
                    addFooterView(buttonListViewFooter)
                }
            }
            State.Loading -> {
                leisureEventListView?.apply {
                    removeFooterView(emptyListViewFooter)
                    removeFooterView(buttonListViewFooter)
                    addFooterView(loadingListViewFooter)
                }
            }
        }
    }

    /**
     * Main sync completion reloads events and locations exactly as onResume does.
     */
    override fun refreshViewsAfterMainSync() = initCulturalEvents()

    /**
     * Only adapters implementing IHasAssetsAdapter are told about the new asset; any other adapter
     * is left alone and the null branch result is discarded.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)

        // inform all adapters that this asset is now available
        val uid = event.uid
        TDLog.i("Successfully downloaded asset with uid $uid")

        (leisureEventListView?.adapter as? HeaderViewListAdapter)
                ?.wrappedAdapter
                ?.let { adapter ->
                    when (adapter) {
                        is IHasAssetsAdapter -> adapter.onAssetUidDownloadedSuccessfully(uid)
                        else -> null
                    }
                }
    }

    /**
     * Only an ad already in the cache is shown here. If none is cached yet, the
     * OnAdvertisementCachedEvent handler shows it once caching finishes.
     */
    private fun initDynamicAdvertisement() {

        // Look up an already cached ad for the leisure landing page advertisement ...
        val advertisement =
                DynamicAdvertisementManager.getInstance().leisureLandingPageAdvertisement
        // A missing leisure advertisement passes a null ad unit id to the cache lookup.
        val nativeCustomFormatAd =
            DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisement?.adUnitId)
        if (nativeCustomFormatAd != null) {
            // ... and display it
            displayCustomFormatAdvertisement(nativeCustomFormatAd, advertisement?.adUnitId)
        }
    }

    private fun displayCustomFormatAdvertisement(
        ad: NativeCustomFormatAd?,
        advertisementUnitId: String?
    ) {
        // The container becomes visible only when the ad has an "Image" asset with a drawable.
        // Otherwise it keeps its layout visibility.
        ad?.getImage("Image")?.drawable?.let {
            // and set this as updated ad drawable
            advertisementContainer?.visibility = View.VISIBLE
            advertisementImageView?.setImageDrawable(it)
        }

        // set onClick listener to handle interaction events
        ad?.recordImpression()
        // Set on every call, so each new listener replaces the old one and the latest ad is passed
        // to handleAdvertisementClick.
        advertisementImageView?.setOnClickListener {
            TDLog.i("onClick of adView")
            context?.let {
                DynamicAdvertisementManager.getInstance().handleAdvertisementClick(
                    it, ad, "LeisureLandingPage"
                )
            }
        }
    }

    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)

        // Check if we now have a loaded ad for the leisureLandingPage advertisement
        val advertisementUnitId = event.advertisementUnitId
        val advertisement =
                DynamicAdvertisementManager.getInstance().leisureLandingPageAdvertisement
        // Cache events for other ad units are ignored; only the leisure landing page unit triggers
        // a redisplay.
        if (advertisementUnitId == advertisement?.adUnitId) {
            displayCustomFormatAdvertisement(
                DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId),
                advertisementUnitId
            )
        }
    }
}
