/*
 * Shows the user's bath reservations in a list under a header of contact buttons, and lets each
 * reservation be cancelled after a confirmation dialog. refreshViews asks
 * ReservationAvailabilityManager for all reservations and passes the result to the adapter on the
 * main thread. It runs once from onCreate and then from a Timer that exists only between onResume
 * and onPause, firing on full minutes. A cancel click opens the confirmation dialog, whose
 * positive button calls startCancellingReservation; that shows a progress dialog, calls the
 * manager and reloads the list on success. pendingCancelReservation is carried across
 * configuration changes so a restored dialog can be bound again to its reservation.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityBathReservationLandingPageBinding
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.exception.RequestCancelledException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ReservationAvailabilityManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.BathReservation
import de.zenlara.meinjena.model.middleware.helper.Coordinates
import de.zenlara.meinjena.model.webcallbacks.RoutePlannerLocation
import de.zenlara.meinjena.ui.adapter.BathReservationRecyclerViewAdapter
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.networking.NetworkingHelper
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Hauptseite der Badreservierung
 * mit Informationen zum Bad
 */

class BathReservationLandingPageActivity : BaseSyncActivity() {
    private lateinit var binding: ActivityBathReservationLandingPageBinding
    /**
     * Reads binding on every access, so it must not be used before onCreate assigns binding; the
     * lateinit property would throw until then.
     */
    private val bathReservationRecyclerView get() = binding.bathReservationRecyclerView
    
    /**
     * Non-null only while a refresh timer is scheduled; each start creates a new Timer.
     */
    private var refreshTimer: Timer? = null
    /**
     * Period between refreshes; the first run is delayed separately, to the next full minute, in
     * startRefreshTimer.
     */
    private val REFRESH_INTERVAL_MS: Long = 60 * 1000 // 60 seconds
    /**
     * Used both to show the confirmation dialog and to find it again in onCreate after the
     * activity is recreated.
     */
    private val CANCEL_RESERVATION_DIALOG_TAG = "cancel_reservation_dialog"
    /**
     * Reservation the open confirmation dialog refers to; it is set before the dialog is shown and
     * handed to the next instance through onRetainCustomNonConfigurationInstance.
     */
    private var pendingCancelReservation: BathReservation? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = ActivityBathReservationLandingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRecyclerView()

        // A dialog found under the tag was restored by the fragment manager; the callback object
        // is set here again, bound to the reservation retained from the previous instance.
        val restoredDialog = supportFragmentManager.findFragmentByTag(CANCEL_RESERVATION_DIALOG_TAG) as? CancelReservationDialog
        if (restoredDialog != null) {
            val reservation = lastCustomNonConfigurationInstance as? BathReservation
            if (reservation != null) {
                pendingCancelReservation = reservation
                restoredDialog.positiveButtonClickCallback = object : CancelReservationDialog.PositiveButtonClickCallback {
                    override fun onPositiveButtonClicked() {
                        startCancellingReservation(reservation)
                    }
                }
            } else {
                // With no retained reservation the dialog has nothing to cancel, so it is closed
                // instead of being left without a callback.
                restoredDialog.dismiss()
            }
        }
        
        // First load; later loads come from the refresh timer and after a successful cancellation.
        refreshViews()
    }

    @Deprecated("Deprecated in Java")
    override fun onRetainCustomNonConfigurationInstance(): Any? {
        // Read back as lastCustomNonConfigurationInstance in the next instance's onCreate.
        return pendingCancelReservation
    }
    
    override fun onResume() {
        super.onResume()
        
        // Refreshing runs only while the activity is in the foreground.
        startRefreshTimer()
    }
    
    override fun onPause() {
        // Stops any cancellation request still running in the manager before the screen leaves the
        // foreground.
        ReservationAvailabilityManager.getInstance(this).stopCancelReservation()
        
        stopRefreshTimer()
        
        super.onPause()
    }
    
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        bathReservationRecyclerView.layoutManager = layoutManager
        // Starts empty; rows arrive through refreshRecyclerView once the first load returns.
        val adapter = BathReservationRecyclerViewAdapter(ArrayList())
        bathReservationRecyclerView.adapter = adapter
        // Completion and errors of the click stream are ignored; only onNext reacts.
        adapter.cancelButtonPositionClicks.subscribe(object : Subscriber<Pair<Int, BathReservation>>() {
            override fun onCompleted() {}

            override fun onError(e: Throwable) {}

            // Only the reservation, the second element of the pair, is used. It is stored before
            // the dialog is shown so it can be retained if the screen rotates while the dialog is
            // open.
            override fun onNext(reservationAvailabilityWithPosition: Pair<Int, BathReservation>) {
                val cancelReservationDialog = CancelReservationDialog()
                pendingCancelReservation = reservationAvailabilityWithPosition.second
                cancelReservationDialog.positiveButtonClickCallback = object : CancelReservationDialog.PositiveButtonClickCallback {
                    override fun onPositiveButtonClicked() {
                        startCancellingReservation(reservationAvailabilityWithPosition.second)
                    }
                }
                cancelReservationDialog.show(supportFragmentManager, CANCEL_RESERVATION_DIALOG_TAG)
            }
        })
        // Each header button is mapped to an Intent; a null or unknown item falls into the empty
        // else branch.
        adapter.headerButtonPositionClicks.subscribe(object : Subscriber<BathReservationRecyclerViewAdapter.HeaderItem>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable?) {}
            override fun onNext(headerItem: BathReservationRecyclerViewAdapter.HeaderItem?) {
                when (headerItem) {
                    BathReservationRecyclerViewAdapter.HeaderItem.Email -> {
                        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps;
                        // EXTRA_EMAIL expects an array of addresses, hence arrayOf.
                        val intent = Intent(Intent.ACTION_SENDTO)
                        intent.data = Uri.parse("mailto:")
                        intent.putExtra(
                            Intent.EXTRA_EMAIL,
                            arrayOf(getString(R.string.bath_reservation_galaxsea_header_email_address))
                        )
                        startActivity(Intent.createChooser(intent, getString(R.string.share_email_contact_choose_headline)))
                    }
                        
                    BathReservationRecyclerViewAdapter.HeaderItem.Maps -> {
                        val formattedAddress = getString(R.string.bath_reservation_galaxsea_header_address)
                        // geo:0,0?q= asks a maps app to search for the given address text rather
                        // than show fixed coordinates; the address string is inserted as it is.
                        val uri = String.format(Locale.GERMAN, "geo:0,0?q=%s", formattedAddress)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        startActivity(intent)
                    }
                        
                    BathReservationRecyclerViewAdapter.HeaderItem.Telephone -> {
                        val telephoneNumber = getString(R.string.bath_reservation_galaxsea_header_telephone_number)
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        val telIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telephoneNumber"))
                        startActivity(telIntent)
                    }
                        
                    BathReservationRecyclerViewAdapter.HeaderItem.Transport -> {
                        // Opens the in-app route planner with a fixed destination; the
                        // "END_LOCATION" key must match the one that activity reads.
                        val endLocation = RoutePlannerLocation()
                        endLocation.coordinates = Coordinates(
                            50.8980913,
                            11.5804986,
                            getString(R.string.galaxsea_address_route_planner_header)
                        )
                        val intent = Intent(this@BathReservationLandingPageActivity, RoutePlannerConnectionSettingsActivity::class.java)
                        intent.putExtra("END_LOCATION", endLocation)
                        startActivity(intent)
                    }
                    
                    else -> {}
                }
            }
        })
    }

    /**
     * With no connection only the no-internet dialog is shown and no request is sent. Otherwise a
     * non-cancellable progress dialog stays up until the request either delivers the deleted id or
     * fails.
     */
    internal fun startCancellingReservation(bathReservation: BathReservation) {
        if (!NetworkingHelper.haveNetworkConnection(this)) {
            DialogHelper.showNoInternetConnectionDialog(this)
        } else {
            // Shown through the platform fragmentManager, whereas the confirmation dialog uses
            // supportFragmentManager; it is closed only in onNext or onError.
            val customDialog: CustomDialog = CustomDialog.newInstance()
            customDialog.setTitle(getString(R.string.cancel_reservation_loading_dialog_title))
                .setProgressBarVisibility(View.VISIBLE)
                .setTextContent(getString(R.string.cancel_reservation_loading_dialog_text))
                .setDialogCancelable(false)
                .setNoButtonsPaddingViewVisibility(View.VISIBLE)
                .show(fragmentManager, null)

            val reservationAvailabilityManager = ReservationAvailabilityManager.getInstance(this)
            // The booking is identified by bookingId; observeOn moves the callbacks to the main
            // thread so dialogs and the list can be touched.
            reservationAvailabilityManager.cancelReservationThreaded(bathReservation.bookingId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {
                    override fun onCompleted() {}

                    override fun onError(throwable: Throwable) {
                        // Once the activity is finishing, the result is dropped without touching
                        // dialogs.
                        if (isFinishing) return

                        customDialog.dismiss()
                        
                        // A RequestCancelledException only closes the progress dialog; any other
                        // failure also shows its message in an information dialog.
                        if (throwable !is RequestCancelledException) {
                            DialogHelper.showInformationDialog(
                                this@BathReservationLandingPageActivity,
                                getString(R.string.cancel_reservation_dialog_error_title),
                                throwable.message
                            )
                        }
                        
                    }

                    override fun onNext(deletedReservationId: String) {
                        if (this@BathReservationLandingPageActivity.isFinishing) {
                            return
                        }
                        
                        // The cancellation is tracked only after the manager reports success.
                        TrackingManager.getInstance(this@BathReservationLandingPageActivity).trackReservationCanceledEvent(
                            bathReservation.name,
                            bathReservation.startDateTime
                        )
                        
                        customDialog.dismiss()
                        DialogHelper.showInformationDialog(
                            this@BathReservationLandingPageActivity,
                            getString(R.string.cancel_reservation_dialog_success_title),
                            getString(R.string.cancel_reservation_dialog_success_message)
                        )

                        // Reloads the list so it reflects the cancellation.
                        refreshViews()
                    }
                })
        }
    }
    
    private fun refreshRecyclerView(content: List<BathReservation>) {
        // For any other adapter type the cast gives null and the update is skipped.
        val adapter = bathReservationRecyclerView.adapter as? BathReservationRecyclerViewAdapter
        adapter?.setData(content)
    }
    
    private fun refreshBathReservations() {
        val reservationAvailabilityManager = ReservationAvailabilityManager.getInstance(this)
        // On failure the list is cleared instead of keeping the previous rows.
        reservationAvailabilityManager.getAllBathReservationsThreaded()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object  : Subscriber<List<BathReservation>>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    refreshRecyclerView(ArrayList())
                }

                override fun onNext(bathReservations: List<BathReservation>) {
                    refreshRecyclerView(bathReservations)
                }
            })
        
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow in the action bar behaves like the back button.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun refreshViews() {
        refreshBathReservations()
    }

    /**
     * Passes the uid of a downloaded asset to the adapter so rows waiting for that asset can
     * update.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)

        val sucessfullyDownloadedAssetUid = event.uid
        TDLog.i("Successfully downloaded asset with uid $sucessfullyDownloadedAssetUid")

        val adapter = bathReservationRecyclerView.adapter as? BathReservationRecyclerViewAdapter
        adapter?.onAssetUidDownloadedSuccessfully(sucessfullyDownloadedAssetUid)
    }
    
    /**
     * Cancelling any existing timer first keeps repeated onResume calls from running two timers.
     * Example: now = 1,000,025,000 ms gives now % 60000 = 5,000, so the first refresh runs after
     * 55,000 ms, exactly on the minute, and then every 60 s.
     */
    private fun startRefreshTimer() {
        stopRefreshTimer()
        
        val millisPerMinute = 60000L
        val now = Date().time
        val timeToNextFullMinute = millisPerMinute - (now % millisPerMinute)
        TDLog.i("time to next full minute = $timeToNextFullMinute")

        refreshTimer = Timer()
        // TimerTask runs on the Timer's background thread, so the refresh is posted to the UI
        // thread with runOnUiThread.
        refreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    refreshViews()
                    TDLog.i("full minute")
                }
            }
        }, timeToNextFullMinute, REFRESH_INTERVAL_MS)
    }
    
    private fun stopRefreshTimer() {
        // A cancelled Timer cannot be scheduled again, so the field is cleared and
        // startRefreshTimer creates a new one.
        refreshTimer?.cancel()
        refreshTimer = null
    }
}
