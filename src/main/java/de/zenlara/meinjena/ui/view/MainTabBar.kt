/*
 * Hosts a row of tab items inside a LinearLayout that is bound after inflation, and routes every
 * selection through selectItemAtIndex, which clears the previously selected item before marking
 * the new one. addItem inflates a MainTabBarItem, stores it in items and wires its click back to
 * selectItemAtIndex with the index the item got. Selection and badge changes can be addressed by
 * position or by identifier; the identifier variants look the item up and then delegate to the
 * index variants. Registered listeners hear selections and reselections unless the change is
 * flagged as visible only.
 */
package de.zenlara.meinjena.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog

open class MainTabBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * onTabSelected fires when a different tab becomes selected and onTabReSelected when the
     * selected tab is chosen again; both get the position in items and the item's identifier.
     */
    interface Listener {
        fun onTabSelected(newIndex: Int, identifier: Int)
        fun onTabReSelected(newIndex: Int, identifier: Int)
    }
    
    // views
    private lateinit var contentView: LinearLayout

    // data
    private val items = mutableListOf<MainTabBarItem>()
    private val viewListeners = mutableListOf<Listener>()

    // public api
    /**
     * the getter reports the identifier of the selected item, the setter only stores the value
     */
    var selectedItemId: Int = -1
        get() = selectedItem?.identifier ?: -1
        set(value) {
            field = value
        }
    
    /**
     * Position of the first Selected item in items, or -1 when no item is selected.
     */
    val selectedItemIndex get() = selectedItem?.let {items.indexOf(it)} ?: -1

    fun addViewListener(listener: Listener) {
        viewListeners.add(listener)
    }

    fun removeViewListener(listener: Listener) {
        viewListeners.remove(listener)
    }
    
    /**
     * Returns false only when index is outside items. With visibleChangeWithoutClick true the tab
     * changes its look but no listener is called, for selection driven by code rather than a tap.
     * Example: with tab 0 selected, selectItemAtIndex(1) sets tab 0 to Normal and tab 1 to
     * Selected, then calls onTabSelected(1, id); calling it again with 1 only calls
     * onTabReSelected.
     */
    fun selectItemAtIndex(index: Int, visibleChangeWithoutClick: Boolean = false) : Boolean {
        val item = itemForIndex(index) ?: return false
        if (item.selected) {
            // already selected, only report the reselection
            if (!visibleChangeWithoutClick) {
                viewListeners.forEach {it?.onTabReSelected(index, item.identifier)}
            }
            return true
        }
        // Clearing first means selectedItem, which returns the first Selected item it finds,
        // points at the new tab afterwards.
        deselectCurrentSelectedItem()
        item.state = MainTabBarItem.State.Selected
        if (!visibleChangeWithoutClick) {
            viewListeners.forEach {it?.onTabSelected(index, item.identifier)}
        }
        return true
    }

    
    /**
     * Finds the first item with this identifier and delegates to selectItemAtIndex; returns false
     * when no item matches, or when the item is not found in items, which is also logged.
     */
    fun selectItemForIdentifier(identifier: Int, visibleChangeWithoutClick: Boolean = false) : Boolean {
        kotlin.run {
            val item: MainTabBarItem = itemForIdentifier(identifier) ?: return@run
            val indexOfItem = indexOfItem(item)
            if (indexOfItem == -1) {
                TDLog.e("inconsistency in main tab bar, for item for identifier but seems not to be in list")
                return@run
            }
            return selectItemAtIndex(indexOfItem, visibleChangeWithoutClick)
        }
        return false
    }

    /**
     * A hidden badge is stored as BADGE_TEXT_INVISIBLE, which the item treats as the signal to
     * hide it, so a badgeText equal to that constant also hides the badge even with visibility
     * true. Returns false for an index outside items.
     */
    fun setBadgeVisibilityAndCountForIndex(index: Int, visibility: Boolean, badgeText: String) : Boolean {
        val item = itemForIndex(index) ?: return false
        if (!visibility) {
            item.badgeCount = MainTabBarItem.BADGE_TEXT_INVISIBLE
        } else {
            item.badgeCount = badgeText
        }
        return true
    }

    /**
     * Same lookup as selectItemForIdentifier, then hands over to the index variant.
     */
    fun setBadgeVisibilityAndCountForIdentifier(identifier: Int, visibility: Boolean, badgeText: String) : Boolean {
        kotlin.run {
            val item: MainTabBarItem = itemForIdentifier(identifier) ?: return@run
            val indexOfItem = indexOfItem(item)
            if (indexOfItem == -1) {
                TDLog.e("inconsistency in main tab bar, for item for identifier but seems not to be in list")
                return@run
            }
            return setBadgeVisibilityAndCountForIndex(indexOfItem, visibility, badgeText)
        }
        return false
    }

    
    fun addItem (text: String, @DrawableRes iconId: Int, @DrawableRes inactiveIconId: Int, identifier: Int) : Int {
        // contentView must already be bound by onFinishInflate; the item is inflated without a
        // parent and gets its layout params only from contentView.addView.
        val item = LayoutInflater.from(context).inflate(R.layout.main_tabbar_item_view, null, false) as MainTabBarItem// cast will succeed
        item.text = text
        item.setIconByResId(iconId, inactiveIconId)
        item.identifier = identifier
        items.add(item)
        contentView.addView(item)
        (item.layoutParams as LinearLayout.LayoutParams).weight = 1f
        // The index is captured once for the click handler; items only grows here, so it remains
        // the item's position.
        val index = items.indexOf(item)
        item.viewListener = object : MainTabBarItem.Listener {
           override fun onClicked() {
                selectItemAtIndex(index, false)
           }
        }
        return index
    }
    
    /**
     * Child views exist only from this point on, so contentView is bound here; calling addItem
     * earlier fails on the uninitialized lateinit.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        postLayoutInitialize()
    }


    // private methods
    private fun deselectCurrentSelectedItem() : Boolean {
        // Returns false when no item is selected and changes nothing.
        val selectedItem = selectedItem ?: return false
        selectedItem.state = MainTabBarItem.State.Normal
        return true
    }
    
    private fun indexOfItem(item: MainTabBarItem) : Int {
        return items.indexOf(item)
    }

    private fun itemForIndex(index: Int) : MainTabBarItem? {
        return items.getOrNull(index)
    }


    private fun itemForIdentifier(identifier: Int): MainTabBarItem? {
        return items.find {it.identifier == identifier}
    }


    /**
     * returns item marked as selected
     */
    protected val selectedItem: MainTabBarItem?
        get() = items.find {it.selected}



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
        contentView = findViewById(R.id.contentView)
    }


    /**
     * set view listeners, set up view states
     */
    private fun setupControls() {
    }

}
