/*
 * Shows the user's most recent handy ticket in a pager and switches between the pager, an
 * empty-list message and a login prompt, depending on login state and whether a ticket exists.
 * setup() is the one entry point: it sets the no-internet banner, wires the login button, then
 * reads the ticket off the main thread through TicketManager and rebuilds the adapter when the
 * result arrives. Refresh callbacks and the onEvent handlers for sync, purchase, ticket add/remove
 * and login all rerun setup(). The binding exists only between onCreateView and onDestroyView, and
 * every view access goes through nullable getters, so a callback that arrives after that does
 * nothing to the views.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentActiveHandyTicketsBinding
import de.zenlara.meinjena.events.HandyTicketAddedTicketEvent
import de.zenlara.meinjena.events.HandyTicketRemovedTicketEvent
import de.zenlara.meinjena.events.LoggedInFromActiveHandyTicketFragmentEvent
import de.zenlara.meinjena.events.NetworkEvent
import de.zenlara.meinjena.events.ShopPurchaseFinishedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.manager.TicketManager
import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedForAllServicesEvent
import de.zenlara.meinjena.ui.activity.LoginActivity
import de.zenlara.meinjena.ui.activity.MainActivity
import de.zenlara.meinjena.ui.view.viewpagerindicator.CirclePageIndicator
import de.zenlara.meinjena.util.AnimationHelper
import de.zenlara.meinjena.util.extensions.onClick
import de.zenlara.meinjena.util.networking.NetworkingHelper
import de.zenlara.meinjena.util.time.CountUpTimer

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ActiveHandyTicketsFragment : BaseFragment(), BaseFragment.MainSyncRefresh, PurchasedProductsFragment.Refreshable {

    /**
     * Set to null in onDestroyView, so every getter below returns null once the view is gone.
     */
    private var binding: FragmentActiveHandyTicketsBinding? = null

    private val handyTicketsViewPager: ViewPager?
        get() = binding?.handyTicketsViewPager

    private val emptyListContainer: LinearLayout?
        get() = binding?.emptylistContainer

    private val notLoggedInWithMeinJenaAccountContainer: ConstraintLayout?
        get() = binding?.notLoggedInWithMeinJenaAccountContainer

    private val handyTicketsPagerIndicator: CirclePageIndicator?
        get() = binding?.handyTicketsPagerIndicator

    /**
     * Always true, so the page indicator stays GONE even when tickets are shown.
     */
    private val hidePageIndicator = true

    /**
     * Holds at most one ticket, because readPurchases builds it from the single most recent
     * ticket.
     */
    private var activeHandyTickets: List<HandyTicket> = ArrayList()

    private var pagerAdapter: ViewPagerAdapter? = null

    private var activeTicketCountListener: PurchasedProductsFragment.ActiveTicketCountListener? = null

    var timerCount: CountUpTimer? = null
    private var counter = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentActiveHandyTicketsBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no view references past its view's lifetime.
        binding = null
        super.onDestroyView()
    }


    private fun setup() {
        // setup() is also reached from events and refreshes that can arrive while no view exists.
        if (view == null) {
            return
        }
        if (NetworkingHelper.haveNetworkConnection(context)) {
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
        // Keeps up to three pages on each side of the current one alive.
        handyTicketsViewPager?.offscreenPageLimit = 3
        binding?.loginButton?.onClick {
            onLoginButtonClicked()
        }
        initViewPager()
    }

    private fun initViewPager() {
        readPurchases()
    }

    private fun readPurchases() {
        val ticketManager = TicketManager.getInstance(requireContext())
        (ticketManager as TicketManager).getMostRecentHandyTicketThreaded()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Subscriber<HandyTicket>() {
                    override fun onCompleted() {
                    }

                    // A failed read is swallowed, so the previous adapter, listener count and
                    // visibilities stay as they were.
                    override fun onError(e: Throwable) {}

                    override fun onNext(handyTicket: HandyTicket?) {
                        // The result arrives asynchronously, and the code below needs
                        // requireContext() and childFragmentManager, which require the fragment to
                        // be attached.
                        if (!isAdded) {
                            return
                        }
                        // A null ticket becomes an empty list, so the count is 0 and
                        // updateVisibilities shows the empty or login state.
                        activeHandyTickets = handyTicket?.let { listOf(it) } ?: emptyList<HandyTicket>()
                        // A new adapter is built on every read rather than updating the old one.
                        pagerAdapter = ViewPagerAdapter(childFragmentManager, activeHandyTickets)
                        handyTicketsViewPager?.adapter =  pagerAdapter
                        initPurchasesPagerIndicator()
                        // Reports 0 or 1, the size of the list just built.
                        activeTicketCountListener?.refreshTicketCount(activeHandyTickets.size)
                        updateVisibilities()
                        // post defers the selection to a later main-thread pass, after the new
                        // adapter is attached.
                        handyTicketsViewPager?.post {
                            // Only MainActivity supplies the uid of a just-purchased product to
                            // preselect.
                            val uid = if (activity is MainActivity) {
                                (activity as MainActivity?)?.purchasedProductUid
                            } else {
                                ""
                            }
                            // If no ticket's uid matches, the index stays 0. For example, list [A]
                            // with uid B selects page 0.
                            var indexOfPurchasedItem = 0
                            for (i in 0 until activeHandyTickets.size) {
                                val handyTicket = activeHandyTickets[i]
                                if (handyTicket.uid == uid) {
                                    indexOfPurchasedItem = i
                                    break
                                }
                            }
                            // setCurrentItem is skipped on an empty list, where no page exists.
                            if (activeHandyTickets.isNotEmpty()) {
                             handyTicketsViewPager?.setCurrentItem(indexOfPurchasedItem, false)
                            }
                        }
                    }
                }
            )
    }

    private fun initPurchasesPagerIndicator() {
        handyTicketsPagerIndicator?.setViewPager(handyTicketsViewPager)
    }


    private fun updateVisibilities() {
        // Login is checked first, so a logged-out user sees the login prompt even when tickets
        // were read.
        val isUserLoggedIn = APIController.getInstance(requireContext()).isUserLoggedIn
        val hasTickets = activeHandyTickets.size > 0
        // Exactly one of the pager, the empty container and the login container is made visible in
        // each branch.
        if (isUserLoggedIn && hasTickets) {
            handyTicketsViewPager?.visibility = View.VISIBLE
            handyTicketsPagerIndicator?.visibility = if (hidePageIndicator) View.GONE else View.VISIBLE
            emptyListContainer?.visibility = View.GONE
            notLoggedInWithMeinJenaAccountContainer?.visibility = View.GONE
        } else if (isUserLoggedIn && !hasTickets) {
                handyTicketsViewPager?.visibility = View.GONE
                handyTicketsPagerIndicator?.visibility = View.GONE
                emptyListContainer?.visibility = View.VISIBLE
                notLoggedInWithMeinJenaAccountContainer?.visibility = View.GONE
        } else {
            handyTicketsViewPager?.visibility = View.GONE
            handyTicketsPagerIndicator?.visibility = View.GONE
            emptyListContainer?.visibility = View.GONE
            notLoggedInWithMeinJenaAccountContainer?.visibility = View.VISIBLE
        }
    }


    private fun onLoginButtonClicked() {
        val loginIntent = Intent(requireActivity(), LoginActivity::class.java)
        // These extras configure the LoginActivity screen that the result launcher opens.
        loginIntent.putExtra("SHOW_REGISTER_BUTTON_BOOLEAN", true)
        loginIntent.putExtra("SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN", true)
        loginIntent.putExtra("SHOULD_SHOW_USER_DETAIL_SCREEN_ON_SUCCESSFUL_REGISTRATION_BOOLEAN", true)
        resultLauncher.launch(loginIntent)
    }

    private fun handleSuccessfulLogin() {
        // The handler for this event in this class reruns setup(), so the ticket is read again for
        // the new login.
        MeinJenaEventbus.getInstance().post(LoggedInFromActiveHandyTicketFragmentEvent())
    }

    /**
     * Both the main-sync refresh and the purchased-products refresh rebuild everything through
     * setup().
     */
    override fun refreshViewsAfterMainSync() {
        setup()
    }

    override fun refresh() {
        setup()
    }

    /**
     * The listener is told the ticket count each time a read finishes. Passing null stops the
     * reports.
     */
    fun setActiveTicketCountListener(ticketCountListener: PurchasedProductsFragment.ActiveTicketCountListener?) {
        this.activeTicketCountListener = ticketCountListener
    }

    /**
     * Creates one HandyTicketFragment per ticket, keyed by the ticket's uid.
     */
    inner class ViewPagerAdapter(fragmentManager: FragmentManager, private val handyTickets: List<HandyTicket>) : FragmentStatePagerAdapter(fragmentManager) {

        private val ticketCount = handyTickets.count { it is HandyTicket }


        override fun getItem(position: Int): Fragment {
            // getCount returns the list size, so an empty list normally yields no pages. The plain
            // Fragment is only a fallback.
            return if (handyTickets.isNotEmpty()) {
                val ticket = handyTickets[position]
                val uid = ticket.uid
                HandyTicketFragment.newInstance(uid, true)
            } else {
                Fragment()
            }
        }

        override fun getCount(): Int {
          return handyTickets.size
        }

        /**
         * Returning null saves no page state with the pager, so pages are recreated from the
         * current list.
         */
        override fun saveState(): Parcelable? {
            return null
        }
    }

    /**
     * Registered in a property initializer, during fragment construction, which the Activity
     * Result API requires before the fragment is started.
     */
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val returnedIntent: Intent? = result.data
            // Login counts as successful only with RESULT_OK and a LOGIN_SUCCESS_BOOLEAN extra set
            // to true. A cancelled result or a missing extra does nothing.
            if (returnedIntent != null && returnedIntent.hasExtra("LOGIN_SUCCESS_BOOLEAN")) {
                if (returnedIntent.getBooleanExtra("LOGIN_SUCCESS_BOOLEAN", false)) {
                    handleSuccessfulLogin()
                }
            }
        }
    }

    // **************** Services event handling and view state handling ****************************

    private fun refreshNoInternetConnectionContainerVisibility(internetConnected: Boolean) {
        // A connection collapses the banner and no connection expands it.
        if (internetConnected) {
            expandOrCollapseNoCurrentResultsContainerView(false)
        } else {
            expandOrCollapseNoCurrentResultsContainerView(true)
        }
    }

    private fun expandOrCollapseNoCurrentResultsContainerView(expand: Boolean) {
        // Also reached from network events when no view exists. resources and the binding need a
        // live view.
        if (view == null) {
            return
        }
        // Animates the no-internet container inside the root layout to the dimen height when
        // expanding, or away when collapsing.
        AnimationHelper.expandOrCollapseView(
            binding?.activeTicketsRootLayout,
            R.id.activeTicketsNoInternetConnectionContainer,
            resources.getDimensionPixelSize(R.dimen.active_tickets_no_internet_view_height),
            expand
        )
    }


    fun onEvent(networkEvent: NetworkEvent) {
        // Any network event other than ON_INTERNET_CONNECTED is treated as disconnected and
        // expands the banner.
        if (NetworkEvent.ON_INTERNET_CONNECTED == networkEvent) {
            refreshNoInternetConnectionContainerVisibility(true)
        } else {
            refreshNoInternetConnectionContainerVisibility(false)
        }
    }

    /**
     * A finished sync of all services reloads the ticket.
     */
    fun onEvent(ignored: ServiceDataSyncFinishedForAllServicesEvent?) {
        setup()
    }

    fun onEvent(event: ShopPurchaseFinishedEvent) {
        // Failed purchases leave the current display untouched.
        if (event.isSuccessful) {
            setup()
        }
    }

    /**
     * Adding a ticket reloads, so the pager and count follow the new most recent ticket.
     */
    fun onEvent(event: HandyTicketAddedTicketEvent) {
        setup()
    }

    fun onEvent(event: LoggedInFromActiveHandyTicketFragmentEvent) {
        setup()
    }

    /**
     * Removing a ticket reloads as well, which can switch the view to the empty-list state.
     */
    fun onEvent(event: HandyTicketRemovedTicketEvent) {
       setup()
    }
}
