/*
 * Shows a loading spinner until the shared CulturalEventCache reports cached data, then attaches a
 * three-page tabbed pager once and shows it. onViewCreated builds the tabs, links tabs and pager
 * in both directions, resets the setup flag and asks the cache to load from the database. Later
 * sync-finished and favorite-update events ask the cache to load again. Each data event shows the
 * pager, but the adapter is built only on the first one after the view is created. The search
 * action opens a separate activity, and onDestroy clears the cache data.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentCulturalEventLandingPageBinding
import de.zenlara.meinjena.events.OnCulturalEventCacheCachedNewDataEvent
import de.zenlara.meinjena.events.OnFavoriteUpdateEvent
import de.zenlara.meinjena.events.OnMainSyncingEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.ui.activity.CulturalEventsSearchActivity
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.util.CulturalEventCache

/**
 * Fragment that manages the cultural event landing page overview.
 * The fragment shows a loading spinner and sets up the tab pager, when the event cache has fetched new data.
 */
class CulturalEventLandingPageFragment : AbstractNavigationTopFragment() {

    /**
     * updateVisibility uses these: Loading shows only the spinner and Results shows only the
     * pager.
     */
    enum class ViewState {
        Results, Loading
    }

    /**
     * Makes sure the adapter is set once per view. It is reset in onViewCreated and onDestroyView,
     * so a recreated view gets a fresh adapter on the next data event.
     */
    private var isViewPagerAlreadyInitialized = false

    /**
     * Every use goes through safe calls, so a missing binding or a missing view in it turns the
     * call into a no-op.
     */
    private var binding: FragmentCulturalEventLandingPageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu would not be called for this fragment, and the search
        // action would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_cultural_event_landing_page,
                container,
                false
            )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateVisibility(ViewState.Loading)

        // With three pages, a limit of 2 keeps every page alive from any position. For example,
        // from page 0, pages 1 and 2 are both retained.
        binding?.pager?.offscreenPageLimit = 2
        val categories = arrayOf(
            getString(R.string.landing_page_tab1),
            getString(R.string.landing_page_tab2),
            getString(R.string.landing_page_tab3)
        )

        binding?.apply {
            eventLandingPageTabLayout?.run {
                addTab(newTab().setText(categories[0]))
                addTab(newTab().setText(categories[1]))
                addTab(newTab().setText(categories[2]))
                // Together with the page listener below, this keeps the selected tab and the
                // current page in step in both directions.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        binding?.pager?.currentItem = tab.position
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                    }
                })
            }

            pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    binding?.eventLandingPageTabLayout?.getTabAt(position)?.select()
                }
            })
        }

        isViewPagerAlreadyInitialized = false

        // The load finishes with an OnCulturalEventCacheCachedNewDataEvent, which builds the pager
        // and hides the spinner.
        CulturalEventCache.getInstance()
            .startFetchingDataFromDatabase()
    }

    /**
     * The page count comes from the tab count, which is 3 here. If the tab layout is absent, the
     * count falls back to 0 pages. childFragmentManager makes the pages children of this fragment.
     */
    private fun initViewPager() {
        val adapter = ViewPagerAdapter(
            childFragmentManager,
            binding?.eventLandingPageTabLayout?.tabCount ?: 0
        )
        binding?.pager?.adapter = adapter
    }

    override fun onDestroyView() {
        isViewPagerAlreadyInitialized = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The cache is cleared here rather than in onDestroyView, so cached data survives a view
        // being recreated.
        CulturalEventCache.getInstance().clearData()
        super.onDestroy()
    }

    private fun updateVisibility(viewState: ViewState) {
        // For example, Loading sets the spinner to VISIBLE and the pager to GONE, and Results does
        // the reverse.
        binding?.culturalEventLoadingSpinnerView?.visibility =
            if (viewState == ViewState.Loading) View.VISIBLE else View.GONE
        binding?.pager?.visibility = if (viewState == ViewState.Results) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cultural_event_landing_page, menu)
        val mSearchItem: MenuItem? = menu.findItem(R.id.app_bar_search)
        val searchView: SearchView? = mSearchItem?.actionView as SearchView?
        searchView?.setIconifiedByDefault(true)

        // Tapping the icon starts the search activity with a fade, and setIconified(true) then
        // collapses the view back to its icon.
        searchView?.setOnSearchClickListener { view: View ->
            val intent =
                Intent(view.context, CulturalEventsSearchActivity::class.java)
            context?.startActivity(intent)
            activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            searchView.setIconified(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The item is consumed here because the search view's click listener already does the
            // work.
            R.id.app_bar_search -> true
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onEventMainThread(event: OnMainSyncingEvent) {
        super.onEventMainThread(event)
        // Only the finished state starts a new load; every other sync state is left to the
        // superclass.
        if (OnMainSyncingEvent.SYNC_FINISHED == event) {
            TDLog.i("Syncing stopped, let cultural event cache fetch data")
            CulturalEventCache
                .getInstance()
                .startFetchingDataFromDatabase()
        }
    }

    /**
     * A favorite change reloads the cache, and the reload's data event brings the pager back to
     * Results.
     */
    fun onEvent(event: OnFavoriteUpdateEvent) {
        TDLog.i("OnFavoriteUpdateEvent $event")
        CulturalEventCache
            .getInstance()
            .startFetchingDataFromDatabase()
    }

    fun onEvent(event: OnCulturalEventCacheCachedNewDataEvent) {
        // Every data event shows the results, but only the first one after onViewCreated creates
        // the adapter.
        if (!isViewPagerAlreadyInitialized) {
            TDLog.i("CulturalEventCache cached new events --> setup view pager")
            initViewPager()
            isViewPagerAlreadyInitialized = true
        }
        updateVisibility(ViewState.Results)
    }

    /**
     * Adapter for ViewPager
     */
    private inner class ViewPagerAdapter(
        fragmentManager: FragmentManager,
        private val tabCount: Int
    ) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            // Position n maps to newInstance(n + 1), so position 0 gets 1. Any other position gets
            // an empty Fragment, which is not reached while the count is 3.
            return when (position) {
                0 -> CulturalEventLandingPageListFragment.newInstance(1)

                1 -> CulturalEventLandingPageListFragment.newInstance(2)

                2 -> CulturalEventLandingPageListFragment.newInstance(3)

                else -> Fragment()
            }
        }

        override fun getCount(): Int {
            return tabCount
        }
    }

}
