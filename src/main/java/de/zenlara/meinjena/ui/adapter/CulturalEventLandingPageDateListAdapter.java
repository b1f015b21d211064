/*
 * Shows cultural events as one scrolling list grouped by start day, with a header row placed
 * before each day's events. init stores the events and the location map, then rebuilds two lookup
 * tables: sectionHeaderMap maps an adapter position to a yyyy-MM-dd day key, and
 * realContentItemPosition maps an adapter position to an index in contentList. getItemViewType,
 * getCount and getView all read these tables, so setData rebuilds them before it notifies the
 * list. Content rows show the title, the time of day, the location title and a favorite marker;
 * header rows show the day as text from DateHelper.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;
import de.zenlara.meinjena.util.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

public class CulturalEventLandingPageDateListAdapter extends CulturalEventLandingPageBaseListAdapter {
    /**
     * Keyed by location uid. If an event's uid has no entry, its subtitle shows only the time.
     */
    protected HashMap<String, CulturalEventLocation> culturalEventLocationMap = new HashMap<>();
    protected List<CulturalEvent> contentList = new ArrayList<>();
    /**
     * Kept sorted by adapter position, so floorKey can find the nearest header at or before any
     * index.
     */
    protected TreeMap<Integer, String> sectionHeaderMap = new TreeMap<>();
    /**
     * Only content positions are keys here, because header positions get no entry.
     */
    protected HashMap<Integer, Integer> realContentItemPosition = new HashMap<>(); // maps adapter position to contentList positions

    public CulturalEventLandingPageDateListAdapter(Context context, List<CulturalEvent> culturalEventList,
                                                   HashMap<String, CulturalEventLocation> culturalEventLocationList) {
        // sectionHeaderMap & realContentItemPosition will be initialized in init(..)
        super(context, R.layout.event_landing_page_event_list_item, culturalEventList);
        init(culturalEventList, culturalEventLocationList);
    }

    @Override
    public void setData(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> locationList) {
        init(contentList, locationList);
        notifyDataSetChanged();
    }

    /**
     * contentList must be assigned before createSectionHeaders runs, because the position mapping
     * loops over this field, not over the argument.
     */
    protected void init(List<CulturalEvent> culturalEventList, HashMap<String, CulturalEventLocation> culturalEventLocationList) {
        this.contentList = culturalEventList;
        this.culturalEventLocationMap = culturalEventLocationList;
        createSectionHeaders(culturalEventList);
        initPreferencesManager();
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header exactly when it is a key in sectionHeaderMap; every other
        // position is a content row.
        if (sectionHeaderMap.containsKey(position))
            return SECTION_TYPE;
        else
            return CONTENT_VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        final View v;

        if (getItemViewType(position) == CONTENT_VIEW_TYPE) {
            ContentViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.event_landing_page_event_list_item, null);

                viewHolder = new ContentViewHolder();
                viewHolder.titleTextView = (TextView) v.findViewById(R.id.title_textView);
                viewHolder.subTitleTextView = (TextView) v.findViewById(R.id.sub_title_textView);
                viewHolder.imageView = (ImageView) v.findViewById(R.id.imageView);
                viewHolder.favoriteSymbolImageView = (ImageView) v.findViewById(R.id.favorite_symbol_imageView);

                v.setTag(viewHolder); // store it for later retrieval
            } else {
                v = convertView;
                viewHolder = (ContentViewHolder) v.getTag();
            }

            // Turns the adapter position into a contentList index. For example, with a header at
            // 0, position 1 gives index 0.
            final int contentPosition = realContentItemPosition.get(position);
            final CulturalEvent culturalEvent = contentList.get(contentPosition);

            // Takes the content index, not the adapter position, since header rows have no image.
            preFetchImage(contentPosition);

            String titleText = culturalEvent.getTitle();
            viewHolder.titleTextView.setText(titleText);

            String dateFormat = getContext().getString(R.string.date_format_time_of_day);
            String dateString = DateHelper.getStringFromDateWithFormat(culturalEvent.getStartDatetimeUTC(), dateFormat);
            CulturalEventLocation location = culturalEventLocationMap.get(culturalEvent.getCulturalEventLocationUid());
            if (location != null) {
                // The subtitle reads the time of day, then a space, then the location title.
                dateString += " " + location.getTitle();
            }
            viewHolder.subTitleTextView.setText(dateString);
            if (favoritesManager.isCulturalEventUidFavored(culturalEvent.getUid())) {
                viewHolder.favoriteSymbolImageView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so row layout is the same
                // whether or not the event is favored.
                viewHolder.favoriteSymbolImageView.setVisibility(View.INVISIBLE);
            }

            String imageUid = this.getImageUid(culturalEvent);
            initAssetImageView(viewHolder, viewHolder.imageView,
                    culturalEvent, imageUid);

            // The listener is set again on every bind, so a recycled view never keeps a listener
            // for the event it showed before.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TDLog.i("clicked at position " + position + ", content with descriptionTextView: " + culturalEvent.getTitle());
                    // Passes the adapter position, which counts header rows, together with the
                    // event itself.
                    showDetailPage(position, culturalEvent);
                }
            });
        } else {
            SectionViewHolder sectionViewHolder;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.event_landing_page_section_list_item, null);

                sectionViewHolder = new SectionViewHolder();
                sectionViewHolder.sectionTitleTextView = (TextView) v.findViewById(R.id.section_title_textView);

                v.setTag(sectionViewHolder);
            } else {
                v = convertView;
                sectionViewHolder = (SectionViewHolder) v.getTag();
            }

            String dateString = sectionHeaderMap.get(position);
            try {
                // Header keys come from sectionHeaderName as yyyy-MM-dd strings and are parsed
                // back into a Date for the day label; if parsing fails, the raw key is shown.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
                dateString = DateHelper.getDayOfDateString(date, getContext());
            } catch (ParseException pe) {
                TDLog.e("Error parsing date string: " + dateString);
            }

            sectionViewHolder.sectionTitleTextView.setText(dateString);
        }

        return v;
    }

    @Override
    public int getCount() {
        // Each event gives one row and each distinct day one header, so three events on two days
        // give 5 rows.
        return contentList.size() + sectionHeaderMap.size();
    }

    protected void createSectionHeaders(List<CulturalEvent> culturalEventList) {
        ArrayList<String> titles = new ArrayList<>();
        for (CulturalEvent event : culturalEventList) {
            String currentSectionHeaderTitle = sectionHeaderName(event);
            if (currentSectionHeaderTitle == null) {
                continue;
            }
            titles.add(currentSectionHeaderTitle);
        }
        HashSet<String> uniqueTitles = new HashSet<>();
        uniqueTitles.addAll(titles);
        ArrayList<String> uniqueTitleList = new ArrayList<>();
        uniqueTitleList.addAll(uniqueTitles);
        Collections.sort(uniqueTitleList);
        Collections.sort(titles);
        // Each uniqueTitle goes after all earlier headers and all earlier dated events. With
        // sorted titles [A, A, B], A goes to 0 + 0 = 0 and B to 1 + 2 = 3, so events fill
        // positions 1, 2 and 4.
        sectionHeaderMap = new TreeMap<>();
        for (String uniqueTitle : uniqueTitleList) {
            sectionHeaderMap.put((sectionHeaderMap.size() + titles.indexOf(uniqueTitle)), uniqueTitle);
        }
        List<Integer> header = new ArrayList<>(sectionHeaderMap.keySet()); // positions of the current sections inside the header list
        realContentItemPosition = new HashMap<>();
        // Counts how many headers sit before content item i. With headers at 0 and 3: i = 0 gets
        // offset 1 and position 1, i = 1 gets position 2, i = 2 gets offset 2 and position 4.
        // Content item i is placed by its list index, so the rows line up with their headers only
        // when contentList is already ordered by start date.
        for (int i = 0; i < contentList.size(); i++) {
            int realPositionOffset = 0;
            for (int position : sectionHeaderMap.keySet()) { // positions of sections header within the whole list including the content items
                // Adds the header's index to i to turn a content index into a list position, then
                // checks whether this header is at or before that position's nearest header.
                int floorPosition = sectionHeaderMap.floorKey(i + header.indexOf((Integer) position)); // positions of the latest section header position prior to the given content item
                if (position <= floorPosition) {
                    realPositionOffset++;
                }
            }
            realContentItemPosition.put((i + realPositionOffset), i);
        }
    }

    private String sectionHeaderName(CulturalEvent culturalEvent) {
        // Events whose formatted date is null or empty return null, so they add no section title.
        String sectionHeaderString  = DateHelper.getStringFromDateWithFormat(culturalEvent.getStartDatetimeUTC(), "yyyy-MM-dd");
        if (sectionHeaderString != null) {
            if (!sectionHeaderString.isEmpty()) {
                return sectionHeaderString;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public List<CulturalEvent> getContentList() {
        return this.contentList;
    }

}
