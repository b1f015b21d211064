/*
 * Shows a two-column grid of product categories fetched from ProductManager, with setState
 * switching between spinner, empty and results layouts. onViewCreated runs in a fixed order: the
 * Loading state, recycler setup, the app bar elevation listener, an asynchronous fetch whose
 * result reaches refreshRecyclerView on the main thread, and then deeplink handling. Taps from the
 * adapter and product-category deeplinks both end in openProductCategoryDetailPage, which
 * navigates with the generated directions. Asset-download and advertisement-cached events are
 * forwarded to the adapter, and a product sync repeats the fetch. The binding lives only while the
 * view exists, so every view access uses safe calls.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.appbar.AppBarLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentProductLandingPageBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.ProductManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.ui.adapter.ProductLandingPageRecyclerViewAdapter
import de.zenlara.meinjena.ui.adapter.decoration.GridSpacingItemDecoration
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationRootFragment
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ProductLandingPageFragment : AbstractNavigationRootFragment(), BaseFragment.ProductSyncRefresh {

    /**
     * Each value makes exactly one of the spinner, empty and recycler containers visible in
     * setState.
     */
    enum class State {
        Loading,
        Empty,
        ShowResults
    }

    /**
     * Listener for the [de.zenlara.meinjena.ui.adapter.ProductLandingPageRecyclerViewAdapter]
     */
    private val adapterListener by lazy {
        object : ProductLandingPageRecyclerViewAdapter.Listener
        {
            // The category may be null: tracking then gets a null title, and
            // openProductCategoryDetailPage ignores the null, so nothing navigates.
            override fun onCategoryClicked(productCategory: ProductCategory?) {
                TrackingManager.getInstance(context).trackProductPageCategoryClicked(productCategory?.trackingTitle)
                openProductCategoryDetailPage(productCategory)
            }
        }
    }

    /**
     * Adapter for the RecyclerView
     */
    private val adapter by lazy {
        // The lazy delegate creates one adapter per fragment instance, so the same adapter and its
        // items are attached again to each new RecyclerView when the view is recreated.
        ProductLandingPageRecyclerViewAdapter().apply {
            listener = adapterListener
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; Rx callbacks that arrive outside that
     * window find null and skip their view updates.
     */
    private var binding: FragmentProductLandingPageBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProductLandingPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is set first so the spinner shows until the fetch in refreshViews reaches
        // refreshRecyclerView or onError.
        setState(State.Loading)
        setupRecyclerView()
        setupAppBarLayout()
        refreshViews()
        handleDeeplinkingIntent()
    }

    override fun onDestroyView() {
        // we do not need the binding anymore so we can discard it
        // to make memory leak run away :)
        binding = null
        super.onDestroyView()
    }

    override fun refreshViewsAfterProductSync() {
        refreshViews()
    }

    private fun handleDeeplinkingIntent() {
        // The Navigation library stores the intent that opened a deep link under this argument
        // key; the safe cast means a missing or non-Intent value does nothing.
        arguments?.get("android-support-nav:controller:deepLinkIntent")?.let {
            (it as? Intent)?.let { intent ->

                var handledDeeplink = false

                // Only product-category deeplinks are consumed. One without a productCategoryUid
                // query parameter still counts as handled and is cleared, but nothing navigates.
                if (DeeplinkingHelper.isOpenProductCategoryPageDeeplink(requireContext(), intent)) {
                    handledDeeplink = true

                    intent.data?.getQueryParameter("productCategoryUid")?.let { productCategoryUid ->

                        ProductManager.getInstance(requireContext()).getProductCategoryByIdThreaded(productCategoryUid)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : Subscriber<ProductCategory>() {
                                override fun onCompleted() {
                                    // nothing to do
                                }

                                override fun onError(e: Throwable) {
                                    TDLog.e(e.message)
                                }

                                // Navigates for each emitted category; a failed lookup is only
                                // logged and the page stays as it is.
                                override fun onNext(productCategory: ProductCategory) {
                                    openProductCategoryDetailPage(productCategory)
                                }

                            })

                    }
                }

                // Clearing the argument keeps the same deep link from navigating again when
                // onViewCreated runs after returning from the detail page.
                if (handledDeeplink) {
                    // RESET INTENT
                    // we do it here so that we don't have to wait for the rx to be called
                    arguments?.putSerializable("android-support-nav:controller:deepLinkIntent", null)
                }
            }
        }
    }

    private fun setupAppBarLayout() {
        binding?.appBarLayout?.apply {
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
                val elevationStart = fromDptoPx(0).toDouble()
                val elevationEnd = fromDptoPx(1).toDouble() // we do not want amuch elevation (only 1dp)
                // The offset is 0 when expanded and -totalScrollRange when collapsed, so this
                // fraction runs from 0 to 1; for example, an offset of -50 with a range of 200
                // gives 0.25.
                val offsetPercentage = (-offset * 1.0) / appBar.totalScrollRange
                // Linear interpolation between the two elevations: a fraction of 0.25 yields a
                // quarter of 1dp in pixels.
                val resultElevation = elevationStart + (elevationEnd - elevationStart) * offsetPercentage
                ViewCompat.setElevation(appBar, resultElevation.toFloat())
            })
        }
    }

    private fun refreshViews() {
        // The callbacks run on the main thread because they change views; an error falls back to
        // the empty layout.
        ProductManager.getInstance(requireContext()).getProductCategoriesThreaded()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<List<ProductCategory>>() {
                override fun onCompleted() {
                    // nothing to do
                }

                override fun onNext(productCategories: List<ProductCategory>) {
                    refreshRecyclerView(productCategories)
                }

                override fun onError(e: Throwable) {
                    TDLog.e(e.message)
                    setState(State.Empty)
                }
            })
    }

    /**
     * Setup recycler view
     */
    private fun setupRecyclerView() {
        binding?.productLandingPageRecyclerView?.adapter = adapter
        // Two columns; getSpanSize decides how many of them each cell takes.
        val gridLayoutManager = GridLayoutManager(context, 2)

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup()
        {
            override fun getSpanSize(position: Int): Int {
                // Category cells take one column, so two sit side by side; every other cell type
                // spans both columns.
                return if (adapter.getItemViewType(position) == ProductLandingPageRecyclerViewAdapter.CellType.ProductCategory.ordinal)
                    1
                else
                    2
            }
        }

        binding?.productLandingPageRecyclerView?.layoutManager = gridLayoutManager

        // The same spacing_xs size is used for both spacing arguments, and the final 2 matches the
        // span count above.
        binding?.productLandingPageRecyclerView?.addItemDecoration(
            GridSpacingItemDecoration(
                gridLayoutManager, requireContext().resources.getDimensionPixelSize(R.dimen.spacing_xs),
                requireContext().resources.getDimensionPixelSize(R.dimen.spacing_xs), true, 2)
        )
    }

    /**
     * Refresh recycler view with given product categories
     */
    private fun refreshRecyclerView(productCategories: List<ProductCategory>?) {
        // A null or empty list shows the empty layout, and the adapter then keeps whatever items
        // it already had.
        if (!productCategories.isNullOrEmpty()) {

            setState(State.ShowResults)

            adapter.items = productCategories

            // The advertisement is read from the manager at refresh time; one cached later reaches
            // the adapter through OnAdvertisementCachedEvent.
            val advertisement = DynamicAdvertisementManager.getInstance().productLandingPageAdvertisement
            adapter.advertisement = advertisement
        } else {
            setState(State.Empty)
        }
    }

    /**
     * Open the product category detail fragment with the given product category
     */
    internal fun openProductCategoryDetailPage(productCategory: ProductCategory?) {
        // A null category is ignored silently, which covers the nullable listener callback.
        if (productCategory != null) {
            findNavController().navigate(ProductLandingPageFragmentDirections.actionProductLandingPageToProductCategoryDetail(productCategory))
        }
    }

    /**
     * Toggle the UI state of the product landing page. The state changes the visibility of the different layouts.
     */
    private fun setState(newState: State) {
        when (newState) {
            State.Loading -> {
                binding?.productLandingPageSpinnerContainer?.show()
                binding?.productLandingPageEmptyContainer?.hide()
                binding?.productLandingPageRecyclerView?.hide()
            }
            State.Empty -> {
                binding?.productLandingPageSpinnerContainer?.hide()
                binding?.productLandingPageEmptyContainer?.show()
                binding?.productLandingPageRecyclerView?.hide()
            }
            State.ShowResults -> {
                binding?.productLandingPageSpinnerContainer?.hide()
                binding?.productLandingPageEmptyContainer?.hide()
                binding?.productLandingPageRecyclerView?.show()
            }
        }
    }

    /**
     * Forwards the downloaded asset's uid to the adapter so it can update the cells that use that
     * asset.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val assetUid = event.uid
        TDLog.i("Successfully downloaded asset with uid $assetUid")
        adapter.onAssetUidDownloadedSuccessfully(assetUid)
    }

    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)
        val advertisementUnitId = event.advertisementUnitId
        // Only runs while the view exists and the grid layout manager is set; the adapter gets the
        // first and last visible positions of the grid.
        binding?.productLandingPageRecyclerView?.layoutManager?.let { layoutManager ->
            if (layoutManager is GridLayoutManager) {
                adapter.onAdvertisementCachedEvent(
                    advertisementUnitId,
                    layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), 0)
            }
        }
    }
}
