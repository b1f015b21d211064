package de.zenlara.meinjena.ui.util

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays out extra space for the given number of cells beyond the visible area, so they are prefetched.
 */
class PreFetchLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
    val cellSize: Int,
    val preFetchCount: Int = defaultPreFetchCount
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return cellSize * preFetchCount
    }

    companion object {
        const val defaultPreFetchCount = 3
    }

}
