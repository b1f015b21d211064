/*
 * Supplies the common parts of the landing-page event lists to AbstractImageReloadListAdapter:
 * each event's list-image uid, one placeholder for loading and error, and two row kinds, section
 * headers and content rows, each with its own view holder. Subclasses decide the rows through
 * setData and call showDetailPage on a click. That pushes the position and event into a subject
 * that screens observe through getPositionClicks.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.FavoritesManager;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class CulturalEventLandingPageBaseListAdapter extends AbstractImageReloadListAdapter<CulturalEvent> {
    /**
     * View type ids must lie in 0 to getViewTypeCount() - 1, which is why these are 0 and 1 with a
     * count of 2.
     */
    protected final int SECTION_TYPE = 0;
    protected final int CONTENT_VIEW_TYPE = 1;
    protected FavoritesManager favoritesManager;
    /**
     * A PublishSubject passes each click only to subscribers present at that moment, so clicks
     * before subscription are lost.
     */
    private final PublishSubject<Pair<Integer, CulturalEvent>> onClickSubject = PublishSubject.create();

    public CulturalEventLandingPageBaseListAdapter(Context context, int resource, List<CulturalEvent> items) {
        super(context, resource, items);
    }

    protected void initPreferencesManager() {
        // obtain and (re)initialize the favorites manager on every call
        favoritesManager = FavoritesManager.getInstance();
        favoritesManager.initialize(getContext());
    }

    @Override
    public String getImageUid(CulturalEvent culturalEvent) {
        return (culturalEvent.getListImageUid());
    }

    public Observable<Pair<Integer, CulturalEvent>> getPositionClicks() {

        // asObservable hides the subject, so subscribers cannot emit clicks themselves.
        return this.onClickSubject.asObservable();
    }

    protected void showDetailPage(int clickPosition, final CulturalEvent culturalEvent) {
        // The adapter does not navigate; it only emits the pair, e.g. (3, event) for the fourth
        // row.
        onClickSubject.onNext(new Pair<>(clickPosition, culturalEvent));
    }

    @Override
    public int getErrorImageResource() {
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

    @Override
    public int getViewTypeCount() {
        // Must match the two type ids above.
        return 2;
    }

    public abstract void setData(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> locationList);

    protected class SectionViewHolder extends AbstractImageReloadListAdapter<CulturalEvent>.ViewHolder {
        public TextView sectionTitleTextView;
    }

    protected class ContentViewHolder extends AbstractImageReloadListAdapter<CulturalEvent>.ViewHolder {
        public TextView titleTextView;
        public ImageView favoriteSymbolImageView;
        public ImageView imageView;
        public TextView subTitleTextView;
    }
}
