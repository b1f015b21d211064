package de.zenlara.meinjena.model.realestateofferfilter

import android.content.Context
import de.zenlara.meinjena.R

/**
 * The filter which filters with recursive criteria (eg. parent galley is selected but its children not)
 *
 * @param recursiveFilterItems List of all items which are recomposed in a recursive filter representation.
 * In order to represent the selection in a recursive window, we have to restore the complete
 * hierarchy. Every [MultiSelectFilterWrapper] object wraps a [FilterItem] with its id and the id of its parent.
 * @param initialFilterPositions List of all wrapper ids which are initially selected.
 */
class MultiSelectFilter(title: String, columnName: String, activeFilterViewPostfix: String, recursiveFilterItems: List<IMultiSelectFilterWrapper>, initialFilterPositions : List<String>) : AbstractFilter(title, columnName, activeFilterViewPostfix) {

    private val initialSelectedFilterWrapperUids = mutableListOf<String>()
    var newSelectedFilterWrapperUids = mutableListOf<String>()
    private var oldSelectedFilterWrapperUids = mutableListOf<String>()
    val recursiveFilterWrappers = recursiveFilterItems.toMutableList()

    init {
        initialSelectedFilterWrapperUids.addAll(initialFilterPositions)
        newSelectedFilterWrapperUids.addAll(initialFilterPositions)
        oldSelectedFilterWrapperUids.addAll(initialFilterPositions)
    }

    override fun commit() {
        oldSelectedFilterWrapperUids = newSelectedFilterWrapperUids.toMutableList()
    }

    override fun restore() {
        newSelectedFilterWrapperUids = oldSelectedFilterWrapperUids.toMutableList()
    }

    override fun restoreInitial() {
        newSelectedFilterWrapperUids = initialSelectedFilterWrapperUids.toMutableList()
    }

    fun restoreInitialAndCommit() {
        restoreInitial()
        commit()
    }


    /**
     * Return the filter description based on the selected [oldSelectedFilterWrapperUids] and [newSelectedFilterWrapperUids].
     */
    fun getFilterDescription(context: Context?, committed: Boolean) : String {
        val outputListOfSelectedItems = mutableListOf<IMultiSelectFilterWrapper>()

        val listOfFilterWrapperUidsToFilter = if (committed) {
            this.oldSelectedFilterWrapperUids
        }else{
            this.newSelectedFilterWrapperUids
        }

        // Restore all [IMultiSelectFilterWrapper] objects by their uids
        listOfFilterWrapperUidsToFilter.forEach {filterWrapperUid ->
            recursiveFilterWrappers.associateBy {
                it.id
            } [filterWrapperUid]?.let {
                outputListOfSelectedItems.add(it)
            }
        }

        // If commited, just check the outputListOfselectedItems for the special all item
        if (committed) {
            val result = outputListOfSelectedItems.filterIsInstance<MultiSelectAllFilterWrapper>()

            if (result.isNotEmpty()) {
                return ""
            }
        }

        /* We associate all filter wrappers with their id as key and applay the rules */
        val selctedItemsWithRelationsToParentsList : List<IMultiSelectFilterWrapper> = outputListOfSelectedItems.filter { item ->
            // Remove all items from the selectedItemsList where the parent of every item is also in the selectedItemsList
            // (the generated description should just include the top most selected parent)
            !outputListOfSelectedItems.contains(recursiveFilterWrappers.associateBy { it.id } [item.parentId])
        }

        // Now we can check all selected filter items and generate the description text
        var descriptionText = ""

        val special = selctedItemsWithRelationsToParentsList.filterIsInstance<MultiSelectAllFilterWrapper>()
        if (special.isNotEmpty()) {
            // We have a special all selected filter item
            descriptionText = context?.getString(R.string.real_estate_offer_filter_dialog_no_selection) ?: ""
        }else{
            // Iterate through all filter items and build the description
            selctedItemsWithRelationsToParentsList.forEach { filterItem ->
                if (descriptionText.isNotEmpty()){
                    descriptionText += ", "
                }

                descriptionText += filterItem.filterItem.descriptionText
            }
        }

        return descriptionText
    }

    /**
     * Generate the map for the Id of all the filterWrapperItems
     */
    val recursiveFilterWrappersForId : Map<String, IMultiSelectFilterWrapper>
        get() = recursiveFilterWrappers.associateBy { it.id }

}
