/*
 * Fills list rows for cultural events. Each row shows the event title, a subtitle made of the
 * start date followed by the location title when the event's location uid is found in the location
 * map, an image and a favorite marker. Data comes from the constructor or from setData, and only
 * setData fetches the FavoritesManager, so until it runs no row shows as favored. Row clicks are
 * pushed as (position, event) pairs into a PublishSubject that callers reach through
 * positionClicks.
 */
package de.zenlara.meinjena.ui.adapter

import android.app.Activity
import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.FavoritesManager
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation
import de.zenlara.meinjena.util.DateHelper
import rx.Observable
import rx.subjects.PublishSubject

class LeisureCulturalEventAdapter(activity: Activity,
                                  private var contentList: List<out CulturalEvent>,
                                  private var culturalEventLocations: Map<String, CulturalEventLocation>)
    : AbstractImageReloadListAdapter<CulturalEvent>(activity, R.layout.dashboard_news_list_item, contentList) {

    /**
     * Null until setData calls initPreferencesManager. While it is null, getView treats every
     * event as not favored.
     */
    private var favoritesManager: FavoritesManager? = null
    /**
     * Never assigned in this class, so the overriding getter always returns false.
     */
    private var isOnlyStaticAssetDownloadAllowed: Boolean = false
    /**
     * A PublishSubject only emits to current subscribers, so a click that happens before anyone
     * subscribes is dropped.
     */
    private val onClickSubject = PublishSubject.create<Pair<Int, CulturalEvent>>()

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean {
        return isOnlyStaticAssetDownloadAllowed
    }

    /**
     * The favorites manager is set up before the lists are swapped and notifyDataSetChanged runs,
     * so redrawn rows see the current favorite state.
     */
    fun setData(contentList: List<out CulturalEvent>, culturalEventLocationMap: HashMap<String, CulturalEventLocation>) {
        initPreferencesManager()

        this.contentList = contentList
        this.culturalEventLocations = culturalEventLocationMap

        notifyDataSetChanged()
    }

    override fun getContentList(): List<CulturalEvent> {
        return contentList
    }

    override fun getCount(): Int {
        return contentList!!.size
    }

    override fun getImageUid(model: CulturalEvent): String? {
        return model.listImageUid
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val holder: ContentViewHolder
        val view: View

        // A row is inflated and its child views are looked up only when there is no recycled row.
        // The holder is stored as the tag, so a recycled convertView must come from this adapter.
        if (convertView == null) {
            val vi = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = vi.inflate(R.layout.event_landing_page_event_list_item, null)

            holder = ContentViewHolder()
            holder.titleTextView = view!!.findViewById(R.id.title_textView) as TextView
            holder.subTitleTextView = view.findViewById(R.id.sub_title_textView) as TextView
            holder.imageView = view.findViewById(R.id.imageView) as ImageView
            holder.favoriteSymbolImageView = view.findViewById(R.id.favorite_symbol_imageView) as ImageView

            view.tag = holder
        } else {
            holder = convertView.tag as ContentViewHolder
            view = convertView
        }

        /*
         * prefetch the upcoming image
         */
        val event = contentList!![position]
        // This base-class hook gets the current position; per the comment above, it fetches the
        // upcoming image.
        preFetchImage(position)

        // set title text
        val titleTextViewText = event.title
        if (holder.titleTextView != null) {
            holder.titleTextView!!.text = titleTextViewText
        }

        // sub title
        var subTitleTextViewText: String? = null
        val startDateTimeUtc = event.startDatetimeUTC
        // For example, a date string D and a location titled Stadtpark give "D Stadtpark". If no
        // location matches the event's uid, only D is shown.
        subTitleTextViewText = DateHelper.getNewsArticleDateString(startDateTimeUtc, context)

        // add location title if available
        val culturalEventLocation = culturalEventLocations!![event.culturalEventLocationUid]
        if (culturalEventLocation != null) {
            val locationTitle = culturalEventLocation.title
            subTitleTextViewText = subTitleTextViewText + " " + locationTitle
        }

        if (holder.subTitleTextView != null) {
            holder.subTitleTextView!!.text = subTitleTextViewText
        }

        // let the image view load the image
        val imageViewUid = getImageUid(event)
        // imageView is force-unwrapped, so the inflated row layout must contain R.id.imageView.
        initAssetImageView(holder, holder.imageView!!, event, imageViewUid)

        // check if this cultural event is a favored one and show the favorite symbol accordingly
        val isCulturalEventFavored = favoritesManager != null && favoritesManager!!.isCulturalEventUidFavored(event.uid)
        // INVISIBLE rather than GONE keeps the symbol's space, so row layouts don't shift when
        // favorites change.
        if (isCulturalEventFavored) {
            holder.favoriteSymbolImageView?.visibility = View.VISIBLE
        } else {
            holder.favoriteSymbolImageView?.visibility = View.INVISIBLE
        }

        /*
         * click listener, the position is also passed into it
         */
        view.setOnClickListener {
            // log
            TDLog.i("clicked at position $position, content with descriptionTextView: " + event.title)

            // The listener is replaced on every getView call, so a recycled row emits the position
            // and event it was last bound to.
            onClickSubject.onNext(android.util.Pair(position, event))
        }

        return view
    }

    /**
     * Exposes the subject as an Observable, so callers can subscribe but cannot emit clicks
     * themselves.
     */
    val positionClicks: Observable<Pair<Int, CulturalEvent>>
        get() = onClickSubject.asObservable()

    private fun initPreferencesManager() {
        // init favorites manager
        favoritesManager = FavoritesManager.getInstance()
        if (favoritesManager != null) {
            // Runs again on each setData. If getInstance returns null, favorites stay off.
            favoritesManager!!.initialize(context)
        }
    }

    /**
     * The same placeholder is used for errors and for loading, so a failed image looks the same as
     * one still loading.
     */
    override fun getErrorImageResource(): Int {
        return R.drawable.image_placeholder
    }

    override fun getLoadingImageResource(): Int {
        return R.drawable.image_placeholder
    }

    /**
     * Caches a row's child views once at inflation, so recycled rows skip the findViewById
     * lookups.
     */
    private inner class ContentViewHolder : ViewHolder() {
        var titleTextView: TextView? = null
        var subTitleTextView: TextView? = null
        var imageView: ImageView? = null
        var favoriteSymbolImageView: ImageView? = null
    }
}
