/*
 * Single-choice filter that stores the selected item as one position in its list of filter items.
 * The position is kept three times: working (new), committed (old) and initial. commit saves
 * working into committed, restore undoes uncommitted changes by copying committed back, and
 * restoreInitial resets working to the constructor's value.
 */
package de.zenlara.meinjena.model.realestateofferfilter;

import java.util.List;

public class SimpleFilter extends AbstractFilter {

    private List<FilterItem> filterItems;
    /**
     * An index into filterItems; nothing here checks that it lies within the list's bounds.
     */
    private int newSelectedFilterItemPosition;
    private int oldSelectedFilterItemPosition;
    private int initialSelectedFilterItemPosition;

    public SimpleFilter(
            String title,
            String columnName,
            String activeFilterViewPostfix,
            List<FilterItem> filterItems,
            int newSelectedFilterItemPosition) {
        this.title = title;
        this.columnName = columnName;
        this.filterItems = filterItems;
        this.activeFilterViewPostfix = activeFilterViewPostfix;
        // All three positions start equal, so calling restore right after construction changes
        // nothing.
        this.newSelectedFilterItemPosition = newSelectedFilterItemPosition;
        this.oldSelectedFilterItemPosition = newSelectedFilterItemPosition;
        this.initialSelectedFilterItemPosition = newSelectedFilterItemPosition;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }

    public List<FilterItem> getFilterItems() {
        return this.filterItems;
    }

    public void setOldSelectedFilterItemPosition(int oldSelectedFilterItemPosition) {
        this.oldSelectedFilterItemPosition = oldSelectedFilterItemPosition;
    }

    public void setNewSelectedFilterItemPosition(int newSelectedFilterItemPosition) {
        this.newSelectedFilterItemPosition = newSelectedFilterItemPosition;
    }

    public int getOldSelectedFilterItemPosition() {
        return this.oldSelectedFilterItemPosition;
    }

    public int getNewSelectedFilterItemPosition() {
        return newSelectedFilterItemPosition;
    }

    @Override
    public void commit() {
        this.setOldSelectedFilterItemPosition(this.getNewSelectedFilterItemPosition());
    }

    @Override
    public void restore() {
        this.setNewSelectedFilterItemPosition(this.getOldSelectedFilterItemPosition());
    }

    @Override
    public void restoreInitial() {
        // Leaves the committed position as it is; call commit afterwards if the reset should
        // survive a later restore.
        this.newSelectedFilterItemPosition = this.initialSelectedFilterItemPosition;
    }
}
