/*
 * Widens the touch target of a small view by giving its parent a TouchDelegate with an enlarged
 * hit rectangle.
 */
package de.zenlara.meinjena.ui.util

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View

object ViewHelper {

    /**
     * enlarges the touch area of [view] by the given dp values through a [TouchDelegate] on its parent
     */
    @JvmStatic
    fun enlargeClickableArea(view: View, resources: Resources, leftDp: Int, topDp: Int, rightDp: Int, bottomDp: Int) {
        val parent = view.parent as? View ?: return
        // Posted so the hit rectangle is read after layout. A parent holds a single delegate, so a
        // later call for a sibling replaces this one. For example, 10 dp at density 2 adds 20 px.
        parent.post {
            fun px(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
            val rect = Rect()
            view.getHitRect(rect)
            rect.left -= px(leftDp)
            rect.top -= px(topDp)
            rect.right += px(rightDp)
            rect.bottom += px(bottomDp)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
