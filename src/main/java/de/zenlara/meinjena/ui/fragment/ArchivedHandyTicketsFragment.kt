/*
 * Shows the user's archived handy tickets as a list, or an empty-state container when there are
 * none. setup hides both views and then calls initListAdapter. initListAdapter asks TicketManager
 * for the archived tickets, and the result comes back on the main thread. There the right view is
 * made visible and a new adapter is installed. The same load runs again after a main sync and on
 * the all-services sync-finished event. The binding exists only between onCreateView and
 * onDestroyView, so every view accessor returns null outside that span.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentArchivedHandyTicketsBinding
import de.zenlara.meinjena.databinding.PublicTransportArchivedHandyTicketListItemBinding
import de.zenlara.meinjena.manager.TicketManager
import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedForAllServicesEvent
import de.zenlara.meinjena.ui.activity.ArchivedHandyTicketActivity
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.extensions.onClick

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ArchivedHandyTicketsFragment : BaseFragment(), BaseFragment.MainSyncRefresh {
    private var archivedTicketsAdapter: ArchivedTicketsAdapter? = null
    private var binding: FragmentArchivedHandyTicketsBinding? = null

    /**
     * Reads through binding, so after onDestroyView this yields null and the safe calls in a late
     * callback do nothing.
     */
    private val archivedTicketsListView: ListView?
        get() = binding?.archivedTicketsListView

    private val emptylistContainer: ConstraintLayout?
        get() = binding?.emptylistContainer



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and does not attach the view to
        // container; the system adds the returned root itself.
        binding = FragmentArchivedHandyTicketsBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment no longer holds the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    private fun setup() {
        // Both views stay hidden until the load delivers, so neither stale rows nor a false empty
        // state show meanwhile.
        archivedTicketsListView?.visibility = View.GONE
        emptylistContainer?.visibility = View.GONE
        initListAdapter()
    }

    private fun initListAdapter() {
        // Each call starts a new subscription. Results are moved to the main thread because onNext
        // touches views.
        TicketManager.getInstance(requireContext())
                .getArchivedHandyTicketsThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<HandyTicket>>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}
                    override fun onNext(archivedPurchases: List<HandyTicket>) {
                        // Zero tickets shows the empty container and hides the list; one or more
                        // does the reverse.
                        if (archivedPurchases.size > 0) {
                            archivedTicketsListView?.visibility = View.VISIBLE
                            emptylistContainer?.visibility = View.GONE
                        } else {
                            archivedTicketsListView?.visibility = View.GONE
                            emptylistContainer?.visibility = View.VISIBLE
                        }

                        // A new adapter replaces the old one on every load. The adapter's
                        // constructor asserts a non-null context, so the fragment must still be
                        // attached when this runs.
                        archivedTicketsAdapter = ArchivedTicketsAdapter(activity, archivedPurchases)
                        archivedTicketsListView?.adapter = archivedTicketsAdapter
                    }
                })
    }

    override fun refreshViewsAfterMainSync() {
        initListAdapter()
    }

    /**
     * Unlike refreshViewsAfterMainSync, this goes through setup, so both views are hidden again
     * before the reload.
     */
    fun onEvent(event: ServiceDataSyncFinishedForAllServicesEvent?) {
        setup()
    }

    /**
     * Binds each HandyTicket to a row from the archived ticket item layout. Tapping a row opens
     * that ticket's detail screen.
     */
    inner class ArchivedTicketsAdapter(context: Context?, items: List<HandyTicket>) :
        ArrayAdapter<HandyTicket>(context!!, R.layout.public_transport_archived_handy_ticket_list_item, items) {
        private var contentList: List<HandyTicket> = items

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val holder: ViewHolder
            val viewToReturn: View

            // A new row is inflated and its holder stored in the tag; a recycled row reuses the
            // holder kept in its tag.
            if (convertView == null) {
                val binding = PublicTransportArchivedHandyTicketListItemBinding.inflate(LayoutInflater.from(context))
                holder = ViewHolder()
                holder.archivedTicketItemContainer = binding.archivedTicketItemContainer
                holder.ticketNameTextView = binding.ticketNameTextView
                holder.dateTextView = binding.dateTextView

                viewToReturn = binding.root
                viewToReturn.tag = holder
            } else {
                viewToReturn = convertView
                holder = viewToReturn.tag as ViewHolder
            }

            val ticketItem = getItem(position)

           if (ticketItem != null) {
                // Both ends of the validity window use the day.month.year, hour:minute pattern.
                // They fill the first and second placeholders of the validity string resource.
                val validFrom = DateHelper.getStringFromDateWithFormat(ticketItem.validFrom, "dd.MM.yyyy, HH:mm")
                val validUntil = DateHelper.getStringFromDateWithFormat(ticketItem.validUntil, "dd.MM.yyyy, HH:mm")
                val dateText = String.format(getString(R.string.handy_ticket_ticket_screen_ticket_validity_text),validFrom, validUntil)
                holder.ticketNameTextView?.text = ticketItem.productName
                holder.dateTextView?.text = dateText
                // The listener is rebound on every call, so a recycled row opens the ticket it
                // currently shows.
                holder.archivedTicketItemContainer?.onClick{openHandyTicketDetails(ticketItem)}
            }


            return viewToReturn
        }

        fun setData(contentList: List<HandyTicket>) {
            this.contentList = contentList;
            notifyDataSetChanged();
        }

        fun openHandyTicketDetails(handyTicket: HandyTicket) {
            // The intent is built only when the ticket has a product name.
            val intent = handyTicket.productName?.let {
                ArchivedHandyTicketActivity.createIntent(activity,
                it,
                handyTicket.uid)
            }
            context?.startActivity(intent)
        }

        inner class ViewHolder {
            var archivedTicketItemContainer: ConstraintLayout? = null
            var ticketNameTextView: TextView? = null
            var dateTextView: TextView? = null
        }
    }
}
