/*
 * Supplies a three-page view pager with two live-search pages and one date-picker page. The origin
 * and destination pages sit at mutable positions that swapOriginAndDestination exchanges.
 * instantiateFragmentWithTitle chooses the fragment type for a position by matching it against
 * those positions first, then against the literal 2.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context

import androidx.fragment.app.FragmentManager

import de.zenlara.meinjena.ui.fragment.BaseFragment
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsDatePickerFragment
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsLiveSearchFragment

class RoutePlannerConnectionSettingsViewPagerAdapter(fragmentManager: FragmentManager, private val context: Context) : BaseViewPagerAdapter(fragmentManager) {

    companion object {
        var VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN = 0
        var VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION = 1
        var VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER = 2
    }

    /**
     * Starts at 0. After one swapOriginAndDestination it holds 1, and a second swap returns it to
     * 0.
     */
    var originPosition: Int = VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN
    var destinationPosition: Int = VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION

    /**
     * originPosition is matched before destinationPosition, but both branches create the same
     * live-search fragment class, so a swap never changes which class a position gets. Position 2
     * gives the date picker, and any other position gives null.
     */
    override fun <T : BaseFragment> instantiateFragmentWithTitle(position: Int): T? {

        when (position) {
            originPosition -> return RoutePlannerConnectionSettingsLiveSearchFragment() as T
            destinationPosition -> return RoutePlannerConnectionSettingsLiveSearchFragment() as T
            2 -> return RoutePlannerConnectionSettingsDatePickerFragment() as T
        }

        return null
    }

    /**
     * Exchanges the two positions through a temporary, so origin 0 and destination 1 become origin
     * 1 and destination 0.
     */
    fun swapOriginAndDestination() {
        val tmpOriginPosition = originPosition
        originPosition = destinationPosition
        destinationPosition = tmpOriginPosition
    }

    /**
     * Fixed at 3, which covers positions 0 to 2 handled above.
     */
    override fun getCount() = 3

    override fun getPageTitle(position: Int): CharSequence? = null

}
