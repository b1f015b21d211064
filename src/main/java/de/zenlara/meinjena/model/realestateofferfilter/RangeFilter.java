/*
 * Concrete range filter whose constructor gives the working, committed and initial positions of
 * each bound the same value, so a fresh filter has nothing to restore. commit copies working to
 * committed, restore copies committed to working, and restoreInitial copies initial to working.
 */
package de.zenlara.meinjena.model.realestateofferfilter;

import java.util.List;

public class RangeFilter extends RangeAbstractFilter {

    public RangeFilter(
            String title,
            String columnName,
            String activeFilterViewPostfix,
            List<FilterItem> filterItems,
            int newMininumSelectedFilterItemPosition,
            int newMaximumSelectedFilterItemPosition) {
        this.title = title;
        this.columnName = columnName;
        this.filterItems = filterItems;
        this.activeFilterViewPostfix = activeFilterViewPostfix;

        this.newMininumSelectedFilterItemPosition = newMininumSelectedFilterItemPosition;
        this.oldMinumumSelectedFilterItemPosition = newMininumSelectedFilterItemPosition;
        this.initialMinimumSelectedFilterItemPosition = newMininumSelectedFilterItemPosition;

        this.newMaximumSelectedFilterItemPosition = newMaximumSelectedFilterItemPosition;
        this.oldMaximumSelectedFilterItemPosition = newMaximumSelectedFilterItemPosition;
        this.initialMaximumSelectedFilterItemPosition = newMaximumSelectedFilterItemPosition;
    }

    @Override
    public void commit() {
        // Both bounds are copied together, so the committed pair comes from one working selection.
        this.setOldMaximumSelectedFilterItemPosition(this.getNewMaximumSelectedFilterItemPosition());
        this.setOldMinumumSelectedFilterItemPosition(this.getNewMininumSelectedFilterItemPosition());
    }

    @Override
    public void restore() {
        this.setNewMaximumSelectedFilterItemPosition(this.getOldMaximumSelectedFilterItemPosition());
        this.setNewMininumSelectedFilterItemPosition(this.getOldMinumumSelectedFilterItemPosition());
    }

    @Override
    public void restoreInitial() {
        // Only the working positions are reset; the committed ones stay, so a later restore
        // returns to the last commit rather than to the initial values.
        this.newMininumSelectedFilterItemPosition = this.initialMinimumSelectedFilterItemPosition;
        this.newMaximumSelectedFilterItemPosition = this.initialMaximumSelectedFilterItemPosition;
    }
}
