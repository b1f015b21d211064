/*
 * Feeds a RecyclerView with news articles interleaved with advertisement slots that sit at fixed
 * adapter positions, and supports searching the articles by title. setData keeps the unfiltered
 * article and ad lists, and init rebuilds the position-to-ad map against whichever article list is
 * currently shown. getItemViewType and onBindViewHolder both rely on that map: ad positions get ad
 * holders, and every other adapter position is shifted back to an article index. Ad view holders
 * are remembered by ad unit id so that onAdvertisementCachedEvent can later cross-fade a freshly
 * cached ad into an already bound slot. Article clicks are published through getPositionClicks,
 * while ad clicks go straight to DynamicAdvertisementManager.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.DynamicAdvertisementManager;
import de.zenlara.meinjena.model.DynamicAdvertisement;
import de.zenlara.meinjena.model.middleware.entities.NewsArticle;
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter;
import de.zenlara.meinjena.ui.util.GlideHelper;
import de.zenlara.meinjena.ui.util.ImageViewHelper;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.DynamicAdvertisementCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.subjects.PublishSubject;

public class NewsLandingPageListAdapter extends
        AbstractImageReloadRecyclerViewAdapter<NewsLandingPageListAdapter.BaseViewHolder, NewsArticle>
        implements IHasDynamicAdvertisementsAdapter, Filterable {

    /**
     * View type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    private final int AD_VIEW_TYPE = 1;
    private final int CONTENT_VIEW_TYPE = 2;

    /**
     * Maps an adapter position to the ad shown there; being a TreeMap, its keys iterate in
     * ascending order, which getPositionOfAdvertisement relies on to return the lowest matching
     * slot.
     */
    private TreeMap<Integer, DynamicAdvertisement> advertisementMap;
    private List<NewsArticle> contentList;
    /**
     * Unfiltered lists from the last setData call; the filter always searches these, so narrowing
     * a search never compounds on an earlier result.
     */
    private List<NewsArticle> fullContentList = new ArrayList<>();
    private List<DynamicAdvertisement> fullAdvertisementList = new ArrayList<>();

    private HashMap<String, ContentViewHolder> contentViewHolderCache = new HashMap<>();
    /**
     * Last holder bound for each ad unit id, so a later cache event can update the visible slot
     * without a full rebind; a second slot with the same id replaces the entry.
     */
    private HashMap<String, AdvertisementViewHolder> advertisementViewHolderCache = new HashMap<>();

    /**
     * Emits article clicks only to subscribers present at click time; nothing is buffered for late
     * subscribers.
     */
    private final PublishSubject<Pair<Integer, NewsArticle>> onClickSubject = PublishSubject.create();

    private Context context;

    /**
     * Constructor of the RecyclerView Adapter
     *
     * @param guideMap - Contains the news articles which must be displayed
     */
    public NewsLandingPageListAdapter(List<NewsArticle> guideMap, Context context) {
        // Until setData runs, no ads are placed and the full list is empty, so a search started
        // before then yields no articles.
        this.contentList = guideMap;
        this.advertisementMap = new TreeMap<>();
        this.context = context;
    }

    /**
     * Keeps only ads whose slot can exist, checked in list order. Each accepted ad lengthens the
     * combined list by one, so the bound grows as ads are added. Example with 3 articles and ads
     * at 1, 5, 9: 1 <= 3 passes (bound becomes 4), 5 <= 4 fails, 9 <= 4 fails, so only position 1
     * holds an ad.
     */
    private void setAdvertisements(List<DynamicAdvertisement> advertisementList) {
        int positionIndizesAdded = 0;
        this.advertisementMap = new TreeMap<>();
        for (DynamicAdvertisement advertisement : advertisementList) {
            if (advertisement.getPosition() <= contentList.size() + positionIndizesAdded) {
                this.advertisementMap.put(advertisement.getPosition(), advertisement);
                positionIndizesAdded++;
            }
        }
    }

    /**
     * Stores the full lists for later filtering, then shows all articles and redraws everything.
     */
    public void setData(List<NewsArticle> content, List<DynamicAdvertisement> advertisements) {
        this.fullContentList = content;
        this.fullAdvertisementList = advertisements;
        init(content);
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown articles and recomputes ad slots against the new list size, so ads past
     * the end of a shorter list are dropped.
     */
    private void init(List<NewsArticle> content) {
        this.contentList = content;
        setAdvertisements(fullAdvertisementList);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // define a view object, and bind it to a layout for a single entry in the RecyclerView
        if (viewType == AD_VIEW_TYPE) {
            // Create a new view, which defines the UI of the list item
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_landing_page_advertisement_list_item, parent, false);
            return new AdvertisementViewHolder(adView);
        } else {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_landing_page_news_list_item, parent, false);
            return new ContentViewHolder(view);
        }
    }

    /**
     * An adapter position is an ad slot exactly when it is a key of advertisementMap; every other
     * position shows an article.
     */
    @Override
    public int getItemViewType(int position) {
        // In this if statement the decision is made which layout has to be used depending on the current position in the recyclerview
        if (this.advertisementMap.containsKey(position)) {
            return AD_VIEW_TYPE;
        } else {
            return CONTENT_VIEW_TYPE;
        }

    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Method called by the layout function to bind the viewholder and the Model item to the corresponding view
        // called for each entry of the Recyclerview
        if (holder.getItemViewType() == CONTENT_VIEW_TYPE) {

            // Converts the adapter position to an article index by subtracting each ad slot at or
            // before it. Example with ads at 1 and 4: position 3 passes slot 1 only, so it maps to
            // article 2; position 5 passes both and maps to article 3.
            int fakePosition = position;

            for (Integer removePosition : advertisementMap.keySet()) {
                if (position >= removePosition) {
                    fakePosition -= 1;
                }
            }

            final NewsArticle contentObject = this.contentList.get(fakePosition);

            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

            contentViewHolder.titleTextView.setText(contentObject.getTitle());

            String time = DateHelper.getNewsArticleDateString(contentObject.getPublishedDatetimeUTC(), context);
            contentViewHolder.timeTextView.setText(time);

            // Picks the publisher logo by exact publisher id; any other id leaves -1, and no logo
            // is shown.
            int supplierImageid = -1;
            if ("stadtwerke".equals(contentObject.getPublisherId())) {
                supplierImageid = R.drawable.ic_supplier_three;
            } else if ("jenatv".equals(contentObject.getPublisherId())) {
                supplierImageid = R.drawable.ic_supplier_one;
            } else if ("otz".equals(contentObject.getPublisherId())) {
                supplierImageid = R.drawable.ic_supplier_two;
            } else if ("sciencecity".equals(contentObject.getPublisherId())) {
                supplierImageid = R.drawable.ic_supplier_four;
            } else if ("stadtjena".equals(contentObject.getPublisherId())) {
                supplierImageid = R.drawable.ic_supplier_five;
            }

            // Clears the logo first so a recycled holder does not keep the previous article's logo
            // when this article has none or Glide is unavailable.
            contentViewHolder.symbolImageView.setImageBitmap(null);

            if (supplierImageid != -1) {
                RequestManager glide = GlideHelper.with(contentViewHolder.symbolImageView.getContext());
                // GlideHelper may return null, in which case the logo is simply left empty.
                if (glide != null) {
                    glide
                            .load(supplierImageid)
                            .into(contentViewHolder.symbolImageView);
                }
            }

            // The article image is loaded through the base class, keyed by the article's image
            // uid.
            String imageUid = getImageUid(contentObject);
            this.initAssetImageView(contentViewHolder, contentViewHolder.imageView, contentObject, imageUid);

            //check if the item is clicked
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TDLog.i("clicked at position "+position+" , content with descriptionTextView: "+contentObject.getTitle());
                    // Emits the adapter position (which counts ad slots), not the article index,
                    // together with the article captured at bind time.
                    onClickSubject.onNext(new Pair<>(position, contentObject));
                }
            });
        } else if (holder.getItemViewType() == AD_VIEW_TYPE) {
            AdvertisementViewHolder adViewHolder = (AdvertisementViewHolder) holder;
            DynamicAdvertisement advertisement = this.advertisementMap.get(position);
            // Recorded before showing anything so that onAdvertisementCachedEvent can find this
            // holder even if the ad has not been cached yet.
            this.advertisementViewHolderCache.put(advertisement.getAdUnitId(), adViewHolder);
            NativeCustomFormatAd ad = DynamicAdvertisementCache
                    .INSTANCE
                    .getAdvertisementForAdUnitId(advertisement.getAdUnitId());

            // An already cached ad is shown at once without a fade; otherwise the placeholder
            // fills the slot until a cache event arrives.
            if (ad != null) {
                displayCustomFormatAdvertisement(
                        adViewHolder,
                        ad,
                        advertisement.getAdUnitId(),
                        false);

            } else {
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.advertisement_placeholder_news_landingpage, null);
                adViewHolder.advertisementImageView.setImageDrawable(drawable);
            }
        }
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * Shows the ad's image asset named "Image", records an impression and wires the click handler.
     * When animated, it cross-fades from the current drawable, or from the placeholder if the view
     * is empty, over DynamicAdvertisementCache.TRANSITION_TIME_MS.
     */
    private void displayCustomFormatAdvertisement(AdvertisementViewHolder adViewHolder, final NativeCustomFormatAd ad, String adUnitId, boolean animated) {

        NativeAd.Image imageAsset = ad.getImage("Image");
        if (imageAsset != null) {
            Drawable drawable = imageAsset.getDrawable();
            if (drawable != null) {
                Drawable oldDrawable = adViewHolder.advertisementImageView.getDrawable();
                if (oldDrawable == null) {
                    oldDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.advertisement_placeholder_news_landingpage, null);
                }
                // Without animation, or if neither an old drawable nor the placeholder is
                // available, the new image is set directly.
                if (animated && oldDrawable != null) {
                    Drawable[] drawables = {oldDrawable, drawable};
                    TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
                    adViewHolder.advertisementImageView.setImageDrawable(transitionDrawable);
                    transitionDrawable.startTransition(DynamicAdvertisementCache.TRANSITION_TIME_MS);
                } else {
                    adViewHolder.advertisementImageView.setImageDrawable(drawable);
                }
            }
        }

        // Runs on every display, including each rebind and cache event, and even when the ad has
        // no usable image.
        ad.recordImpression();

        // Set clickListener
        adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TDLog.i("onClick of adView");
                // Ad clicks bypass onClickSubject; the manager handles them, tagged with the
                // "NewsLandingPage" source.
                DynamicAdvertisementManager.Companion.getInstance().handleAdvertisementClick(
                        getContext(),
                        ad,
                        "NewsLandingPage");
            }
        });
    }


    /**
     * setAdvertisements guarantees every ad key lies within this total, so each position maps
     * either to an ad or to a valid article index.
     */
    @Override
    public int getItemCount() {
        // Content items plus the advertisement slots
        return contentList.size() + advertisementMap.size();
    }

    @Override
    public int getErrorImageResource() {
        return -1;
    }

    @Override
    public String getImageUid(NewsArticle object) {
        return object.getArticleImageUid();
    }

    private class ContentViewHolder extends BaseViewHolder {

        public TextView titleTextView;
        public TextView timeTextView;

        public ImageView symbolImageView;
        public ImageView imageView;

        // Constructor, called by the layout function to define the items of the list
        public ContentViewHolder(View itemView) {
            super(itemView);

            // init view
            titleTextView = itemView.findViewById(R.id.title_textView);
            timeTextView = itemView.findViewById(R.id.sub_title_textView);

            imageView = itemView.findViewById(R.id.imageView);

            symbolImageView = itemView.findViewById(R.id.symbol_imageView);
        }
    }

    /**
     * Placeholder bitmap supplied to the base class while an article image loads, built by
     * ImageViewHelper from the numbers 16 and 10.
     */
    protected Bitmap getLoadingImageBitmap() {
        return ImageViewHelper.createScaledPlaceholderBitmap(16, 10);
    }

    public int getLoadingImageResource() {
        return -1;
    }

    /**
     * Returns the currently shown list, which is the filtered one after a search, not the full
     * list.
     */
    public List<NewsArticle> getContentList() {
        // Returns the list containing the news articles which have to be displayed in the RecyclerView
        return this.contentList;
    }

    /**
     * Common holder type so the generic base adapter can handle both article and ad holders.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        // Constructor, called by the layout function to define the items of the list
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean isOnlyStaticAssetDownloadAllowed() {
        return false;
    }

    /**
     * Redraws an ad slot after its ad was cached, but only when the slot lies near the visible
     * range. Example with start 10, stopExclusive 20 and margin 2: positions 8 to 22 are accepted.
     * An unknown ad unit id yields -1, which is skipped unless start minus margin is -1 or lower.
     */
    @Override
    public void onAdvertisementCachedEvent(String adUnitId, int start, int stopExclusive, int margin) {

        TDLog.i("onAdvertisementCachedEvent");
        int position = getPositionOfAdvertisement(adUnitId);
        if (position < start - margin || position > stopExclusive + margin) {
            return;
        }

        NativeCustomFormatAd cachedAd = DynamicAdvertisementCache
                .INSTANCE
                .getAdvertisementForAdUnitId(adUnitId);

        AdvertisementViewHolder adVH = advertisementViewHolderCache.get(adUnitId);

        // No holder has been bound for this ad yet; the cached ad will be picked up by
        // onBindViewHolder when the slot is first shown.
        if (adVH == null) {
            return;
        }

        this.displayCustomFormatAdvertisement(adVH, cachedAd, adUnitId, true);
    }

    /**
     * Linear scan in ascending position order; returns the first slot using this ad unit id, or -1
     * when none does.
     */
    public Integer getPositionOfAdvertisement(String adUnitId) {
        for (Map.Entry<Integer, DynamicAdvertisement> entry : this.advertisementMap.entrySet()) {
            if (entry.getValue().getAdUnitId().equals(adUnitId))
                return entry.getKey();
        }

        return -1;
    }

    private class AdvertisementViewHolder extends BaseViewHolder {

        public ImageView advertisementImageView;

        public AdvertisementViewHolder(View ad) {
            super(ad);
            this.advertisementImageView = (ImageView) ad.findViewById(R.id.advertisement_imageView);
        }
    }

    public Observable<Pair<Integer, NewsArticle>> getPositionClicks() {
        return onClickSubject.asObservable();
    }

    /**
     * A new filter on each call; results are still applied to this adapter's shared lists.
     */
    @Override
    public Filter getFilter() {
        return new NewsArticleFilter();
    }

    public class NewsArticleFilter extends Filter {

        /**
         * Runs on the UI thread with the list built by performFiltering, recomputes ad slots for
         * the filtered size, and redraws. Example: with one matching article and ads at 1 and 5,
         * only the ad at 1 remains.
         */
        protected void publishResults(CharSequence constraint, FilterResults results) {
            TDLog.i("search list filter constraint: " + constraint);
            List<NewsArticle> filteredNewsArticleList = (ArrayList<NewsArticle>) results.values;
            init(filteredNewsArticleList);

            notifyDataSetChanged();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            ArrayList<NewsArticle> filteredNewsArticleList = new ArrayList<>();
            String filter = constraint.toString().toLowerCase();

            for (int i = 0; i < fullContentList.size(); i++) {
                NewsArticle newsArticle = fullContentList.get(i);
                // Articles without a title never match, not even an empty search.
                if (newsArticle.getTitle() != null &&
                        newsArticle.getTitle().toLowerCase().contains(filter.toString())
                ) {
                    filteredNewsArticleList.add(newsArticle);
                }
            }

            results.count = filteredNewsArticleList.size();
            results.values = filteredNewsArticleList;

            return results;
        }
    }
}
