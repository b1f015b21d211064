/*
 * Adds spacing around grid cells in a RecyclerView with a GridLayoutManager. For each child it
 * looks up the span size and skips full-span items. Otherwise it sets vertical offsets from the
 * adapter position and horizontal offsets from the span index, and includeEdge decides whether the
 * outer edges are spaced too.
 */
package de.zenlara.meinjena.ui.adapter.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val layoutManager: GridLayoutManager,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items that fill the whole row get no offsets from this decoration.
        val isFullSpan = layoutManager.spanSizeLookup.getSpanSize(position) == spanCount

        if (isFullSpan) {
            return
        }

        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)

        applyVerticalSpacing(position, outRect)
        applyHorizontalSpacing(spanIndex, outRect)
    }

    private fun applyHorizontalSpacing(position: Int, outRect: Rect) {
        val column = position % spanCount
        if (includeEdge) {
            // Example with spanCount 3 and horizontalSpacing 30: columns 0, 1 and 2 get left 30,
            // 20, 10 and right 10, 20, 30, so every gap and both outer edges measure 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
        } else {
            // Same numbers give left 0, 10, 20 and right 20, 10, 0, so only the inner gaps are
            // spaced.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        }
    }

    private fun applyVerticalSpacing(position: Int, outRect: Rect) {
        if (includeEdge) {
            // top edge
            if (position < spanCount) {
                outRect.top = verticalSpacing
            }

            // item bottom
            outRect.bottom = verticalSpacing
        } else if (position >= spanCount) {
            outRect.top = verticalSpacing
        }
    }
}
