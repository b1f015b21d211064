/*
 * Adds text search to the date-ordered event adapter it extends. The list last passed to init is
 * kept as the full set, and each filter run picks from it the events whose title or teaser text
 * contains the query, ignoring case. The matches replace the displayed list and its section
 * headers while the full set stays untouched, so every new query searches all events again rather
 * than the previous results.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.CulturalEventManager;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CulturalEventLandingPageSearchListAdapter extends CulturalEventLandingPageDateListAdapter implements Filterable {

    /**
     * The unfiltered events as last passed to init; filtering reads only this list.
     */
    private List<CulturalEvent> fullContentList = new ArrayList<>();

    public CulturalEventLandingPageSearchListAdapter(Context context, List<CulturalEvent> initialContentList, HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        super(context, initialContentList, culturalEventLocationMap);
    }

    @Override
    public void setData(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        init(contentList, culturalEventLocationMap);
        notifyDataSetChanged();
    }

    @Override
    protected void init(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        // Stores the new data as the search base, then lets the parent build its display state
        // from it.
        this.fullContentList = contentList;
        super.init(contentList, culturalEventLocationMap);
    }

    protected void initFilteredEvents(List<CulturalEvent> contentList) {
        // Replaces only the displayed list; fullContentList keeps the unfiltered events for the
        // next query.
        this.contentList = contentList;
        createSectionHeaders(contentList);
        initPreferencesManager();
    }

    @Override
    public Filter getFilter() {
        return new CulturalEventFilter();
    }

    public class CulturalEventFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence filterSequence) {
            // Android runs performFiltering on a worker thread and publishResults on the UI
            // thread.
            FilterResults results = new FilterResults();
            ArrayList<CulturalEvent> filteredEventsList = new ArrayList<>();
            // Lowercased with the default locale; an empty query keeps every event with a non-null
            // title or teaser text, since every string contains "".
            CharSequence filterLowerCaseSequence = filterSequence.toString().toLowerCase();

            for (int i = 0; i < fullContentList.size(); i++) {
                CulturalEvent currentEvent = fullContentList.get(i);
                boolean eventContainsSearchString = false;

                String currentEventTitle = currentEvent.getTitle();
                // Title and teaser are checked on their own, and a match in either is enough; null
                // fields are skipped.
                if (currentEventTitle != null && currentEvent.getTitle().toLowerCase().contains(filterLowerCaseSequence.toString())) {
                    eventContainsSearchString = true;
                }
                String currentEventTeaserText = currentEvent.getTeaserText();
                if (currentEventTeaserText != null && currentEvent.getTeaserText().toLowerCase().contains(filterLowerCaseSequence.toString())) {
                    eventContainsSearchString = true;

                }
                if (eventContainsSearchString) {
                    filteredEventsList.add(currentEvent);
                }
            }
            results.count = filteredEventsList.size();
            results.values = filteredEventsList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            TDLog.i("search list filter constraint: " + constraint);
            // The cast matches the ArrayList built in performFiltering.
            initFilteredEvents((List<CulturalEvent>) results.values);
            notifyDataSetChanged();
        }
    }

    /*
    * Shows the detail page of the selected search item.
    */
    @Override
    protected void showDetailPage(int position, CulturalEvent culturalEvent) {
        // The list row is not used; the event is opened through the manager singleton with a fixed
        // screen label.
        CulturalEventManager.getInstance().showDetailPage(getContext(), culturalEvent,
                "CulturalEventLandingPage");
    }
}
