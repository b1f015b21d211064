package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Keeps swiping off until pagingEnabled is set to true; while it is off, touches are neither
 * intercepted nor handled and super is not called, so pages change only through code such as
 * setCurrentItem.
 */
class NonPagingViewPager : ViewPager {

    var pagingEnabled: Boolean = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent) =
        this.pagingEnabled && super.onInterceptTouchEvent(event)

    override fun onTouchEvent(event: MotionEvent): Boolean =
        this.pagingEnabled && super.onTouchEvent(event)
}
