/*
 * Hosts a tab layout over a view pager whose adapter supplies the offer list fragments, keeps
 * every page alive, and shows the offer count of the selected tab in the action bar. Fragments
 * report their counts through setActionBarTitle, and the activity tells a fragment when its page
 * is selected.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRealEstateOffersListBinding
import de.zenlara.meinjena.ui.adapter.RealEstateOffersViewPagerAdapter
import de.zenlara.meinjena.ui.fragment.RealEstateOffersAbstractListFragment

/**
 * Lists the real estate offers in three tabs (apartments, car spaces, commercial); the action bar shows the number
 * of (filtered) offers of the selected tab.
 */
class RealEstateOffersListActivity : BaseActivity() {

    private lateinit var binding: ActivityRealEstateOffersListBinding
    private lateinit var adapter: RealEstateOffersViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRealEstateOffersListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Shows the count passed in at start; position 0 matches the pager's initial item.
        setActionBarTitle(intent.getIntExtra("titleObjectCount", 0), 0)

        adapter = RealEstateOffersViewPagerAdapter(supportFragmentManager, this)
        binding.realEstateOffersViewPager.adapter = adapter
        // Keeps every page in memory, so switching tabs does not recreate the fragments.
        binding.realEstateOffersViewPager.offscreenPageLimit = adapter.count
        binding.realEstateOffersTabLayout.setupWithViewPager(binding.realEstateOffersViewPager)
        binding.realEstateOffersViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Pages whose fragment is not a list fragment are skipped.
            override fun onPageSelected(position: Int) {
                (adapter.getFragment(position) as? RealEstateOffersAbstractListFragment)?.onFragmentSelected()
            }
        })
    }

    /** Shows the number of offers in the action bar, if the tab at [viewPagerPosition] is the selected one. */
    fun setActionBarTitle(realEstateOffersCount: Int?, viewPagerPosition: Int?) {
        // Counts from tabs that are not selected are ignored: a report for position 2 while tab 0
        // is shown changes nothing. A null count is ignored as well.
        if (realEstateOffersCount == null || viewPagerPosition != binding.realEstateOffersViewPager.currentItem) {
            return
        }
        // The plural resource receives the count both for choosing the plural form and as the
        // format argument.
        supportActionBar?.title = resources.getQuantityString(
                R.plurals.real_estate_offers_list_title, realEstateOffersCount, realEstateOffersCount)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
