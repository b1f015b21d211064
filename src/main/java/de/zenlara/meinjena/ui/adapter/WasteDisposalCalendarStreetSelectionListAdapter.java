/*
 * Feeds a list of waste collection streets to a list view, grouped under one-letter section
 * headers for fast scrolling, and narrows that list by a typed search text. The full list passed
 * to the constructor is kept untouched; each filter run scans it, and the result replaces the
 * shown list and rebuilds the sections through init. Sections are the distinct first characters of
 * the shown names, and getView, getPositionForSection and getSectionForPosition all look letters
 * up in that same ordered set, so header rows and the fast-scroll index stay in step with whatever
 * list is currently shown.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.util.UmlautAfterLetterStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * List adapter for the waste disposal calendar street selection
 */
public class WasteDisposalCalendarStreetSelectionListAdapter  extends ArrayAdapter<CollectionCalendarStreet> implements SectionIndexer, Filterable {

    /**
     * Distinct first characters of the shown names, sorted; getSections hands out this array,
     * while sectionsList holds the same strings in the same order for indexOf lookups.
     */
    private String[] sections;
    private ArrayList<String> sectionsList;
    /**
     * Currently shown streets, the filtered subset after a search; getCount, getItem and getView
     * read this list instead of the superclass's own storage, which is why those methods are
     * overridden.
     */
    private List<CollectionCalendarStreet> collectionCalendarStreets;
    /**
     * Unfiltered list from the constructor, never replaced, so every search starts from all
     * streets rather than from the previous result.
     */
    private List<CollectionCalendarStreet> fullCollectionCalendarStreetList;

    public WasteDisposalCalendarStreetSelectionListAdapter(Context context, List<CollectionCalendarStreet> collectionCalendarStreets) {
        super(context, R.layout.waste_disposal_calendar_street_selection_list_item, collectionCalendarStreets);
        this.fullCollectionCalendarStreetList = collectionCalendarStreets;
        init(collectionCalendarStreets);
    }

    /**
     * Called to initialize the adapter
     */
    private void init(List<CollectionCalendarStreet> collectionCalendarStreets) {
        this.collectionCalendarStreets = collectionCalendarStreets;
        // Sections must be rebuilt whenever the shown list changes, otherwise headers and the
        // fast-scroll index would refer to letters of the old list.
        createSections(collectionCalendarStreets);
    }

    /**
     * Creates the sections
     */
    private void createSections(List<CollectionCalendarStreet> collectionCalendarStreets) {
        ArrayList<String> sectionList = new ArrayList<String>();

        for (CollectionCalendarStreet streetEntity : collectionCalendarStreets) {
            String sectionName = sectionName(streetEntity);
            if (sectionName == null) {
                continue; // Skip null sections
            }
            sectionList.add(sectionName);
        }

        // Passing through a HashSet drops duplicate letters but loses order, hence the sort
        // afterwards; for Ahornweg, Am Anger, Bachstraße the letters A, A, B reduce to A and B.
        Set<String> set = new HashSet<String>();
        set.addAll(sectionList);

        sectionList = new ArrayList<String>();
        sectionList.addAll(set);

        // Sort list
        Collections.sort(sectionList, new UmlautAfterLetterStringComparator());

        sections = new String[sectionList.size()];
        sections = sectionList.toArray(sections);

        sectionsList = sectionList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.waste_disposal_calendar_street_selection_list_item, null);
        }

        CollectionCalendarStreet collectionCalendarStreetObject = collectionCalendarStreets.get(position);

        // Section
        String sectionName = sectionName(collectionCalendarStreetObject);
        int sectionPosition = getPositionForSection(sectionName);

        TextView sectionTextView = (TextView) rowView.findViewById(R.id.section_text_view);
        // Only the first row of a letter shows it as a header; later rows get empty text, which
        // also clears text left in a recycled view. For Ahornweg, Am Anger, Bachstraße, rows 0 and
        // 2 show A and B and row 1 stays blank.
        if (position == sectionPosition) {
            sectionTextView.setText(sectionName);
        } else {
            sectionTextView.setText("");
        }

        // Item text
        TextView nameTextView = (TextView) rowView.findViewById(R.id.name_text_view);
        nameTextView.setText(collectionCalendarStreetObject.getName());

        return rowView;
    }

    @Override
    public int getCount() {
        return collectionCalendarStreets.size();
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public CollectionCalendarStreet getItem(int position) {
        return collectionCalendarStreets.get(position);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // -1 is mapped to the first row.
        if (sectionIndex == -1) {
            return 0;
        }

        String sectionName = sections[sectionIndex];

        // Walks the shown list in order and stops at the first street whose letter equals the
        // section's; listIndex counts only streets that have a letter, because nameless ones
        // continue before the increment, and no match yields row 0.
        int listIndex = 0;
        for (CollectionCalendarStreet streetEntity : collectionCalendarStreets) {
            String tempSectionName = sectionName(streetEntity);
            if (tempSectionName == null) {
                continue;
            }

            if (tempSectionName.equals(sectionName)) {
                return listIndex;
            }
            listIndex++;
        }
        return 0;
    }

    /**
     * An unknown letter, including null for a nameless street, falls back to row 0.
     */
    private int getPositionForSection(String sectionName) {
        int sectionIndex = sectionsList.indexOf(sectionName);
        if (sectionIndex == -1) {
            return 0;
        }
        return getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        CollectionCalendarStreet item = getItem(position);
        if (item == null) {
            return 0;
        }

        String sectionName = sectionName(item);
        if (sectionName == null) {
            return 0;
        }
        return sectionsList.indexOf(sectionName);
    }

    /**
     * Helper for a convenient way to generate a section name for an object
     *
     * @param streetEntity the street entity
     * @return section name
     */
    private String sectionName(CollectionCalendarStreet streetEntity) {
        final String streetName = streetEntity.getName();
        if (streetName == null) {
            return null;
        }
        if (streetName.isEmpty()) {
            return null;
        }
        // The section is just the first character, case-sensitive, so lower- and upper-case
        // initials form separate sections.
        return streetName.substring(0, 1);
    }

    @Override
    public Filter getFilter() {
        return new WasteDisposalCalendarStreetSelectionFilter();
    }

    public class WasteDisposalCalendarStreetSelectionFilter extends Filter {

        /**
         * Filter runs this on the UI thread: init swaps in the result and its sections, then
         * notifyDataSetChanged makes the list view rebind its rows.
         */
        protected void publishResults(CharSequence constraint, FilterResults results) {
            TDLog.i("search list filter constraint: " + constraint);
            ArrayList<CollectionCalendarStreet> list = (ArrayList<CollectionCalendarStreet>) results.values;
            init(list);
            notifyDataSetChanged();
        }

        /**
         * Runs on Filter's worker thread and matches a case-insensitive substring anywhere in the
         * name, so "weg" keeps Ahornweg; an empty constraint keeps every named street, and streets
         * without a name never match.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<CollectionCalendarStreet> filterList = new ArrayList<CollectionCalendarStreet>();

            CharSequence filterUpperCase = constraint.toString().toLowerCase();
            for (int i = 0; i < fullCollectionCalendarStreetList.size(); i++) {
                CollectionCalendarStreet streetEntity = fullCollectionCalendarStreetList.get(i);
                if (streetEntity.getName() == null) {
                    continue;
                }
                if (streetEntity.getName().toLowerCase().contains(filterUpperCase.toString())) {
                    filterList.add(streetEntity);
                }
            }

            results.count = filterList.size();
            results.values = filterList;
            return results;
        }
    }
}
