/*
 * Hosts the dashboard's list header. It inflates a data-bound layout, embeds a
 * PublicTransportStationFragment as a child, and wires the show-all actions of the two section
 * headers to navigation. The child is created in onViewCreated, after the binding exists, and
 * receives a flag read from MainActivity.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentDashboardListviewHeaderBinding
import de.zenlara.meinjena.ui.activity.MainActivity
import de.zenlara.meinjena.ui.view.SectionHeaderView

class DashboardHeaderFragment : BaseFragment() {

    private var binding: FragmentDashboardListviewHeaderBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_dashboard_listview_header,container,false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to false when the host activity is absent or is not a MainActivity.
        val fetchLocationOnStart = (activity as? MainActivity)?.fetchLocationOnStart ?: false
        startPublicTransportStationFragment(fetchLocationOnStart = fetchLocationOnStart)

        setupClickListeners()
    }

    private fun startPublicTransportStationFragment(fetchLocationOnStart: Boolean) {
        val publicTransportStationFragment = PublicTransportStationFragment()

        val bundle = Bundle()
        bundle.putBoolean("FETCH_LOCATION_ON_START", fetchLocationOnStart)

        publicTransportStationFragment.arguments = bundle

        // commitNow runs this replace synchronously, so the child exists before the click
        // listeners are set. executePendingTransactions then flushes any other queued child
        // transactions.
        childFragmentManager.beginTransaction()
                .replace(R.id.public_transport_station_fragment_frameLayout, publicTransportStationFragment)
                ?.commitNow()

        childFragmentManager.executePendingTransactions()
    }

    private fun setupClickListeners() {
        // If binding is null, no listeners are attached and the show-all actions do nothing.
        binding?.culturalEventSectionHeader?.setShowAllClickListener(object : SectionHeaderView.ShowAllClickListener{
            override fun onClick() = startCulturalEventLandingPage()
        })

        binding?.newsArticleSectionHeader?.setShowAllClickListener(object : SectionHeaderView.ShowAllClickListener{
            override fun onClick() = startNewsLandingPage()
        })
    }

    /**
     * Navigates by the raw action ID with no arguments, the same as the ActionOnlyNavDirections
     * that DashboardFragmentDirections builds for this action.
     */
    private fun startNewsLandingPage() {
        findNavController().navigate(R.id.action_dashboardFragment_to_newsLandingPageFragment)
    }

    private fun startCulturalEventLandingPage() {
        findNavController().navigate(R.id.action_dashboardFragment_to_culturalEventsLandingPageFragment)
    }
}
