package de.zenlara.meinjena.ui.view.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import de.zenlara.meinjena.logging.TDLog

/**
 * View pager for pages holding a [PhotoView]: pinching with several fingers can make the ViewPager's touch handling
 * throw ("pointerIndex out of range"), so such events are dropped instead of crashing the gallery.
 */
class PhotoViewViewPager : ViewPager {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            TDLog.e("PhotoViewViewPager: " + e.message)
            false
        }
    }
}
