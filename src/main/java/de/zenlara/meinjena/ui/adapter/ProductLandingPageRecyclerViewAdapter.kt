/*
 * Turns a list of product categories into rows for a RecyclerView and inserts one advertisement
 * row among them. Setting items or advertisement rebuilds all rows. Each row's cell type is stored
 * as a CellType ordinal, which is used both to create its view and to bind it. When an ad is
 * bound, its view holder is remembered by ad unit id, so that onAdvertisementCachedEvent can later
 * show an ad that arrives in DynamicAdvertisementCache after binding. Category clicks are passed
 * on to the adapter's listener.
 */
package de.zenlara.meinjena.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.ui.adapter.basecontentadapter.BaseContentAdapterWithImageReload
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.view.products.AdvertisementItemView
import de.zenlara.meinjena.ui.view.products.ProductCategoryItemView
import de.zenlara.meinjena.util.DynamicAdvertisementCache

class ProductLandingPageRecyclerViewAdapter: BaseContentAdapterWithImageReload<BaseContentAdapterWithImageReload.DefaultViewHolder, ProductCategory>(), IHasDynamicAdvertisementsAdapter {

    var listener: Listener? = null

    /**
     * Assigning a new list replaces all rows, including the advertisement row.
     */
    var items: List<ProductCategory> = ArrayList()
        set(value) {
            field = value
            updateRows()
        }

    var advertisement: DynamicAdvertisement? = null
        set(value) {
            field = value
            updateRows()
        }

    enum class Section {
        Content
    }

    /**
     * Rows store these ordinals as their cell types, so changing the order of these entries
     * changes which view each stored value creates.
     */
    enum class CellType {
        ProductCategory,
        Advertisement
    }

    /**
     * An ordinal outside CellType (for example 5) is caught and logged, and a plain View is
     * created so the holder still exists.
     */
    override fun viewHolderForCellType(parent: ViewGroup, cellType: Int): DefaultViewHolder {
        val context = parent.context
        val type = try { //catch bug that crashes the app (java.lang.ArrayIndexOutOfBoundsException)
            CellType.values()[cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        }
        val view = when(type) {
            CellType.Advertisement -> AdvertisementItemView(context)
            CellType.ProductCategory -> ProductCategoryItemView(context)
            else -> View(context).also {
                TDLog.e("Unable to find cell type for ordinal: $cellType")
            }
        }

        val viewHolder = DefaultViewHolder(view)
        view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)

        return viewHolder
    }

    /**
     * Rows whose ordinal does not map to a CellType are left unbound.
     */
    override fun bindViewForRow(holder: DefaultViewHolder, row: Row, position: Int) {
        val type = try { //catch bug that crashes the app (java.lang.ArrayIndexOutOfBoundsException)
            CellType.values()[row.cellType]
        } catch (e: Throwable) {
            TDLog.ex(e)
            null
        }
        when(type) {
            CellType.Advertisement -> this.bindAdvertisement(holder, row, position)
            CellType.ProductCategory -> this.bindProductCategory(holder, row, position)
            else -> {}
        }
    }

    /**
     * Returns items, the source for image reloading by the base adapter, without the advertisement
     * row.
     */
    override fun getContentList(): List<ProductCategory> {
        return items
    }

    override fun getImageUid(model: ProductCategory): String? {
        return model.dashboardImageUid
    }

    override fun getErrorImageResource(): Int = -1

    override fun getLoadingImageResource(): Int = -1

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean = false

    /**
     * One row per category, keyed by its uid, then exactly one advertisement row. The
     * advertisement row is added even when advertisement is null, with null data and id, and
     * bindAdvertisement then logs and returns.
     */
    private fun updateRows() {
        val rows = items.map {
            Row(Section.Content.ordinal, CellType.ProductCategory.ordinal, it, it.uid)
        }.toMutableList()

        rows.add(advertisementPosition, Row(Section.Content.ordinal, CellType.Advertisement.ordinal, advertisement, advertisement?.adUnitId))

        // The false argument is passed through unchanged to the base adapter's updateAllRows.
        this.updateAllRows(rows, false)
    }

    /**
     * The ad goes after at most four categories. With 10 items it is at index 4; with 2 items it
     * is at index 2, after the last one; with none it is the only row.
     */
    private val advertisementPosition: Int
        get() = items.size.coerceAtMost(4)

    /**
     * Maps ad unit id to the last holder bound for it, so a later cache event can redraw that
     * view.
     */
    private val advertisementViewHolderCache = hashMapOf<String, DefaultViewHolder>()

    private fun bindProductCategory(holder: DefaultViewHolder, row: Row, position: Int) {
        val view = holder.itemView as? ProductCategoryItemView
        if (view == null) {
            TDLog.e("Can't cast $holder as ${ProductCategoryItemView::class.java.name}")
            return
        }

        val category = row.data as? ProductCategory
        if (category == null) {
            TDLog.e("Can't cast ${row.data} as ${ProductCategory::class.java.name}")
            return
        }

        view.setupWith(category)
        // A new listener is set on each bind. It reads the adapter's listener at click time, so a
        // listener assigned after binding still receives clicks.
        view.listener = object: ProductCategoryItemView.Listener {
            override fun onCategoryClicked(productCategory: ProductCategory?) {
                listener?.onCategoryClicked(productCategory)
            }
        }

        initAssetImageView(holder, view.imageView, category, category.dashboardImageUid)
    }

    private fun bindAdvertisement(holder: DefaultViewHolder, row: Row, position: Int) {
        val advertisement = row.data as? DynamicAdvertisement
        if (advertisement == null) {
            TDLog.e("Can't cast ${row.data} as ${DynamicAdvertisement::class.java.name}")
            return
        }

        val adUnitId = advertisement.adUnitId
        advertisementViewHolderCache[adUnitId] = holder
        // The ad may not be cached yet, in which case null is shown until
        // onAdvertisementCachedEvent supplies it.
        val cachedAd = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisement.adUnitId)
        displayCustomFormatAdvertisement(holder, cachedAd, adUnitId, false)
    }

    override fun onAdvertisementCachedEvent(advertisementUnitId: String, firstVisiblePosition: Int, lastVisiblePosition: Int, preFetchCount: Int) {
        TDLog.i("onAdvertisementCachedEvent")

        // Redraws only when the ad row is inside the visible range widened by preFetchCount. For
        // example, first 3, last 6 and prefetch 2 give 1..8, and an ad at index 4 is redrawn.
        if (advertisementPosition in (firstVisiblePosition - preFetchCount) .. (lastVisiblePosition + preFetchCount)) {
             val ad = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId)
            advertisementViewHolderCache[advertisementUnitId]?.let {
                displayCustomFormatAdvertisement(it, ad, advertisementUnitId, true)
            }
        }
    }

    private fun displayCustomFormatAdvertisement(holder: DefaultViewHolder, ad: NativeCustomFormatAd?, advertisementUnitId: String, showTransition: Boolean) {
        val view = holder.itemView as? AdvertisementItemView
        if (view == null) {
            TDLog.e("Can't cast $holder as ${AdvertisementItemView::class.java.name}")
            return
        }

        // showTransition is currently not used
        view.displayAdvertisement(ad, AdvertisementItemView.CalledFrom.ProductLandingPage)
    }

    /**
     * Receives clicks from any category row. The category may be null.
     */
    interface Listener {
        fun onCategoryClicked(productCategory: ProductCategory?)
    }
}
