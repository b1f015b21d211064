package de.zenlara.meinjena.ui.util

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import de.zenlara.meinjena.R

/**
 * A bottom sheet behaviour with a fourth stable state between collapsed and expanded: anchored, where the sheet's
 * top stands [anchorOffset] pixels below the top of its parent (after the well-known AnchorBottomSheetBehavior).
 * States keep the numbers of BottomSheetBehavior: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden,
 * 6 anchored. Setting [state] moves the sheet there and tells the callbacks.
 */
class AnchorBottomSheetBehavior<V : View> @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<V>(context, attrs) {

    companion object {
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        const val STATE_EXPANDED = 3
        const val STATE_COLLAPSED = 4
        const val STATE_HIDDEN = 5
        const val STATE_ANCHORED = 6

        /**
         * The behaviour of the given sheet; one is installed if its layout has none yet.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V?): AnchorBottomSheetBehavior<V> {
            // A null view fails here with an IllegalArgumentException.
            requireNotNull(view) { "The bottom sheet view is missing" }
            val params = view.layoutParams
            if (params is CoordinatorLayout.LayoutParams) {
                (params.behavior as? AnchorBottomSheetBehavior<V>)?.let { return it }
                // The new behaviour knows its sheet at once, so setting state before the first
                // layout already moves the sheet.
                return AnchorBottomSheetBehavior<V>().also { params.behavior = it; it.bottomSheet = view }
            }
            // Outside a CoordinatorLayout the behaviour is kept only in a view tag, so repeated
            // calls return the same instance.
            return (view.getTag(R.id.anchor_bottom_sheet_behavior) as? AnchorBottomSheetBehavior<V>)
                ?: AnchorBottomSheetBehavior<V>().also {
                    it.bottomSheet = view
                    view.setTag(R.id.anchor_bottom_sheet_behavior, it)
                }
        }
    }

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    private var bottomSheet: V? = null
    private val callbacks = mutableListOf<BottomSheetCallback>()

    /** Distance of the sheet's top from the parent's top in the anchored state. */
    var anchorOffset: Int = 0
        set(value) {
            field = value
            // Only the anchored position depends on anchorOffset, so the sheet is moved again only
            // in that state.
            if (state == STATE_ANCHORED) moveTo(state)
        }

    var peekHeight: Int = 0

    var state: Int = STATE_COLLAPSED
        set(value) {
            // Setting the current state again neither moves the sheet nor tells the callbacks.
            if (value == field) return
            val oldState = field
            field = value
            moveTo(value)
            // The callbacks run over a copy, so a callback may add or remove callbacks. There are
            // no calls before a sheet is known.
            bottomSheet?.let { sheet -> callbacks.toList().forEach { it.onStateChanged(sheet, oldState, value) } }
        }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    fun removeBottomSheetCallback(callback: BottomSheetCallback) {
        callbacks.remove(callback)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        bottomSheet = child
        // The parent lays the child out first. The sheet is then placed only through translationY,
        // relative to that laid-out top.
        parent.onLayoutChild(child, layoutDirection)
        moveTo(state)
        return true
    }

    /**
     * Returns null for dragging, settling or unknown states, and when the sheet has no View
     * parent. moveTo then leaves the sheet where it is.
     */
    private fun targetTop(sheet: View, forState: Int): Int? {
        val parentHeight = (sheet.parent as? View)?.height ?: return null
        return when (forState) {
            // When expanded, the sheet's bottom meets the parent's bottom, but its top never goes
            // above the parent's top.
            STATE_EXPANDED -> maxOf(0, parentHeight - sheet.height)
            STATE_ANCHORED -> anchorOffset
            STATE_COLLAPSED -> parentHeight - peekHeight
            STATE_HIDDEN -> parentHeight
            else -> null
        }
    }

    private fun moveTo(forState: Int) {
        val sheet = bottomSheet ?: return
        val top = targetTop(sheet, forState) ?: return
        sheet.translationY = (top - sheet.top).toFloat()
        val parentHeight = (sheet.parent as? View)?.height ?: return
        val expandedTop = targetTop(sheet, STATE_EXPANDED) ?: return
        // slideOffset is 0 when collapsed and 1 when expanded. Example: parent 1000, peek 200,
        // sheet 600 gives an expanded top of 400 and a range of 400. Anchored at 500 gives 0.75,
        // and hidden gives -0.5. The minimum of 1 avoids dividing by zero.
        val range = (parentHeight - peekHeight - expandedTop).coerceAtLeast(1)
        val slideOffset = (parentHeight - peekHeight - top).toFloat() / range
        callbacks.toList().forEach { it.onSlide(sheet, slideOffset) }
    }
}
