/*
 * Draws one circle per adapter page and fills the one at currentPage. setViewPager subscribes it
 * to the pager, and onPageSelected moves the fill and redraws. Swipe offsets are ignored, so the
 * fill jumps when a page is selected.
 */
package de.zenlara.meinjena.ui.view.viewpagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

import de.zenlara.meinjena.util.extensions.fromDptoPx

/**
 * A row of circles below a ViewPager, one for each page, the current page filled (after ViewPagerIndicator's
 * CirclePageIndicator).
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), ViewPager.OnPageChangeListener {

    private val radius = 4.fromDptoPx().toFloat()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL; color = Color.DKGRAY }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The outline is a quarter of the radius, for example 2 px for a radius of 8 px.
        style = Paint.Style.STROKE; color = Color.DKGRAY; strokeWidth = radius / 4
    }

    private var viewPager: ViewPager? = null
    private var currentPage = 0

    fun setViewPager(pager: ViewPager?) {
        // Detaches from the previous pager first, so that pager no longer moves this indicator.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager?.addOnPageChangeListener(this)
        currentPage = pager?.currentItem ?: 0
        invalidate()
    }

    /**
     * Read on each measure and draw. Without a pager or adapter it is 0, and nothing is drawn.
     */
    private val pageCount: Int
        get() = viewPager?.adapter?.count ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each page gets 3 radii of width, so 5 pages at radius 8 px take 120 px plus padding.
        // resolveSize then keeps the size within what the parent allows.
        val width = (pageCount * 3 * radius + getPaddingLeft() + getPaddingRight()).toInt()
        val height = (2 * radius + strokePaint.strokeWidth + getPaddingTop() + getPaddingBottom()).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count == 0) {
            return
        }
        val spacing = 3 * radius
        // Centers the row. Width 200, 5 pages and spacing 24 give startX (200 - 96) / 2 = 52, with
        // circles at 52, 76, 100, 124 and 148.
        val startX = (width - (count - 1) * spacing) / 2f
        val centerY = height / 2f
        for (page in 0 until count) {
            val centerX = startX + page * spacing
            canvas.drawCircle(centerX, centerY, radius, if (page == currentPage) fillPaint else strokePaint)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
