/*
 * Shows one reservation availability passed in through an intent extra and lets the user block it
 * before continuing to ReservationInputActivity. onCreate reads the extra, fills the title, date,
 * duration, description, price and image, and wires the reserve button, which runs a validation
 * check and then a ReservationDialog whose positive button starts the blocking request. A
 * successful block starts ReservationInputActivity for a result, and onActivityResult turns that
 * result or a login result into this screen's own result. The flags secondResume and
 * finishWithMJLoginDialog let onResume close the screen when the user comes back to it.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityReservationDetailBinding
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.exception.RequestCancelledException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ImageManager
import de.zenlara.meinjena.manager.ReservationAvailabilityManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.model.middleware.helper.BlockReservationAvailabilityResponseDataWrapper
import de.zenlara.meinjena.service.ValidationCheckHelper
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.ui.view.ResizableImageView
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.MeinJenaDefines
import de.zenlara.meinjena.util.NumberFormatHelper
import de.zenlara.meinjena.util.networking.NetworkingHelper
import de.zenlara.meinjena.util.storage.StorageHelper
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ReservationDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityReservationDetailBinding

    private lateinit var reservationAvailability: ReservationAvailability
    /**
     * Stays false through the first onResume, so the screen does not finish right after onCreate;
     * from then on every resume finishes it unless the login branch finishes it first.
     */
    private var secondResume: Boolean = false
    /**
     * Set by onActivityResult, which Android calls before onResume on return, so onResume sees the
     * flag in the same return.
     */
    private var finishWithMJLoginDialog: Boolean = false

    private val reservationDetailImageView: ResizableImageView
        get() = binding.reservationDetailImageView

    private val reservationDetailFooterReserveButton: Button
        get() = binding.reservationDetailFooterReserveButton

    private val reservationDetailFooterPriceTextView: TextView
        get() = binding.reservationDetailFooterPriceTextView

    private val reservationDetailDescriptionTextView: TextView
        get() = binding.reservationDetailDescriptionTextView

    private val reservationDetailInformationTextView: TextView
        get() = binding.reservationDetailInformationTextView

    private val reservationDetailTitleTextView: TextView
        get() = binding.reservationDetailTitleTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = ActivityReservationDetailBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Returning right after finish() skips initContent and initClickListeners, so nothing in
        // onCreate reads the unset lateinit property.
        reservationAvailability = intent.extras?.getParcelable<ReservationAvailability>(Extra.RESERVATION_AVAILABILITY)
            ?: run {
                TDLog.e("ReservationAvailability must not be null, finishing Activity")
                finish()
                return
            }

        supportActionBar?.title = reservationAvailability.name

        initContent()
        initClickListeners()
    }

    override fun onResume() {
        super.onResume()

        if (finishWithMJLoginDialog) {
            val resultIntent = Intent()
            resultIntent.putExtra(ResultExtra.SHOW_MEINJENA_LOGIN_DIALOG_SUCCESS_BOOLEAN, true)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } else if (secondResume) {
            // without a successful login the activity is finished when resumed a second time
            finish()
        }
        // Set after the checks so that only later resumes can take the finishing branches.
        secondResume = true
    }

    override fun onPause() {
        // Stops any block request still running whenever the screen leaves the foreground.
        ReservationAvailabilityManager.getInstance(this).stopBlockReservationAvailability()
        super.onPause()
    }

    private fun initClickListeners() {
        reservationDetailFooterReserveButton.setOnClickListener {
            // The trailing lambda opens the ReservationDialog, and only its positive button starts
            // the blocking request.
            ValidationCheckHelper.checkValidationStates(this, null, ValidationCheckHelper.ValidationType.ReservationAvailability, null, true) { _ ->
                val reservationDialog = ReservationDialog()
                reservationDialog.positiveButtonClickCallback = object :
                    ReservationDialog.PositiveButtonClickCallback {
                    override fun onPositiveButtonClicked() {
                        this@ReservationDetailActivity.startBlockingReservationAvailability()
                    }
                }
                reservationDialog.show(supportFragmentManager, null)
            }
        }
    }

    private fun initContent() {
        reservationDetailTitleTextView.text = reservationAvailability.name
        // The resource string is a format template, and the article date string for startDateTime
        // fills its placeholder.
        var dateString = getString(R.string.leisure_reservation_detail_time_postfix)
        dateString = String.format(dateString, DateHelper.getNewsArticleDateString(reservationAvailability.startDateTime, this))
        // The count is passed to getLongTimePostfix along with the context, so the unit word can
        // depend on it, giving text such as the number 90 followed by the unit's long word; the
        // info text then shows the date on one line and the duration on the next.
        val durationString = "${reservationAvailability.duration} ${reservationAvailability.durationUnit.getLongTimePostfix(this, reservationAvailability.duration)}"
        reservationDetailInformationTextView.text = "$dateString\n$durationString"
        reservationDetailDescriptionTextView.text = reservationAvailability.descriptionText

        refreshImageViewImage()
        val priceString = NumberFormatHelper.formatCurrencyNumber(reservationAvailability.price, reservationAvailability.currency)
        reservationDetailFooterPriceTextView.text = priceString
    }

    internal fun startBlockingReservationAvailability() {
        // Checked before the progress dialog appears, so an offline tap shows only the
        // no-connection dialog and nothing is left to dismiss.
        if (!NetworkingHelper.haveNetworkConnection(applicationContext)) {
            DialogHelper.showNoInternetConnectionDialog(this)
            return
        }

        // Not cancelable by the user; only onError or onNext dismisses it.
        val blockReservationDialog: CustomDialog = CustomDialog.newInstance()
            .setTitle(getString(R.string.block_reservation_loading_dialog_title))
            .setProgressBarVisibility(View.VISIBLE)
            .setTextContent(getString(R.string.block_reservation_loading_dialog_text))
            .setDialogCancelable(false)
            .setNoButtonsPaddingViewVisibility(View.VISIBLE)
        // Shown through fragmentManager, while ReservationDialog above uses
        // supportFragmentManager.
        blockReservationDialog.show(fragmentManager, null)

        val reservationAvailabilityManager = ReservationAvailabilityManager.getInstance(this)
        reservationAvailabilityManager.blockReservationAvailabilityThreaded(reservationAvailability)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BlockReservationAvailabilityResponseDataWrapper>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    // Once the activity is finishing, the callback leaves the dialog and shows
                    // nothing.
                    if (isFinishing) return
                    blockReservationDialog.dismiss()
                    // A RequestCancelledException ends silently; any other error shows its message
                    // under the error title.
                    if (e !is RequestCancelledException) {
                        DialogHelper.showInformationDialog(this@ReservationDetailActivity, getString(R.string.block_reservation_dialog_error_title), e.message)
                    }
                }

                override fun onNext(response: BlockReservationAvailabilityResponseDataWrapper) {
                    if (isFinishing) return
                    blockReservationDialog.dismiss()
                    val inputIntent = Intent(this@ReservationDetailActivity, ReservationInputActivity::class.java)
                    // These extras use plain string keys, so ReservationInputActivity has to read
                    // them with exactly these names.
                    inputIntent.putExtra("RESERVATION_AVAILABILITY", reservationAvailability)
                    inputIntent.putExtra("BOOKING_ID", response.bookingId)
                    inputIntent.putExtra("BATH_USER", response.bathUser)
                    // Request code 548 sends this result to the BATH_RESERVATION branch of
                    // onActivityResult.
                    startActivityForResult(inputIntent, ActivityResult.BATH_RESERVATION)
                }
            })
    }

    private fun refreshImageViewImage() {
        // Clears any pending Glide load and shows the placeholder first, so a repeated call from
        // onEvent never leaves an old image while the lookup runs.
        Glide.with(reservationDetailImageView).clear(reservationDetailImageView)
        reservationDetailImageView.setImageResource(R.drawable.image_placeholder)

        val imageManager = ImageManager.getInstance()
        val imageObservable = imageManager.getImageByIdThreaded(reservationAvailability.imageUid)
        imageObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Image> {
            override fun onCompleted() {
                TDLog.i("onCompleted in ${javaClass.simpleName}")
            }

            // On error the placeholder is loaded again through GlideHelper; the safe-call chain
            // skips loading when GlideHelper.with returns null.
            override fun onError(e: Throwable) {
                TDLog.e("onError in ${javaClass.simpleName}, did not find image for $reservationAvailability")
                GlideHelper.with(this@ReservationDetailActivity)
                    ?.load(R.drawable.image_placeholder)
                    ?.error(R.drawable.image_placeholder)
                    ?.into(reservationDetailImageView)
            }

            override fun onNext(image: Image) {
                TDLog.i("Setting image for $reservationAvailability")
                val filePath = StorageHelper.getFilePathForDownloadsModel(this@ReservationDetailActivity, image, image.url)
                // Without a local file path the placeholder stays; a later OnAssetDownloadedEvent
                // for the same uid calls this method again.
                if (filePath != null) {
                    GlideHelper.with(this@ReservationDetailActivity)
                        ?.load(filePath)
                        ?.transition(DrawableTransitionOptions.withCrossFade())
                        ?.into(reservationDetailImageView)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's up arrow, enabled in onCreate, behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The login request is matched by the enum ordinal, and finishWithMJLoginDialog is set
        // only if the result carries SUCCESS_BOOLEAN as true.
        if (requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("SUCCESS_BOOLEAN") && data.getBooleanExtra("SUCCESS_BOOLEAN", false)) {
                finishWithMJLoginDialog = true
            }
        }

        // Any RESULT_OK from the reservation input closes this screen; only a true
        // RESERVATION_SUCCESS_BOOLEAN passes success on to the caller.
        if (requestCode == ActivityResult.BATH_RESERVATION && resultCode == Activity.RESULT_OK) {
            if (data?.getBooleanExtra("RESERVATION_SUCCESS_BOOLEAN", false) == true) {
                // finish with passing the reservation success parameter
                val resultIntent = Intent()
                resultIntent.putExtra(ResultExtra.RESERVATION_SUCCESS_BOOLEAN, true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else {
                // finish without passing the reservation success parameter
                finish()
            }
        }
    }

    /**
     * Each downloaded asset reaches here, but the image is reloaded only when its uid matches this
     * reservation's imageUid.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val uid = event.uid
        TDLog.i("Successfully downloaded asset with uid $uid")
        if (reservationAvailability.imageUid == uid) {
            refreshImageViewImage()
        }
    }

    /**
     * Key under which callers must put the ReservationAvailability parcelable, or onCreate
     * finishes the screen.
     */
    object Extra {
        const val RESERVATION_AVAILABILITY = "RESERVATION_AVAILABILITY"
    }

    /**
     * Keys the caller reads from this screen's result intent; each is set only to true, together
     * with RESULT_OK.
     */
    object ResultExtra {
        const val RESERVATION_SUCCESS_BOOLEAN = "RESERVATION_SUCCESS_BOOLEAN"
        const val SHOW_MEINJENA_LOGIN_DIALOG_SUCCESS_BOOLEAN = "SHOW_MEINJENA_LOGIN_DIALOG_SUCCESS_BOOLEAN"
    }

    object ActivityResult {
        /**
         * Request code for ReservationInputActivity, also used to match its result in
         * onActivityResult.
         */
        const val BATH_RESERVATION = 548
    }

    /**
     * Reports an impression of the shown reservation through TrackingManager; nothing in this
     * class calls it.
     */
    fun trackPageImpression() {
        TrackingManager.getInstance(this).trackReservationDetailPageImpression(reservationAvailability)
    }
}
