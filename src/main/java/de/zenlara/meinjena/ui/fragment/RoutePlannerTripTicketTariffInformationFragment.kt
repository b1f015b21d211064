/*
 * Shows a list of trip tickets in a RecyclerView, with a Fairtiq button under it. The list travels
 * as a parcelable argument built by newInstance and is given to the adapter each time the view is
 * created.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import de.zenlara.meinjena.databinding.FragmentRoutePlannerTripTicketTariffInformationBinding
import de.zenlara.meinjena.manager.FairtiqManager
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTripTicket
import de.zenlara.meinjena.ui.adapter.RoutePlannerTripTicketTariffInformationAdapter
import de.zenlara.meinjena.ui.view.FairtiqButtonView

/**
 * The tickets and tariffs of a route planner trip as a table, with the Fairtiq button below.
 */
class RoutePlannerTripTicketTariffInformationFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val TRIP_TICKETS = "TRIP_TICKETS"

        /**
         * Use this factory so the argument key and type match what onViewCreated reads.
         */
        fun newInstance(tripTickets: List<RoutePlannerTripTicket>?): RoutePlannerTripTicketTariffInformationFragment {
            val fragment = RoutePlannerTripTicketTariffInformationFragment()
            fragment.arguments = Bundle().apply {
                // A null list is stored as an empty one, and it is copied into an ArrayList
                // because putParcelableArrayList requires that type.
                putParcelableArrayList(TRIP_TICKETS, ArrayList(tripTickets ?: emptyList()))
            }
            return fragment
        }
    }

    private var binding: FragmentRoutePlannerTripTicketTariffInformationBinding? = null

    /**
     * Created with the fragment, so it outlives a view; each new view attaches it again and
     * refills it.
     */
    private val adapter = RoutePlannerTripTicketTariffInformationAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRoutePlannerTripTicketTariffInformationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            routePlannerTripTicketTariffInformationRecyclerView.layoutManager = LinearLayoutManager(context)
            routePlannerTripTicketTariffInformationRecyclerView.adapter = adapter
            routePlannerTripTicketTariffInformationFairtiqButton.viewListener = object : FairtiqButtonView.Listener {
                override fun onButtonClicked() {
                    // Passes the current activity, which is null when detached, and tags the call
                    // with this screen as its source.
                    FairtiqManager.handleFairtiqTicketClick(
                        activity,
                        FairtiqManager.CalledFrom.RoutePlannerTripTicketTariffInformation
                    )
                }
            }
        }
        // Runs after the adapter is attached; a missing argument gives an empty list, never null.
        adapter.items = arguments?.getParcelableArrayList<RoutePlannerTripTicket>(TRIP_TICKETS) ?: emptyList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
