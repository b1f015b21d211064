/*
 * Reports the touch gesture phases of a ScrollView to a listener by watching events in both
 * onInterceptTouchEvent and onTouchEvent, leaving ScrollView's handling and return values intact.
 * Both hooks feed one mapping from action to state, and a callback fires only when the stored
 * state changes.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ResponsiveTouchEventScrollView : ScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle)

    interface OnScrollListener {
        fun onScroll()
        fun onIdle()
        fun onFling()
    }

    enum class State {
        idle, fling, scroll
    }

    //Listener
    var scrollListener: OnScrollListener? = null

    //Properties
    var state: State = State.idle

    //Public Methods
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        touchEventCalled(event)

        return super.onInterceptTouchEvent(event)
    }

    /**
     * This hook covers events the view handles itself; an event seen by both hooks triggers at
     * most one callback, because the state already matches on the second call.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchEventCalled(event)

        return super.onTouchEvent(event)
    }

    //Private Methods
    private fun touchEventCalled(event: MotionEvent) {
        // Actions not matched below leave both the state and the listener untouched.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if(state != State.scroll) {
                    state = State.scroll
                    scrollListener?.onScroll()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // UP and CANCEL both end the gesture, so a cancelled touch also reports onIdle.
                if(state != State.idle) {
                    state = State.idle
                    scrollListener?.onIdle()
                }
            }
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_SCROLL -> {
                if (state != State.fling) {
                    state = State.fling
                    scrollListener?.onFling()
                }
            }
        }
    }
}
