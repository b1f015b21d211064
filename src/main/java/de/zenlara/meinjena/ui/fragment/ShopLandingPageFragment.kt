/*
 * Shows the shop's categories in a list with three mutually exclusive screen states: loading,
 * empty, and results. When the view is created, the screen shows the spinner, installs an empty
 * adapter and requests the shop from ShopManager, observed on the main thread. Results either
 * switch to the empty state or fill the adapter together with the landing page advertisements.
 * Tapping a subcategory stores the selection in ShopProductSelectionManager and navigates to
 * product selection. Asset-download and advertisement-cache events are passed on to the adapter,
 * and the app bar's elevation follows how far it has collapsed.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentShopLandingPageBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.ShopManager
import de.zenlara.meinjena.manager.ShopProductSelectionManager
import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory
import de.zenlara.meinjena.ui.adapter.ShopCategoryListAdapter
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationRootFragment
import de.zenlara.meinjena.util.extensions.fromDptoPx

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ShopLandingPageFragment : AbstractNavigationRootFragment(), BaseFragment.ShopSyncRefresh {
    enum class State {
        Loading,
        Empty,
        ShowResults
    }

    private var binding: FragmentShopLandingPageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_shop_landing_page,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setState(State.Loading)
        // This must run before initializeShop, because refreshRecyclerView only fills the list if
        // the adapter is already a ShopCategoryListAdapter.
        setupRecyclerView()

        initializeShop()

        binding?.appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val elevationStart = fromDptoPx(0)
                val elevationRange = fromDptoPx(1) - elevationStart
                // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed), so the
                // fraction goes from 0 to 1; at offset -50 with range 100, elevation is start plus
                // half of the 1dp range.
                val elevation = elevationStart + (elevationRange * (-verticalOffset * 1.0/appBarLayout.totalScrollRange))
                ViewCompat.setElevation(appBarLayout, elevation.toFloat())
            }
        })
    }

    private fun initializeShop() {
        // A local copy lets Kotlin smart-cast it to non-null, which the activity property itself
        // does not allow.
        val activity = activity
        if(activity != null) {
            // Results are observed on the main thread, so setState and the adapter update views
            // only from the UI thread.
            ShopManager.getInstance(activity).getShopThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<ShopCategory>>() {
                    // A failed load ends in the empty state, not a lingering spinner.
                    override fun onError(e: Throwable) {
                        TDLog.e(e.message)
                        setState(State.Empty)
                    }

                    override fun onNext(shopCategories: List<ShopCategory>) {
                        refreshRecyclerView(shopCategories)
                    }

                    override fun onCompleted() {
                    }
                })
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.shopLandingPageRecyclerView?.layoutManager = layoutManager
        // The adapter starts with no categories; data arrives later through setData in
        // refreshRecyclerView.
        val shopListAdapter = ShopCategoryListAdapter(arrayListOf())
        binding?.shopLandingPageRecyclerView?.adapter = shopListAdapter
        shopListAdapter.cellPositionClicks
            .subscribe(object: Subscriber<Triple<Int, ShopCategory, ShopSubcategory>>(){
                override fun onNext(shopSubCategoryWithPosition: Triple<Int, ShopCategory, ShopSubcategory>) {
                    val shopCategory = shopSubCategoryWithPosition.second
                    val shopSubCategory = shopSubCategoryWithPosition.third
                    // The selection is handed over through the manager, and navigate is called
                    // with the action id alone, without arguments.
                    ShopProductSelectionManager.getInstance(requireContext()).initialize(shopCategory, shopSubCategory)
                    findNavController().navigate(R.id.action_shop_landing_page_to_shop_product_selection)
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }
            })
    }

    private fun refreshRecyclerView(shopCategories: List<ShopCategory>?) {
        // A null or empty list shows the empty state; otherwise the categories and the current
        // advertisements go to the adapter together.
        if(shopCategories.orEmpty().isEmpty()){
            setState(State.Empty)
        }else {
            setState(State.ShowResults)
            val shopLandingPageAdvertisements =
                DynamicAdvertisementManager.getInstance().getShopLandingPageAdvertisements()
            (binding?.shopLandingPageRecyclerView?.adapter as? ShopCategoryListAdapter)?.setData(
                listToFill = shopCategories.orEmpty(),
                shopLandingPageAdvertisements = shopLandingPageAdvertisements
            )
        }
    }

    /**
     * Reloads without switching back to Loading, so the current list stays visible until the new
     * result arrives.
     */
    override fun refreshViewsAfterShopSync() {
        initializeShop()
    }

    /**
     * Exactly one of spinner, empty or content is visible; ShowResults makes both the content
     * container and the list visible.
     */
    private fun setState(newState: State) {
        when (newState) {
            State.Loading -> {
                binding?.shopLandingPageSpinnerContainer?.visibility = View.VISIBLE
                binding?.shopLandingPageEmptyContainer?.visibility = View.GONE
                binding?.shopLandingPageContentContainer?.visibility = View.GONE
                binding?.shopLandingPageRecyclerView?.visibility = View.GONE
            }
            State.Empty -> {
                binding?.shopLandingPageSpinnerContainer?.visibility = View.GONE
                binding?.shopLandingPageEmptyContainer?.visibility = View.VISIBLE
                binding?.shopLandingPageContentContainer?.visibility = View.GONE
                binding?.shopLandingPageRecyclerView?.visibility = View.GONE
            }
            State.ShowResults -> {
                binding?.shopLandingPageSpinnerContainer?.visibility = View.GONE
                binding?.shopLandingPageEmptyContainer?.visibility = View.GONE
                binding?.shopLandingPageContentContainer?.visibility = View.VISIBLE
                binding?.shopLandingPageRecyclerView?.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val assetUid = event.uid
        TDLog.i("Successfully downloaded asset with uid $assetUid")
        (binding?.shopLandingPageRecyclerView?.adapter as? ShopCategoryListAdapter)?.onAssetUidDownloadedSuccessfully(assetUid)
    }

    override fun onEvent(event: OnAdvertisementCachedEvent){
        super.onEvent(event)
        val unitId = event.advertisementUnitId
        val layoutManager = binding?.shopLandingPageRecyclerView?.layoutManager
        // Only a LinearLayoutManager provides the first and last visible positions, which are
        // passed to the adapter with the cached unit id; other layout managers skip the update.
        if(layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            (binding?.shopLandingPageRecyclerView?.adapter as? ShopCategoryListAdapter)?.onAdvertisementCachedEvent(
                unitId,
                firstVisible,
                lastVisible,
                0
            )
        }
    }
}
