/*
 * Shows one handy ticket chosen by a uid passed in the fragment arguments: the ticket is loaded
 * through an observable, its fields fill the bound views, and a QR code image is shown through a
 * three-state display of loading, error with reload, or image. newInstance stores the uid and a
 * button flag, onCreateView reads them and inflates the binding, and onViewCreated loads the
 * ticket and hands it to setupViews, which wires the buttons and starts the first QR load. Asset
 * download events either reload the QR image or switch it to the reload state. Removing a ticket
 * goes through a confirmation dialog and HandyTicketManager. Its result is handled on the main
 * looper: success posts an event, and failure shows a dialog.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentHandyTicketBinding
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.HandyTicketRemovedTicketEvent
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.events.OnLazyAssetDownloadFailedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.HandyTicketManager
import de.zenlara.meinjena.manager.ImageManager
import de.zenlara.meinjena.manager.TicketManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.HandyTicket
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.ui.activity.ArchivedHandyTicketsActivity
import de.zenlara.meinjena.ui.util.ImageViewHelper
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.extensions.onClick
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class HandyTicketFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every later access goes through ?. so
     * callbacks that arrive after the view is gone do nothing.
     */
    var binding: FragmentHandyTicketBinding? = null
    /**
     * Assigned in onCreateView before onViewCreated reads it; it is an empty string when the
     * argument is missing.
     */
    private lateinit var handyTicketUid: String
    /**
     * Stays null until the ticket lookup emits; refreshQrCodeImage and both event handlers read
     * its imageUid, so before then the QR code counts as missing.
     */
    private var handyTicket: HandyTicket? = null
    private var showButtons: Boolean = true
    /**
     * Holds the last state applied to the views; showReloadDelayed reads it so a delayed error
     * does not replace a QR image that is already shown.
     */
    private var qrCodeState = QrCodeState.Loading

    private enum class QrCodeState { Loading, ErrorWithReload, Image }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both values come from the bundle built by newInstance; a missing bundle gives "" and
        // false, which hides the buttons.
        handyTicketUid = handyTicketUidFromBundle(arguments)
        showButtons = showButtonsFromBundle(arguments)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_handy_ticket,
            container,
            false
        )

        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onError and onCompleted are empty, so a failed lookup leaves the views unfilled and the
        // QR area in its layout state.
        TicketManager.getInstance(requireContext()).getHandyTicketByUidThreaded(handyTicketUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<HandyTicket>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(handyTicket: HandyTicket?) {
                    this@HandyTicketFragment.handyTicket = handyTicket
                    // A null ticket is stored as null, but the views are filled from a default
                    // HandyTicket(); refreshQrCodeImage then finds no imageUid and shows the
                    // reload state.
                    setupViews(handyTicket ?: HandyTicket())
                }
            })
    }

    private fun setupViews(handyTicket: HandyTicket) {
        binding?.ticketNameTextView?.text = handyTicket.productName

        val expiredVisibility = if (handyTicket.expired) View.VISIBLE else View.GONE
        binding?.ticketExpiredCardView?.visibility = expiredVisibility

        val buttonVisibility = if (showButtons) View.VISIBLE else View.GONE
        binding?.buttonContainer?.visibility = buttonVisibility

        // Any exception from date formatting is logged, and the validity text is blanked instead
        // of crashing.
        try {
            val date = DateHelper.getStringFromDateWithFormat(handyTicket.validFrom, "dd.MM.yyyy, HH:mm")
            val dueDate = DateHelper.getStringFromDateWithFormat(handyTicket.validUntil, "dd.MM.yyyy, HH:mm")
            val validityText = String.format(getString(R.string.handy_ticket_ticket_screen_ticket_validity_text), date, dueDate)
            binding?.ticketValidityTextView?.text = validityText
        } catch (e: Exception) {
            TDLog.e("Error parsing HandyTicket validFrom and/or validUntil: " + e.message)
            binding?.ticketValidityTextView?.text = ""
        }

        // The name is shown only when both parts exist; with only a first name the view is hidden.
        if (handyTicket.ownerFirstName != null && handyTicket.ownerLastName != null) {
            val ownerName = "${handyTicket.ownerFirstName} ${handyTicket.ownerLastName}"
            binding?.ticketOwnerNameTextView?.text = ownerName
            binding?.ticketOwnerNameTextView?.visibility = View.VISIBLE
        } else {
            binding?.ticketOwnerNameTextView?.visibility = View.GONE
        }

        // A null birth date hides the view, and a formatting failure hides it too, so no partial
        // text is left.
        try {
            if (handyTicket.ownerBirthDate != null) {
                val date = DateHelper.getStringFromDateWithFormat(handyTicket.ownerBirthDate, "dd.MM.yyyy")
                val birthDateText =
                    String.format(getString(R.string.handy_ticket_ticket_screen_ticket_owner_birth_date_text), date)
                binding?.ticketOwnerBirthdateTextView?.text = birthDateText
                binding?.ticketOwnerBirthdateTextView?.visibility = View.VISIBLE
            } else {
                binding?.ticketOwnerBirthdateTextView?.visibility = View.GONE
            }
        } catch (e: Exception) {
            TDLog.e("Error parsing HandyTicket ownerBirthDate: " + e.message)
            binding?.ticketOwnerBirthdateTextView?.visibility = View.GONE
        }
        val subscriptionNumberText = String.format(
            getString(R.string.handy_ticket_ticket_screen_ticket_subscription_number_text),
            handyTicket.aboNr
        )
        binding?.ticketSubscriptionNumberTextView?.text = subscriptionNumberText

        binding?.showArchivedTicketsButton?.onClick {
            openArchivedTickets()
        }

        binding?.removeTicketButton?.onClick {
            // A null subscription number falls back to the literal "invalidAboNr", which is passed
            // unchanged to removeTicket after confirmation.
            showRemoveTicketApprovalDialog(handyTicket.aboNr ?: "invalidAboNr")
        }

        // A reload tap restarts the QR load at once. It also emits one null value on the database
        // executor and delivers it on the main thread to a subscriber built from this ticket.
        binding?.qrCodeReloadImageView?.setOnClickListener {
            refreshQrCodeImage()

            Observable.create<Void> { subscriber ->
                subscriber?.onNext(null)
                subscriber?.onCompleted()
            }
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HandyTicketFragmentSetupViewsClosure3x2(handyTicket))
        }

        // Initial QR load; it runs after handyTicket has been assigned in onNext, so imageUid is
        // available here.
        refreshQrCodeImage()
    }

    private fun openArchivedTickets() {
        // Uses the fragment's context; when detached, context is null and startActivity is skipped
        // by ?.
        val intent = Intent(context, ArchivedHandyTicketsActivity::class.java)
        context?.startActivity(intent)
    }

    private fun showRemoveTicketApprovalDialog(subscriptionNumber: String) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.handy_ticket_remove_ticket_dialog_title)
        builder.setMessage(R.string.handy_ticket_remove_ticket_dialog_message)

        builder.setPositiveButton(R.string.handy_ticket_remove_ticket_dialog_yes_button) { dialogInterface, _ ->
            removeTicket(subscriptionNumber)
            dialogInterface.dismiss()
        }

        builder.setNegativeButton(R.string.handy_ticket_remove_ticket_dialog_no_button) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun removeTicket(subscriptionNumber: String) {
        val handyTicketManager = HandyTicketManager.getInstance(requireContext())
        handyTicketManager.removeTicket(object : HandyTicketManager.RemoveTicketCompletionListener {
            // Posted to the main looper and guarded by isAdded, so the failure dialog is only
            // built while the fragment is still attached.
            override fun requestWasCancelledByNetworkLayer(error: Error?) {
                Handler(Looper.getMainLooper()).post {
                    if (isAdded && context != null) {
                        showRemoveTicketFailedDialog()
                    }
                }
            }

            override fun finished(success: Boolean, error: Error?) {
                // This check runs on the callback's thread before posting. A fragment that is
                // merely paused is not RESUMED, so it drops the result entirely: no tracking, no
                // event and no failure dialog.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED || !lifecycle.currentState.isAtLeast(
                        Lifecycle.State.RESUMED)) {
                    return
                }

                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    // On success the fragment only tracks and posts HandyTicketRemovedTicketEvent;
                    // it changes no views itself.
                    if (success) {
                        TrackingManager.getInstance(requireContext()).trackHandyTicketRemoveTicketEvent()
                        MeinJenaEventbus.getInstance().post(HandyTicketRemovedTicketEvent())
                    } else {
                        showRemoveTicketFailedDialog()
                    }
                }
            }
        }, requireContext(), subscriptionNumber)
    }

    private fun showRemoveTicketFailedDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.handy_ticket_remove_ticket_failed_dialog_title)
        builder.setMessage(R.string.handy_ticket_remove_ticket_failed_dialog_message)

        builder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    private fun refreshQrCodeImage() {
        // Returns silently when the view is already destroyed.
        val qrCodeImageView = binding?.qrCodeImageView ?: return
        val imageUid = handyTicket?.imageUid
        // With no image uid there is nothing to load, so the reload button appears at once.
        if (imageUid == null) {
            setQrCodeState(QrCodeState.ErrorWithReload)
            return
        }
        setQrCodeState(QrCodeState.Loading)
        // Clears any earlier Glide request on this view so an older image cannot land after the
        // new load starts.
        Glide.with(qrCodeImageView).clear(qrCodeImageView)
        context?.let {
            val imageManager = ImageManager.getInstance()
            // Runs only while a context exists; the lookup result is delivered on the main thread
            // before any view is touched.
            imageManager.getImageByIdThreaded(imageUid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Image> {
                    override fun onCompleted() {
                        TDLog.i("onCompleted in HandyTicketFragment")
                    }

                    // Errors do not switch the state at once; the switch is delayed via
                    // showReloadDelayed.
                    override fun onError(e: Throwable) {
                        TDLog.e("onError in HandyTicketFragment, did not find image for HandyTicketFragment ${handyTicket?.productName} with imageUid: ${handyTicket?.imageUid}")
                        showReloadDelayed()
                    }

                    override fun onNext(image: Image) {
                        // The helper reports through a success flag; only a true result reaches
                        // the Image state.
                        ImageViewHelper.setQrCodeImageView(qrCodeImageView, image, true) { success ->
                            if (success) {
                                setQrCodeState(QrCodeState.Image)
                            } else {
                                showReloadDelayed()
                            }
                        }
                    }
                })
        }
    }

    /**
     * After delay ms (default 1000), the state changes to ErrorWithReload unless it is Image by
     * then. For example, a failure at t=0 followed by a successful refresh at t=500 keeps the
     * image. A Loading state set in between is still replaced by the error.
     */
    private fun showReloadDelayed(delay: Long = 1000) {
        Handler().postDelayed({
            if (qrCodeState != QrCodeState.Image) {
                setQrCodeState(QrCodeState.ErrorWithReload)
            }
        }, delay)
    }

    private fun setQrCodeState(newQrCodeState: QrCodeState) {
        // All three views and the fragment view must exist; otherwise the method returns and
        // qrCodeState is left unchanged as well.
        val qrCodeImageView = binding?.qrCodeImageView ?: return
        val qrCodeProgressBar = binding?.qrCodeProgressBar ?: return
        val qrCodeReloadImageView = binding?.qrCodeReloadImageView ?: return
        if (view == null) {
            return
        }

        when (newQrCodeState) {
            QrCodeState.Loading -> {
                qrCodeImageView.visibility = View.INVISIBLE
                qrCodeProgressBar.visibility = View.VISIBLE
                qrCodeReloadImageView.visibility = View.GONE
            }
            QrCodeState.ErrorWithReload -> {
                qrCodeImageView.visibility = View.INVISIBLE
                qrCodeProgressBar.visibility = View.GONE
                qrCodeReloadImageView.visibility = View.VISIBLE
            }
            QrCodeState.Image -> {
                qrCodeImageView.visibility = View.VISIBLE
                qrCodeProgressBar.visibility = View.GONE
                qrCodeReloadImageView.visibility = View.GONE
            }
        }
        // Recorded only after the views were updated, so the field always matches what is
        // displayed.
        qrCodeState = newQrCodeState
    }

    override fun onEvent(event: OnAssetDownloadedEvent) {
        val uid = event.uid
        TDLog.i("Successfully downloaded asset with uid $uid")
        // Only the asset matching this ticket's image uid triggers a reload; while handyTicket is
        // null no uid matches.
        if (uid == handyTicket?.imageUid) {
            TDLog.i("Updating qr code for " + handyTicket?.productName)
            refreshQrCodeImage()
        }
    }

    /**
     * Mirrors the downloaded handler; a failed download for this ticket's image leads to the
     * delayed reload state.
     */
    fun onEvent(event: OnLazyAssetDownloadFailedEvent) {
        val uid = event.uid
        TDLog.i("Asset downloaded with uid $uid failed")
        if (uid == handyTicket?.imageUid) {
            showReloadDelayed()
        }
    }

    companion object {
        /**
         * Creates the fragment with its arguments set; onCreateView reads them back with the
         * matching keys below.
         */
        fun newInstance(handyTicketUid: String, showButtons: Boolean) =
            HandyTicketFragment().apply {
                arguments = bundleWithValues(handyTicketUid, showButtons)
            }

        private fun bundleWithValues(handyTicketUid: String, showButtons: Boolean): Bundle {
            return Bundle().apply {
                putString("HANDY_TICKET_UID", handyTicketUid)
                putBoolean("SHOW_BUTTONS", showButtons)
            }
        }

        fun handyTicketUidFromBundle(bundle: Bundle?): String {
            // Returns "" when the bundle or the key is missing, so handyTicketUid is never null.
            return bundle?.getString("HANDY_TICKET_UID", "") ?: ""
        }

        fun showButtonsFromBundle(bundle: Bundle?): Boolean {
            return bundle?.getBoolean("SHOW_BUTTONS", false) ?: false
        }
    }
}
