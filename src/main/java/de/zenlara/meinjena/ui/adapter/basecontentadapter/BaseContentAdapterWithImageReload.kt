package de.zenlara.meinjena.ui.adapter.basecontentadapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.ui.adapter.AbstractImageReloadRecyclerViewAdapter

abstract class BaseContentAdapterWithImageReload<VH : RecyclerView.ViewHolder, M> :
	AbstractImageReloadRecyclerViewAdapter<VH, M>() {

	internal var rows = mutableListOf<Row>()

	/**
	 * @param cellType view type of the row
	 * @param data object of any type associated with this row
	 */
	internal fun addRow(section: Int, cellType: Int, data: Any? = null): Row {

		val result = createRowAndPosition(section, cellType, data)

		val insertPos = result.second

		rows.add(insertPos, result.first)

		notifyItemRangeInserted(result.first.position, 1)

		return result.first
	}

	/**
	 * Create a new [Row] for a section and [cellType]
	 *
	 * The position is right after the last row of the section,
	 * or of the nearest lower section, or 0 if there is none
	 *
	 * Any subsequent [getItemCount] or [rowForPosition] calls won't include this row,
	 * as it hasn't been added to the array of rows yet.
	 *
	 * You can insert a row at a certain position with notifyItemRangeInserted()
	 * or create multiple rows and use updateAllRows() to reload the [RecyclerView].
	 *
	 * @return pair of [Row] and position
	 */
	internal fun createRowAndPosition(section: Int, cellType: Int, data: Any? = null): Pair<Row, Int> {

		val row = Row(section = section, cellType = cellType, data = data)

		val insertPos = findPositionForRowToInsert(row)

		return Pair(row, insertPos)
	}

	/**
	 * Replace all rows with [newRows] and dispatch the changes found by DiffUtil.
	 */
	internal fun updateAllRows(newRows: List<Row>, forceRefresh: Boolean) {

		// using DiffUtil runs the calculation on the main thread !!!

		val diffCallback = BaseContentDiffUtilWithImageReload(this.rows, newRows, forceRefresh)

		val result = DiffUtil.calculateDiff(diffCallback)

		this.rows = newRows.toMutableList()

		result.dispatchUpdatesTo(this)
	}

	// region subclass override `onCreateViewHolder`, `onBindViewHolder`, `getItemViewType` ...

	override fun getItemViewType(position: Int): Int {
		return rowForPosition(position)?.cellType ?: -1
	}

	override fun getItemCount(): Int {
		val row = rows.lastOrNull()
		return (row?.position ?: -1) + 1
	}

	final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
		return viewHolderForCellType(parent, viewType)
	}

	final override fun onBindViewHolder(holder: VH, position: Int) {
		val row = rowForPosition(position)
		if (row == null) {
			TDLog.w("no row for view at position $position")
			return
		}

		bindViewForRow(holder,row, position)
	}

	final override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
		val row = rowForPosition(position)
		if (row == null) {
			TDLog.w("no row for view at position $position")
			return
		}

		if (payloads.isNotEmpty()) {
			bindViewForRow(holder,row, position, payloads)
		} else {
			bindViewForRow(holder,row, position)
		}
	}

	// endregion

	/**
	 * Return a DefaultViewHolder or subclass
	 */
	abstract fun viewHolderForCellType(parent: ViewGroup, cellType: Int): VH

	abstract fun bindViewForRow(holder: VH, row: Row, position: Int)

	/**
	 * Use payload to only update parts of the view
	 */
	open fun bindViewForRow(holder: VH, row: Row, position: Int, payloads: List<Any>) {}

	// region helper

	// region find rows, filter, any ...

	internal fun rowForPosition(position: Int): Row? = rows.getOrNull(position)

	internal fun rowForSection(section: Int, positionInSection: Int): Row? {
		return findRow { it.section == section && it.positionInSection == positionInSection }
	}

	/**
	 * Get rows in section
	 */
	internal fun rowsForSection(section: Int, positionInSection: Int, count: Int): List<Row> {

		if (count < 1) return emptyList()

		val sectionRange = positionInSection until positionInSection + count

		return allRowsOfSection(section).filter { it.positionInSection in sectionRange }
	}

	internal fun firstRowForSectionAndCellType(section: Int, cellType: Int): Row? {
		return findRow { it.section == section && it.cellType == cellType }
	}

	internal fun anyRow(predicate: (Row) -> Boolean): Boolean { return rows.any(predicate) }

	internal fun findRow(predicate: (Row) -> Boolean): Row? {
		return rows.firstOrNull(predicate)
	}

	internal fun findRows(predicate: (Row) -> Boolean): List<Row> {
		return rows.filter(predicate)
	}

	/**
	 * Get last row
	 */
	internal fun lastRow(): Row? { return rows.lastOrNull() }
	internal fun lastRowOfSection(section: Int): Row? {
		return rows.lastOrNull { it.section == section }
	}

	// endregion

	// region remove rows

	internal fun removeAllRowsInSection(section: Int) {
		removeRows(allRowsOfSection(section))
	}

	internal fun removeAllRows() {
		removeRows(this.rows)
	}

	internal fun allRowsOfSection(section: Int): Collection<Row> { return rows.filter { it.section == section } }

	internal fun allRowsOfSectionAndCellType(section: Int, type: Int): Collection<Row> {
		return rows.filter { it.section == section && it.cellType == type }
	}

	internal fun removeRowInSection(section: Int, positionInSection: Int): Boolean {
		val row = rowForSection(section, positionInSection) ?: return false
		removeRow(row)
		return true
	}

	internal fun removeRowsInSection(section: Int, positionInSection: Int, count: Int): Boolean {

		val rows = rowsForSection(section, positionInSection, count)

		removeRows(rows)

		return true
	}

	internal fun removeRowForPosition(position: Int): Boolean {
		val row = rowForPosition(position) ?: return false
		removeRow(row)
		return true
	}

	internal fun removeRow(row: Row) {
		removeRows(listOf(row))
	}

	internal open fun onRowsRemoved() { }

	internal fun removeRows(rowsToRemove: Collection<Row>) {
		if (rowsToRemove.isEmpty()) return

		val list = rowsToRemove.sortedBy { it.position }
		val rowFrom = rowsToRemove.first().position

		this.rows.removeAll(list)

		notifyItemRangeRemoved(rowFrom, list.size)

		onRowsRemoved()
	}
	// endregion

	// region sections

	private fun getSections(): List<Int> {
		val result = mutableListOf<Int>()
		for (row in rows) {
			if (result.contains(row.section)) continue
			result.add(row.section)
		}
		return result.sorted()
	}

	internal fun findPositionForSectionToInsertInList(section: Int, rowList: List<Row>): Int {
		for (s in sectionsForRows(rowList).asReversed()) {
			if (s > section) continue

			val lastRowIndexOfNextSection = rowList.indexOfLast { it.section == s }
			if (lastRowIndexOfNextSection < 0) continue
			return lastRowIndexOfNextSection + 1
		}
		return 0
	}
	// endregion

	// endregion

	// region helper

	/**
	 * Return the index after the last row of the nearest section that is not higher
	 * than the section of [row], or 0 if there is none.
	 */
	private fun findPositionForRowToInsert(row: Row): Int {
		for (s in getSections().asReversed()) {

			if (s > row.section) continue

			val lastRowIndexOfNextSection = lastRowOfSection(s)?.position ?: continue
			return lastRowIndexOfNextSection + 1
		}

		return 0
	}

	private fun sectionsForRows(rows: List<Row>): List<Int> {
		return rows.map { it.section }.distinct().sorted()
	}

	internal inline fun <reified CellType: Enum<CellType>> cellTypeForOrdinal(index: Int): CellType? {
		try {
			return enumValues<CellType>()[index]
		} catch (ex: Throwable) {
			TDLog.ex(ex)
		}
		return null
	}
	// endregion

	// region update sections with new rows

	/**
	 * Remove old rows where the section matches any of the rows and add these rows instead.
	 */
	internal fun replaceSectionsWithRows(rowsToInsert: List<Row>) {
		if (rowsToInsert.isEmpty()) return

		// group the rows by their section
		val rowsBySection = rowsToInsert.groupBy { it.section }

		val oldRows = this.rows.toMutableList()

		// remove all rows of these sections
		oldRows.removeAll { rowsBySection.containsKey(it.section) }

		// insert each section at its right position
		for ((section, rows) in rowsBySection) {
			val index = findPositionForSectionToInsertInList(section, oldRows)

			oldRows.addAll(index, rows)
		}

		// set ids for rows without an id
		for ((index, row) in oldRows.withIndex()) {
			if (row.itemId == null) {
				row.itemId = row.section * 100 + index
			}
		}

		updateAllRows(oldRows, false)
	}
	// endregion

	/**
	 * A generic row.
	 * [cellType] maps to an enum type or int actually
	 * [data] the data used in [onBindViewHolder]
	 */
	inner class Row (
		val section: Int,
		val cellType: Int,
		var data: Any? = null,
		var itemId: Any? = null
	) {
		/**
		 * Get the position of this row in the whole list
		 *
		 * @return -1 if the row is not in the list
		 */
		val position get() = rows.indexOf(this)

		/**
		 * Get the position of this row in the section
		 * Returns the position from the start of the section or 0 if first row
		 */
		val positionInSection: Int get() {
			var prevRow = this

			while (true) {
				// starting with this row itself
				if (prevRow.section != this.section) {
					return 0
				}

				// no previous row: the section starts at the top of the list
				val previousRow = prevRow.prevRow ?: return this.position.coerceAtLeast(0)
				// position - result - 1
				return if (previousRow.section != this.section) {
					this.position - previousRow.position - 1
				} else {
					prevRow = previousRow
					continue
				}
			}
		}

		// previous row in array of all rows
		// does not return last row of previous section ...
		val prevRow: Row? get() {
			if (position == 0) return null

			return rows.getOrNull(position - 1)
		}
	}

	open class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { }
}
