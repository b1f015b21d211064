/*
 * Stores an integer sort index per real estate offer uid and orders instances by it, so sorting a
 * list of these records yields ascending sortIndex; an unset index stays 0.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.DatabaseConstants;

/**
 * The position of a real estate offer (same uid) in the horizontal list.
 */
@DatabaseTable(tableName = DatabaseConstants.TABLE_NAME_HORIZONTAL_REAL_ESTATE_OFFER_SORT_INFORMATION)
public class HorizontalRealEstateOfferSortInformation extends AbstractMeinJenaEntity implements Comparable<HorizontalRealEstateOfferSortInformation> {

    @DatabaseField(columnName = DatabaseConstants.COLUMN_NAME_SORT_INDEX)
    private int sortIndex;

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    @Override
    public int compareTo(HorizontalRealEstateOfferSortInformation other) {
        // Integer.compare cannot overflow the way a subtraction of two ints can; e.g. indices 2
        // and 5 give a negative result, so the record with index 2 sorts first.
        return Integer.compare(sortIndex, other.sortIndex);
    }
}
