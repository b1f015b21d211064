/*
 * Shows a horizontal list of exclusive real estate offers, merged with rent-offer advertisements,
 * plus a section header that opens the full offer list. Once the activity exists, the header click
 * is wired and the RecyclerView is configured, and then offers load asynchronously from
 * RealEstateOfferManager. Results are delivered on the main thread, stored, and pushed into the
 * adapter together with the current advertisements, which also switches between the list and an
 * empty-state text. Every resume refetches the apartment offer count, which the header click
 * passes on. A main sync reloads the offers, and asset and advertisement events are forwarded to
 * the adapter.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.RealEstateOfferManager
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.ui.activity.RealEstateOffersListActivity
import de.zenlara.meinjena.ui.adapter.LivingLandingPageRealEstateOfferListAdapter
import de.zenlara.meinjena.ui.util.PreFetchLayoutManager
import de.zenlara.meinjena.ui.view.SectionHeaderView
import de.zenlara.meinjena.util.extensions.addExclusionsForGestureNavigation

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class RealEstateOffersFragment : BaseFragment(), BaseFragment.MainSyncRefresh {

    private var realEstateOfferAdapter: LivingLandingPageRealEstateOfferListAdapter? = null
    /**
     * Starts empty and is replaced wholesale by each emission from the offer stream, never
     * appended to.
     */
    private var filteredRealEstateOfferList: List<RealEstateOffer> = ArrayList()
    /**
     * Stays 0 until the first count emission arrives, so an early header click sends 0.
     */
    private var filteredRealEstateOffersCount: Int = 0
    private var realEstateOfferRecyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_real_estate_offers, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both steps look up children through view, so they run here, after onCreateView has
        // produced the layout.
        setClickListeners()
        setup()
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume rather than once, so the extra sent by the header reflects the
        // latest count the manager reports.
        initFilteredRealEstateOffersCount()
    }

    private fun setClickListeners() {
        view?.findViewById<SectionHeaderView>(R.id.realEstateOfferSectionHeader)?.setShowAllClickListener(object : SectionHeaderView.ShowAllClickListener {
            override fun onClick() {
                val realEstateOffersActivityIntent = Intent(activity, RealEstateOffersListActivity::class.java)
                realEstateOffersActivityIntent.putExtra("titleObjectCount", filteredRealEstateOffersCount)
                startActivity(realEstateOffersActivityIntent)
            }
        })
    }

    private fun setup() {

        realEstateOfferRecyclerView = view?.findViewById<RecyclerView>(R.id.real_estate_offers_recycler_view)
        val livingLandingRightItemDecoration = resources.getDimensionPixelSize(R.dimen.living_landing_page_real_estate_offer_item_width)

        // The adapter is created with the current, initially empty, list so the RecyclerView has
        // an adapter before any offers arrive.
        realEstateOfferAdapter = LivingLandingPageRealEstateOfferListAdapter(filteredRealEstateOfferList)
        val layoutManager: RecyclerView.LayoutManager? = PreFetchLayoutManager(getActivity()?.applicationContext,
            RecyclerView.HORIZONTAL,
            false,
            livingLandingRightItemDecoration)

        realEstateOfferRecyclerView?.layoutManager = layoutManager
        realEstateOfferRecyclerView?.itemAnimator = DefaultItemAnimator()
        realEstateOfferRecyclerView?.adapter = realEstateOfferAdapter

        realEstateOfferRecyclerView?.addExclusionsForGestureNavigation()

        // Loading starts only after the adapter is attached, so the update in onNext always has a
        // target.
        initRealEstateOffers()
    }

    private fun initRealEstateOffers() {
        RealEstateOfferManager.getInstance().getExclusiveRealEstateOffersThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<RealEstateOffer>>() {
                    override fun onCompleted() {

                    }

                    // Failures are ignored, so the previous list and visibility state stay as they
                    // were.
                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(realEstateOffers: List<RealEstateOffer>) {
                        // The qualified this is needed because plain this here refers to the
                        // anonymous Subscriber.
                        this@RealEstateOffersFragment.filteredRealEstateOfferList = realEstateOffers
                        initRealEstateOfferListAdapter()
                    }
                })
    }

    private fun initRealEstateOfferListAdapter() {
        val rentOfferAdvertisements = DynamicAdvertisementManager.getInstance().livingLandingPageRentOfferAdvertisements
        realEstateOfferAdapter?.setData(filteredRealEstateOfferList, rentOfferAdvertisements)

        // Uses the adapter's item count after setData, not the offer list size, so emptiness
        // reflects what the adapter will show. If the adapter is null, null == 0 is false and the
        // list stays visible.
        val listIsEmpty = realEstateOfferAdapter?.itemCount == 0
        if (listIsEmpty) {
            // INVISIBLE rather than GONE keeps the list's layout space while the empty-state text
            // is shown.
            realEstateOfferRecyclerView?.visibility = View.INVISIBLE
            view?.findViewById<View>(R.id.empty_list_info_textView)?.visibility = View.VISIBLE
        } else {
            realEstateOfferRecyclerView?.visibility = View.VISIBLE
            view?.findViewById<View>(R.id.empty_list_info_textView)?.visibility = View.INVISIBLE
        }
    }

    private fun initFilteredRealEstateOffersCount() {
        // Only offers of kind APARTMENT are counted, independent of the exclusive offers shown in
        // the list.
        RealEstateOfferManager.getInstance().getFilteredRealEstateOffersCountThreaded(RealEstateOffer.KindOfUse.APARTMENT)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Int>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(numberOfRealEstateOffers: Int) {
                        this@RealEstateOffersFragment.filteredRealEstateOffersCount = numberOfRealEstateOffers
                    }
                })
    }

    /**
     * A main sync reloads only the offers, and the count waits for the next resume.
     */
    override fun refreshViewsAfterMainSync() {
        initRealEstateOffers()
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val uid = event.getUid()
        TDLog.i("Successfully downloaded asset with uid $uid")
        realEstateOfferAdapter?.onAssetUidDownloadedSuccessfully(uid)
    }

    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)
        val advertisementUnitId = event.getAdvertisementUnitId()
        val layoutManager: RecyclerView.LayoutManager? = realEstateOfferRecyclerView?.getLayoutManager()
        // Visible positions and the prefetch count come from PreFetchLayoutManager, which setup
        // installs. Any other manager skips the advertisement refresh and logs an error.
        if (layoutManager is PreFetchLayoutManager) {

            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            val preFetchingCount = layoutManager.preFetchCount

            realEstateOfferAdapter?.onAdvertisementCachedEvent(advertisementUnitId, firstVisibleItem, lastVisibleItem, preFetchingCount)
        } else {
            TDLog.e("Wrong Layout Manager type for RecyclerView, can not refresh advertisements")
        }
    }

}
