/*
 * Feeds a RecyclerView with real-estate offers, then one advertisement row; when there are no
 * offers, an empty-state row comes first and the advertisement row follows it. getItemCount and
 * getItemViewType together fix the layout: offers fill positions 0 to size-1, and the extra rows
 * come after them. onCreateViewHolder turns each view type into a holder class, and
 * onBindViewHolder fills a row according to that holder class. Advertisement holders are kept per
 * ad unit id, so that onAdvertisementCachedEvent can fill a row already on screen once its ad
 * reaches DynamicAdvertisementCache.
 */
package de.zenlara.meinjena.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.manager.RealEstateOfferManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.util.ImageViewHelper
import de.zenlara.meinjena.util.DynamicAdvertisementCache
import de.zenlara.meinjena.util.NumberFormatHelper

/**
 * The list passed in, or later given to setData, is kept as the same reference and is handed to
 * the image-reloading base class through getContentList.
 */
class RealEstateOfferListAdapter(private var contentList: List<RealEstateOffer>) :
    AbstractImageReloadRecyclerViewAdapter<RealEstateOfferListAdapter.BaseViewHolder, RealEstateOffer>(),
    IHasDynamicAdvertisementsAdapter {

    private var filterActive = false
    /**
     * One advertisement row is always counted, even when no advertisement is configured; binding
     * then leaves that row as it was inflated.
     */
    private val advertisementItemCount = 1

    /**
     * Read once when the adapter is built and never reassigned here.
     */
    private var advertisement: DynamicAdvertisement? =
        DynamicAdvertisementManager.getInstance().realEstateOfferListAdvertisement
    /**
     * One entry per ad unit id; binding another holder for the same unit replaces the earlier
     * entry.
     */
    private val advertisementViewHolderCache: MutableMap<String, AdvertisementViewHolder> = HashMap()

    /**
     * When there are no offers, position 0 is reserved for the empty-state row.
     */
    private fun getEmptyListItemCount(): Int {
        return if (contentList.isEmpty()) 1 else 0
    }

    fun setData(contentList: List<RealEstateOffer>, filterActive: Boolean) {
        this.contentList = contentList
        this.filterActive = filterActive

        // A full refresh is needed because the row count and the positions of the empty and
        // advertisement rows can both change.
        notifyDataSetChanged()
    }

    /**
     * The ordinals serve as the integer view types, so the order of the constants must match
     * between getItemViewType and onCreateViewHolder.
     */
    enum class ViewType {
        Loading, Apartment, CarSpace, Advertisement, Empty;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder = if (viewType == ViewType.Apartment.ordinal) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.real_estate_offers_apartment_list_item, parent, false)
            ApartmentViewHolder(view)
        } else if (viewType == ViewType.CarSpace.ordinal) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.real_estate_offers_car_space_list_item, parent, false)
            CarSpaceViewHolder(view)
        } else if (viewType == ViewType.Advertisement.ordinal) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.real_estate_offer_list_advertisement_list_item, parent, false)
            AdvertisementViewHolder(view)
        } else if (viewType == ViewType.Empty.ordinal) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.real_estate_offer_list_empty_list_item, parent, false)
            EmptyListViewHolder(view)
        } else {
            // Any other type gets a bare holder with a plain View, and onBindViewHolder leaves it
            // unfilled.
            BaseViewHolder(View(parent.context))
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the offers give null, so the checks below then depend only on the
        // position.
        val realEstateOffer = if (position < contentList.size) contentList[position] else null

        // the advertisement follows the offers, or the empty-list item if there are no offers
        return if (realEstateOffer?.kindOfUse == RealEstateOffer.KindOfUse.APARTMENT || realEstateOffer?.kindOfUse == RealEstateOffer.KindOfUse.COMMERCIAL_USAGE) {
            ViewType.Apartment.ordinal
        } else if (realEstateOffer?.kindOfUse == RealEstateOffer.KindOfUse.CAR_SPACE) {
            ViewType.CarSpace.ordinal
        } else if (getEmptyListItemCount() > 0 && position == getEmptyListItemCount() || getEmptyListItemCount() == 0 && position == contentList.size) {
            ViewType.Advertisement.ordinal
        } else ViewType.Empty.ordinal
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is RealEstateOfferBaseViewHolder) {
            // Offer holders are only created for positions below contentList.size, so this index
            // is in range.
            val realEstateOffer = contentList[position]

            val isNew = realEstateOffer.calculateIsNew()
            holder.badgeView.visibility = if (isNew) View.VISIBLE else View.GONE

            // Empty text is written explicitly so a recycled view never keeps an earlier offer's
            // title or teaser.
            if (realEstateOffer.title != null) holder.titleTextView.text =
                realEstateOffer.title else holder.titleTextView.text = ""

            if (realEstateOffer.teaserText != null) holder.teaserTextView.text =
                realEstateOffer.teaserText else holder.teaserTextView.text = ""

            if (holder is ApartmentViewHolder) {
                val livingSpace: Double = realEstateOffer.livingSpace
                // A living space above zero is formatted and given the square-meter postfix; zero
                // or a negative value shows the no-data text.
                if (livingSpace > 0) {
                    val livingSpaceString = NumberFormatHelper.formatNumber(livingSpace)
                    holder.livingSpaceTextView.text = """${livingSpaceString} ${holder.itemView.context.getString(R.string.real_estate_offer_square_meter_postfix)}"""
                } else holder.livingSpaceTextView.text =
                    holder.livingSpaceTextView.context.getString(R.string.real_estate_offer_no_data)

                // The same layout serves commercial offers, so only the label under the area value
                // changes.
                if (realEstateOffer.kindOfUse == RealEstateOffer.KindOfUse.COMMERCIAL_USAGE) holder.livingSpaceTextViewBottom.text =
                    holder.itemView.context.getString(R.string.real_estate_offers_commercial_space)
                else holder.livingSpaceTextViewBottom.text =
                    holder.itemView.context.getString(R.string.real_estate_offers_living_space)

                if (realEstateOffer.roomAmount > 0) {
                    holder.roomAmountTextView.text = realEstateOffer.roomAmount.toString()
                    // The room count is both the plural quantity and the format argument, so the
                    // label agrees with the number.
                    holder.roomAmountTextViewBottom.text = holder.itemView.context.resources.getQuantityString(
                        R.plurals.real_estate_offers_room_amount,
                        realEstateOffer.roomAmount,
                        realEstateOffer.roomAmount
                    )
                } else {
                    holder.roomAmountTextView.text =
                        holder.itemView.context.getString(R.string.real_estate_offer_no_data)
                    // With no room count, the plural is still resolved with quantity 0, so the
                    // label below stays filled.
                    holder.roomAmountTextViewBottom.text =
                        holder.itemView.context.resources.getQuantityString(
                            R.plurals.real_estate_offers_room_amount,
                            0,
                            0
                        )
                }
            }

            val currency = realEstateOffer.currency
            // A price is shown only when there is a currency and the basic rent is positive;
            // otherwise the no-data text appears.
            if (currency != null && realEstateOffer.basicMonthlyRentPrice > 0) {
                holder.basicMonthlyRentPriceTextView.text =
                    NumberFormatHelper.formatCurrencyNumber(realEstateOffer.basicMonthlyRentPrice, currency)
            } else holder.basicMonthlyRentPriceTextView.text =
                holder.itemView.context.getString(R.string.real_estate_offer_no_data)

            val listImageUid = getImageUid(realEstateOffer)
            initAssetImageView(holder, holder.imageView, realEstateOffer, listImageUid)

            // The listener is set on every bind, so a recycled row always opens the offer it
            // currently shows.
            holder.itemView.setOnClickListener {
                TDLog.i("clicked at position $position , realEstateOffer with title: ${realEstateOffer.title}")
                RealEstateOfferManager.getInstance().showDetailPage(holder.itemView.context, realEstateOffer)
            }
        }

        if (holder is AdvertisementViewHolder) {
            // With no configured advertisement, the row keeps its inflated layout.
            val currentAdvertisement = advertisement ?: return
            // The holder is registered before the cache lookup, so a later cache event can still
            // reach it when the ad is not loaded yet.
            advertisementViewHolderCache[currentAdvertisement.adUnitId] = holder

            val ad = DynamicAdvertisementCache.getAdvertisementForAdUnitId(currentAdvertisement.adUnitId)
            displayCustomFormatAdvertisement(holder, ad, currentAdvertisement.adUnitId, false)
        }

        if (holder is EmptyListViewHolder) {
            val emptyText =
                if (filterActive) R.string.real_estate_offer_list_filter_empty_text else R.string.real_estate_offer_list_empty_text
            holder.emptyTextView.text = holder.itemView.context.getString(emptyText)
        }
    }

    override fun getItemCount(): Int {
        // Example: 0 offers gives 0 + 1 + 1 = 2 rows; 3 offers gives 3 + 0 + 1 = 4 rows.
        return contentList.size + getEmptyListItemCount() + advertisementItemCount
    }

    override fun getLoadingImageBitmap(): Bitmap {
        // Placeholder bitmap shown in offer images while they load.
        return ImageViewHelper.createScaledPlaceholderBitmap(16, 10)
    }

    override fun getContentList(): List<RealEstateOffer> {
        return contentList
    }

    override fun getImageUid(realEstateOffer: RealEstateOffer): String {
        return realEstateOffer.listImageUid
    }

    override fun getErrorImageResource(): Int {
        return -1
    }

    override fun getLoadingImageResource(): Int {
        return -1
    }

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean {
        return false
    }

    /**
     * Shows the ad's "Image" asset and makes the whole row open the ad on click.
     */
    private fun displayCustomFormatAdvertisement(
        holder: AdvertisementViewHolder,
        ad: NativeCustomFormatAd?,
        advertisementUnitId: String,
        showTransition: Boolean
    ) {
        // If the ad is not cached yet, the row stays unchanged until onAdvertisementCachedEvent
        // calls this again.
        if (ad == null) return

        val imageAdImage = ad.getImage("Image")
        if (imageAdImage != null) {
            val imageAdDrawable = imageAdImage.drawable
            if (imageAdDrawable != null) {
                // The image view is only made visible once a drawable exists; nothing here hides
                // it again.
                holder.advertisementImageView.visibility = View.VISIBLE
                holder.advertisementImageView.setImageDrawable(imageAdDrawable)
            }
        }

        // This runs on every call with an ad, so each rebind of the row and each cache event
        // records another impression.
        ad.recordImpression()

        holder.itemView.setOnClickListener {
            TDLog.i("onClick of adView").also {
                DynamicAdvertisementManager.getInstance()
                    .handleAdvertisementClick(holder.itemView.context, ad, "RealEstateOfferListPage")
            }
        }
    }

    /**
     * Called when an ad arrives in the cache, with the current visible range, so a row already on
     * screen can be filled at once.
     */
    override fun onAdvertisementCachedEvent(
        advertisementUnitId: String,
        firstVisiblePosition: Int,
        lastVisiblePosition: Int,
        preFetchCount: Int
    ) {
        TDLog.i("onAdvertisementCachedEvent")

        // This value equals the advertisement row's position: the offer count, or 1 when the
        // empty-state row occupies position 0.
        val size: Int = if (contentList.isNotEmpty()) contentList.size else this.getEmptyListItemCount()

        // Example: ad row at 10, visible 5 to 8, preFetchCount 2 gives 10 <= 10 and 3 <= 10, so
        // the row is refreshed; with last visible 6 it is not, and the next bind reads the cache
        // instead.
        if (size <= lastVisiblePosition + preFetchCount && firstVisiblePosition - preFetchCount <= size) {
            val ad = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId)
            // No holder has been bound for this unit yet, so the next bind will take the ad from
            // the cache.
            val holder = advertisementViewHolderCache[advertisementUnitId] ?: return

            displayCustomFormatAdvertisement(holder, ad, advertisementUnitId, true)
        }
    }

    /**
     * Common type for all rows; used directly only for the fallback holder.
     */
    open inner class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Views shared by the apartment and car-space layouts; both must contain these ids.
     */
    open inner class RealEstateOfferBaseViewHolder(viewItem: View) : BaseViewHolder(viewItem) {
        var imageView: ImageView
        var titleTextView: TextView
        var teaserTextView: TextView
        var basicMonthlyRentPriceTextView: TextView
        var badgeView: View

        init {
            imageView = viewItem.findViewById(R.id.imageView)
            titleTextView = viewItem.findViewById(R.id.title_textView)
            teaserTextView = viewItem.findViewById(R.id.teaser_textView)
            // The rent price goes into the third top description slot; apartments use slots one
            // and two for area and rooms.
            basicMonthlyRentPriceTextView = viewItem.findViewById(R.id.description_top_textView3)
            badgeView = viewItem.findViewById(R.id.realEstateOfferListItemBadge)
        }
    }

    inner class ApartmentViewHolder(v: View) : RealEstateOfferBaseViewHolder(v) {
        /**
         * Top and bottom text views pair a value with its label for living space and for rooms.
         */
        var livingSpaceTextView: TextView = v.findViewById(R.id.description_top_textView1)
        var livingSpaceTextViewBottom: TextView = v.findViewById(R.id.description_bottom_textView1)
        var roomAmountTextView: TextView = v.findViewById(R.id.description_top_textView2)
        var roomAmountTextViewBottom: TextView = v.findViewById(R.id.description_bottom_textView2)
        var divider1: View = v.findViewById(R.id.divider1)
        var divider2: View = v.findViewById(R.id.divider2)

        init {
            badgeView = v.findViewById(R.id.realEstateOfferListItemBadge)
        }
    }

    /**
     * Car spaces show only the shared fields: image, title, teaser, rent and badge.
     */
    inner class CarSpaceViewHolder(v: View) : RealEstateOfferBaseViewHolder(v)

    inner class AdvertisementViewHolder(v: View) : BaseViewHolder(v) {
        /**
         * Filled only when the ad has a drawable for its "Image" asset.
         */
        val advertisementImageView: ImageView = v.findViewById(R.id.advertisementImageView)
    }

    inner class EmptyListViewHolder(v: View) : BaseViewHolder(v) {
        /**
         * Text switches between the filtered and unfiltered empty messages, depending on
         * filterActive.
         */
        val emptyTextView: TextView = v.findViewById(R.id.real_estate_offer_list_empty_item_textView)
    }
}
