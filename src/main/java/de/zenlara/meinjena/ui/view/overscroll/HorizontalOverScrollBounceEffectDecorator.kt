package de.zenlara.meinjena.ui.view.overscroll

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import de.zenlara.meinjena.ui.view.overscroll.adapters.IOverScrollDecoratorAdapter

/**
 * Horizontal over-scroll with a bounce back (after the overscroll-decor library by EverythingMe): when the decorated
 * view stands at its start or end, dragging further moves it sideways; on release it bounces back into place.
 *
 * @param touchDragRatioFwd how many touch pixels move the view by one pixel away from its place
 * @param touchDragRatioBck how many touch pixels move the view by one pixel back towards its place
 * @param decelerateFactor factor of the bounce-back deceleration (negative values mean the default)
 */
class HorizontalOverScrollBounceEffectDecorator(
    private val viewAdapter: IOverScrollDecoratorAdapter,
    private val touchDragRatioFwd: Float,
    private val touchDragRatioBck: Float,
    decelerateFactor: Float
) : IOverScrollDecor, View.OnTouchListener {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_DRAG_START_SIDE = 1
        const val STATE_DRAG_END_SIDE = 2
        const val STATE_BOUNCE_BACK = 3

        private const val BOUNCE_BACK_DURATION_MS = 400L
    }

    private var state = STATE_IDLE
    private var lastTouchX = 0f
    private var updateListener: IOverScrollUpdateListener? = null
    private var bounceBackAnimator: ValueAnimator? = null
    /**
     * A decelerateFactor of zero or less falls back to 2.
     */
    private val interpolator = DecelerateInterpolator(if (decelerateFactor > 0) decelerateFactor else 2f)

    override val view: View
        get() = viewAdapter.view

    init {
        // This replaces any touch listener the view had. OVER_SCROLL_NEVER turns off the
        // platform's edge effect, so only the bounce shows.
        attach()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        view.setOnTouchListener(this)
        view.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun setOverScrollUpdateListener(listener: IOverScrollUpdateListener?) {
        updateListener = listener
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // DOWN only records x and returns false, so the view itself still receives the
            // gesture.
            MotionEvent.ACTION_DOWN -> lastTouchX = event.x
            MotionEvent.ACTION_MOVE -> return handleMove(event)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> return handleRelease()
        }
        return false
    }

    private fun handleMove(event: MotionEvent): Boolean {
        // dx is measured from the previous event, so lastTouchX is updated on every move, even
        // when nothing over-scrolls.
        val dx = event.x - lastTouchX
        lastTouchX = event.x
        val offset = view.translationX

        // A new drag may also start during a bounce back. The bounce is stopped so it does not
        // fight the finger.
        if (state == STATE_IDLE || state == STATE_BOUNCE_BACK) {
            val startSide = dx > 0 && viewAdapter.isInAbsoluteStart()
            val endSide = dx < 0 && viewAdapter.isInAbsoluteEnd()
            if (!startSide && !endSide) {
                return false
            }
            view.animate().cancel()
            // Listeners are removed before cancel because cancel calls onAnimationEnd, which would
            // set the state to idle and report 0.
            bounceBackAnimator?.removeAllListeners()
            bounceBackAnimator?.cancel()
            bounceBackAnimator = null
            state = if (startSide) STATE_DRAG_START_SIDE else STATE_DRAG_END_SIDE
        }

        // movingAway means a positive dx on the start side or a negative dx on the end side.
        // Example: with touchDragRatioFwd 3, a 30 px drag away moves the view by 10 px.
        val movingAway = (state == STATE_DRAG_START_SIDE) == (dx > 0)
        var newOffset = offset + dx / (if (movingAway) touchDragRatioFwd else touchDragRatioBck)
        // the drag ends where the view is back in place
        if ((state == STATE_DRAG_START_SIDE && newOffset <= 0) || (state == STATE_DRAG_END_SIDE && newOffset >= 0)) {
            newOffset = 0f
            view.translationX = newOffset
            state = STATE_IDLE
            notifyUpdate(newOffset)
            return false
        }
        view.translationX = newOffset
        notifyUpdate(newOffset)
        return true
    }

    private fun handleRelease(): Boolean {
        // A release without over-scroll is left to the view.
        if (state != STATE_DRAG_START_SIDE && state != STATE_DRAG_END_SIDE) {
            return false
        }
        state = STATE_BOUNCE_BACK
        notifyUpdate(view.translationX)

        // The view animates from its current offset back to 0 over 400 ms.
        val animator = ValueAnimator.ofFloat(view.translationX, 0f)
        bounceBackAnimator = animator
        animator.duration = BOUNCE_BACK_DURATION_MS
        animator.interpolator = interpolator
        animator.addUpdateListener {
            val value = it.animatedValue as Float
            view.translationX = value
            notifyUpdate(value)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                state = STATE_IDLE
                notifyUpdate(0f)
            }
        })
        animator.start()
        return true
    }

    private fun notifyUpdate(offset: Float) {
        updateListener?.onOverScrollUpdate(this, state, offset)
    }
}
