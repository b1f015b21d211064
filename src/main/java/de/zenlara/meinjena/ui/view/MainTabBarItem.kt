/*
 * Represents a single tab made of an icon, a label and a badge, inflated from XML and bound in
 * onFinishInflate. The state switches the icon between the active and inactive vector drawables
 * and changes the label colour. badgeCount shows or hides the badge text. Both setters ignore a
 * value equal to the current one, so the views are updated only on real changes. A tap anywhere on
 * the item is forwarded to viewListener, which MainTabBar uses to select the tab.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import de.zenlara.meinjena.R

class MainTabBarItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * Sentinel badge value meaning no badge; onBadgeCountChanged hides the badge view when it
         * receives it.
         */
        const val BADGE_TEXT_INVISIBLE = ""

    }

    interface Listener {
        fun onClicked()
    }
    
    // views
    private lateinit var iconView: ImageView
    private lateinit var textView: TextView
    private lateinit var badgeTextView: TextView

    // data
    enum class State {
        Normal,
        Selected
    }

    // public api
    var viewListener : Listener? = null
    var identifier : Int = -1
    /**
     * Starts as Normal; assigning Selected swaps in iconActive and the blue_100 colour, and Normal
     * restores iconInactive and black_60.
     */
    var state : State = State.Normal
        set(value) {
            if (value == field) {return}
            field = value
            onStateChanged(value)
        }

    val selected get() = (state == State.Selected)

    /**
     * Reads and writes the bound textView directly, so it only works after onFinishInflate.
     */
    var text : String
        get() = textView.text.toString()
        set(value) {
            textView.text = value
        }
    /**
     * Compared as text; assigning the same string again does not touch the badge view.
     */
    var badgeCount : String = BADGE_TEXT_INVISIBLE
        set(value) {
            if (value == field) {return}
            field = value
            onBadgeCountChanged(value)
        }
    private var iconInactive: VectorDrawableCompat? = null
    private var iconActive: VectorDrawableCompat? = null

    /**
     * Shows the inactive icon right away, which matches the Normal state an item has when
     * MainTabBar calls this just after inflating it; iconActive is shown once state becomes
     * Selected. VectorDrawableCompat.create can return null, which leaves that icon empty.
     */
    fun setIconByResId(@DrawableRes activeResId: Int, @DrawableRes inactiveResId: Int) {
        iconActive = VectorDrawableCompat.create(context.resources, activeResId, null)
        iconInactive = VectorDrawableCompat.create(context.resources, inactiveResId, null)
        iconView.setImageDrawable(iconInactive)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        postLayoutInitialize()
    }


    // private methods
    private fun onStateChanged(newState: State) {
        updateUIForState(newState)
    }
    
    private fun onBadgeCountChanged(newCount: String) {
        if (newCount == BADGE_TEXT_INVISIBLE) {
            badgeTextView.visibility = View.GONE
        } else {
            badgeTextView.text = newCount
            badgeTextView.visibility = View.VISIBLE
        }
    }
    
    private fun updateUIForState(newState: State) {
        when (newState) {
            State.Normal -> {updateUIForStateNormal()}
            State.Selected -> {updateUIForStateSelected()}
        }
    }
    private fun updateUIForStateNormal() {
        iconView.setImageDrawable(iconInactive)
        textView.setTextColor(ContextCompat.getColor(context, R.color.black_60))
    }

    private fun updateUIForStateSelected() {
        iconView.setImageDrawable(iconActive)
        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_100))
    }
    
    // private internals
    /**
     * initialization after layout inflation has been run through
     */
    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }


    /**
     * bind views from xml layout
     */
    private fun bindViews() {
        iconView = findViewById(R.id.iconView)
        textView = findViewById(R.id.textView)
        badgeTextView = findViewById(R.id.badgeTextView)
    }


    /**
     * set view listeners, set up view states
     */
    private fun setupControls() {
        // The whole item is the click target; without a viewListener a tap does nothing.
        setOnClickListener {
            viewListener?.onClicked()
        }
    }

}
