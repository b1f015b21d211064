/*
 * Narrows the date-sectioned event list to favourites. It keeps the unfiltered list, and init
 * checks every event's uid against the FavoritesManager's favourite uids and builds section
 * headers from the survivors. notifyDataSetChanged runs init again from the stored full list
 * before redrawing, so a changed favourite set shows on the next refresh.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;

import de.zenlara.meinjena.manager.FavoritesManager;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CulturalEventLandingPageFavoriteListAdapter extends CulturalEventLandingPageDateListAdapter {
    private List<CulturalEvent> fullContentList;

    public CulturalEventLandingPageFavoriteListAdapter(Context context, List<CulturalEvent> culturalEventList,
                                                       HashMap<String, CulturalEventLocation> culturalEventLocationList) {
        // sectionHeaderMap & realContentItemPosition will be initialized in init(..)
        super(context, culturalEventList, culturalEventLocationList);
    }

    @Override
    public void setData(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> locationList) {
        super.setData(contentList, locationList);
    }

    @Override
    protected void init(List<CulturalEvent> culturalEventList, HashMap<String, CulturalEventLocation> culturalEventLocationList) {
        // Kept because contentList holds only favourites, and re-filtering must start from all
        // events.
        fullContentList = culturalEventList;
        initPreferencesManager();
        this.contentList = filterFavoritesEventList(fullContentList);
        this.culturalEventLocationMap = culturalEventLocationList;
        // Headers come from the filtered list, not the full one.
        createSectionHeaders(this.contentList);
    }

    private ArrayList<CulturalEvent> filterFavoritesEventList(List<CulturalEvent> culturalEventList) {
        FavoritesManager prefManager = FavoritesManager.getInstance();
        prefManager.initialize(getContext());
        Collection<String> favoriteCulturalEventUids = prefManager.getCulturalEventFavoriteUids();

        ArrayList<CulturalEvent> filteredList = new ArrayList<>();

        // Order is kept: of five events where the second and fifth are favourites, the result
        // holds those two in that order. An empty input gives an empty list.
        for (CulturalEvent event : culturalEventList) {
            if (favoriteCulturalEventUids.contains(event.getUid())) {
                filteredList.add(event);
            }
        }

        return filteredList;
    }

    @Override
    public void notifyDataSetChanged() {
        // init must run before the parent refresh so rows reflect the current favourites; the
        // location map is passed back unchanged.
        init(fullContentList, culturalEventLocationMap);
        super.notifyDataSetChanged();
    }

}
