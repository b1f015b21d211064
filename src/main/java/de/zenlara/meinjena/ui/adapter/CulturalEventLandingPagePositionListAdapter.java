/*
 * Backs a list of cultural events grouped under header rows named after each event's location
 * title, and lets the fast-scroll bar jump by the first letter of those titles. Building the data
 * through the constructor or setData stores the location map and places a header row before the
 * first event of each title. It also records which content index each event row shows, and then
 * derives the letter index from the same titles. getView, getCount and the SectionIndexer methods
 * all read these shared maps, so they must be rebuilt together whenever the events change.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.UmlautAfterLetterStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

public class CulturalEventLandingPagePositionListAdapter extends CulturalEventLandingPageBaseListAdapter implements SectionIndexer {

    /**
     * Events without header rows; list rows reach it only through realContentItemPosition.
     */
    private List<CulturalEvent> contentList = new ArrayList<>();

    /**
     * Keyed by location uid, as looked up with an event's getCulturalEventLocationUid; header and
     * letter building both resolve titles through it.
     */
    private HashMap<String, CulturalEventLocation> culturalEventLocationMap;
    /**
     * Distinct uppercase first letters in sorted order; a letter's index here is its fast-scroll
     * section number.
     */
    private ArrayList<String> uniqueSectionsList;
    /**
     * Reset on every init and used only to log how long the first event row took to appear.
     */
    private long startTime = System.currentTimeMillis();

    public CulturalEventLandingPagePositionListAdapter(Context context, List<CulturalEvent> initialContentList, HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        super(context, R.layout.event_landing_page_event_list_item, initialContentList);
        init(initialContentList, culturalEventLocationMap);
    }

    /**
     * Array form of uniqueSectionsList, returned to the fast-scroll bar by getSections.
     */
    private String[] sections;
    /**
     * Holds one letter per event that has a location title plus one per header, sorted, so the
     * first index of a letter can serve as a list row.
     */
    private ArrayList<String> sectionNamesFullList = new ArrayList<>();
    /**
     * Maps a list row to the location title of the header shown there; sorted keys let floorKey
     * find the header at or before a row.
     */
    private TreeMap<Integer, String> sectionHeaderMap = new TreeMap<>();
    /**
     * Lazy cache from letter to row, replaced on each rebuild.
     */
    private HashMap<String, Integer> positionForSection = new HashMap<>();
    /**
     * Maps a list row to an index into contentList; only event rows have entries.
     */
    private HashMap<Integer, Integer> realContentItemPosition = new HashMap<>();

    @Override
    public void setData(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        // Rebuilds before notifying so getCount and getView see matching maps.
        init(contentList, culturalEventLocationMap);
        notifyDataSetChanged();
    }

    @Override
    public CulturalEvent getItem(int i) {
        return contentList.get(i);
    }

    /**
     * Order matters: the location map must be set before createSectionHeaders, which resolves
     * titles through it, and createScrollSections must come after it because it reads
     * sectionHeaderMap's values.
     */
    private void init(List<CulturalEvent> contentList, HashMap<String, CulturalEventLocation> culturalEventLocationMap) {
        this.startTime = System.currentTimeMillis();
        this.contentList = contentList;
        this.culturalEventLocationMap = culturalEventLocationMap;
        createSectionHeaders(contentList);
        initPreferencesManager();
        createScrollSections(contentList);
    }

    // 0 = section header, 1 = event item
    @Override
    public int getItemViewType(int position) {
        if (sectionHeaderMap.containsKey(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row 1 is the first event when a header holds row 0; this logs seconds elapsed since the
        // last init.
        if (position == 1) {
            TDLog.i("starting time for first item: " + (System.currentTimeMillis() - startTime) / 1000f);
        }
        if (getItemViewType(position) == 1) {
            ContentViewHolder contentViewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.event_landing_page_event_list_item, null);

                contentViewHolder = new ContentViewHolder();
                contentViewHolder.titleTextView = (TextView) convertView.findViewById(R.id.title_textView);
                contentViewHolder.subTitleTextView = (TextView) convertView.findViewById(R.id.sub_title_textView);
                contentViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                contentViewHolder.favoriteSymbolImageView = (ImageView) convertView.findViewById(R.id.favorite_symbol_imageView);
                convertView.setTag(contentViewHolder);
            } else {
                contentViewHolder = (ContentViewHolder) convertView.getTag();
            }

            // Unboxing works only for event rows, which getItemViewType has already separated from
            // header rows.
            int realPositionWithoutSections = realContentItemPosition.get(position);

            final CulturalEvent culturalEvent = contentList.get(realPositionWithoutSections);

            preFetchImage(realPositionWithoutSections);

            String title = culturalEvent.getTitle();

            contentViewHolder.titleTextView.setText(title);

            String startDateTime = getContext().getString(R.string.date_format_with_time);
            String dateString = DateHelper.getStringFromDateWithFormat(culturalEvent.getStartDatetimeUTC(), startDateTime);
            contentViewHolder.subTitleTextView.setText(dateString);

            // Views are recycled, so both branches must set the favorite symbol's visibility or an
            // old row's state would show through.
            if (favoritesManager.isCulturalEventUidFavored(culturalEvent.getUid())) {
                contentViewHolder.favoriteSymbolImageView.setVisibility(View.VISIBLE);
            }
            else {
                contentViewHolder.favoriteSymbolImageView.setVisibility(View.INVISIBLE);
            }

            String assetUid = getImageUid(culturalEvent);

            initAssetImageView(contentViewHolder, contentViewHolder.imageView, culturalEvent, assetUid);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TDLog.i("clicked at position " + position + ", content with descriptionTextView: " + culturalEvent.getTitle());
                    // Passes the list row, counting header rows, not the index into contentList.
                    showDetailPage(position, culturalEvent);
                }
            });
        }
        else {
            SectionViewHolder sectionViewHolder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.event_landing_page_section_list_item, null);

                sectionViewHolder = new SectionViewHolder();
                sectionViewHolder.sectionTitleTextView = (TextView) convertView.findViewById(R.id.section_title_textView);
                convertView.setTag(sectionViewHolder);
            } else {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            }

            // The stored header title is used as a key into the location map; when no entry
            // matches, the title itself is shown.
            String sectionTitleWithId = sectionHeaderMap.get(position);
            CulturalEventLocation culturalEventLocation = culturalEventLocationMap.get(sectionTitleWithId);
            String sectionTitle = culturalEventLocation != null ? culturalEventLocation.getTitle() : sectionTitleWithId;
            sectionViewHolder.sectionTitleTextView.setText(sectionTitle);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Each header adds one row; for example, 3 events under 2 locations give 5 rows.
        return contentList.size() + sectionHeaderMap.size();
    }

    private void createScrollSections(List<CulturalEvent> contentList) {
        positionForSection = new HashMap<>();
        sectionNamesFullList = new ArrayList<>();

        for (CulturalEvent culturalEvent : contentList) {
            String sectionName = sectionFastscrollName(culturalEvent);
            // Events without a location title contribute no letter.
            if (sectionName == null) {
                continue;
            }
            sectionNamesFullList.add(sectionName);
        }

        for (String value: sectionHeaderMap.values()) {
            String sectionName = sectionFastscrollName(value);
            sectionNamesFullList.add(sectionName);
        }

        // HashSet removes duplicates but has no order, hence the sort that follows.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(sectionNamesFullList);

        ArrayList<String> uniqueFastscrollLetterIndexList = new ArrayList<> ();
        uniqueFastscrollLetterIndexList.addAll(hashSet);

        Collections.sort(uniqueFastscrollLetterIndexList, new UmlautAfterLetterStringComparator());

        // Sorting the full list lets indexOf in getPositionForSection find a letter's earliest
        // entry.
        Collections.sort(sectionNamesFullList, new UmlautAfterLetterStringComparator());
        this.uniqueSectionsList = uniqueFastscrollLetterIndexList;
        sections = new String[uniqueSectionsList.size()];
        sections = uniqueSectionsList.toArray(sections);
    }

    private void createSectionHeaders(List<CulturalEvent> contentList) {
        // Collects each event's location title, skipping events without one; this sorted list with
        // duplicates gives, for each title, the count of events sorted before it.
        ArrayList<String> sectionHeaders = new ArrayList<>();

        for (CulturalEvent culturalEvent : contentList) {
            String sectionHeaderName = sectionHeaderName(culturalEvent);
            if (sectionHeaderName == null) {
                continue;
            }
            sectionHeaders.add(sectionHeaderName);
        }

        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(sectionHeaders);

        ArrayList<String> uniqueSectionHeaders = new ArrayList<> ();
        uniqueSectionHeaders.addAll(hashSet);

        Collections.sort(uniqueSectionHeaders, new UmlautAfterLetterStringComparator());

        Collections.sort(sectionHeaders, new UmlautAfterLetterStringComparator());

        sectionHeaderMap = new TreeMap<>();
        // Header row = first index of the title in the sorted full list + headers already placed.
        // For sorted titles [A, A, B]: A gives 0 + 0 = row 0, B gives 2 + 1 = row 3. The first
        // sorted title is always at index 0, so key 0 exists whenever there is a header.
        for (String letter : uniqueSectionHeaders) {
            int index = sectionHeaders.indexOf(letter);
            sectionHeaderMap.put(index + sectionHeaderMap.size(), letter);
        }
        List<Integer> headerPositionList = new ArrayList<>(sectionHeaderMap.keySet());
        realContentItemPosition = new HashMap<>();
        // map each list position (including section headers) to the index in contentList
        for (int i = 0; i < contentList.size(); i++) {
            int j = i;
            for (int headerPosition : sectionHeaderMap.keySet()) {
                int indexOfHeaderPosition = headerPositionList.indexOf(headerPosition);
                int contentItemPosition = i + indexOfHeaderPosition;
                // Never null here: the loop runs only when key 0 exists, and the probe row is at
                // least 0.
                int floorKey = sectionHeaderMap.floorKey(contentItemPosition);
                if (headerPosition <= floorKey) {
                    j++;
                }
            }
            realContentItemPosition.put(j, i);
        }
    }

    private String sectionHeaderName(CulturalEvent culturalEvent) {
        // A missing location becomes "", so events without a location, or whose location title is
        // null or empty, get no header.
        CulturalEventLocation culturalEventLocation = culturalEventLocationMap.get(culturalEvent.getCulturalEventLocationUid());
        String location = culturalEventLocation != null ? culturalEventLocation.getTitle() : "";
        if (location == null) {
            return null;
        }
        else if (location.isEmpty()) {
            return null;
        }
        else {
            return location;
        }
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Computed on first request from the sorted letter list, then cached. Event letters [A, A,
        // B] plus header letters [A, B] sort to [A, A, A, B, B]; B first appears at 3, the row of
        // the B header in the example above.
        String sectionName = sections[sectionIndex];
        if (!positionForSection.containsKey(sectionName)) {
            positionForSection.put(sectionName, sectionNamesFullList.indexOf(sectionName));
        }
        return positionForSection.get(sectionName);
    }

    private int getPositionForSection(String sectionName) {
        // Turns a letter into its section number first, then resolves the row.
        return getPositionForSection(uniqueSectionsList.indexOf(sectionName));
    }

    @Override
    public int getSectionForPosition(int position) {
        String fastScrollName;
        // Header rows take their title's letter; event rows take their location's letter.
        if (sectionHeaderMap.containsKey(position)) {
            String sectionTitle = sectionHeaderMap.get(position);
            if (sectionTitle == null) {
                return 0;
            }
            fastScrollName = sectionFastscrollName(sectionTitle);
        }
        else {
            // Rows with no content mapping fall back to content index 0.
            int realPositionWithoutSections = (realContentItemPosition.get(position) != null) ? realContentItemPosition.get(position) : 0;
            CulturalEvent culturalEvent = getItem(realPositionWithoutSections);
            if (culturalEvent == null) {
                return 0;
            }
            fastScrollName = sectionFastscrollName(culturalEvent);
            // An event without a location title maps to section 0.
            if (fastScrollName == null) {
                return 0;
            }
        }
        int result = uniqueSectionsList.indexOf(fastScrollName);
        return result;
    }

    /**
     * A missing location becomes "", which yields null below.
     */
    private String sectionFastscrollName(CulturalEvent culturalEvent) {
        CulturalEventLocation culturalEventLocation = culturalEventLocationMap.get(culturalEvent.getCulturalEventLocationUid());
        String location = culturalEventLocation != null ? culturalEventLocation.getTitle() : "";
        return sectionFastscrollName(location);
    }

    private String sectionFastscrollName(String sectionTitle) {
        if (sectionTitle == null) {
            return null;
        }
        else if (sectionTitle.isEmpty()) {
            return null;
        }
        else {
            // Keeps only the first character, uppercased; for example, "markt" becomes "M".
            String firstLetter = sectionTitle.substring(0, 1);
            firstLetter = firstLetter.toUpperCase();
            return firstLetter;
        }
    }

    @Override
    public List<CulturalEvent> getContentList() {
        // Returns the field itself, so callers see the list that is currently displayed.
        return contentList;
    }
}
