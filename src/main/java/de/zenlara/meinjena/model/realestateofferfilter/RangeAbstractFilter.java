/*
 * Range selection over an ordered list of filter items, stored as a minimum and a maximum list
 * position. Each bound has a working (new) value, a committed (old) value and an initial value,
 * which subclasses set and move between in commit, restore and restoreInitial. The boolean helpers
 * only look at the working positions and compare them with the first index 0 and the last index
 * size - 1 of the list.
 */
package de.zenlara.meinjena.model.realestateofferfilter;

import java.util.List;

public abstract class RangeAbstractFilter extends AbstractFilter {

    protected List<FilterItem> filterItems;
    /**
     * Working positions, changed through the setters and read by all the checks below; both are
     * indexes into filterItems.
     */
    protected int newMininumSelectedFilterItemPosition;
    protected int newMaximumSelectedFilterItemPosition;

    /**
     * Committed positions, which restore copies back into the working ones.
     */
    protected int oldMinumumSelectedFilterItemPosition;
    protected int oldMaximumSelectedFilterItemPosition;

    /**
     * Starting positions for restoreInitial; this class has no setters for them, so only a
     * subclass assigns them.
     */
    protected int initialMinimumSelectedFilterItemPosition;
    protected int initialMaximumSelectedFilterItemPosition;

    protected RangeAbstractFilter() {}

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    public List<FilterItem> getFilterItems() {
        return this.filterItems;
    }

    public int getNewMininumSelectedFilterItemPosition() {
        return newMininumSelectedFilterItemPosition;
    }

    public void setNewMininumSelectedFilterItemPosition(int newMininumSelectedFilterItemPosition) {
        this.newMininumSelectedFilterItemPosition = newMininumSelectedFilterItemPosition;
    }

    public int getOldMinumumSelectedFilterItemPosition() {
        return oldMinumumSelectedFilterItemPosition;
    }

    public void setOldMinumumSelectedFilterItemPosition(int oldMinumumSelectedFilterItemPosition) {
        this.oldMinumumSelectedFilterItemPosition = oldMinumumSelectedFilterItemPosition;
    }

    public int getNewMaximumSelectedFilterItemPosition() {
        return newMaximumSelectedFilterItemPosition;
    }

    public void setNewMaximumSelectedFilterItemPosition(int newMaximumSelectedFilterItemPosition) {
        this.newMaximumSelectedFilterItemPosition = newMaximumSelectedFilterItemPosition;
    }

    public int getOldMaximumSelectedFilterItemPosition() {
        return oldMaximumSelectedFilterItemPosition;
    }

    public void setOldMaximumSelectedFilterItemPosition(int oldMaximumSelectedFilterItemPosition) {
        this.oldMaximumSelectedFilterItemPosition = oldMaximumSelectedFilterItemPosition;
    }

    public boolean areMinimumAndMaximumSelectedFilterItemPositionEqual() {
        return getNewMininumSelectedFilterItemPosition() == getNewMaximumSelectedFilterItemPosition();
    }

    public boolean areMinimumAndMaximumSelectedFilterItemPositionEqualToMinimumFilterItemPosition() {
        boolean result = true;

        result &= areMinimumAndMaximumSelectedFilterItemPositionEqual();
        result &= isMinimumSelectedFilterItemPositionEqualToMinimumFilterItemPosition();

        return result;
    }

    public boolean areMinimumAndMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition() {
        boolean result = true;

        result &= areMinimumAndMaximumSelectedFilterItemPositionEqual();
        result &= isMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition();

        return result;
    }

    /**
     * True when the working range spans the whole list; with 5 items, that means the minimum is 0
     * and the maximum is 4.
     */
    public boolean isFullRangeUsed() {
        boolean result = true;

        result &= isMinimumSelectedFilterItemPositionEqualToMinimumFilterItemPosition();
        result &= isMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition();

        return result;
    }

    public boolean isMinimumSelectedFilterItemPositionEqualToMinimumFilterItemPosition() {
        return getNewMininumSelectedFilterItemPosition() == 0;
    }

    /**
     * filterItems must be set first, because a null list throws NullPointerException here; with an
     * empty list the last index is -1.
     */
    public boolean isMaximumSelectedFilterItemPositionEqualToMaximumFilterItemPosition() {
        return getNewMaximumSelectedFilterItemPosition() == getFilterItems().size() - 1;
    }
}
