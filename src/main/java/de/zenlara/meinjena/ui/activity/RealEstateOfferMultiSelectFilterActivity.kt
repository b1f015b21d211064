/*
 * Shows a tree of filter options as a flat, indented checkbox list and returns the chosen ids when
 * the user leaves. onCreate reads the options, preselected ids and title from the intent extras.
 * initializeList builds the id lookup map and the wrapper list that the adapter and the click
 * handler share. Each click changes the wrapper flags, spreading a choice down to descendants and
 * up through parents, and keeps the MultiSelectAllFilterWrapper entries in step before handing the
 * list back to the adapter. onBackPressed puts the ids that are selected at that moment into the
 * result.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.databinding.ActivityRealEstateOfferMultiSelectFilterBinding
import de.zenlara.meinjena.model.realestateofferfilter.IMultiSelectFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectAllFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.RecursiveListItemWrapper
import de.zenlara.meinjena.ui.adapter.RealEstateOfferMultiSelectFilterRecyclerViewAdapter
import rx.Subscriber

class RealEstateOfferMultiSelectFilterActivity : BaseActivity() {

    private lateinit var binding: ActivityRealEstateOfferMultiSelectFilterBinding

    private val realEstateOfferMultiSelectRecyclerView: RecyclerView get() = binding.realEstateOfferMultiSelectRecyclerView

    /**
     * Maps each item id to its item for parent lookups and depth counts; associateBy keeps the
     * last item when ids repeat.
     */
    private lateinit var recursiveItemForId: Map<String, IMultiSelectFilterWrapper>

    /**
     * Holds one wrapper per item in input order; the click handler changes these same objects and
     * passes the list back to the adapter.
     */
    private lateinit var listItemWrappers: ArrayList<RecursiveListItemWrapper>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRealEstateOfferMultiSelectFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Falls back to an empty title when no title extra is given.
        title = intent.extras?.getString(Extra.ACTIVITY_TITLE) ?: ""

        // Missing extras give empty lists, so the screen opens with nothing to show and nothing
        // selected.
        val selectedItemIds =
            intent?.extras?.getStringArrayList(Extra.SELECTED_ITEM_IDS) ?: ArrayList()

        val recursiveItems =
            (intent?.extras?.getParcelableArrayList<IMultiSelectFilterWrapper>(Extra.LIST_ITEMS)
                ?: ArrayList())

        initializeList(recursiveItems, selectedItemIds)
    }

    private fun initializeList(
        listItems: List<IMultiSelectFilterWrapper>,
        selectedItemIds: List<String>
    ) {
        // This map has to exist before the loop below, because calculateDepth reads it.
        recursiveItemForId = listItems.associateBy { it.id }

        listItemWrappers = ArrayList()

        listItems.forEach {
            // Depth is the number of ancestors that can be found, e.g. an item whose parent is a
            // root item gets depth 1.
            val depth: Int = if (it is MultiSelectFilterWrapper) {
                calculateDepth(it)
            } else {
                0 // depth is 0 for every MultiSelectAllFilterWrapper
            }

            // An item starts selected only when its id is in the passed list.
            val selected = selectedItemIds.contains(it.id)

            listItemWrappers.add(
                RecursiveListItemWrapper(
                    recursiveListItem = it, depth = depth, selected = selected
                )
            )

        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        realEstateOfferMultiSelectRecyclerView.layoutManager = layoutManager

        val adapter = RealEstateOfferMultiSelectFilterRecyclerViewAdapter(listItemWrappers)
        realEstateOfferMultiSelectRecyclerView.adapter = adapter


        // Each event pairs the clicked wrapper with the checkbox state it was set to.
        adapter.getPositionClicks().subscribe(object :
            Subscriber<Pair<RecursiveListItemWrapper, Boolean>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(wrapperWithSelection: Pair<RecursiveListItemWrapper, Boolean>) {
                val selection = wrapperWithSelection.second
                val itemWrapper = wrapperWithSelection.first

                // True when the clicked entry is a MultiSelectAllFilterWrapper, not when every
                // item is selected.
                val allSelected = itemWrapper.recursiveListItem is MultiSelectAllFilterWrapper

                if (!allSelected) {

                    // select/deselect item clicked on
                    listItemWrappers.firstOrNull { it == itemWrapper }?.selected = selection

                    // select/deselect all descendants if clicked on node. if clicked on a leaf descendants list is empty
                    selectOrDeselectAllChildren(listItemWrappers, itemWrapper, selection)

                    // only if an item got deselected we also have to deselect its parents
                    if (!selection) {
                        // Clearing a child also clears every ancestor, since a parent can't stay
                        // fully selected.
                        deselectAllParents(listItemWrappers, itemWrapper)
                    } else {
                        // only if all items on a level are selected we also have to select the parent
                        selectAllParents(listItemWrappers, itemWrapper)
                    }

                    // Only MultiSelectFilterWrapper entries count here, so the select-all entries
                    // never affect the totals.
                    val countSelectedItems =
                        listItemWrappers.filter { it.recursiveListItem is MultiSelectFilterWrapper }
                            .filter { it.selected }.size
                    val countItems =
                        listItemWrappers.filter { it.recursiveListItem is MultiSelectFilterWrapper }.size

                    // With 3 regular items all ticked, the choice collapses into the select-all
                    // entries and the 3 items are unticked.
                    val allItemsSelected = countSelectedItems == countItems

                    // When nothing is left ticked, the select-all entries are ticked again, so the
                    // list never ends up empty.
                    if (countSelectedItems == 0) {
                        listItemWrappers.filter { it.recursiveListItem is MultiSelectAllFilterWrapper }
                            .forEach { it.selected = true }
                    } else if (allItemsSelected) {
                        listItemWrappers.filter { it.recursiveListItem is MultiSelectAllFilterWrapper }
                            .forEach { it.selected = true }
                        listItemWrappers.filter { it.recursiveListItem is MultiSelectFilterWrapper }
                            .forEach { it.selected = false }

                        // Moves the list back to position 0 after the ticks collapse into the
                        // select-all state.
                        realEstateOfferMultiSelectRecyclerView.scrollToPosition(0)

                    } else {
                        // A partial selection always unticks the select-all entries.
                        listItemWrappers.filter { it.recursiveListItem is MultiSelectAllFilterWrapper }
                            .forEach { it.selected = false }
                    }

                } else {
                    // if the "select all" item is clicked on, select it and unselect all others
                    listItemWrappers.filter { it.recursiveListItem is MultiSelectAllFilterWrapper }
                        .forEach { it.selected = true }
                    // Unticks every entry that is not a MultiSelectAllFilterWrapper.
                    listItemWrappers.filter { it.recursiveListItem !is MultiSelectAllFilterWrapper }
                        .forEach { it.selected = false }
                }


                (realEstateOfferMultiSelectRecyclerView.adapter as? RealEstateOfferMultiSelectFilterRecyclerViewAdapter)?.setData(
                    listItemWrappers
                )
            }
        })

    }

    /**
     * Returns null when parentId has no entry in the map, which ends every upward walk.
     */
    private fun getParent(recursiveListItem: IMultiSelectFilterWrapper): IMultiSelectFilterWrapper? {
        return recursiveItemForId[recursiveListItem.parentId]
    }

    /**
     * Unticks the parent and then calls itself on that parent, walking up until no parent wrapper
     * is found.
     */
    private fun deselectAllParents(
        listItemWrapper: List<RecursiveListItemWrapper>, wrapperItem: RecursiveListItemWrapper
    ) {
        listItemWrapper.firstOrNull { it.recursiveListItem == getParent(wrapperItem.recursiveListItem) }?.selected =
            false

        // continue recursively until root
        val parentWrapper = listItemWrapper.firstOrNull {
            it.recursiveListItem == getParent(wrapperItem.recursiveListItem)
        }
        if (parentWrapper != null) {
            deselectAllParents(listItemWrapper, parentWrapper)
        }
    }

    /**
     * Siblings are all wrappers with the same parent, the clicked one included. For example, if 2
     * of 2 siblings are ticked, the parent is ticked and the check repeats one level higher.
     */
    private fun selectAllParents(
        listItemWrapper: List<RecursiveListItemWrapper>, wrapperItem: RecursiveListItemWrapper
    ) {
        // getParent is called again for every element, so each check scans the whole list.
        val countChildrenWithSameParent =
            listItemWrapper.filter { getParent(it.recursiveListItem) == getParent(wrapperItem.recursiveListItem) }.size
        val countSelectedChildrenWithSameParent = listItemWrapper.filter {
            getParent(it.recursiveListItem) == getParent(wrapperItem.recursiveListItem)
        }.filter { it.selected }.size
        val allChildrenWithSameParentSelected =
            countChildrenWithSameParent == countSelectedChildrenWithSameParent

        // only if all children with same parent are selected we also select the parent
        if (allChildrenWithSameParentSelected) {
            // For a root item getParent gives null, no wrapper matches, and the walk stops.
            listItemWrapper.firstOrNull { it.recursiveListItem == getParent(wrapperItem.recursiveListItem) }?.selected =
                true

            // continue recursively until root
            val parentWrapper = listItemWrapper.firstOrNull {
                it.recursiveListItem == getParent(wrapperItem.recursiveListItem)
            }
            if (parentWrapper != null) {
                selectAllParents(listItemWrapper, parentWrapper)
            }
        }
    }

    /**
     * Sets every descendant, depth first, to the given state; a leaf has no children, so nothing
     * happens.
     */
    private fun selectOrDeselectAllChildren(
        listItemWrapper: List<RecursiveListItemWrapper>,
        wrapperItem: RecursiveListItemWrapper,
        selection: Boolean
    ) {
        // Children are the wrappers whose parent lookup equals the given item.
        val childList = listItemWrapper.filter { getParent(it.recursiveListItem) == wrapperItem.recursiveListItem }
        childList.forEach {
            it.selected = selection
            selectOrDeselectAllChildren(listItemWrapper, it, selection)
        }

    }

    /**
     * Follows parentId through the map until an id has no entry. If C's parent is B, B's parent is
     * A, and A's parentId is not in the map, C gets 2.
     */
    private fun calculateDepth(recursiveListItemWrapper: MultiSelectFilterWrapper): Int {
        var entry: IMultiSelectFilterWrapper? =
            recursiveItemForId[recursiveListItemWrapper.parentId]
        var counter = 0
        while (entry != null) {
            counter += 1
            entry = recursiveItemForId[entry.parentId]
        }
        return counter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow runs the same path as back, so the result is set either way.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Always reports RESULT_OK, echoing the FILTER_TYPE extra it got along with the ids selected
     * at this moment.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra(
            ResultExtra.FILTER_TYPE, intent.extras?.getSerializable(Extra.FILTER_TYPE)
        )
        resultIntent.putStringArrayListExtra(ResultExtra.SELECTED_ITEM_IDS, getSelectedItemIds())
        setResult(Activity.RESULT_OK, resultIntent)
        // setResult has to run before super.onBackPressed, which finishes the activity.
        super.onBackPressed()
    }

    private fun getSelectedItemIds(): ArrayList<String> {
        // Returns ids in list order and includes the ids of select-all entries while they are
        // ticked.
        return ArrayList(listItemWrappers.mapNotNull { if (it.selected) it.recursiveListItem.id else null })
    }

    /**
     * Keys for the extras that start this screen.
     */
    object Extra {
        const val LIST_ITEMS = "LIST_ITEMS"
        const val KIND_OF_USE = "KIND_OF_USE"
        const val FILTER_TYPE = "FILTER_TYPE"
        const val ACTIVITY_TITLE = "ACTIVITY_TITLE"
        const val SELECTED_ITEM_IDS = "SELECTED_ITEM_IDS"
    }

    /**
     * Keys for the result intent that onBackPressed builds.
     */
    object ResultExtra {
        const val FILTER_TYPE = "FILTER_TYPE"
        const val SELECTED_ITEM_IDS = "SELECTED_ITEM_IDS"
    }
}
