package de.zenlara.meinjena.ui.view.overscroll.adapters

import android.view.View

/**
 * Tells the over-scroll decorator about the view it decorates: whether it can still scroll or stands at one of its ends.
 */
interface IOverScrollDecoratorAdapter {

    val view: View

    fun isInAbsoluteStart(): Boolean

    fun isInAbsoluteEnd(): Boolean
}
