/*
 * Keeps a range filter whose column can be chosen, and stores three copies of the selected column
 * and the min/max item positions: initial, committed (old) and pending (new). The UI edits the new
 * values, commit saves them, restore discards the pending edits, and restoreInitial resets them.
 */
package de.zenlara.meinjena.model.realestateofferfilter

class RangeMultipleColumnFilter(selectActivityTitle: String, titleAndColumns: List<TitleAndColumn>, activeFilterViewPostfix: String, filterItems: List<FilterItem>, initialTitleAndColumnPosition: Int, initialMinimumFilterPosition: Int, initialMaximumFilterPosition: Int) : RangeAbstractFilter() {

    /**
     * toMutableList makes a new list, so later changes here do not touch the caller's list.
     */
    val titleAndColumns : MutableList<TitleAndColumn> = titleAndColumns.toMutableList()
    val selectActivityTitle : String = selectActivityTitle

    private val initialSelectedTitleAndColumnPosition = initialTitleAndColumnPosition
    var newSelectedTitleAndColumnPosition : Int = initialTitleAndColumnPosition
    private var oldSelectedTitleAndColumnPosition : Int = initialTitleAndColumnPosition

    /**
     * Sets the range fields inherited from RangeAbstractFilter so that initial, old and new all
     * begin equal.
     */
    init {
        this.filterItems = filterItems
        this.activeFilterViewPostfix = activeFilterViewPostfix
        this.newMininumSelectedFilterItemPosition = initialMinimumFilterPosition
        this.oldMinumumSelectedFilterItemPosition = initialMinimumFilterPosition
        this.initialMinimumSelectedFilterItemPosition = initialMinimumFilterPosition

        this.newMaximumSelectedFilterItemPosition = initialMaximumFilterPosition
        this.oldMaximumSelectedFilterItemPosition = initialMaximumFilterPosition
        this.initialMaximumSelectedFilterItemPosition = initialMaximumFilterPosition
    }

    override fun commit() {
        oldSelectedTitleAndColumnPosition = newSelectedTitleAndColumnPosition
        oldMaximumSelectedFilterItemPosition = newMaximumSelectedFilterItemPosition
        oldMinumumSelectedFilterItemPosition = newMininumSelectedFilterItemPosition
    }

    /**
     * Returns the pending values to the last committed ones. Example: min starts at 2, commit at
     * 5, then the user picks 7; restore sets it back to 5.
     */
    override fun restore() {
        newSelectedTitleAndColumnPosition = oldSelectedTitleAndColumnPosition
        newMaximumSelectedFilterItemPosition = oldMaximumSelectedFilterItemPosition
        newMininumSelectedFilterItemPosition = oldMinumumSelectedFilterItemPosition
    }

    /**
     * Changes only the new values and leaves old as it was. In the example, min becomes 2, but a
     * later restore without commit brings back 5.
     */
    override fun restoreInitial() {
        newSelectedTitleAndColumnPosition = initialSelectedTitleAndColumnPosition
        newMininumSelectedFilterItemPosition = initialMinimumSelectedFilterItemPosition
        newMaximumSelectedFilterItemPosition = initialMaximumSelectedFilterItemPosition
    }
}
