/*
 * Supplies the three tabs of the real-estate offers pager: apartments, car spaces and commercial
 * offers. Each tab gets its own fragment and its own title string.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import de.zenlara.meinjena.R
import de.zenlara.meinjena.ui.fragment.BaseFragment
import de.zenlara.meinjena.ui.fragment.RealEstateOffersApartmentListFragment
import de.zenlara.meinjena.ui.fragment.RealEstateOffersCarSpaceListFragment
import de.zenlara.meinjena.ui.fragment.RealEstateOffersCommercialListFragment

class RealEstateOffersViewPagerAdapter(
    val fragmentManager: FragmentManager,
    val context: Context
) :
    BaseViewPagerAdapter(fragmentManager) {

    /**
     * Builds a new fragment on each call and passes its page index as the "VIEW_PAGER_POSITION"
     * argument, so each fragment can read which tab it sits on; for example, the car space
     * fragment receives 1.
     */
    override fun <T : BaseFragment> instantiateFragmentWithTitle(position: Int): T {
        val fragment: BaseFragment? = when (position) {
            0 -> RealEstateOffersApartmentListFragment()
            1 -> RealEstateOffersCarSpaceListFragment()
            2 -> RealEstateOffersCommercialListFragment()
            else -> null
        }

        val bundle = Bundle()
        bundle.putInt("VIEW_PAGER_POSITION", position)
        fragment?.arguments = bundle

        @Suppress("UNCHECKED_CAST")
        return fragment as T
    }

    /**
     * Positions map to titles in the same order as the fragments in instantiateFragmentWithTitle.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.real_estate_offers_list_apartment_tab)
            1 -> context.getString(R.string.real_estate_offers_list_car_space_tab)
            2 -> context.getString(R.string.real_estate_offers_list_commercial_tab)
            else -> null
        }
    }

    /**
     * Must match the three cases in both when blocks, so adding a tab means extending all three.
     */
    override fun getCount() = 3

}
