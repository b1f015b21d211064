/*
 * Shows either an NFC status screen or the data read from a card, in one RecyclerView driven by
 * ETicketAdapter, and handles the adapter's button callbacks. showNfcState clears the footer and
 * the header card data, then chooses a view by NfcHelper.nfcStatus. Card data arrives in
 * onEventMainThread, which fills the list and adds the footer. onResume keeps results already on
 * screen unless the tab was deselected.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import de.zenlara.meinjena.databinding.FragmentEticketBinding
import de.zenlara.meinjena.events.ETicketNfcReadingEvent
import de.zenlara.meinjena.ui.activity.HandyTicketAddTicketActivity
import de.zenlara.meinjena.ui.adapter.ETicketAdapter
import de.zenlara.meinjena.util.NfcHelper

/**
 * The tickets tab's card reader: asks to hold the eTicket card to the phone and shows what was read from it
 * (posted by ETicketManager as ETicketNfcReadingEvent).
 */
class ETicketFragment : BaseFragment(), ETicketAdapter.Listener {

    /**
     * Set between onCreateView and onDestroyView and null otherwise; onEventMainThread uses that
     * to ignore card data that arrives without a view.
     */
    var binding: FragmentEticketBinding? = null
    private val adapter = ETicketAdapter()

    /** Set when another tab was chosen; the results of the last card are then cleared on return. */
    var fragmentWasDeselected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEticketBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.listener = this
        binding?.eticketRecyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.eticketRecyclerView?.adapter = adapter
        // The default items and the ticket content are reset before the status view is chosen.
        adapter.showDefaultItems()
        adapter.resetHandyTicketContent()
        showNfcState()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The NFC status is read again here, so coming back from the NFC settings updates the
        // screen. Card results survive a resume unless the tab was left.
        if (fragmentWasDeselected || !adapter.isShowingEvsaraResults) {
            fragmentWasDeselected = false
            showNfcState()
        }
    }

    private fun showNfcState() {
        adapter.removeFooter()
        adapter.resetHeaderCardData()
        when (NfcHelper.nfcStatus) {
            NfcHelper.NfcStatus.Enabled -> adapter.showInitialInformationView()
            NfcHelper.NfcStatus.Disabled -> adapter.showNfcDisabledView()
            NfcHelper.NfcStatus.NotSupported -> adapter.showNfcNotSupportedErrorView()
        }
    }

    fun onEventMainThread(event: ETicketNfcReadingEvent) {
        if (binding == null) {
            return
        }
        adapter.showNfcEvsaraAndTicketData(event.eTicketData)
        adapter.showFooter()
    }

    override fun onEnableNfcButtonClick() {
        // Opens the system NFC settings; on return, onResume shows the new status unless card
        // results are on screen.
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    override fun onHandyTicketAddButtonClick() {
        startActivity(Intent(requireContext(), HandyTicketAddTicketActivity::class.java))
    }

    override fun onCloseButtonClick() {
        // Closing the results goes back to the status view for the current NFC state.
        showNfcState()
    }
}
