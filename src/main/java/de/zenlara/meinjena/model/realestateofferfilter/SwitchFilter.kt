package de.zenlara.meinjena.model.realestateofferfilter

class SwitchFilter(title: String, columnName: String, activeFilterViewPostfix: String, filterItem: FilterItem, initialSelection: Boolean) : AbstractFilter() {
    /**
     * filter item representing the switch
     */
    var filterItem: FilterItem

    /**
     * holds the newly set state. Get/Set!!!
     */
    var newSelection: Boolean

    /**
     * Get! holds the state of the switch before the user started making changes.
     * Required in case user cancels
     */
    var oldSelection: Boolean = initialSelection
        private set

    private val initialSelection: Boolean

    override fun commit() {
        oldSelection = newSelection
    }

    override fun restore() {
        newSelection = oldSelection
    }

    override fun restoreInitial() {
        newSelection = initialSelection
    }

    init {
        this.filterItem = filterItem
        newSelection = initialSelection
        this.initialSelection = initialSelection
        this.title = title
        this.columnName = columnName
        this.activeFilterViewPostfix = activeFilterViewPostfix
    }
}
