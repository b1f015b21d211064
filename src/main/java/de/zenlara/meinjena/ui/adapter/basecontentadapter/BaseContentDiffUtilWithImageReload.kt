/*
 * Compares two lists of adapter rows for DiffUtil so a RecyclerView can apply minimal updates.
 * Rows are matched by itemId, and matched rows are then compared by data, section and cellType
 * unless forceRefresh is set.
 */
package de.zenlara.meinjena.ui.adapter.basecontentadapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class BaseContentDiffUtilWithImageReload<VH : RecyclerView.ViewHolder, M>(
    private val oldList: List<BaseContentAdapterWithImageReload<VH, M>.Row>,
    private val newList: List<BaseContentAdapterWithImageReload<VH, M>.Row>,
    private val forceRefresh: Boolean = false
) : DiffUtil.Callback() {

    /**
     * A null itemId on either side never matches, so such rows are reported as removed and
     * inserted rather than kept or moved.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].let {
            newList[newItemPosition].let { newRow ->
                it.itemId != null
                        && newRow.itemId != null
                        && it.itemId == newRow.itemId
            }
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * With forceRefresh true, every matched pair counts as changed, so each one is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return !forceRefresh
                && oldList[oldItemPosition].data == newList[newItemPosition].data
                && oldList[oldItemPosition].section == newList[newItemPosition].section
                && oldList[oldItemPosition].cellType == newList[newItemPosition].cellType
    }
}
