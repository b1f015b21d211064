/*
 * Lists real estate offers of one kind of use, which each subclass fixes, and keeps the host
 * activity's action bar title in step with them. Filtered offers and their count come from
 * RealEstateOfferManager as observables delivered on the main thread; each result is stored in a
 * field and then pushed to the adapter or the title. The state of RealEstateOfferFilterManager
 * decides which of two filter bars is shown. Tapping either bar opens the filter activity, and an
 * OK result refreshes the bar, the title and the list. Asset-download and ad-cache events are
 * forwarded to the adapter.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentRealEstateOffersListBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.RealEstateOfferManager
import de.zenlara.meinjena.manager.realestateofferfilter.RealEstateOfferFilterManager
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.ui.activity.RealEstateOfferFilterActivity
import de.zenlara.meinjena.ui.activity.RealEstateOffersListActivity
import de.zenlara.meinjena.ui.adapter.RealEstateOfferListAdapter
import de.zenlara.meinjena.ui.adapter.decoration.DividerItemDecoration
import de.zenlara.meinjena.ui.util.PreFetchLayoutManager
import de.zenlara.meinjena.util.extensions.fromDptoPx
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 *
 * Shows a list of real estate offers
 *
 */
abstract class RealEstateOffersAbstractListFragment : BaseFragment(), BaseFragment.MainSyncRefresh {

    // region Views

    private var binding: FragmentRealEstateOffersListBinding? = null

    // endregion

    // region Properties

    val REAL_ESTATE_OFFER_FILTER_RESULT_REQUEST_CODE = 100

    /**
     * Starts empty, so the adapter built in setup has an empty list until the first load emits.
     */
    private var realEstateOfferList: List<RealEstateOffer> = ArrayList()
    /**
     * Holds the last value from the count query and stays null until that query emits.
     */
    private var numberOfRealEstateOffers: Int? = null

    private var realEstateOfferAdapter: RealEstateOfferListAdapter? = null
    /**
     * Null only when the fragment has no arguments bundle; Bundle.getInt returns 0 if the bundle
     * lacks the key. It is passed along with every title update.
     */
    private var viewPagerPosition: Int? = null

    /**
     * Picks both the filter instance and the offers the managers return.
     */
    protected abstract val kindOfUse: RealEstateOffer.KindOfUse

    /**
     * Each state maps to exactly one visible filter bar.
     */
    private enum class FilterState {
        Empty,
        ActiveFilters
    }

    private var filterViewState: FilterState = FilterState.Empty

    // endregion

    // region Overrides

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewPagerPosition = arguments?.getInt(Extra.VIEW_PAGER_POSITION)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The binding stays null before this call, so every later view access goes through the
        // nullable binding.
        binding = FragmentRealEstateOffersListBinding.inflate(layoutInflater, container, false)

        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the stored filter in the bar before the list loads; setup then builds the adapter
        // and starts the first load.
        updateActiveFilterView()
        setClickListeners()

        setup()
    }

    // endregion

    // region Util

    private fun setClickListeners() {
        binding?.activeFiltersCloseImageView?.setOnClickListener {
            // Clears the stored filter for this kind of use, then refreshes the bar, the count
            // title and the list, and scrolls to the top because the content is replaced.
            RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse).clearFilters(true)

            updateActiveFilterView()

            initFilteredRealEstateOffersCount()

            initRealEstateOffers()

            binding?.realEstateOfferRecyclerView?.scrollToPosition(0)
        }

        // Both bars open the same filter activity, so one is always tappable whatever the state.
        binding?.activeFiltersLayout?.setOnClickListener { startFilterActivity() }
        binding?.inactiveFiltersLayout?.setOnClickListener { startFilterActivity() }
    }

    private fun setFilterViewState(state: FilterState) {
        this.filterViewState = state

        // One bar is set to GONE and the other to VISIBLE, so the two never show together.
        when (filterViewState) {
            FilterState.Empty -> {
                binding?.activeFiltersLayout?.visibility = View.GONE
                binding?.inactiveFiltersLayout?.visibility = View.VISIBLE
            }
            FilterState.ActiveFilters -> {
                binding?.activeFiltersLayout?.visibility = View.VISIBLE
                binding?.inactiveFiltersLayout?.visibility = View.GONE
            }
        }
    }

    private fun setup() {
        realEstateOfferAdapter = RealEstateOfferListAdapter(realEstateOfferList)

        // Converts 467 dp to pixels for the layout manager; the pixel value depends on screen
        // density.
        val preFetchHeight = 467.fromDptoPx()

        val preFetchLayoutManager = PreFetchLayoutManager(context, 1, false, preFetchHeight)
        binding?.realEstateOfferRecyclerView?.layoutManager = preFetchLayoutManager

        binding?.realEstateOfferRecyclerView?.addItemDecoration(DividerItemDecoration(context, R.drawable.news_landing_page_list_divider))

        binding?.realEstateOfferRecyclerView?.itemAnimator = DefaultItemAnimator()

        // The adapter is attached while still empty; later loads fill it through setData.
        binding?.realEstateOfferRecyclerView?.adapter = realEstateOfferAdapter

        initRealEstateOffers()
    }

    private fun initRealEstateOffers() {
        // Nothing stores the subscription, so overlapping calls each update the list as they emit,
        // and errors are ignored, leaving the previous list in place.
        RealEstateOfferManager.getInstance().getFilteredRealEstateOffersThreaded(kindOfUse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<RealEstateOffer>>() {
                    override fun onCompleted() { }

                    override fun onError(e: Throwable) { }

                    override fun onNext(t: List<RealEstateOffer>) {

                        realEstateOfferList = t

                        updateRealEstateOfferListAdapter()

                        // The title shows the number of offers actually loaded, and this
                        // overwrites any count set earlier.
                        setActionBarTitle(t.size)
                    }
                })
    }

    private fun updateActiveFilterView() {

        // The text is set even when no filter is active; only the visibility switch below hides
        // it.
        val activeFilterString = RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse).getActiveFilterString(context)
        binding?.activeFiltersTextView?.setText(activeFilterString)

        if (RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse).isFilterActive) {

            setFilterViewState(FilterState.ActiveFilters)
        } else {

            setFilterViewState(FilterState.Empty)
        }
    }

    private fun updateRealEstateOfferListAdapter() {
        // Reads the filter flag at update time and passes it to the adapter along with the data.
        val isFilterActive = RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse).isFilterActive

        realEstateOfferAdapter?.setData(realEstateOfferList, isFilterActive)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from the filter activity, started with this request code, are handled here.
        if (requestCode == REAL_ESTATE_OFFER_FILTER_RESULT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                TDLog.i("Result ok")

                updateActiveFilterView()

                // Set title directly from extra data
                val numberFilteredRealEstateOffers = data?.getIntExtra("RealEstateOfferFilterResultExtraKey", 0)
                // If data is null, the value is null; if the extra is missing, it is 0. The list
                // load below sets the title again from the list size once it emits.
                setActionBarTitle(numberFilteredRealEstateOffers)

                initRealEstateOffers()

                binding?.realEstateOfferRecyclerView?.scrollToPosition(0)
            } else {
                TDLog.i("Result cancelled")
            }
        }
    }

    private fun setActionBarTitle(realEstateOffersCount: Int?) {
        // The safe cast yields null when the host is another activity type or the fragment is
        // detached, so the title is then left unchanged.
        val activity = activity as? RealEstateOffersListActivity
        activity?.setActionBarTitle(realEstateOffersCount, viewPagerPosition)
    }

    // endregion

    // region MainSyncRefresh

    override fun refreshViewsAfterMainSync() {
        // Both queries run asynchronously, so the title ends up showing whichever of the two emits
        // last.
        initRealEstateOffers()

        initFilteredRealEstateOffersCount()
    }

    /**
     * Called in [refreshViewsAfterMainSync] and [onFragmentSelected]
     */
    private fun initFilteredRealEstateOffersCount() {
        // Emits a nullable count, which is stored and shown as the title without reloading the
        // list.
        RealEstateOfferManager.getInstance().getFilteredRealEstateOffersCountThreaded(kindOfUse)
                .observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Subscriber<Int?>() {
                    override fun onCompleted() { }

                    override fun onError(e: Throwable) { }

                    override fun onNext(t: Int?) {

                        numberOfRealEstateOffers = t

                        setActionBarTitle(numberOfRealEstateOffers)
                    }
                })
    }

    // endregion

    // region Events

    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)

        val assetUid = event.uid

        TDLog.i("Successfully downloaded asset with uid " + assetUid)

        // Hands the downloaded uid to the adapter.
        realEstateOfferAdapter?.onAssetUidDownloadedSuccessfully(assetUid)
    }

    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)

        val unitId = event.advertisementUnitId

        val layoutManager = binding?.realEstateOfferRecyclerView?.layoutManager

        // Records whether the layout manager is a PreFetchLayoutManager; if it is any other type,
        // the event is only logged as an error.
        var did = false
        (layoutManager as? PreFetchLayoutManager)?.let {
            did = true
            // Get visibility of Ads
            val firstVisiblePosition = it.findFirstVisibleItemPosition()
            val lastVisiblePosition = it.findLastVisibleItemPosition()
            val preFetchCount = it.preFetchCount

            // Passes the cached unit id with the visible position range and the prefetch count,
            // for example the first visible item 3, the last 6 and the count from the layout
            // manager.
            realEstateOfferAdapter?.onAdvertisementCachedEvent(unitId, firstVisiblePosition, lastVisiblePosition, preFetchCount)
        }
        if (!did) TDLog.e("Wrong Layout Manager type for RecyclerView, can not refresh advertisements")
    }

    // endregion

    private fun startFilterActivity() {
        val intent = Intent(context, RealEstateOfferFilterActivity::class.java)
        // The kind of use goes along as an extra, and the result comes back through
        // onActivityResult under the request code.
        intent.putExtra("KIND_OF_USE", kindOfUse)

        startActivityForResult(intent, REAL_ESTATE_OFFER_FILTER_RESULT_REQUEST_CODE)
    }

    fun onFragmentSelected() {
        // Refreshes only the count and the title, not the offer list.
        initFilteredRealEstateOffersCount()
    }

    /**
     * Holds the argument key that onCreate reads.
     */
    object Extra {
        const val VIEW_PAGER_POSITION = "VIEW_PAGER_POSITION"
    }
}
