/*
 * Answers the decorator's end checks from the RecyclerView's own horizontal scroll limits.
 */
package de.zenlara.meinjena.ui.view.overscroll.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Over-scroll adapter for a horizontally scrolling RecyclerView.
 */
class RecyclerViewOverScrollDecorAdapter(private val recyclerView: RecyclerView) : IOverScrollDecoratorAdapter {

    override val view: View
        get() = recyclerView

    /**
     * -1 asks about scrolling left and 1 about scrolling right. The list is at an end when it can
     * no longer scroll that way.
     */
    override fun isInAbsoluteStart(): Boolean = !recyclerView.canScrollHorizontally(-1)

    override fun isInAbsoluteEnd(): Boolean = !recyclerView.canScrollHorizontally(1)
}
