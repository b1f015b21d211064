package de.zenlara.meinjena.ui.view.overscroll

import android.view.View

/**
 * An over-scroll effect attached to a view (after the overscroll-decor library by EverythingMe).
 */
interface IOverScrollDecor {

    val view: View

    fun setOverScrollUpdateListener(listener: IOverScrollUpdateListener?)
}
