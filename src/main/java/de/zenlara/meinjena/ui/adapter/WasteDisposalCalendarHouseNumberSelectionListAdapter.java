/*
 * Shows waste disposal locations grouped by street, with one header row before the first location
 * of each street and a text filter over the entries. Each time a list is installed, at
 * construction or after filtering, createSectionHeaders works out header rows in display positions
 * and maps every other display position to an index in the current list. getCount,
 * getItemViewType, getItem and getView all read these two maps, so they must be rebuilt whenever
 * the list changes. The filter always searches the list given at construction and installs the
 * matches as the current list.
 */
package de.zenlara.meinjena.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class WasteDisposalCalendarHouseNumberSelectionListAdapter extends ArrayAdapter<WasteDisposalLocation> implements Filterable {

    protected static class ViewHolder {
    }

    protected static class SectionViewHolder extends ViewHolder {
        public TextView textView;
    }

    protected static class ContentViewHolder extends ViewHolder {
        public TextView textView;
    }

    /**
     * Current list, either the constructor's list or the latest filter result; display positions
     * are translated into indexes of this list.
     */
    private List<WasteDisposalLocation> wasteDisposalLocations;
    /**
     * Maps a display position of a content row to its index in wasteDisposalLocations; header
     * positions are absent.
     */
    private HashMap<Integer, Integer> realContentItemPosition;

    /**
     * Source that every filter pass searches, so a wider query brings back entries an earlier
     * query removed.
     */
    private List<WasteDisposalLocation> fullWasteDisposalLocationList;

    protected final int SECTION_TYPE = 0;
    protected final int CONTENT_VIEW_TYPE = 1;

    /**
     * Header display position to street name, ordered by position.
     */
    private TreeMap<Integer, String> sectionHeaderMap = new TreeMap<>();

    public WasteDisposalCalendarHouseNumberSelectionListAdapter(Context context, List<WasteDisposalLocation> wasteDisposalLocations) {
        super(context, R.layout.waste_disposal_calendar_house_number_selection_list_item, wasteDisposalLocations);
        this.fullWasteDisposalLocationList = wasteDisposalLocations;
        init(wasteDisposalLocations);
    }

    private void init(List<WasteDisposalLocation> wasteDisposalLocations) {
        this.wasteDisposalLocations = wasteDisposalLocations;
        createSectionHeaders(wasteDisposalLocations);
    }

    private void createSectionHeaders(List<WasteDisposalLocation> wasteDisposalLocations) {
        // create section headers
        // (first section header is always 0)

        ArrayList<String> sectionHeaderNames = new ArrayList<>();
        // Distinct street names, kept in order of first appearance.
        ArrayList<String> clearedSectionHeaderNames = new ArrayList<>();

        for (WasteDisposalLocation wasteDisposalLocation : wasteDisposalLocations) {
            String streetName = wasteDisposalLocation.getStreet();
            if (streetName == null) {
                continue;
            }
            sectionHeaderNames.add(streetName);
            if (!clearedSectionHeaderNames.contains(streetName)) {
                clearedSectionHeaderNames.add(streetName);
            }
        }

        // Replaced rather than cleared, so headers from a previous list never survive a filter.
        sectionHeaderMap = new TreeMap<>();

        for (String clearedSectionHeaderName : clearedSectionHeaderNames) {
            // Each key is the street's first index plus the headers already placed. For streets
            // A,A,B,C,C this gives A at 0, B at 2+1=3 and C at 3+2=5, so the rows are header A,
            // two items, header B, one item, header C, two items.
            int sectionIndex = sectionHeaderNames.indexOf(clearedSectionHeaderName);
            // add the section header to the map with space for all previous section headers
            sectionHeaderMap.put(sectionIndex + sectionHeaderMap.size(), clearedSectionHeaderName);
        }


        // Ordered keys, used to look up each header's rank.
        List<Integer> sectionHeaderKeys = new ArrayList<>(sectionHeaderMap.keySet());

        realContentItemPosition = new HashMap<>();

        // For every list index, newPos starts at that index and gains one for each header shown
        // above the item.
        for (int i = 0; i < wasteDisposalLocations.size(); i++) {

            // calculate the new position with the section header in mind
            int newPos = i;
            for (Integer sectionHeaderKey : sectionHeaderMap.keySet()) {

                int sectionHeaderIndex = sectionHeaderKeys.indexOf(sectionHeaderKey);

                // A header counts if its key is not past the nearest header at or before the
                // shifted position. With keys 0,3,5, item 2 checks floorKey(2)=0 and
                // floorKey(3)=3, so two headers count and newPos is 4; item 3 counts all three and
                // lands at 6.
                if (sectionHeaderKey <= sectionHeaderMap.floorKey(i + sectionHeaderIndex)) {
                    newPos++;
                }
            }

            // Keyed by display position so getItem can go straight from a row to its list index.
            realContentItemPosition.put(newPos, i);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only exact header positions are headers; every other row is content.
        if (sectionHeaderMap.containsKey(position)) {
            return SECTION_TYPE;
        }

        return CONTENT_VIEW_TYPE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itemViewType = getItemViewType(position);

        // The row type picks both the layout and the holder class.
        if (itemViewType == CONTENT_VIEW_TYPE) {
            ViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.waste_disposal_calendar_house_number_selection_list_item, null);

                ContentViewHolder contentViewHolder = new ContentViewHolder();
                contentViewHolder.textView = convertView.findViewById(R.id.name_text_view);
                viewHolder = contentViewHolder;

                convertView.setTag(viewHolder);
            } else {
                // A recycled content row carries a ContentViewHolder tag only because the list
                // recycles views per type, which getViewTypeCount declares as two.
                viewHolder = (ContentViewHolder) convertView.getTag();
            }

            // getItem skips over the header rows to reach the list entry.
            final WasteDisposalLocation item = getItem(position);

            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;

            contentViewHolder.textView.setText(item.getHouseNumber());
        } else {
            SectionViewHolder sectionViewHolder;

            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.waste_disposal_calendar_house_number_selection_section_header_item, null);

                sectionViewHolder = new SectionViewHolder();
                sectionViewHolder.textView = convertView.findViewById(R.id.name_text_view);
                convertView.setTag(sectionViewHolder);

            } else {
                sectionViewHolder = (SectionViewHolder) convertView.getTag();
            }

            // Header text comes straight from the map, keyed by this row's position.
            String sectionHeaderName = sectionHeaderMap.get(position);
            sectionViewHolder.textView.setText(sectionHeaderName);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Content items plus the section headers
        return wasteDisposalLocations.size() + sectionHeaderMap.size();
    }

    @Nullable
    @Override
    public WasteDisposalLocation getItem(int position) {

        // Header rows, and any position not in the map, have no location, so null is returned.
        if (!realContentItemPosition.containsKey(position)) {
            return null;
        }

        int realPosition = realContentItemPosition.get(position);

        return wasteDisposalLocations.get(realPosition);
    }

    @Override
    public Filter getFilter() {
        return new WasteDisposalCalendarHouseNumberSelectionFilter();
    }

    @Override
    public int getViewTypeCount() {
        // Section Header and Content
        return 2;
    }

    /**
     * Runs the search in performFiltering and then installs the result in publishResults.
     */
    public class WasteDisposalCalendarHouseNumberSelectionFilter extends Filter {

        protected void publishResults(CharSequence constraint, FilterResults results) {
            TDLog.i("search list filter constraint: " + constraint);
            // The values are the ArrayList built by performFiltering; init rebuilds both maps
            // before notifyDataSetChanged, so the count and positions match the new list.
            List<WasteDisposalLocation> filteredWasteDisposalLocationList = (ArrayList<WasteDisposalLocation>) results.values;
            init(filteredWasteDisposalLocationList);

            notifyDataSetChanged();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            ArrayList<WasteDisposalLocation> filteredGuides = new ArrayList<>();
            // Both sides are lower-cased, making this a case-insensitive substring match; an empty
            // query matches every location whose string is not null.
            String filter = constraint.toString().toLowerCase();

            for (int i = 0; i < fullWasteDisposalLocationList.size(); i++) {
                WasteDisposalLocation wasteDisposalLocation = fullWasteDisposalLocationList.get(i);
                String streetAndHouseNumber = wasteDisposalLocation.generateStreetAndHouseNumberString();
                if (streetAndHouseNumber != null &&
                        streetAndHouseNumber.toLowerCase().contains(filter.toString())
                ) {
                    filteredGuides.add(wasteDisposalLocation);
                }
            }

            // The count is set alongside the values, though publishResults only reads the values.
            results.count = filteredGuides.size();
            results.values = filteredGuides;

            return results;
        }
    }
}
