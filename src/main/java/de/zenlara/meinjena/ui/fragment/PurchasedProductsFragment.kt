/*
 * Shows a three-tab ticket screen where a TabLayout drives a ViewPager filled by a
 * FragmentStatePagerAdapter. Selecting a tab moves the pager, records a page impression, sets
 * screen brightness and either flags the e-ticket page as deselected or updates the e-ticket
 * library. The first tab shown is picked from the activity's purchased product uid, then login
 * state and stored handy tickets, and a deep link can override it; bus events switch tabs later.
 * Brightness goes up only while the handy ticket page is shown and reports at least one active
 * ticket, and it is reset on pause.
 */
package de.zenlara.meinjena.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.findFragment

import com.google.android.material.tabs.TabLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentPurchasedProductsBinding
import de.zenlara.meinjena.events.HandyTicketAddedTicketEvent
import de.zenlara.meinjena.events.HandyTicketRemovedTicketEvent
import de.zenlara.meinjena.events.LoggedInFromActiveHandyTicketFragmentEvent
import de.zenlara.meinjena.events.OnMainSyncingEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ETicketManager
import de.zenlara.meinjena.manager.HandyTicketManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.ui.activity.MainActivity
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationRootFragment
import de.zenlara.meinjena.util.DeeplinkingHelper
import de.zenlara.meinjena.util.WindowHelper

class PurchasedProductsFragment : AbstractNavigationRootFragment() {

    /**
     * Each position is both the tab index and the pager index, so it must match the declaration
     * order (tabs are added from values()) and the adapter's getItem mapping.
     */
    enum class Tab(val position: Int, @StringRes val titleTextResource: Int) {
        ActiveHandyTickets(0, R.string.public_transport_purchase_landing_page_active_tickets),
        EticketReader(1, R.string.my_ticket_landing_page_eticket_tab),
        ActivePurchases(2, R.string.purchased_products_tab_active_purchases)
    }

    private var binding: FragmentPurchasedProductsBinding? = null
    /**
     * Set only through the listener given to ActiveHandyTicketsFragment; while it is 0, brightness
     * is never raised.
     */
    private var activeTicketCount: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Every later access goes through binding?., so calls made before inflation do nothing.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_purchased_products, container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        // setup must run first because it adds the tabs that the selection helpers look up. The
        // deep link check runs last, so its posted selection runs after the initial one and wins.
        handleInitiallySelectedTab()
        handleDeeplinkingIntent()
    }

    override fun initToolbar() {
        super.initToolbar()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies brightness on return, because onPause reset it.
        val selectedViewPagerPosition = binding?.purchaseLandingPagePager?.currentItem
        adjustBrightness(selectedViewPagerPosition)
    }

    override fun onPause() {
        // -1 matches no Tab position, so the brightness flag is false and the normal level is
        // restored before leaving.
        adjustBrightness(-1)
        super.onPause()
    }

    override fun onEventMainThread(event: OnMainSyncingEvent) {
        super.onEventMainThread(event)
        when (event) {
            // Only logs; no data is reloaded here.
            OnMainSyncingEvent.SYNC_FINISHED -> TDLog.i("Syncing stopped, update data")
            else -> {}
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: HandyTicketAddedTicketEvent) {
        // A newly added handy ticket brings its tab to the front.
        selectActiveHandyTicketsTab()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: LoggedInFromActiveHandyTicketFragmentEvent) {
        selectActiveHandyTicketsTab()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEvent(event: HandyTicketRemovedTicketEvent) {
        // Once a handy ticket is removed, the view falls back to the e-ticket reader.
        selectEticketTab()
    }

    /**
     * Priority example: a non-empty purchasedProductUid opens Active Purchases even when logged
     * out. Logged in with no handy tickets opens the e-ticket tab.
     */
    private fun handleInitiallySelectedTab() {
        val isUserLoggedIn = APIController.getInstance(requireContext()).isUserLoggedIn
        val hasHandyTickets = HandyTicketManager.getInstance(requireContext()).hasHandyTickets()

        if ((activity as? MainActivity)?.purchasedProductUid?.isNotEmpty() == true) {
            selectActivePurchasesTab()
        } else if (isUserLoggedIn && hasHandyTickets) {
            selectActiveHandyTicketsTab()
        } else {
            selectEticketTab()
        }
    }

    private fun selectEticketTab() {
        // The nested posts push the selection to later main-thread turns. Selecting through the
        // TabLayout lets onTabSelected move the pager and run its side effects. Selecting the tab
        // that is already selected reaches only the empty onTabReselected.
        binding?.purchaseLandingPagePager?.post {
            binding?.purchaseLandingPageTabLayout?.post {
                binding?.purchaseLandingPageTabLayout?.getTabAt(Tab.EticketReader.position)?.select()
            }
        }
    }

    private fun selectActiveHandyTicketsTab() {
        binding?.purchaseLandingPagePager?.post {
            binding?.purchaseLandingPageTabLayout?.post {
                binding?.purchaseLandingPageTabLayout?.getTabAt(Tab.ActiveHandyTickets.position)?.select()
            }
        }
    }

    private fun selectActivePurchasesTab() {
        binding?.purchaseLandingPagePager?.post {
            binding?.purchaseLandingPageTabLayout?.post {
                binding?.purchaseLandingPageTabLayout?.getTabAt(Tab.ActivePurchases.position)?.select()
            }
        }
    }

    private fun adjustBrightness(selectedViewPagerPosition: Int?) {
        // Example: with count 2 and position 0 it is true. With position 1, or count 0, it is
        // false.
        val isHandyTicketAvailable =
            activeTicketCount > 0 && selectedViewPagerPosition != null && selectedViewPagerPosition == Tab.ActiveHandyTickets.position
        WindowHelper.adjustBrightness(isHandyTicketAvailable, activity)
    }

    private fun setup() {
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not recreate them.
        binding?.purchaseLandingPagePager?.offscreenPageLimit = 2

        // Passed through the adapter to ActiveHandyTicketsFragment, which reports its count here
        // and re-evaluates brightness for the current page.
        val activeTicketCountListener = object : ActiveTicketCountListener {
            override fun refreshTicketCount(count: Int) {
                activeTicketCount = count
                val selectedViewPagerPosition = binding?.purchaseLandingPagePager?.currentItem
                adjustBrightness(selectedViewPagerPosition)
            }
        }

        binding?.purchaseLandingPageTabLayout?.let { tabLayout ->
            // Set tabs
            for (tab in Tab.values()) {
                val text = getString(tab.titleTextResource)
                tabLayout.addTab(tabLayout.newTab().setText(text))
            }
            // Registered after the tabs are added, so the TabLayout's automatic selection of the
            // first added tab does not trigger it.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Track Page Impression
                    trackPageImpression(tab.position)
                    adjustBrightness(selectedViewPagerPosition = tab.position)
                    notifyEticketFragmentSelectionChangeOrUpdatePkm(tab.position)
                    binding?.purchaseLandingPagePager?.setCurrentItem(tab.position)
                }

                @SuppressLint("KotlinNullnessAnnotation")
                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                @SuppressLint("KotlinNullnessAnnotation")
                override fun onTabReselected(tab: TabLayout.Tab) {
                }

                private fun notifyEticketFragmentSelectionChangeOrUpdatePkm(position: Int) {
                    if (!isAdded) {
                        TDLog.w(javaClass.simpleName + " has not been attached")
                        return
                    }
                    // findFragment on the pager view yields the fragment that owns it, and its
                    // child fragments are the pager pages. The page is picked by index in that
                    // list. If neither an ETicketFragment nor a page at that index exists, both
                    // values are null, they compare equal, and updateLibrary runs.
                    val fragments = binding?.purchaseLandingPagePager?.findFragment<Fragment>()?.childFragmentManager?.fragments
                    val eTicketFragment = fragments?.filterIsInstance<ETicketFragment>()?.firstOrNull()
                    val pagePosition = fragments?.getOrNull(position)
                    if (eTicketFragment != pagePosition) {
                        eTicketFragment?.fragmentWasDeselected = true
                    } else {
                        ETicketManager.updateLibrary()
                    }
                }

                private fun trackPageImpression(position: Int) {
                    // Active Purchases has no impression tracked.
                    when (position) {
                        Tab.ActiveHandyTickets.position -> TrackingManager.getInstance(context).trackHandyTicketsLandingPageActiveTickets()
                        Tab.EticketReader.position -> TrackingManager.getInstance(context).trackMyTicketsLandingPageETickets()
                    }
                }
            })
        }
        initViewPager(activeTicketCountListener)
    }

    private fun initViewPager(listener: ActiveTicketCountListener) {
        binding?.purchaseLandingPageTabLayout?.let { tabLayout ->
            val adapter = ViewPagerAdapter(childFragmentManager, tabLayout.tabCount, listener)
            binding?.purchaseLandingPagePager?.adapter = adapter
        }
        // Re-selects the tab for the pager's current item, so the tab strip and the pager agree
        // after the adapter is attached.
        binding?.purchaseLandingPagePager?.post {
            binding?.purchaseLandingPageTabLayout?.post {
                binding?.purchaseLandingPagePager?.currentItem?.let { position ->
                    binding?.purchaseLandingPageTabLayout?.getTabAt(position)?.select()
                }
            }
        }
    }

    private fun handleDeeplinkingIntent() {
        // Reads the deep link intent that the navigation library stores under this argument key. A
        // missing value or a value that is not an Intent leaves the tab choice unchanged.
        val intent = arguments?.get("android-support-nav:controller:deepLinkIntent") as? Intent ?: return
        if (DeeplinkingHelper.isOpenEticketReaderDeeplink(requireContext(), intent)) {
            selectEticketTab()
        }
    }

    interface ActiveTicketCountListener {
        fun refreshTicketCount(count: Int)
    }

    /**
     * Pages implementing this are refreshed whenever the adapter checks item positions.
     */
    interface Refreshable {
        fun refresh()
    }

    //---------------------------------------------------------------------------------------------
    // ViewPagerAdapter Class
    //---------------------------------------------------------------------------------------------
    private inner class ViewPagerAdapter(
        fragmentManager: FragmentManager,
        private val tabCount: Int,
        private val ticketCountListener: ActiveTicketCountListener
    ) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * The base implementation reports the position as unchanged, so pages are kept and the
         * refresh is only a side effect.
         */
        override fun getItemPosition(obj: Any): Int {
            if (obj is Refreshable) {
                obj.refresh()
            }

            return super.getItemPosition(obj)
        }

        /**
         * The else branch yields an empty Fragment, which is unreachable while getCount is 3.
         */
        override fun getItem(position: Int) = when (position) {
            Tab.ActiveHandyTickets.position -> {
                val activeHandyTicketsFragment = ActiveHandyTicketsFragment()
                activeHandyTicketsFragment.setActiveTicketCountListener(ticketCountListener)
                activeHandyTicketsFragment
            }

            Tab.EticketReader.position -> ETicketFragment()

            Tab.ActivePurchases.position -> ActivePurchasesFragment()

            else -> Fragment()
        }

        /**
         * The state adapter can return a fragment restored from saved state without calling
         * getItem, so the listener is attached again here.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            (item as? ActiveHandyTicketsFragment)?.setActiveTicketCountListener(ticketCountListener)
            return item
        }

        override fun getCount() = tabCount
    }
}
