/*
 * Shows one product category as a vertical list and lets the user open its links. The category
 * comes first from the navigation arguments and is shown as soon as the view exists. After a
 * product sync it is reloaded by uid and shown again. updateViews is the single place that hands a
 * category to the adapter and sets the activity title. Link clicks from the adapter are tracked
 * and then routed by link type to an outside app or to WebViewActivity. Asset-download and
 * ad-cache events are forwarded to the adapter.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.databinding.FragmentProductCategoryDetailBinding
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ProductManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.InternalBrowserClose
import de.zenlara.meinjena.model.middleware.entities.LinkType
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.adapter.ProductCategoryDetailRecyclerViewAdapter
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.util.extensions.startActivityIfPossible

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ProductCategoryDetailFragment : AbstractNavigationTopFragment(), BaseFragment.ProductSyncRefresh {

    /**
     * navArgs builds the args from the fragment's arguments Bundle on first access; its
     * productCategory is both the first data shown and the source of the uid used for refreshes.
     */
    private val fragmentArgs by navArgs<ProductCategoryDetailFragmentArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses a safe call, so
     * calls outside that window do nothing.
     */
    private var binding: FragmentProductCategoryDetailBinding? = null

    /**
     * Created on first use and kept for the fragment's lifetime; the listener is attached here so
     * every row's link click reaches this fragment.
     */
    private val adapter by lazy {
        ProductCategoryDetailRecyclerViewAdapter().apply {
            listener = adapterListener
        }
    }
    private val adapterListener by lazy {
        object : ProductCategoryDetailRecyclerViewAdapter.Listener {

            /**
             * Tracks the click with the link text before acting on it; both steps accept a null
             * link.
             */
            override fun onLinkClicked(productCategoryLink: ProductCategoryLink?) {
                TrackingManager.getInstance(context).trackProductCategoryLinkClicked(productCategoryLink?.text)
                handleProductCategoryLinkClicked(productCategoryLink)
            }
        }
    }

    /**
     * No fixed title; updateViews sets the activity title from the category name instead.
     */
    override fun getTitle(): String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentProductCategoryDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // Shows the category passed by navigation at once; refreshProductCategory can later
        // replace it with a freshly loaded copy.
        updateViews(fragmentArgs.productCategory)
    }

    override fun onDestroyView() {
        // Dropping the binding before super means the fragment keeps no reference to the destroyed
        // view tree while the fragment instance lives on.
        binding = null
        super.onDestroyView()
    }

    override fun trackPageImpression() {
        TrackingManager.getInstance(context)
            .trackProductPageImpression(fragmentArgs.productCategory.trackingTitle)
    }

    override fun refreshViewsAfterProductSync() {
        refreshProductCategory()
    }

    private fun setupRecyclerView() {
        binding?.productCategoryDetailRecyclerView?.adapter = adapter
        binding?.productCategoryDetailRecyclerView?.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun refreshProductCategory() {
        // A category without uid cannot be reloaded, so the data already shown stays as it is.
        val uid = fragmentArgs.productCategory.uid ?: return

        // Results are delivered on the main thread because updateViews touches the adapter and the
        // activity title; errors are only logged, leaving the previous data on screen.
        ProductManager.getInstance(requireContext())
            .getProductCategoryByIdThreaded(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ProductCategory>() {

                override fun onCompleted() {
                    // Nothing to do.
                }

                override fun onError(e: Throwable) {
                    TDLog.e(e.message)
                }

                override fun onNext(productCategory: ProductCategory) {
                    updateViews(productCategory)
                }
            })
    }

    private fun updateViews(productCategory: ProductCategory?) {
        // A null category is passed on to the adapter and to the title as it is.
        adapter.productCategory = productCategory
        baseActivity?.title = productCategory?.name
    }

    internal fun handleProductCategoryLinkClicked(productCategoryLink: ProductCategoryLink?) {
        // A null link, or a link type not listed here, falls into the empty else branch and
        // nothing opens.
        when (productCategoryLink?.linkType) {
            LinkType.ExternalBrowser, LinkType.DeepLink -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(productCategoryLink?.url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Falls back to the link's fallback URL if no activity can handle the primary one
                requireContext().startActivityIfPossible(intent) {
                    val fallbackIntent = Intent(Intent.ACTION_VIEW, Uri.parse(productCategoryLink?.fallbackUrl))
                    fallbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    requireContext().startActivityIfPossible(fallbackIntent) {

                    }
                }
            }

            LinkType.InternalBrowser -> {
                // Opens the in-app browser with the extras it reads; HasCloseCertaintyCheck is
                // true only when the link's close setting is Ask, and false for any other value or
                // a null link.
                val intent = Intent(requireContext(), WebViewActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("TargetUrl", productCategoryLink?.url)
                intent.putExtra("Title", productCategoryLink?.text)
                intent.putExtra("NavigationBackAndForward", true)
                intent.putExtra("ShareButton", true)
                intent.putExtra("WhiteHeaderStyle", true)
                intent.putExtra("SwipeRefreshEnabled", true)
                intent.putExtra(
                    "HasCloseCertaintyCheck",
                    productCategoryLink?.onInternalBrowserClose == InternalBrowserClose.Ask
                )
                requireContext().startActivity(intent)
            }

            else -> {
            }
        }
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)

        val assetUid = event.uid
        TDLog.i("Successfully downloaded asset with uid $assetUid")

        // The adapter receives the uid of the downloaded asset after the base class has handled
        // the event.
        adapter.onAssetUidDownloadedSuccessfully(assetUid)
    }

    override fun onEvent(event: OnAdvertisementCachedEvent) {
        super.onEvent(event)

        val adId = event.advertisementUnitId

        // Only the visible item range is handed to the adapter; when the view is gone or the
        // layout manager is not linear, the event is ignored. The find methods return
        // RecyclerView.NO_POSITION (-1) when no item is visible.
        val layoutManager = binding?.productCategoryDetailRecyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            adapter.onAdvertisementCachedEvent(adId, firstVisibleItemPosition, lastVisibleItemPosition, 0)
        }
    }
}
