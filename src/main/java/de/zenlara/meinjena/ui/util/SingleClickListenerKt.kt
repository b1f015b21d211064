/*
 * Sets the view's click listener to a SingleClickListener with its default 1000 ms interval.
 */
package de.zenlara.meinjena.ui.util

import android.view.View

fun View.setOnSingleClickListener(onClick: (View) -> Unit) {
    val listener = SingleClickListener { onClick(it) }
    setOnClickListener(listener)
}
