/*
 * Keeps the adapter's content as one flat list of Row objects grouped by ascending section number,
 * and maps RecyclerView positions onto it. Subclasses create a view holder for each cell type and
 * bind rows; the base class handles lookups by position, section and cell type. New rows go after
 * the last row of the highest section not above their own, which keeps sections in order. Single
 * edits send range notifications, while bulk replacement builds a new list and lets DiffUtil send
 * the changes.
 */
package de.zenlara.meinjena.ui.adapter.basecontentadapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.logging.TDLog

typealias ItemId = Any

abstract class BaseContentAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    internal var rows = mutableListOf<Row>()

    /**
     * Recomputed on every read from the current rows, giving each distinct section once in
     * ascending order.
     */
    private val sections: List<Int>
        get() = rows.map { it.section }.distinct().sorted()

    open class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun viewHolderForCellType(parent: ViewGroup, cellType: Int): VH

    abstract fun bindViewForRow(holder: VH, row: Row, position: Int)

    /**
     * Called by the payload overload of onBindViewHolder only when the payload list is not empty.
     */
    open fun bindViewForRow(holder: VH, row: Row, position: Int, payloads: MutableList<Any>) {
        // optionally overridden in subclass
    }

    override fun getItemViewType(position: Int): Int {
        return rowForPosition(position)?.cellType ?: RecyclerView.INVALID_TYPE
    }

    /**
     * Uses the last row's index, so an empty list gives -1 + 1 = 0.
     */
    override fun getItemCount() = (rows.lastOrNull()?.position ?: -1) + 1

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolderForCellType(parent, viewType)

    final override fun onBindViewHolder(holder: VH, position: Int) {
        rowForPosition(position)?.also {
            bindViewForRow(holder, it, position)
        } ?: run {
            TDLog.w("no row for view at position $position")
        }
    }

    /**
     * An empty payload list means a full rebind, so it falls back to the three-argument bind.
     */
    final override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        rowForPosition(position)?.also {
            if (payloads.isNotEmpty()) {
                bindViewForRow(holder, it, position, payloads)
            } else {
                bindViewForRow(holder, it, position)
            }
        } ?: run {
            TDLog.w("no row for view at position $position")
        }
    }

    internal open fun onRowsRemoved() {
        // optionally overridden in subclass
    }

    /**
     * Inner class so that position and the derived values always read the adapter's current rows;
     * equality is by identity because Row is not a data class.
     */
    inner class Row(
        val section: Int,
        val cellType: Int,
        var data: Any? = null,
        var itemId: ItemId? = null,
    ) {
        /**
         * Found with indexOf on every read, so a row that is no longer in the list reports -1.
         */
        val position: Int
            get() = rows.indexOf(this)

        val prevRow: Row?
            get() = position.takeIf { it > 0 }?.let { rows.getOrNull(it - 1) }

        /**
         * Walks back until it meets a row of another section. For sections [1,1,2,2,2], the row at
         * index 3 meets index 1 (section 1) and returns 3 - 1 - 1 = 1.
         */
        val positionInSection: Int
            get() {
                var current: Row? = this
                while (current?.section == section) {
                    current = current.prevRow
                    if (current != null && current.section != section) {
                        return position - current.position - 1
                    }
                }
                // no row of another section before this one, so the section starts at the top
                return position
            }
    }

    internal fun anyRow(predicate: (Row) -> Boolean) = rows.any(predicate)

    internal fun findRow(predicate: (Row) -> Boolean) = rows.firstOrNull(predicate)

    internal fun findRows(predicate: (Row) -> Boolean) = rows.filter(predicate)

    internal fun rowForPosition(position: Int) = rows.getOrNull(position)

    internal fun rowForSection(section: Int, positionInSection: Int) = findRow {
        it.section == section && it.positionInSection == positionInSection
    }

    /**
     * Selects a closed range of in-section positions; for example positionInSection 2 with count 3
     * covers 2..4.
     */
    internal fun rowsForSection(section: Int, positionInSection: Int, count: Int): List<Row> {
        if (count < 1) return emptyList()
        val lastPositionToRemove = positionInSection + count - 1
        return allRowsOfSection(section).filter {
            it.positionInSection in positionInSection..lastPositionToRemove
        }
    }

    internal fun firstRowForSectionAndCellType(section: Int, cellType: Int) = findRow {
        it.section == section && it.cellType == cellType
    }

    internal fun lastRow() = rows.lastOrNull()

    internal fun lastRowOfSection(section: Int) = rows.lastOrNull { it.section == section }

    internal fun removeAllRowsInSection(section: Int) {
        removeRows(allRowsOfSection(section))
    }

    internal fun removeAllRows() {
        removeRows(rows)
    }

    internal fun allRowsOfSection(section: Int): Collection<Row> = rows.filter { it.section == section }

    internal fun allRowsOfSectionAndCellType(section: Int, type: Int): Collection<Row> = rows.filter {
        it.section == section && it.cellType == type
    }

    /**
     * Returns false when no row sits at that place in the section.
     */
    internal fun removeRowInSection(section: Int, positionInSection: Int) = rowForSection(
        section = section,
        positionInSection = positionInSection
    )?.let {
        removeRow(it)
        true
    } ?: false

    /**
     * Returns true whether or not any row matched the range.
     */
    internal fun removeRowsInSection(section: Int, positionInSection: Int, count: Int) = rowsForSection(
        section = section,
        positionInSection = positionInSection,
        count = count
    ).let {
        removeRows(it)
        true
    }

    internal fun removeRowForPosition(position: Int) = rowForPosition(position)?.let {
        removeRow(it)
        true
    } ?: false

    internal fun removeRow(row: Row) {
        removeRows(listOf(row))
    }

    internal fun removeRows(rowsToRemove: Collection<Row>) {
        if (rowsToRemove.isEmpty()) return
        // Positions are read before removal because after removeAll every removed row's indexOf
        // gives -1.
        val sortedRowsToRemove = rowsToRemove.sortedBy { it.position }
        val positionToRemove = sortedRowsToRemove.first().position
        rows.removeAll(sortedRowsToRemove)
        // Reports one range from the lowest removed position with the number of rows given.
        notifyItemRangeRemoved(positionToRemove, sortedRowsToRemove.size)
        onRowsRemoved()
    }

    private fun sectionsForRows(rowList: MutableList<Row>) = rowList.map {
        it.section
    }.distinct().sorted()

    /**
     * Scans sections from high to low and returns the index after the last row of the first
     * section not above the given one. For sections [1,3,5] and section 4, it skips 5 and returns
     * the index after section 3's last row; section 0 gives 0.
     */
    internal fun findPositionForSectionToInsertInList(section: Int, rowList: MutableList<Row>): Int {
        val sortedSectionsDescending = sectionsForRows(rowList).reversed()
        for (currentSection in sortedSectionsDescending) {
            if (currentSection > section) continue
            val lastRowOfPreviousSection = rowList.lastOrNull { it.section == currentSection }
            return lastRowOfPreviousSection?.let { rowList.indexOf(it) + 1 } ?: continue
        }
        return 0
    }

    /**
     * Same search as above, but on the live rows list.
     */
    private fun findPositionForRowToInsert(row: Row): Int {
        val sortedSectionsDescending = sections.reversed()
        for (section in sortedSectionsDescending) {
            if (section > row.section) continue
            val lastRowOfPreviousSection = lastRowOfSection(section)
            return lastRowOfPreviousSection?.let { it.position + 1 } ?: continue
        }
        return 0
    }

    fun addRow(section: Int, cellType: Int, data: Any? = null): Row {
        val (row, positionToInsert) = createRowAndPosition(section, cellType, data)
        rows.add(positionToInsert, row)
        notifyItemRangeInserted(row.position, 1)
        return row
    }

    /**
     * Does not insert or notify; the position holds only while rows stays unchanged.
     */
    fun createRowAndPosition(section: Int, cellType: Int, data: Any? = null): Pair<Row, Int> {
        val row = Row(section = section, cellType = cellType, data = data)
        val positionToInsert = findPositionForRowToInsert(row)
        return row to positionToInsert
    }

    /**
     * Logs the error and returns null when the index is outside the enum's values.
     */
    internal inline fun <reified CellType : Enum<CellType>> cellTypeForOrdinal(index: Int): CellType? {
        return runCatching {
            enumValues<CellType>()[index]
        }.getOrElse {
            TDLog.ex(it)
            null
        }
    }

    internal fun replaceSectionsWithRows(rowsToInsert: List<Row>) {
        if (rowsToInsert.isEmpty()) return // TODO reset to empty?
        val rowsBySection = rowsToInsert.groupBy { it.section }
        val newRows = rows.toMutableList().apply {
            // Drops every existing row of the incoming sections, then inserts each incoming group
            // at its ordered place in the copy.
            removeAll { rowsBySection.containsKey(it.section) }
            rowsBySection.onEach { (section, rowsOfSection) ->
                val position = findPositionForSectionToInsertInList(section, this)
                addAll(position, rowsOfSection)
            }
        }
        newRows.forEachIndexed { index, row ->
            row.itemId = row.itemId ?: row.section * 100 + index
        }
        updateAllRows(newRows, false)
    }

    fun updateAllRows(
        newRows: List<Row>,
        forceRefresh: Boolean,
    ) {
        // The diff compares the old rows with the new ones before rows is replaced.
        val difference = DiffUtil.calculateDiff(
            BaseContentDiffUtil(
                rows,
                newRows,
                forceRefresh,
            )
        )
        // Stores a copy so that later changes to the caller's list do not alter the adapter, and
        // replaces rows before dispatching so callbacks see the new content.
        rows = newRows.toMutableList()
        difference.dispatchUpdatesTo(this)
    }
}
