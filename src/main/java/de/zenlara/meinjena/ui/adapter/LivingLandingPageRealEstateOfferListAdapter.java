/*
 * Shows a list of real estate offers with dynamic advertisements mixed in, in one RecyclerView.
 * setData replaces the offers and rebuilds a map from adapter position to advertisement.
 * getItemViewType and onBindViewHolder use that map to decide whether a row is an ad or an offer,
 * and to turn an offer row's adapter position back into a list index. Ad rows show a cached ad or
 * a placeholder, and each ad's holder is remembered by its ad unit id. onAdvertisementCachedEvent
 * uses that holder to fade the ad in once it has loaded.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.DynamicAdvertisementManager;
import de.zenlara.meinjena.manager.RealEstateOfferManager;
import de.zenlara.meinjena.model.DynamicAdvertisement;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;
import de.zenlara.meinjena.ui.adapter.interfaces.IHasDynamicAdvertisementsAdapter;
import de.zenlara.meinjena.util.DynamicAdvertisementCache;
import de.zenlara.meinjena.util.NumberFormatHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This is an Adapter class for Living landing page.
 * It shows real estate offers mixed with dynamic advertisements.
 */
public class LivingLandingPageRealEstateOfferListAdapter extends AbstractImageReloadRecyclerViewAdapter<LivingLandingPageRealEstateOfferListAdapter.RealEstateOfferBaseViewHolder, RealEstateOffer> implements IHasDynamicAdvertisementsAdapter {

    /**
     * Offers in display order, indexed by content position rather than adapter position; it must
     * be non-null because getItemCount reads its size.
     */
    private List<RealEstateOffer> contentList;

    /**
     * Advertisement map for position mapping, the key(Integer) is the position of the advertisement
     */
    private TreeMap<Integer, DynamicAdvertisement> advertisementMap;

    /**
     * Taken from the parent in onCreateViewHolder and used by getDescriptionText and the offer
     * click handler, so it is null until the first holder is created.
     */
    private Context context;

    private final int AD_VIEW_TYPE = 1;

    private final int CONTENT_VIEW_TYPE = 2;

    /**
     * This cache is used to get a {@link AdvertisementViewHolder} reference from a adUnitId.
     * We need this, because when a Advertisement is cached (loaded) we need the
     * {@link AdvertisementViewHolder} to display the Advertisement
     */
    private HashMap<String, AdvertisementViewHolder> advertisementViewHolderCache = new HashMap<>();

    /**
     * The advertisement map starts empty, so until setData runs the item count equals the number
     * of offers.
     */
    public LivingLandingPageRealEstateOfferListAdapter(List<RealEstateOffer> contentList) {
        this.contentList = contentList;
        advertisementMap = new TreeMap<>();
    }

    /**
     * Set advertisements to the internal advertisementMap
     *
     * @param advertisements A list of advertisements
     */
    private void setAdvertisements(List<DynamicAdvertisement> advertisements) {
        // A fresh map is built on each call, so ads from an earlier call are dropped rather than
        // merged.
        advertisementMap = new TreeMap<>();

        // Counts the ads accepted so far. Example: with 3 offers and ads at positions 1, 4 and 9
        // in that order, 1 <= 3 is kept, 4 <= 3 + 1 is kept, and 9 <= 3 + 2 fails, so 9 is
        // dropped. The outcome depends on list order.
        int index = 0;
        for (DynamicAdvertisement advertisement : advertisements) {
            //only keep advertisements whose position fits into the list including the advertisements added so far
            if (advertisement.getPosition() <= contentList.size() + index) {
                advertisementMap.put(advertisement.getPosition(), advertisement);
                index++;
            }
        }
    }

    /**
     * Set the data to display
     *
     * @param contentList    The list of {@link RealEstateOffer} objects
     * @param advertisements The list of advertisement
     */
    public void setData(List<RealEstateOffer> contentList, List<DynamicAdvertisement> advertisements) {
        // The offers must be replaced before setAdvertisements, because its position filter reads
        // the new list's size.
        this.contentList = contentList;
        setAdvertisements(advertisements);
        this.notifyDataSetChanged();
    }

    /**
     * This ViewHolder is used for all types of content
     */
    public class RealEstateOfferBaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * A common base type lets the adapter's single holder type parameter cover both ad rows
         * and offer rows.
         */
        public RealEstateOfferBaseViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Binds the same view ids as ContentViewHolder, since both row types inflate the same item
     * layout.
     */
    private class AdvertisementViewHolder extends RealEstateOfferBaseViewHolder {

        public ImageView advertisementImageView;

        public TextView titleTextView;

        public View badgeView;

        public AdvertisementViewHolder(View view) {
            super(view);
            badgeView = view.findViewById(R.id.realEstateOfferListItemBadge);
            advertisementImageView = view.findViewById(R.id.imageView);
            titleTextView = view.findViewById(R.id.description_textView);
        }
    }

    private class ContentViewHolder extends RealEstateOfferBaseViewHolder {

        public ImageView imageView;

        public TextView descriptionTextView;

        public View badgeView;

        public ContentViewHolder(View view) {
            super(view);
            badgeView = view.findViewById(R.id.realEstateOfferListItemBadge);
            imageView = view.findViewById(R.id.imageView);
            descriptionTextView = view.findViewById(R.id.description_textView);
        }
    }

    @Override
    public RealEstateOfferBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context for later use when binding offer rows.
        context = parent.getContext();
        // Both branches inflate the same layout; only the holder class differs, and
        // onBindViewHolder casts on that class.
        if (viewType == AD_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.living_landing_page_real_estate_offers_list_item, parent, false);
            return new AdvertisementViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.living_landing_page_real_estate_offers_list_item, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position is an ad row exactly when it is a key in the advertisement map; every other
        // position is an offer.
        if (advertisementMap.containsKey(position)) {
            return AD_VIEW_TYPE;
        } else {
            return CONTENT_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(final RealEstateOfferBaseViewHolder holder, final int position) {
        if (holder.getItemViewType() == CONTENT_VIEW_TYPE) {
            // Subtracts one for each ad at or before this position. Example: with ads at 1 and 4,
            // position 5 gives 5 - 2 = 3, and position 0 stays 0.
            int realPosition = position;
            for (Integer index : advertisementMap.keySet()) {
                if (position >= index) {
                    //decrease, as a advertisement is on this position
                    realPosition--;
                }
            }
            final RealEstateOffer realEstateOffer = contentList.get(realPosition);
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            String descriptionText = getDescriptionText(realEstateOffer);
            contentViewHolder.descriptionTextView.setText(descriptionText);

            // The badge is shown only for offers that calculateIsNew reports as new; it is hidden
            // otherwise, so recycled rows don't keep an old badge.
            boolean updateBadge = realEstateOffer.calculateIsNew();
            contentViewHolder.badgeView.setVisibility(updateBadge ? View.VISIBLE : View.GONE);

            String assetString = getImageUid(realEstateOffer);
            // Image loading goes through the base class, using the uid from getImageUid.
            initAssetImageView(contentViewHolder, contentViewHolder.imageView, realEstateOffer, assetString);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the adapter position captured when the row was bound.
                    TDLog.i("clicked at position " + position + " , realEstateOffer with title: "
                        + realEstateOffer.getTitle());
                    RealEstateOfferManager.getInstance().showDetailPage(context, realEstateOffer);
                }
            });
        } else if (holder.getItemViewType() == AD_VIEW_TYPE) {
            final AdvertisementViewHolder adViewHolder = (AdvertisementViewHolder) holder;
            // A map entry exists here, because this view type is returned only for positions that
            // are map keys.
            final DynamicAdvertisement advertisement = advertisementMap.get(position);
            //Hide badge for ads
            adViewHolder.badgeView.setVisibility(View.GONE);

            // Only the most recently bound holder for each ad unit id is kept, so a later cached
            // event updates that holder.
            advertisementViewHolderCache.put(advertisement.getAdUnitId(), adViewHolder);

            // An ad that is already cached is shown at once, without the fade.
            NativeCustomFormatAd nativeCustomFormatAd = DynamicAdvertisementCache.INSTANCE.getAdvertisementForAdUnitId(advertisement.getAdUnitId());
            if (nativeCustomFormatAd != null) {
                displayCustomFormatAdvertisement(adViewHolder, nativeCustomFormatAd, advertisement.getAdUnitId(), false);
            } else {
                //Display placeholder, until it cached!
                Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(),
                    R.drawable.advertisement_placeholder_living_landingpage, null);
                // The placeholder image and empty title also clear any content a recycled holder
                // showed before.
                adViewHolder.advertisementImageView.setImageDrawable(drawable);
                adViewHolder.titleTextView.setText("");
            }
        }
    }

    /**
     * Display a custom format advertisement on the given viewHolder
     *
     * @param adViewHolder         The viewHolder to display the advertisement in
     * @param nativeCustomFormatAd The nativeCustomFormatAd which will be displayed
     * @param adUnitId             The adUnitId
     * @param animate              Should the image be animated?
     */
    private void displayCustomFormatAdvertisement(AdvertisementViewHolder adViewHolder,
                                                  final NativeCustomFormatAd nativeCustomFormatAd,
                                                  String adUnitId, boolean animate) {
        // If the ad has no image asset or no drawable, the image view keeps whatever it showed
        // before.
        NativeAd.Image adImage = nativeCustomFormatAd.getImage("Image");

        if (adImage != null) {
            Drawable newDrawable = adImage.getDrawable();

            if (newDrawable != null) {
                Drawable previousDrawable = adViewHolder.advertisementImageView.getDrawable();

                // An empty image view falls back to the placeholder, so the fade has a start
                // drawable.
                if (previousDrawable == null) {
                    previousDrawable = ResourcesCompat.getDrawable(getContext().getResources(),
                        R.drawable.advertisement_placeholder_living_landingpage, null);
                }

                // Cross-fades from the old drawable to the new one over TRANSITION_TIME_MS only
                // when animating; otherwise the new drawable is set directly.
                if (animate && previousDrawable != null) {
                    final TransitionDrawable td =
                        new TransitionDrawable(new Drawable[]{
                            previousDrawable, newDrawable
                        });

                    adViewHolder.advertisementImageView.setImageDrawable(td);
                    td.startTransition(DynamicAdvertisementCache.TRANSITION_TIME_MS);
                } else {
                    adViewHolder.advertisementImageView.setImageDrawable(newDrawable);
                }
            }
        }

        nativeCustomFormatAd.getText("URL");
        CharSequence title = nativeCustomFormatAd.getText("Title");
        CharSequence subtitle = nativeCustomFormatAd.getText("Subtitle");
        // Example: title "A" with subtitle "B" gives "A\nB". A missing title with subtitle "B"
        // gives "\nB", and an empty subtitle adds nothing.
        String titleSubtitle = title == null ? "" : title.toString();
        if (!(subtitle == null) && !subtitle.toString().isEmpty()) {
            titleSubtitle += "\n" + subtitle.toString();
        }
        adViewHolder.titleTextView.setText(titleSubtitle);

        // An impression is recorded each time the ad is displayed, both when the row is bound and
        // when a cached event arrives.
        nativeCustomFormatAd.recordImpression();

        // Clicks go to the advertisement manager with "LivingLandingPage" as the source label.
        adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TDLog.i("onClick of adView");
                DynamicAdvertisementManager.Companion.getInstance().handleAdvertisementClick(getContext(), nativeCustomFormatAd, "LivingLandingPage");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every offer plus every accepted ad. This matches the position filter in
        // setAdvertisements, so each ad key falls within this count.
        return contentList.size() + advertisementMap.size();
    }

    /**
     * Builds up to three lines, for example "3 rooms / 75 m²", then the floor, then the rent. Any
     * part whose value is missing or not positive is left out. It reads the context field, so it
     * needs onCreateViewHolder to have run first.
     */
    private String getDescriptionText(RealEstateOffer realEstateOffer) {
        String descriptionText = "";
        if (realEstateOffer.getRoomAmount() > 0) {
            int roomAmount = realEstateOffer.getRoomAmount();
            // The plural form of the suffix is chosen by roomAmount.
            descriptionText += roomAmount + context.getResources().getQuantityString(R.plurals.real_estate_offers_room_postfix, roomAmount, roomAmount);
        }
        // The separator appears only when both the room count and the living space are present.
        if (realEstateOffer.getRoomAmount() > 0 &&
            realEstateOffer.getLivingSpace() > 0) {
            descriptionText += " / ";
        }
        if (realEstateOffer.getLivingSpace() > 0) {
            descriptionText += NumberFormatHelper.formatNumber(realEstateOffer.getLivingSpace());
            descriptionText += " " + context.getString(R.string.real_estate_offer_square_meter_postfix);
        }

        if (realEstateOffer.getFloor() != null) {
            descriptionText += "\n";
            descriptionText += realEstateOffer.getFloor();
        }

        // The rent line needs both a positive price and a currency, since formatCurrencyNumber is
        // given that currency.
        if (realEstateOffer.getBasicMonthlyRentPrice() > 0 && realEstateOffer.getCurrency() != null) {
            descriptionText += "\n";
            descriptionText += context.getString(R.string.real_estate_offers_basic_monthly_rent_price) + ": ";
            descriptionText += NumberFormatHelper.formatCurrencyNumber(realEstateOffer.getBasicMonthlyRentPrice(),
                realEstateOffer.getCurrency());
        }

        return descriptionText;
    }

    @Override
    public String getImageUid(RealEstateOffer data) {
        // The list uses the offer's dashboard image uid as the image to load.
        String assetString = data.getDashboardImageUid();
        return assetString;
    }

    @Override
    public List<RealEstateOffer> getContentList() {
        return contentList;
    }

    @Override
    public void onAdvertisementCachedEvent(String adUnitId, int pageRangeStart, int pageRangeEnd, int pagePalette) {
        TDLog.i("onAdvertisementCachedEvent");
        /*
         * We check if this event is relevant, if a advertisement is on our current page
         */
        Integer advertisementPosition = getPositionOfAdvertisement(adUnitId);
        // Ignores ads outside the visible page widened by the palette. Example: a range of 10 to
        // 20 with a palette of 2 accepts positions 8 to 22. A -1 result for an unknown id fails
        // whenever the window starts above -1.
        if (advertisementPosition < pageRangeStart - pagePalette
            || advertisementPosition > pageRangeEnd + pagePalette) {
            return;
        }

        NativeCustomFormatAd advertisement = DynamicAdvertisementCache.INSTANCE.getAdvertisementForAdUnitId(adUnitId);
        AdvertisementViewHolder adViewHolder = advertisementViewHolderCache.get(adUnitId);
        // Nothing is displayed if no holder has been bound for this ad unit id yet; the cached ad
        // is picked up at the next bind instead.
        if (adViewHolder == null) return;
        displayCustomFormatAdvertisement(adViewHolder, advertisement, adUnitId, true);
    }

    /**
     * Gets the current position of a advertisement by their adUnitId
     *
     * @param adUnitId The adUnitId to check for
     * @return The position or -1 if not found
     */
    public Integer getPositionOfAdvertisement(String adUnitId) {
        // Scans the map in ascending position order and returns the first match, so if two ads
        // share an id, the lower position wins.
        for (Map.Entry<Integer, DynamicAdvertisement> entry : advertisementMap.entrySet()) {
            if (entry.getValue().getAdUnitId().equals(adUnitId)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    private Context getContext() {
        // Uses the application context, which is available even before onCreateViewHolder sets the
        // context field. Ad placeholders and ad clicks use it.
        return MeinJenaApplication.getInstance().getApplicationContext();
    }

    /**
     * The drawable to display if something goes wrong (usually if the asset is not present)
     *
     * @return The drawable resource id which will be used if something goes wrong
     */
    @Override
    public int getErrorImageResource() {
        // The same placeholder serves for both error and loading states.
        return R.drawable.image_placeholder;
    }

    @Override
    public int getLoadingImageResource() {
        return R.drawable.image_placeholder;
    }

    @Override
    public boolean isOnlyStaticAssetDownloadAllowed() {
        return false;
    }
}
