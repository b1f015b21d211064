/*
 * Shows a dashboard list that mixes cultural events and dynamic advertisements in one
 * RecyclerView. Advertisements sit in a TreeMap keyed by adapter position. Every other position
 * maps to an event index by subtracting the number of advertisement keys at or before it, and item
 * count, view types, binding and diffing all rely on this mapping. setData rebuilds the map and
 * then either dispatches a DiffUtil result or refreshes the whole list. Ad holders are remembered
 * by ad unit id, so onAdvertisementCachedEvent can redraw an ad with a cross-fade once
 * DynamicAdvertisementCache holds it, and event clicks are published through an Rx subject.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.DynamicAdvertisementCache

import java.util.TreeMap

import rx.Observable
import rx.subjects.PublishSubject

/**
 * An adapter for the dashboard event list containing dynamic advertisements
 */
class DashboardEventListAdapter(
        contentList: List<CulturalEvent>,
        culturalEventLocationMap: HashMap<String, CulturalEventLocation>,
        advertisements: List<DynamicAdvertisement>

) : AbstractImageReloadRecyclerViewAdapter<DashboardEventListAdapter.ViewHolder, CulturalEvent>(), IHasDynamicAdvertisementsAdapter {

    private var isOnlyStaticAssetDownloadAllowed = false

    /**
     * Indicates only static assets should be downloaded
     */
    override fun isOnlyStaticAssetDownloadAllowed(): Boolean = isOnlyStaticAssetDownloadAllowed


    /**
     * Holds only events, never advertisements, so its indices are content indices and not adapter
     * positions.
     */
    private var contentList: List<CulturalEvent> = contentList


    /**
     * Looked up by an event's culturalEventLocationUid when binding and diffing; a missing key
     * shows an empty location title.
     */
    private var culturalEventLocationMap: HashMap<String, CulturalEventLocation> = culturalEventLocationMap


    /**
     * Map with position as key
     */
    private var advertisementMap: TreeMap<Int, DynamicAdvertisement> = TreeMap()

    /**
     * Cache a [AdvertisementViewHolder] for each ad unit id, so it can be
     * updated once its advertisement has been cached
     */
    private val advertisementViewHolderCache = HashMap<String, AdvertisementViewHolder>()

    /**
     * Emits the adapter position captured at bind time together with the clicked event;
     * advertisement clicks are not sent here.
     */
    private val onClickSubject: PublishSubject<Pair<Int, CulturalEvent>> = PublishSubject.create()

    /**
     * Observable which will provide position of items list that has been clicked as [Int] and the corresponding [CulturalEvent] model
     */
    fun getPositionClicks(): Observable<Pair<Int, CulturalEvent>> {
        return onClickSubject.asObservable()
    }

    init {
        // Relies on Kotlin initializing properties in declaration order: contentList is assigned
        // above this block, so this.contentList is already set here.
        advertisementMap = createAdvertisementMap(advertisements, this.contentList)
    }


    /**
     * Taken from the application singleton rather than from a view, so string and drawable lookups
     * work without a parent view.
     */
    private val applicationContext: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    /**
     * Ordinals serve as the view type ints, and both getItemViewType and onCreateViewHolder
     * compare against them.
     */
    enum class ViewType {
        Content,
        Advertisement
    }


    /**
     * Produces a map from adapter position to advertisement. An ad keeps its requested position if
     * that position fits, otherwise it is appended after the content.
     */
    private fun createAdvertisementMap(
            advertisements: List<DynamicAdvertisement>,
            contentList: List<Any>): TreeMap<Int, DynamicAdvertisement> {

        val advertisementMap = TreeMap<Int, DynamicAdvertisement>()

        // Example: 5 events and ads at positions 2 and 20. Index 0 gives 2 <= 5, so key 2. Index 1
        // gives 20 > 6, so key 5 + 1 = 6. The adapter then has 7 rows, with ads at 2 and 6. If two
        // ads end up with the same key, the later one replaces the earlier one and the row count
        // drops by one.
        advertisements.forEachIndexed { index, advertisement ->
            if (advertisement.position <= index + contentList.size) {
                advertisementMap[advertisement.position] = advertisement
            } else {
                // Add it to the end
                advertisementMap[contentList.size + index] = advertisement
            }
        }

        return advertisementMap
    }

    /**
     * Sets the data of content list and cultural event location map. The list
     * will have the same ordering as the input list
     */
    fun setData(newContentList: List<CulturalEvent>, newCulturalEventLocationMap: HashMap<String, CulturalEventLocation>, newAdvertisements: List<DynamicAdvertisement>, animatedChanges: Boolean) {
        // The diff must be computed while the fields still hold the old data, because the callback
        // receives the old list and maps explicitly.
        if (animatedChanges) {
            val newAdvertisementMap = createAdvertisementMap(newAdvertisements, newContentList)

            val diffCallback = CulturalEventDiffCallback(contentList, newContentList, culturalEventLocationMap, newCulturalEventLocationMap, advertisementMap, newAdvertisementMap)
            // Passing true makes DiffUtil also detect moved items, which costs extra computation
            // on large lists.
            val diffResult = DiffUtil.calculateDiff(diffCallback, true)

            // The fields are replaced before dispatching, since the dispatched notifications cause
            // rebinds that read these fields. The copies keep later changes to the caller's
            // collections out of the adapter.
            contentList = newContentList.toMutableList()
            culturalEventLocationMap = HashMap(newCulturalEventLocationMap)
            advertisementMap = newAdvertisementMap

            diffResult.dispatchUpdatesTo(this)
        } else {
            contentList = newContentList.toMutableList()
            culturalEventLocationMap = HashMap(newCulturalEventLocationMap)
            advertisementMap = createAdvertisementMap(newAdvertisements, newContentList)
            notifyDataSetChanged()
        }
    }

    /**
     * Each advertisement key adds one row on top of the events.
     */
    override fun getItemCount(): Int = contentList.size + advertisementMap.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        if (viewType == ViewType.Advertisement.ordinal) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_event_advertisement_list_item, parent, false)
            return AdvertisementViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.dashboard_event_list_item, parent, false)
            return ContentViewHolder(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position is an advertisement row exactly when it is a key of advertisementMap; every
        // other position is content.
        return if (advertisementMap.containsKey(position)) {
            ViewType.Advertisement.ordinal
        } else {
            ViewType.Content.ordinal
        }
    }


    /**
     * Binds own content or advertisement to the list item
     */
    override fun onBindViewHolder(baseHolder: DashboardEventListAdapter.ViewHolder, position: Int) {
        if (baseHolder.itemViewType == ViewType.Content.ordinal) {

            // Converts the adapter position into an index into contentList by skipping the ad rows
            // before it.
            val positionOfListItem = calculateContentPositionInList(position, advertisementMap)
            val cultureEvent = contentList[positionOfListItem]

            val holder = baseHolder as DashboardEventListAdapter.ContentViewHolder
            holder.titleTextView.text = cultureEvent.title
            val timeOfDayFormat = applicationContext.getString(R.string.date_format_time_of_day)
            val timeString = DateHelper.getStringFromDateWithFormat(cultureEvent.startDatetimeUTC, timeOfDayFormat)
            // An unknown location uid gives an empty title, which leaves the time followed by a
            // trailing space.
            val culturalEventLocationTitle = culturalEventLocationMap[cultureEvent.culturalEventLocationUid]?.title ?: ""

            holder.timeTextView.text = "$timeString $culturalEventLocationTitle"

            initAssetImageView(holder, holder.imageView, cultureEvent, cultureEvent.dashboardImageUid)

            // The listener is replaced on every bind, so it always refers to the event and
            // position from the latest binding of this holder.
            baseHolder.itemView.setOnClickListener {
                TDLog.i("clicked at position $position , content with descriptionTextView: ${cultureEvent.title}")
                onClickSubject.onNext(Pair(position, cultureEvent))
            }

        } else if (baseHolder.itemViewType == ViewType.Advertisement.ordinal) {
            val holder = baseHolder as AdvertisementViewHolder

            // The view type came from the same map, so this lookup only fails if the map changed
            // between getItemViewType and binding.
            val advertisement = advertisementMap[position] ?: return

            val adUnitId = advertisement.adUnitId

            // Remembers the most recent holder for this ad unit id; a later binding of the same id
            // replaces the entry.
            advertisementViewHolderCache[adUnitId] = holder

            // Shows the cached ad at once, or the placeholder if the ad is not cached yet;
            // onAdvertisementCachedEvent fills it in later.
            displayCustomFormatAdvertisement(holder, DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisement.adUnitId), advertisement.adUnitId, false)
        }
    }

    /**
     * Subtracts one for every ad key at or before the position. Example: ads at 2 and 6 and
     * position 4 give 4 - 1 = 3. For a content row the position never equals an ad key.
     */
    private fun calculateContentPositionInList(position: Int, advertisementMap: Map<Int, DynamicAdvertisement>): Int {
        var contentPositionInList = position
        advertisementMap.forEach { (itemPosition, _) ->
            if (position >= itemPosition) {
                contentPositionInList--
            }
        }
        return contentPositionInList
    }

    override fun getContentList(): List<CulturalEvent> = contentList

    override fun getImageUid(model: CulturalEvent): String = model.dashboardImageUid

    /**
     * Fills an advertisement row from a native custom format ad. With a null ad, the row falls
     * back to the placeholder image and empty texts.
     */
    private fun displayCustomFormatAdvertisement(holder: AdvertisementViewHolder, ad: NativeCustomFormatAd?, advertisementUnitId: String, showTransition: Boolean) {

        // Clearing the texts and image matters because holders are recycled and could otherwise
        // still show another ad.
        if (ad == null) {
            TDLog.e("Advertisement with advertisementUnitId $advertisementUnitId is null and cannot be displayed")

            val placeholderDrawable = ResourcesCompat.getDrawable(applicationContext.resources, R.drawable.advertisement_placeholder_dashboard_event, null)
            holder.advertisementImageView.setImageDrawable(placeholderDrawable)
            holder.titleTextView.text = ""
            holder.subTitleTextView.text = ""

            return
        }


        val image: NativeAd.Image? = ad.getImage("Image")
        if (image != null) {
            val imageDrawable = image.drawable
            if (imageDrawable != null) {
                // When the view has no drawable yet, the placeholder becomes the starting image,
                // so the cross-fade has something to fade from.
                var previousDrawable = holder.advertisementImageView.drawable

                if (previousDrawable == null) {
                    previousDrawable = ResourcesCompat.getDrawable(applicationContext.resources, R.drawable.advertisement_placeholder_dashboard_event, null)
                }

                // Transitions are only requested from onAdvertisementCachedEvent; normal binds set
                // the image directly.
                if (showTransition && previousDrawable != null) {

                    // Cross-fades from the current image to the ad image over
                    // DynamicAdvertisementCache.TRANSITION_TIME_MS.
                    val transitionDrawable = TransitionDrawable(arrayOf<Drawable>(previousDrawable, imageDrawable))
                    holder.advertisementImageView.setImageDrawable(transitionDrawable)
                    transitionDrawable.startTransition(DynamicAdvertisementCache.TRANSITION_TIME_MS)


                } else {
                    holder.advertisementImageView.setImageDrawable(imageDrawable)
                }

            }
        }

        val title = ad.getText("Title")
        val subTitle = ad.getText("Subtitle")

        holder.titleTextView.text = title
        holder.subTitleTextView.text = subTitle

        // Runs on every display, so each bind and each cache update of this row records an
        // impression.
        ad.recordImpression()

        // Set the click listener for this item.
        holder.itemView.setOnClickListener {
            TDLog.i("onClick of adView")
            // The click is forwarded together with the ad and the "Dashboard" source label; the
            // item's position is not passed.
            DynamicAdvertisementManager.getInstance().handleAdvertisementClick(applicationContext, ad, "Dashboard")
        }
    }

    /**
     * Redraws an already bound ad row once its ad has been cached. Only rows within the visible
     * range widened by preFetchCount on both sides are updated.
     */
    override fun onAdvertisementCachedEvent(advertisementUnitId: String, firstVisiblePosition: Int, lastVisiblePosition: Int, preFetchCount: Int) {
        TDLog.i("onAdvertisementCachedEvent")

        val positionOfAdvertisement = getPositionOfAdvertisement(advertisementUnitId)

        // Example: first 3, last 8 and prefetch 2 give the inclusive range 1..10. An ad at 10 is
        // redrawn, while an ad at 11 waits for its normal bind.
        val startRange = firstVisiblePosition - preFetchCount
        val endRange = lastVisiblePosition + preFetchCount

        // Unit ids that are not in the current map, for example after setData removed them, are
        // ignored.
        if (positionOfAdvertisement == null) {
            return
        }

        val isValidTargetViewPosition = (startRange..endRange).contains(positionOfAdvertisement)

        // only update advertisements within the visible range including the prefetched items
        if (isValidTargetViewPosition) {
            val ad = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId)
            // No holder is cached if this ad row has never been bound yet.
            val advertisementViewHolder = advertisementViewHolderCache[advertisementUnitId] ?: return
            displayCustomFormatAdvertisement(advertisementViewHolder, ad, advertisementUnitId, true)
        }
    }

    /**
     * Walks the TreeMap in ascending key order and returns the lowest position whose ad has this
     * unit id, or null if none does.
     */
    private fun getPositionOfAdvertisement(advertisementUnitId: String): Int? {
        advertisementMap.forEach { (key, value) ->
            if (value.adUnitId == advertisementUnitId) {
                return key
            }
        }
        return null
    }

    /**
     * Resource id for the error placeholder drawable
     */
    override fun getErrorImageResource(): Int {
        return R.drawable.image_placeholder
    }

    /**
     * Resource id for the loading placeholder drawable
     */
    override fun getLoadingImageResource(): Int {
        return R.drawable.image_placeholder
    }

    abstract inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * timeTextView is bound to the subtitle view and shows the start time followed by the location
     * title.
     */
    private inner class ContentViewHolder(itemView: View) : DashboardEventListAdapter.ViewHolder(itemView) {
        var titleTextView: TextView = itemView.findViewById(R.id.title_textView)
        var timeTextView: TextView = itemView.findViewById(R.id.sub_title_textView)
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

    private inner class AdvertisementViewHolder(itemView: View) : DashboardEventListAdapter.ViewHolder(itemView) {
        var advertisementImageView: ImageView = itemView.findViewById(R.id.advertisement_imageView)
        var titleTextView: TextView = itemView.findViewById(R.id.advertisement_titleTextView)
        var subTitleTextView: TextView = itemView.findViewById(R.id.advertisement_subTitleTextView)
    }


    /**
     * Compares two snapshots of the combined event and advertisement rows, using the same
     * position-to-item mapping as the adapter itself.
     */
    inner class CulturalEventDiffCallback(private val oldCulturalEvents: List<Any>, private val newCulturalEvents: List<Any>, private val oldCulturalEventLocations: Map<String, CulturalEventLocation>, private val newCulturalEventLocations: Map<String, CulturalEventLocation>, private val oldAdvertisementMap: Map<Int, DynamicAdvertisement>, private val newAdvertisementMap: Map<Int, DynamicAdvertisement>) : DiffUtil.Callback() {


        override fun getOldListSize(): Int = oldCulturalEvents.size + oldAdvertisementMap.size

        override fun getNewListSize(): Int = newCulturalEvents.size + newAdvertisementMap.size

        /**
         * Two events count as the same item only if their uids match and their location lookups
         * are equal. Ads match by adUnitId, and an event never matches an ad.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = getItem(oldItemPosition, oldCulturalEvents, oldAdvertisementMap)
            val newItem = getItem(newItemPosition, newCulturalEvents, newAdvertisementMap)

            if (oldItem is CulturalEvent && newItem is CulturalEvent) {
                val oldCulturalEventLocation = oldCulturalEventLocations[oldItem.culturalEventLocationUid]
                val newCulturalEventLocation = newCulturalEventLocations[newItem.culturalEventLocationUid]

                return oldItem.uid == newItem.uid && oldCulturalEventLocation == newCulturalEventLocation
            }

            if (oldItem is DynamicAdvertisement && newItem is DynamicAdvertisement) {
                return oldItem.adUnitId == newItem.adUnitId
            }

            return false
        }

        /**
         * Uses equals on the items, and for events also on their looked-up locations, so any field
         * change causes a rebind.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = getItem(oldItemPosition, oldCulturalEvents, oldAdvertisementMap)
            val newItem = getItem(newItemPosition, newCulturalEvents, newAdvertisementMap)

            if (oldItem is CulturalEvent && newItem is CulturalEvent) {
                val oldCulturalEventLocation = oldCulturalEventLocations[oldItem.culturalEventLocationUid]
                val newCulturalEventLocation = newCulturalEventLocations[newItem.culturalEventLocationUid]

                return oldItem == newItem && oldCulturalEventLocation == newCulturalEventLocation
            }

            if (oldItem is DynamicAdvertisement && newItem is DynamicAdvertisement) {
                return oldItem == newItem
            }

            return false
        }


        /**
         * Returns the advertisement stored at this position, or otherwise the event at the content
         * index derived from the given snapshot's map.
         */
        private fun getItem(itemPosition: Int, contentList: List<Any>, advertisementMap: Map<Int, DynamicAdvertisement>): Any {
            // get advertisement
            val advertisement = advertisementMap[itemPosition]
            if (advertisement != null) {
                return advertisement
            } else {
                val positionOfListItem = calculateContentPositionInList(itemPosition, advertisementMap)
                return contentList[positionOfListItem]
            }
        }
    }

}
