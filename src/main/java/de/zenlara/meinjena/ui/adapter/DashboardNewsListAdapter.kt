/*
 * Shows news articles interleaved with ad rows in a RecyclerView, or one loading or empty row when
 * there are no articles. Ads sit in a TreeMap keyed by adapter position; other positions map to an
 * article index by subtracting the ad keys at or below them, a layout shared by item count, view
 * types, binding and the diff callback. setData swaps in new data by a full reset or a DiffUtil
 * result. Ad rows show a cached banner, a native ad image or a placeholder, and a later cache
 * event redraws the bound row through the holder kept per ad unit id.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.DynamicAdvertisementManager
import de.zenlara.meinjena.model.DynamicAdvertisement
import de.zenlara.meinjena.model.middleware.entities.NewsArticle
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.DynamicAdvertisementCache

import java.util.TreeMap

import rx.Observable
import rx.subjects.PublishSubject

/**
 * The constructor lists seed the first state. The ad list passes through createAdvertisementMap in
 * init, so ads placed beyond the reachable range are dropped before any row is counted.
 */
class DashboardNewsListAdapter(contentList: List<NewsArticle>,
                               advertisements : List<DynamicAdvertisement>)
    : AbstractImageReloadRecyclerViewAdapter<DashboardNewsListAdapter.ViewHolder, NewsArticle>(),
      IHasDynamicAdvertisementsAdapter
{

  override fun isOnlyStaticAssetDownloadAllowed() = false
  private var contentList                       = contentList
  // Maps each ad unit id to the holder that last bound it, so onAdvertisementCachedEvent can
  // redraw that row without a full rebind. A later bind for the same unit overwrites the entry.
  private val advertisementViewHolderCache      = hashMapOf<String, AdvertisementViewHolder>()
  // Keys are adapter positions, not article indexes. TreeMap keeps them ascending, which fixes the
  // order used by getPositionOfAdvertisement and calculateContentPositionInList.
  private var advertisementMap                  = TreeMap<Int, DynamicAdvertisement>()
  // Only consulted while contentList is empty, to choose between the Loading and Empty rows.
  // setData resets it to false.
  var isLoading                                 = false
  // Fed by the article click listeners set in onBindViewHolder.
  private val onClickSubject                    = PublishSubject.create<Pair<Int, NewsArticle>>()

  // region Adapter overrides
  init {
    advertisementMap = createAdvertisementMap(advertisements, contentList)
  }

  // Adds one row for the Loading or Empty placeholder when there are no articles, so the adapter
  // always reports at least one row.
  private val emptySize: Int
    get() = if (this@DashboardNewsListAdapter.contentList.isEmpty()) 1 else 0

  val positionClicks: Observable<Pair<Int, NewsArticle>>
    get() {
      // asObservable hides the subject, so subscribers cannot push events of their own.
      return this.onClickSubject.asObservable()
    }

  // The ordinals serve as the RecyclerView view type ints. Creation and binding both compare
  // against these same ordinals.
  enum class ViewType {
    Loading,
    Content,
    Advertisement,
    Empty
  }

  // Example: 10 articles and 2 placed ads give 12 rows; no articles and no ads give 1 row.
  override fun getItemCount(): Int {
    return this.contentList.size + this.advertisementMap.size + this.emptySize
  }

  // An empty article list wins over any ad key, so the sole row is Loading or Empty. Otherwise a
  // position that is an ad key is an ad row, and every other position is an article.
  override fun getItemViewType(position: Int): Int {
    return if(this.contentList.isEmpty()) {
              if (isLoading) ViewType.Loading.ordinal
              else           ViewType.Empty.ordinal
            }
            else if (this.advertisementMap.containsKey(position)) ViewType.Advertisement.ordinal
            else                                                  ViewType.Content.ordinal
  }

  // Each layout is inflated without attaching to parent, because RecyclerView attaches the view
  // itself. Any type int not matched falls through to the article layout.
  override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): ViewHolder {

    val viewHolder: ViewHolder

    if(viewType == ViewType.Loading.ordinal) {
      val layoutInflater = LayoutInflater.from(parent.context)
      val view           = layoutInflater.inflate(R.layout.dashboard_news_loading_list_item,
                                                  parent,
                                                  false)
      viewHolder = LoadingViewHolder(view)
    }
    else if(viewType == ViewType.Advertisement.ordinal) {
      val layoutInflater = LayoutInflater.from(parent.context)
      val view           = layoutInflater.inflate(R.layout.dashboard_news_advertisement_list_item,
                                                  parent,
                                                  false)
      viewHolder = AdvertisementViewHolder(view)
    }
    else if(viewType == ViewType.Empty.ordinal) {
      val layoutInflater = LayoutInflater.from(parent.context)
      val view           = layoutInflater.inflate(R.layout.dashboard_news_empty_list_item,
                                                  parent,
                                                  false)
      viewHolder = EmptyViewHolder(view)
    }
    else {
      val layoutInflater = LayoutInflater.from(parent.context)
      val view           = layoutInflater.inflate(R.layout.dashboard_news_list_item,
                                                  parent,
                                                  false)
      viewHolder = ContentViewHolder(view)
    }

    return viewHolder
  }

  override fun onBindViewHolder(baseHolder: ViewHolder,
                                position: Int) {

    if(baseHolder.itemViewType == ViewType.Empty.ordinal) {
      return
    }
    else if(baseHolder.itemViewType == ViewType.Content.ordinal) {
      // Converts the adapter position into an article index by skipping the ad rows before it.
      val newsArticlePosition = this.calculateContentPositionInList(position, this.advertisementMap)
      val newsArticle         = this.contentList[newsArticlePosition]
      val holder              = baseHolder as ContentViewHolder

      holder.titleTextView.text = newsArticle.title
      val time = DateHelper.getNewsArticleDateString(newsArticle.publishedDatetimeUTC, applicationContext)
      holder.timeTextView.text = time
      // Display supplier logo
      var drawable = -1
      if ("stadtwerke" == newsArticle.publisherId) {
        drawable = R.drawable.ic_supplier_three
      } else if ("jenatv" == newsArticle.publisherId) {
        drawable = R.drawable.ic_supplier_one
      } else if ("otz" == newsArticle.publisherId) {
        drawable = R.drawable.ic_supplier_two
      } else if ("sciencecity" == newsArticle.publisherId) {
        drawable = R.drawable.ic_supplier_four
      } else if ("stadtjena" == newsArticle.publisherId) {
        drawable = R.drawable.ic_supplier_five
      }
      // Cleared first because holders are recycled and would otherwise keep showing the previous
      // article's logo.
      holder.symbolImageView.setImageBitmap(null)
      if (drawable != -1) {
        val context = holder.symbolImageView.context
        val requestManager = GlideHelper.with(context)
        requestManager?.load(drawable)?.into(holder.symbolImageView)
      }

      // getImageUid supplies the dashboard image uid, which the base class uses to load the
      // article image into imageView.
      val imageUid = this.getImageUid(newsArticle)
      this.initAssetImageView(holder, holder.imageView, newsArticle, imageUid)

      val requestManager = GlideHelper.with(holder.symbolImageView.context)
      requestManager?.load(drawable)?.into(holder.symbolImageView)

      // The listener captures the position from this bind, so the emitted position is the one the
      // row had when it was last bound.
      holder.itemView.setOnClickListener {

        TDLog.i("clicked at position " + position + ", content with descriptionTextView: " + newsArticle.title)
        this.onClickSubject.onNext(Pair(position, newsArticle))
      }
    }
    else if(baseHolder.itemViewType == ViewType.Advertisement.ordinal) {
      val holder            = baseHolder as AdvertisementViewHolder
      // If the position has no map entry, the recycled row is left as it was.
      val advertisement     = this.advertisementMap[position] ?: return
      val advertisementUnitId = advertisement.adUnitId
      // Remembered so that a later cache event for this unit can redraw this holder in place.
      this.advertisementViewHolderCache[advertisementUnitId] = holder
      val nativeCustomFormatAd = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId)
      val adManagerAdView = DynamicAdvertisementCache.getAdManagerAdViewAdvertisementsForAdUnitId(advertisementUnitId)

      // A ready AdManagerAdView takes precedence over the native custom-format ad. Transitions are
      // off because this is a fresh bind.
      if(adManagerAdView != null) {

        this.displayAdManagerAdAdvertisement(holder              = holder,
                                             ad                  = nativeCustomFormatAd,
                                             adManagerAdView     = adManagerAdView,
                                             advertisementUnitId = advertisementUnitId,
                                             showTransition      = false)
      }
      else if(nativeCustomFormatAd != null) {

        this.displayAdManagerAdAdvertisement(holder              = holder,
                                             ad                  = nativeCustomFormatAd,
                                             advertisementUnitId = advertisementUnitId,
                                             showTransition      = false)
      }
      else {

        // With nothing cached yet, any banner left from a previous bind is removed. The static
        // placeholder then shows until onAdvertisementCachedEvent supplies the ad.
        holder.advertisementFramelayout.removeAllViews()
        holder.advertisementFramelayout.visibility = View.GONE
        holder.advertisementImageView.visibility   = View.VISIBLE
        val placeholder = ResourcesCompat.getDrawable(this.applicationContext.resources, R.drawable.advertisement_placeholder_dashboard_news, null)
        holder.advertisementImageView.setImageDrawable(placeholder)
      }
    }
  }
  //endregion

  fun setData(newContentList: List<NewsArticle>,
              newAdvertisements: List<DynamicAdvertisement>,
              animatedChanges: Boolean) {

    // Reset first because the diff callback reads isLoading to choose between LoadingItem and
    // EmptyItem.
    isLoading = false

    // Without animation, or when the old list showed only the placeholder row, the whole list is
    // rebound at once.
    if(!animatedChanges || contentList.isEmpty()) {

      // toMutableList stores a new list, so later changes to the caller's list do not alter rows
      // already reported.
      contentList          = newContentList.toMutableList()
      advertisementMap     = this.createAdvertisementMap(newAdvertisements, newContentList)
      this.notifyDataSetChanged()
      return
    }

    val newAdvertisementMap   = this.createAdvertisementMap(newAdvertisements, newContentList)
    val diffCallback          = NewsArticleDiffCallback(oldNewsArticles     = contentList,
                                                           newNewsArticles     = newContentList,
                                                           oldAdvertisementMap = advertisementMap,
                                                           newAdvertisementMap = newAdvertisementMap)
    // The second argument enables move detection, so reordered articles animate as moves.
    val result                = DiffUtil.calculateDiff(diffCallback, true)
    // State is swapped before dispatchUpdatesTo, because the dispatched notifications can make
    // RecyclerView read the item count and rebind rows against the new data.
    this.contentList      = newContentList.toMutableList()
    this.advertisementMap     = newAdvertisementMap
    result.dispatchUpdatesTo(this)
  }

  // region Helper
  private fun createAdvertisementMap(advertisements: List<DynamicAdvertisement>,
                                     contentList:    List<Any>): TreeMap<Int,DynamicAdvertisement> {

    val adMap = TreeMap<Int, DynamicAdvertisement>()

    // An ad fits if its position is no larger than the article count plus the number of ads before
    // it in the list. Example: 3 articles with ads at positions 1 and 5. Index 0 gives 1 <= 3, so
    // it is kept; index 1 gives 5 <= 4, so it is dropped. Two ads with the same position keep only
    // the later one.
    advertisements.forEachIndexed { index, advertisement ->

      // Make sure that only advertisements that can be displayed are added.
      if(advertisement.position <= contentList.size + index) {
        adMap[advertisement.position] = advertisement
      }
    }
    return adMap
  }

  // Every advertisement at or before the position shifts the content index back by one.
  private fun calculateContentPositionInList(position: Int, advertisementMap: Map<Int, DynamicAdvertisement>): Int {

    // Example: with ad keys 1 and 4, position 5 has both keys at or below it, giving article index
    // 3. Position 2 gives index 1.
    var contentPosition = position
    val positions       = advertisementMap.keys

    positions.forEach {
      if(position >= it)
        contentPosition--
    }
    return contentPosition
  }

  // Shows a native custom-format ad's image asset in the image view and hides the banner frame.
  private fun displayAdManagerAdAdvertisement(
      holder: AdvertisementViewHolder,
      ad: NativeCustomFormatAd,
      advertisementUnitId: String,
      showTransition: Boolean) {

    holder.advertisementImageView.visibility = View.VISIBLE
    holder.advertisementFramelayout.visibility = View.GONE
    // The asset is looked up by the name Image. If the asset or its drawable is missing, the image
    // view keeps whatever it showed before.
    val image = ad.getImage("Image")
    if (image != null) {

      val newAdvertisementImageDrawable = image.drawable

      if (newAdvertisementImageDrawable != null) {

        if (showTransition) {

          // Falls back to the placeholder when the view holds no drawable, so the crossfade always
          // has a start frame.
          val oldImageDrawable = holder.advertisementImageView.drawable ?: ResourcesCompat.getDrawable(this.applicationContext.resources, R.drawable.advertisement_placeholder_dashboard_news, null)

          if (showTransition && oldImageDrawable != null) {
            val transitionDrawable = TransitionDrawable(arrayOf(oldImageDrawable, newAdvertisementImageDrawable))
            holder.advertisementImageView.setImageDrawable(transitionDrawable)
            transitionDrawable.startTransition(DynamicAdvertisementCache.TRANSITION_TIME_MS)
          }
        } else {
          holder.advertisementImageView.setImageDrawable(newAdvertisementImageDrawable)
        }
      }
    }

    // Recorded on every call, both on bind and on cache events.
    ad.recordImpression()

    // Clicks are handed to the manager with the Dashboard label.
    holder.itemView.setOnClickListener {
      DynamicAdvertisementManager.getInstance().handleAdvertisementClick(
          this@DashboardNewsListAdapter.applicationContext,
          ad,
          "Dashboard")
    }
  }

  private fun displayAdManagerAdAdvertisement(
      holder: AdvertisementViewHolder,
      ad: NativeCustomFormatAd?,
      adManagerAdView: AdManagerAdView,
      advertisementUnitId: String,
      showTransition: Boolean) {

    // Clears any banner this holder showed before, so the frame holds only the new view.
    holder.advertisementFramelayout.removeAllViews()

    // A View can have only one parent, and the same banner instance may still sit in another
    // recycled row's frame. It is detached first, because addView throws for a view that already
    // has a parent.
    if(adManagerAdView.parent != null) {
      val parent = adManagerAdView.parent as ViewGroup
      parent.removeView(adManagerAdView)
    }

    holder.advertisementFramelayout.addView(adManagerAdView)
    holder.advertisementFramelayout.visibility = View.VISIBLE
    holder.advertisementImageView.visibility   = View.GONE

    // A new global layout listener is registered on every call. Its work lives in the closure
    // class, which receives the holder, the banner view and this adapter.
    holder.advertisementFramelayout.viewTreeObserver
        .addOnGlobalLayoutListener(DashboardNewsListAdapterDisplayAdManagerAdAdvertisementClosure2(holder, adManagerAdView, this))

    adManagerAdView.recordManualImpression()
  }

  // Called when an ad unit's ad has been cached. The row is redrawn only if its position lies in
  // the visible range widened by preFetchCount on both sides. Example: visible rows 3..6 with
  // preFetchCount 2 give the range 1..8.
  override fun onAdvertisementCachedEvent(
      advertisementUnitId: String,
      firstVisiblePosition: Int,
      lastVisiblePosition: Int,
      preFetchCount: Int) {

    TDLog.i("onAdvertisementCachedEvent")
    val position = this.getPositionOfAdvertisement(advertisementUnitId)
    val visibleRange = (firstVisiblePosition - preFetchCount)..(lastVisiblePosition + preFetchCount)

    if(position != null && visibleRange.contains(position)) {

      // No holder means this unit's row was never bound, so onBindViewHolder will pick up the
      // cached ad later.
      val holder = this.advertisementViewHolderCache[advertisementUnitId] ?: return
      val nativeCustomFormatAd = DynamicAdvertisementCache.getAdvertisementForAdUnitId(advertisementUnitId)
      val adManagerAdView = DynamicAdvertisementCache.getAdManagerAdViewAdvertisementsForAdUnitId(advertisementUnitId)

      // Same precedence as on bind, but with transitions on, so the shown image crossfades into
      // the native ad image.
      if(adManagerAdView != null) {

        this.displayAdManagerAdAdvertisement(
            holder = holder,
            ad = nativeCustomFormatAd,
            adManagerAdView = adManagerAdView,
            advertisementUnitId = advertisementUnitId,
            showTransition = true)
      }
      else if(nativeCustomFormatAd != null) {

        this.displayAdManagerAdAdvertisement(
            holder = holder,
            ad = nativeCustomFormatAd,
            advertisementUnitId = advertisementUnitId,
            showTransition = true)
      }
    }
  }

  private fun getPositionOfAdvertisement(advertisementUnitId: String): Int? {

    // Scans in ascending key order and returns the first position whose ad has this unit id, or
    // null if none does.
    advertisementMap.forEach forEach@{ entry ->

      val key   = entry.key
      val value = entry.value

      if(value.adUnitId == advertisementUnitId) {
        return key
      }
    }
    return null
  }

  // Read from the application singleton on every access instead of being stored in the adapter.
  internal val applicationContext: Context
    get() = MeinJenaApplication.getInstance().applicationContext
  // endregion

  //region AbstractImageReloadRecyclerViewAdapter
  override fun getErrorImageResource(): Int {
    // Failed image loads show the same placeholder as loading does.
    return this.getLoadingImageResource()
  }

  // Lets the base class read the current list, which setData replaces.
  override fun getContentList(): List<NewsArticle> {
    return this.contentList
  }

  override fun getLoadingImageResource(): Int {
    return R.drawable.image_placeholder
  }

  override fun getImageUid(model: NewsArticle): String {
    return model.dashboardImageUid
  }
  //endregion

  //region ViewHolder
  abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

  // Loading and Empty rows carry no bound data. onBindViewHolder returns early for Empty and
  // matches no branch for Loading.
  private inner class LoadingViewHolder(view: View) : ViewHolder(view)

  private inner class EmptyViewHolder(view: View) : ViewHolder(view)

  private inner class ContentViewHolder(view: View) : ViewHolder(view) {
    var titleTextView: TextView = view.findViewById(R.id.title_textView)
    var timeTextView: TextView = view.findViewById(R.id.sub_title_textView)
    var imageView: ImageView = view.findViewById(R.id.imageView)
    var symbolImageView: ImageView = view.findViewById(R.id.symbol_imageView)
  }

  // Holds an image view for native ads and a frame for banner views. The display methods keep
  // exactly one of them visible.
  inner class AdvertisementViewHolder(view: View) : ViewHolder(view) {
    var advertisementImageView: ImageView = view.findViewById(R.id.advertisement_imageView)
    var advertisementFramelayout: FrameLayout = view.findViewById(R.id.advertisement_framelayout)
  }
  //endregion
  
  inner class NewsArticleDiffCallback(oldNewsArticles: List<NewsArticle>,
                                      newNewsArticles: List<NewsArticle>,
                                      oldAdvertisementMap: Map<Int, DynamicAdvertisement>,
                                      newAdvertisementMap: Map<Int, DynamicAdvertisement>): DiffUtil.Callback() {

    /**
     * Snapshots of both states, so DiffUtil compares what the adapter showed against what it will
     * show.
     */
    private var oldNewsArticles = oldNewsArticles
    private var newNewsArticles = newNewsArticles
    private var oldAdvertisementMap = oldAdvertisementMap
    private var newAdvertisementMap = newAdvertisementMap

    /**
     * Marker types for the placeholder row. Any two instances of the same marker count as both the
     * same item and the same content.
     */
    inner class LoadingItem
    inner class EmptyItem

    /**
     * Uses the same formula as getItemCount, so callback positions line up with adapter positions.
     */
    override fun getOldListSize(): Int {
      return this.oldNewsArticles.size + this.oldAdvertisementMap.size + (if (this.oldNewsArticles.isEmpty()) 1 else 0)
    }

    override fun getNewListSize(): Int {
      return this.newNewsArticles.size + this.newAdvertisementMap.size + (if (this.newNewsArticles.isEmpty()) 1 else 0)
    }

    /**
     * Identity is the article uid or the ad unit id. Mixed kinds never count as the same item, so
     * an ad taking an article's position animates as a remove plus an insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

      val oldContentItem = getItem(oldItemPosition, this.oldNewsArticles, this.oldAdvertisementMap)
      val newContentItem = getItem(newItemPosition, this.newNewsArticles, this.newAdvertisementMap)

      if(oldContentItem is NewsArticle && newContentItem is NewsArticle) {
        return oldContentItem.uid == newContentItem.uid
      }
      if(oldContentItem is DynamicAdvertisement && newContentItem is DynamicAdvertisement) {
        return oldContentItem.adUnitId == newContentItem.adUnitId
      }
      if(oldContentItem is EmptyItem && newContentItem is EmptyItem) {
        return true
      }
      if(oldContentItem is LoadingItem && newContentItem is LoadingItem) {
        return true
      }
      return false
    }

    /**
     * Relies on equals of NewsArticle and DynamicAdvertisement. A false result makes DiffUtil
     * report a change, so the row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldContentItem = getItem(oldItemPosition, this.oldNewsArticles, this.oldAdvertisementMap)
      val newContentItem = getItem(newItemPosition, this.newNewsArticles, this.newAdvertisementMap)

      if(oldContentItem is NewsArticle && newContentItem is NewsArticle) {
        return oldContentItem == newContentItem
      }
      if(oldContentItem is DynamicAdvertisement && newContentItem is DynamicAdvertisement) {
        return oldContentItem == newContentItem
      }
      if(oldContentItem is EmptyItem && newContentItem is EmptyItem) {
        return true
      }
      if(oldContentItem is LoadingItem && newContentItem is LoadingItem) {
        return true
      }
      return false
    }

    /**
     * Follows the same rules as getItemViewType and onBindViewHolder: the placeholder when the
     * list is empty, the ad if the position is a key, otherwise the article at the shifted index.
     */
    private fun getItem(itemPosition: Int, contentList: List<Any>, advertisementMap: Map<Int, DynamicAdvertisement>): Any {

      if(contentList.isEmpty()) {
        // Reads the adapter's current isLoading, which setData has already set to false, rather
        // than a snapshot.
        return if (this@DashboardNewsListAdapter.isLoading) { LoadingItem() } else { EmptyItem() }
      }

      val advertisement       = advertisementMap[itemPosition]

      if(advertisement != null) {
        return advertisement
      }

      val newsArticlePosition = this@DashboardNewsListAdapter.calculateContentPositionInList(itemPosition, advertisementMap)

      return contentList[newsArticlePosition]
    }
  }
}
