/*
 * A RecyclerView adapter that lays out one ProductCategory as a fixed column of rows: detail
 * image, spacing, teaser text, spacing, one row per link, spacing, then an advertisement row.
 * Assigning productCategory rebuilds those rows and hands them to the base class through
 * updateAllRows. The base class then calls viewHolderForCellType and bindViewForRow, which both
 * turn the CellType ordinal stored in each Row back into a view. getContentList and getImageUid
 * give the base image reload the category and its links. Each advertisement holder is remembered
 * by ad unit id when it is bound, so onAdvertisementCachedEvent can refresh it once
 * DynamicAdvertisementCache delivers an ad for that unit.
 */
package de.zenlara.meinjena.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink
import de.zenlara.meinjena.ui.adapter.basecontentadapter.BaseContentAdapterWithImageReload
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.view.products.AdvertisementItemView
import de.zenlara.meinjena.ui.view.products.ProductCategoryDetailImageItemView
import de.zenlara.meinjena.ui.view.products.ProductCategoryDetailLinkItemView
import de.zenlara.meinjena.ui.view.products.ProductCategoryDetailTeaserTextItemView
import de.zenlara.meinjena.ui.view.products.ProductCategoryDetailVerticalSpacingItemView
import de.zenlara.meinjena.util.DynamicAdvertisementCache
import kotlin.ranges.IntRange

class ProductCategoryDetailRecyclerViewAdapter :
    BaseContentAdapterWithImageReload<BaseContentAdapterWithImageReload.DefaultViewHolder, AbstractMeinJenaEntity>(),
    IHasDynamicAdvertisementsAdapter {

    /**
     * Each entry's ordinal is stored as the section of a Row.
     */
    enum class Section {
        Header,
        Links,
        Advertisements
    }

    /**
     * Each entry's ordinal is the integer cell type stored in rows and received back as the view
     * type; both viewHolderForCellType and bindViewForRow map it back with values(), so the order
     * of entries fixes that mapping.
     */
    enum class CellType {
        DetailImage,
        Teaser,
        Link,
        Advertisement,
        Spacing
    }

    /**
     * A Row holds a single data object, so the link and its divider flag travel together.
     */
    data class LinkDataWrapper(
        val productCategoryLink: ProductCategoryLink,
        val showDivider: Boolean = true
    )

    /**
     * bindLinkText relays each link view's click to this callback.
     */
    interface Listener {
        fun onLinkClicked(productCategoryLink: ProductCategoryLink?)
    }

    private var advertisementBacking: DynamicAdvertisement? = null

    /**
     * The advertisement is created lazily from the current category's adId on first read, which
     * updateRows triggers; it is then kept when productCategory changes, unless it is reassigned
     * through the setter.
     */
    var advertisement: DynamicAdvertisement?
        get() {
            if (advertisementBacking == null) {
                advertisementBacking = DynamicAdvertisementManager.getInstance().createDynamicAdvertisement(productCategory?.adId)
            }
            return advertisementBacking
        }
        set(value) {
            advertisementBacking = value
        }

    /**
     * Every assignment, null included, rebuilds all rows at once.
     */
    var productCategory: ProductCategory? = null
        set(value) {
            field = value
            updateRows()
        }

    var listener: Listener? = null

    /**
     * Maps an ad unit id to the holder most recently bound for it, so a later cache event can
     * reach that holder.
     */
    private val advertisementViewHolderCache = HashMap<String, DefaultViewHolder>()

    override fun getErrorImageResource(): Int = -1

    override fun getLoadingImageResource(): Int = -1

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean = false

    /**
     * Yields null when there is no advertisement row, for example after productCategory was set to
     * null and the rows were emptied.
     */
    private fun getAdvertisementPosition(): Int? {
        return firstRowForSectionAndCellType(Section.Advertisements.ordinal, CellType.Advertisement.ordinal)?.position
    }

    override fun viewHolderForCellType(parent: ViewGroup, cellType: Int): DefaultViewHolder {
        val context = parent.context
        // An ordinal outside the enum makes values() throw an index exception; it is logged and
        // turned into null, so the else branch supplies a plain View.
        val theCellType = try {
            CellType.values()[cellType]
        } catch (throwable: Throwable) {
            TDLog.ex(throwable)
            null
        }
        val view = when (theCellType) {
            CellType.DetailImage -> ProductCategoryDetailImageItemView(context)
            CellType.Teaser -> ProductCategoryDetailTeaserTextItemView(context)
            CellType.Link -> ProductCategoryDetailLinkItemView(context)
            CellType.Advertisement -> AdvertisementItemView(context)
            CellType.Spacing -> {
                ProductCategoryDetailVerticalSpacingItemView(context)
            }
            else -> {
                TDLog.e("Unable to find cell type for ordinal: $cellType")
                View(context)
            }
        }
        // Every item spans the full width and wraps its height.
        return DefaultViewHolder(view).also {
            it.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun bindViewForRow(
        holder: DefaultViewHolder,
        row: Row,
        position: Int
    ) {
        // The same guard as in viewHolderForCellType; unknown ordinals fall into the else branch
        // and are not bound.
        val theCellType = try {
            CellType.values()[row.cellType]
        } catch (throwable: Throwable) {
            TDLog.ex(throwable)
            null
        }
        when (theCellType) {
            CellType.DetailImage -> bindDetailImage(holder, row, position)
            CellType.Teaser -> bindTeaserText(holder, row, position)
            CellType.Link -> bindLinkText(holder, row, position)
            CellType.Advertisement -> bindAdvertisement(holder, row, position)
            else -> {
                // Spacing rows need no binding
            }
        }
    }

    /**
     * Puts the category first and then its links, in that order; the list is empty when no
     * category is set.
     */
    override fun getContentList(): List<AbstractMeinJenaEntity> {
        val result = mutableListOf<AbstractMeinJenaEntity>()
        result.addAll(listOfNotNull(productCategory))
        result.addAll(productCategory?.productCategoryLinks ?: emptyList())
        return result
    }

    /**
     * Categories supply their detail image and links their icon; any other entity has no image
     * uid.
     */
    override fun getImageUid(model: AbstractMeinJenaEntity): String? {
        return when (model) {
            is ProductCategory -> model.detailImageUid
            is ProductCategoryLink -> model.iconImageUid
            else -> null
        }
    }

    override fun onAdvertisementCachedEvent(
        advertisementUnitId: String,
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        preFetchCount: Int
    ) {
        TDLog.i("onAdvertisementCachedEvent")
        // IntRange includes both ends. With first 10, last 15 and prefetch 3 the range is 7..18,
        // so an ad at position 18 is refreshed and one at 19 is not.
        getAdvertisementPosition()?.also { adPosition ->
            val prefetchRange = IntRange(firstVisiblePosition - preFetchCount, lastVisiblePosition + preFetchCount)
            if (prefetchRange.contains(adPosition)) {
                val addAd = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId)
                // A holder exists here only if bindAdvertisement has already run for this ad unit
                // id.
                advertisementViewHolderCache[advertisementUnitId]?.also { holder ->
                    displayCustomFormatAdvertisement(
                        holder = holder,
                        addAd,
                        advertisementUnitId,
                        true
                    )
                }
            }
        }
    }

    /**
     * A category with 3 links yields 1+1+1+1+3+1+1 = 9 rows, with the advertisement at index 8.
     * The local copy of the property allows the smart cast to a non-null value.
     */
    private fun updateRows() {
        val productCategory = productCategory
        if (productCategory == null) {
            updateAllRows(emptyList(), true)
        } else {
            val rows = mutableListOf<Row>()
            rows.add(
                Row(
                    Section.Header.ordinal,
                    CellType.DetailImage.ordinal,
                    productCategory,
                    productCategory.detailImageUid
                )
            )
            // The spacing rows, including the one after the links, are all tagged with the Header
            // section.
            rows.add(createSpacingRow(Section.Header))
            // The teaser text is the row data, so bindTeaserText casts it back to String and skips
            // the row if that cast fails.
            rows.add(
                Row(
                    Section.Header.ordinal,
                    CellType.Teaser.ordinal,
                    productCategory.teaserText,
                    productCategory.teaserText
                )
            )
            rows.add(createSpacingRow(Section.Header))
            val productCategoryLinks = productCategory.productCategoryLinks
            rows.addAll(productCategoryLinks.mapIndexed { index, productCategoryLink ->
                // the last link is shown without a divider
                val showDivider = !(index == productCategory.productCategoryLinks.size - 1)
                Row(
                    Section.Links.ordinal,
                    CellType.Link.ordinal,
                    LinkDataWrapper(productCategoryLink, showDivider),
                    productCategoryLink.uid
                )
            })
            rows.add(createSpacingRow(Section.Header))
            // The advertisement is always the last row, and reading advertisement here creates it
            // on first use.
            rows.add(
                Row(
                    Section.Advertisements.ordinal,
                    CellType.Advertisement.ordinal,
                    advertisement,
                    productCategory.adId
                )
            )
            updateAllRows(rows, false)
        }
    }

    /**
     * Spacing rows carry only a section and a cell type; their views are created but never bound.
     */
    private fun createSpacingRow(section: Section): Row {
        return Row(
            section = section.ordinal,
            cellType = CellType.Spacing.ordinal
        )
    }

    /**
     * Each bind method first checks the view class and then the data class, logging and returning
     * on either mismatch.
     */
    private fun bindDetailImage(holder: DefaultViewHolder, row: Row, position: Int) {
        val cellHolder = holder.itemView as? ProductCategoryDetailImageItemView
        if (cellHolder == null) {
            TDLog.e("Can't cast $holder as ${ProductCategoryDetailImageItemView::class.java.name}")
            return
        }
        val productCategory = row.data as? ProductCategory
        if (productCategory == null) {
            TDLog.e("Can't cast ${row.data} as ${ProductCategory::class.java.name}")
            return
        }
        // Loading goes through the base class, keyed by the category's detail image uid.
        initAssetImageView(
            holder = holder,
            imageView = cellHolder.imageView,
            model = productCategory,
            imageUid = productCategory.detailImageUid
        )
    }

    private fun bindTeaserText(holder: DefaultViewHolder, row: Row, position: Int) {
        val cellHolder = holder.itemView as? ProductCategoryDetailTeaserTextItemView
        if (cellHolder == null) {
            TDLog.e("Can't cast $holder as ${ProductCategoryDetailTeaserTextItemView::class.java.name}")
            return
        }
        val teaserText = row.data as? String
        if (teaserText == null) {
            TDLog.e("Can't cast ${row.data} as ${String::class.java.name}")
            return
        }
        cellHolder.setupWith(teaserText = teaserText)
    }

    private fun bindLinkText(holder: DefaultViewHolder, row: Row, position: Int) {
        val cellHolder = holder.itemView as? ProductCategoryDetailLinkItemView
        if (cellHolder == null) {
            TDLog.e("Can't cast $holder as ${ProductCategoryDetailLinkItemView::class.java.name}")
            return
        }
        val linkWrapper = row.data as? LinkDataWrapper
        if (linkWrapper == null) {
            TDLog.e("Can't cast ${row.data} as ${LinkDataWrapper::class.java.name}")
            return
        }
        cellHolder.setupWith(
            productCategoryLink = linkWrapper.productCategoryLink,
            showDivider = linkWrapper.showDivider
        )
        // Each bind assigns a fresh listener that replaces the one from whatever link the recycled
        // view showed before; it reads this adapter's listener when clicked, so a listener set
        // later still receives clicks.
        cellHolder.listener = object : ProductCategoryDetailLinkItemView.Listener {
            override fun onLinkClicked(productCategoryLink: ProductCategoryLink?) {
                listener?.onLinkClicked(productCategoryLink)
            }
        }
        // The icon is loaded through the base class, keyed by the link's icon image uid.
        initAssetImageView(
            holder = holder,
            imageView = cellHolder.iconImageView,
            model = linkWrapper.productCategoryLink,
            imageUid = linkWrapper.productCategoryLink.iconImageUid
        )
    }

    private fun bindAdvertisement(holder: DefaultViewHolder, row: Row, position: Int) {
        val ad = row.data as? DynamicAdvertisement
        if (ad == null) {
            TDLog.e("Can't cast ${row.data} as ${DynamicAdvertisement::class.java.name}")
            return
        }

        // Recorded before the display call so a later cache event for this unit reaches this
        // holder.
        advertisementViewHolderCache[ad.adUnitId] = holder

        // The cache may hold no ad for this unit yet; the view is given whatever is there now, and
        // onAdvertisementCachedEvent shows it again with true once the ad has been cached.
        val addAd = DynamicAdvertisementCache.getAdvertisementForAdUnitId(ad.adUnitId)
        displayCustomFormatAdvertisement(holder, addAd, ad.adUnitId, false)
    }

    private fun displayCustomFormatAdvertisement(
        holder: DefaultViewHolder,
        ad: NativeCustomFormatAd?,
        advertisementUnitId: String,
        showTransition: Boolean
    ) {
        (holder.itemView as? AdvertisementItemView)?.also {
            // The ad view does the rendering itself; calledFrom identifies this page to it.
            it.displayAdvertisement(
                ad = ad,
                calledFrom = AdvertisementItemView.CalledFrom.ProductCategoryDetailPage
            )
        } ?: run {
            TDLog.e("Can't cast $holder as ${AdvertisementItemView::class.java.name}")
        }
    }
}
