/*
 * Builds a mixed list of category rows and advertisement rows for a RecyclerView and binds each
 * row to its own view holder. Every category row owns a horizontal ShopSubcategoryListAdapter that
 * shares onCellClickSubject, so subcategory clicks from all rows arrive on one stream. Ads are
 * drawn from DynamicAdvertisementCache when bound, and again with a crossfade when
 * onAdvertisementCachedEvent reports a newly cached ad. Asset downloads are forwarded to every
 * subcategory adapter created so far. Until setData is called, the list holds only the
 * constructor's categories and no ads.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory
import de.zenlara.meinjena.ui.adapter.interfaces.IHasAssetsAdapter
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.util.DynamicAdvertisementCache

import rx.Observable
import rx.subjects.PublishSubject

/**
 * The shop landing page: one row for each shop category with its title and a horizontal list of its subcategories,
 * with the shop's advertisements between them at their positions. A click on a subcategory is sent through
 * [cellPositionClicks] as (position, category, subcategory).
 */
class ShopCategoryListAdapter(private var shopCategories: List<ShopCategory>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), IHasAssetsAdapter, IHasDynamicAdvertisementsAdapter {

    /**
     * View type ids for getItemViewType: rows that are a DynamicAdvertisement use AD_VIEW_TYPE,
     * and every other row uses CONTENT_VIEW_TYPE.
     */
    private val AD_VIEW_TYPE = 1
    private val CONTENT_VIEW_TYPE = 2

    /**
     * Passed to every subcategory adapter, which emits into it; cellPositionClicks exposes it
     * read-only.
     */
    private val onCellClickSubject = PublishSubject.create<Triple<Int, ShopCategory, ShopSubcategory>>()

    val cellPositionClicks: Observable<Triple<Int, ShopCategory, ShopSubcategory>>
        get() = onCellClickSubject.asObservable()

    /**
     * Categories with ads inserted between them; view positions index into this list, not into
     * shopCategories.
     */
    private var rows: List<Any> = shopCategories
    /**
     * Every subcategory adapter created so far, kept so onAssetUidDownloadedSuccessfully can reach
     * them all; it grows with each new category view holder.
     */
    private val subcategoryAdapters = mutableListOf<ShopSubcategoryListAdapter>()
    /**
     * Last view holder bound for each ad unit id, so a later cache event can redraw that ad
     * without rebinding the row.
     */
    private val advertisementViewHolderCache = hashMapOf<String, AdvertisementViewHolder>()
    /**
     * Taken from the parent in onCreateViewHolder and used only for ad clicks; it is null until
     * the first view holder is created.
     */
    private var context: Context? = null

    fun setData(listToFill: List<ShopCategory>, shopLandingPageAdvertisements: List<DynamicAdvertisement>) {
        shopCategories = listToFill
        val newRows = mutableListOf<Any>()
        newRows.addAll(listToFill)
        // Ads are inserted in ascending position order, so each position also counts the ads
        // inserted before it, and out-of-range positions are clamped to the ends. Example:
        // categories A, B, C with ads at 1 and 10 give A, ad1, B, C, ad10, because 10 is clamped
        // to the list size 4.
        shopLandingPageAdvertisements.sortedBy { it.position }.forEach {
            newRows.add(it.position.coerceIn(0, newRows.size), it)
        }
        rows = newRows
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int =
        if (rows[position] is DynamicAdvertisement) AD_VIEW_TYPE else CONTENT_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == AD_VIEW_TYPE) {
            AdvertisementViewHolder(inflater.inflate(R.layout.shop_advertisement_list_item, parent, false))
        } else {
            CategoryViewHolder(inflater.inflate(R.layout.shop_list_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        if (holder is CategoryViewHolder && row is ShopCategory) {
            holder.titleTextView.text = row.name
            val adapter = holder.subcategoryAdapter
            // A recycled holder keeps its subcategory adapter and only gets the new category; a
            // new adapter is created only for a fresh holder.
            if (adapter == null) {
                val newAdapter = ShopSubcategoryListAdapter(row, onCellClickSubject)
                holder.subcategoryAdapter = newAdapter
                subcategoryAdapters.add(newAdapter)
                holder.recyclerView.adapter = newAdapter
            } else {
                adapter.setData(row)
            }
        } else if (holder is AdvertisementViewHolder && row is DynamicAdvertisement) {
            // Recorded even when the ad is not cached yet, so the cache event can find this holder
            // later.
            advertisementViewHolderCache[row.adUnitId] = holder
            val ad = DynamicAdvertisementCache.getAdvertisementForAdUnitId(row.adUnitId)
            // An ad that is not cached yet leaves the row as it is until
            // onAdvertisementCachedEvent draws it.
            if (ad != null) {
                displayCustomFormatAdvertisement(holder, ad, false)
            }
        }
    }

    override fun onAssetUidDownloadedSuccessfully(assetUid: String) {
        subcategoryAdapters.forEach { it.onAssetUidDownloadedSuccessfully(assetUid) }
    }

    override fun onAdvertisementCachedEvent(adUid: String, imageOriginalWidth: Int, imageOriginalHeight: Int, position: Int) {
        // called with the unit id, the first and last visible positions and a margin
        val adPosition = rows.indexOfFirst { it is DynamicAdvertisement && it.adUnitId == adUid }
        // The ad is redrawn only when its row lies between imageOriginalWidth - position and
        // imageOriginalHeight + position. With 4, 9 and 2, an ad at row 12 is skipped and one at
        // row 3 is drawn. An unknown unit id gives -1 and is skipped too.
        if (adPosition < 0 || adPosition < imageOriginalWidth - position || adPosition > imageOriginalHeight + position) {
            return
        }
        val ad = DynamicAdvertisementCache.getAdvertisementForAdUnitId(adUid) ?: return
        advertisementViewHolderCache[adUid]?.let { displayCustomFormatAdvertisement(it, ad, true) }
    }

    private fun displayCustomFormatAdvertisement(holder: AdvertisementViewHolder, ad: NativeCustomFormatAd, animated: Boolean) {
        // The image asset is looked up under the name "Image". Without it the view keeps its old
        // image, but the impression is still recorded and the click handler is still set.
        val drawable = ad.getImage("Image")?.drawable
        if (drawable != null) {
            val oldDrawable = holder.advertisementImageView.drawable
            // Crossfades from the previous image only for a cache event and only when an image is
            // already shown; a plain bind sets the image at once.
            if (animated && oldDrawable != null) {
                val transitionDrawable = TransitionDrawable(arrayOf(oldDrawable, drawable))
                holder.advertisementImageView.setImageDrawable(transitionDrawable)
                transitionDrawable.startTransition(DynamicAdvertisementCache.TRANSITION_TIME_MS)
            } else {
                holder.advertisementImageView.setImageDrawable(drawable)
            }
        }
        // Runs on each bind and on each redraw from a cache event.
        ad.recordImpression()
        holder.itemView.setOnClickListener {
            TDLog.i("onClick of adView")
            context?.let { DynamicAdvertisementManager.getInstance().handleAdvertisementClick(it, ad, "ShopLandingPage") }
        }
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.shopListItemTitleTextView)
        val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.shopListItemRecyclerView).apply {
            // Subcategories scroll horizontally inside each category row.
            layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }
        var subcategoryAdapter: ShopSubcategoryListAdapter? = null
    }

    class AdvertisementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val advertisementImageView: ImageView = view.findViewById(R.id.advertisementImageView)
    }
}
