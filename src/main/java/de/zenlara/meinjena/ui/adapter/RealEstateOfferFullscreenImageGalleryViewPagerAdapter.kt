/*
 * Feeds a ViewPager one page per real estate image, each page being a fullscreen gallery fragment
 * built from the whole image list and that page's index.
 */
package de.zenlara.meinjena.ui.adapter

import androidx.fragment.app.FragmentManager

import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation
import de.zenlara.meinjena.ui.fragment.BaseFragment
import de.zenlara.meinjena.ui.fragment.RealEstateOfferFullscreenImageGalleryFragment

class RealEstateOfferFullscreenImageGalleryViewPagerAdapter(
        val fragmentManager: FragmentManager,
        val content: List<RealEstateOfferImageInformation>
) : BaseViewPagerAdapter(fragmentManager) {

    override fun <T : BaseFragment> instantiateFragmentWithTitle(position: kotlin.Int): T {
        // Each page gets its own ArrayList copy of the list; the cast to T is unchecked.
        return RealEstateOfferFullscreenImageGalleryFragment.newInstance(ArrayList(content), position) as T
    }

    override fun getCount(): kotlin.Int {
        // An empty list gives no pages.
        return content.size

    }

    override fun getPageTitle(position: kotlin.Int): CharSequence {
        // Pages carry no title text at any position.
        return ""
    }
}
