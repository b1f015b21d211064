/*
 * Shows a blocked bath slot and books it for the attendee entered in the form. onCreate requires
 * the slot and booking id extras and finishes otherwise, then fills the slot details, prefills the
 * attendee from the optional bath user and starts loading the slot image. bookReservation
 * validates the three fields, checks the network, shows a blocking dialog and subscribes to the
 * booking on the main thread; success returns RESULT_OK with the success flag. A pending booking
 * is stopped in onPause only when the screen is finishing.
 */
package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityReservationInputBinding
import de.zenlara.meinjena.exception.RequestCancelledException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.ImageManager
import de.zenlara.meinjena.manager.ReservationAvailabilityManager
import de.zenlara.meinjena.model.middleware.entities.BathUser
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.model.middleware.helper.Salutation
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.util.GlideHelper
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.NumberFormatHelper
import de.zenlara.meinjena.util.networking.NetworkingHelper
import de.zenlara.meinjena.util.storage.StorageHelper
import rx.Observer
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * Last step of a bath reservation: the blocked slot is shown, the attendee (salutation, first and last name) is
 * entered and the booking is made. Extras: the slot (RESERVATION_AVAILABILITY), the booking id of the blocked slot
 * (BOOKING_ID) and the user data the backend knows (BATH_USER) to fill in the form.
 */
class ReservationInputActivity : BaseActivity() {
    private lateinit var binding: ActivityReservationInputBinding

    /**
     * Both fields are required extras; onCreate finishes before they are read if either is
     * missing.
     */
    private lateinit var reservationAvailability: ReservationAvailability
    private lateinit var bookingId: String
    /**
     * Stays null until it is chosen in the dialog or prefilled from the bath user; bookReservation
     * rejects the form while it is null.
     */
    private var salutation: Salutation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = ActivityReservationInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        // Logging, finishing and returning keeps the rest of onCreate from touching an
        // uninitialised field.
        reservationAvailability = extras?.getParcelable<ReservationAvailability>(Extra.RESERVATION_AVAILABILITY) ?: run {
            TDLog.e("ReservationAvailability must not be null, finishing Activity")
            finish()
            return
        }
        bookingId = extras.getString(Extra.BOOKING_ID) ?: run {
            TDLog.e("BookingId must not be null, finishing Activity")
            finish()
            return
        }
        supportActionBar?.title = reservationAvailability.name

        // The bath user is optional; without one the form starts empty.
        initContent(extras.getParcelable(Extra.BATH_USER))
        binding.reservationInputSalutationEditText.isFocusable = false
        binding.reservationInputSalutationEditText.setOnClickListener { showSalutationSelection() }
        // The container around the field opens the same chooser, so a tap anywhere on the row
        // works.
        binding.reservationInputSalutationDummyContainer.setOnClickListener { showSalutationSelection() }
        binding.reservationInputFinishReservationButton.setOnClickListener { bookReservation() }
    }

    private fun initContent(bathUser: BathUser?) {
        binding.reservationInputTitleTextView.text = reservationAvailability.name
        val dateString = String.format(getString(R.string.leisure_reservation_detail_time_postfix),
                DateHelper.getNewsArticleDateString(reservationAvailability.startDateTime, this))
        // The duration is followed by the unit word that the duration unit picks for that amount.
        val durationString = "${reservationAvailability.duration} ${reservationAvailability.durationUnit.getLongTimePostfix(this, reservationAvailability.duration)}"
        // The date and the duration are shown on two lines.
        binding.reservationInputInformationTextView.text = "$dateString\n$durationString"
        binding.reservationInputPriceTextView.text =
                NumberFormatHelper.formatCurrencyNumber(reservationAvailability.price, reservationAvailability.currency)
        binding.reservationInputCancellationInfoTextView.text = String.format(
                getString(R.string.reservation_input_cancellation_info),
                DateHelper.getNewsArticleDateString(reservationAvailability.latestCancellationDateTime, this))

        // Only values the bath user actually has are filled in; missing ones leave the field as it
        // is.
        bathUser?.salutation?.let { setSalutation(it) }
        bathUser?.firstName?.let { binding.reservationInputFirstNameEditText.setText(it) }
        bathUser?.lastName?.let { binding.reservationInputLastNameEditText.setText(it) }

        loadImage()
    }

    private fun setSalutation(salutation: Salutation) {
        this.salutation = salutation
        binding.reservationInputSalutationEditText.setText(salutationText(salutation))
    }

    private fun salutationText(salutation: Salutation): String = getString(
            if (salutation == Salutation.MRS) R.string.reservation_input_salutation_mrs else R.string.reservation_input_salutation_mr)

    private fun showSalutationSelection() {
        val salutations = arrayOf(Salutation.MR, Salutation.MRS)
        AlertDialog.Builder(this)
                .setItems(salutations.map { salutationText(it) }.toTypedArray()) { _, which -> setSalutation(salutations[which]) }
                .show()
    }

    private fun bookReservation() {
        val salutation = this.salutation
        val firstName = binding.reservationInputFirstNameEditText.text?.toString()?.trim().orEmpty()
        val lastName = binding.reservationInputLastNameEditText.text?.toString()?.trim().orEmpty()
        // Valid fields get null, which clears the marks left by a previous attempt.
        binding.reservationInputSalutationTextInputLayout.error =
                if (salutation == null) getString(R.string.reservation_input_error_mandatory_field) else null
        binding.reservationInputFirstNameTextInputLayout.error =
                if (firstName.isEmpty()) getString(R.string.reservation_input_error_mandatory_field) else null
        binding.reservationInputLastNameTextInputLayout.error =
                if (lastName.isEmpty()) getString(R.string.reservation_input_error_mandatory_field) else null
        if (salutation == null || firstName.isEmpty() || lastName.isEmpty()) {
            DialogHelper.showInformationDialog(this, getString(R.string.reservation_input_error_title),
                    getString(R.string.reservation_input_error_message))
            return
        }

        // The connection is checked only after validation, so input errors are reported first.
        if (!NetworkingHelper.haveNetworkConnection(applicationContext)) {
            DialogHelper.showNoInternetConnectionDialog(this)
            return
        }

        // Non-cancelable, so the user cannot leave the dialog while the booking runs.
        val bookingDialog: CustomDialog = CustomDialog.newInstance()
            .setTitle(getString(R.string.block_reservation_loading_dialog_title))
            .setProgressBarVisibility(View.VISIBLE)
            .setTextContent(getString(R.string.block_reservation_loading_dialog_text))
            .setDialogCancelable(false)
            .setNoButtonsPaddingViewVisibility(View.VISIBLE)
        bookingDialog.show(fragmentManager, null)

        ReservationAvailabilityManager.getInstance(this)
            .bookReservationThreaded(bookingId, salutation, firstName, lastName)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<String>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    // Once the screen is finishing, results are ignored and its views and dialog
                    // are not touched.
                    if (isFinishing) return
                    bookingDialog.dismiss()
                    // A cancelled request only closes the dialog; every other error is shown with
                    // its message.
                    if (e !is RequestCancelledException) {
                        DialogHelper.showInformationDialog(this@ReservationInputActivity,
                                getString(R.string.block_reservation_dialog_error_title), e.message)
                    }
                }

                // The returned id is not used; the caller only receives the success flag.
                override fun onNext(bookedId: String) {
                    if (isFinishing) return
                    bookingDialog.dismiss()
                    val resultIntent = Intent()
                    resultIntent.putExtra(ResultExtra.RESERVATION_SUCCESS_BOOLEAN, true)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            })
    }

    private fun loadImage() {
        // The placeholder stays unless an image with a local file path is found.
        binding.reservationInputImageView.setImageResource(R.drawable.image_placeholder)
        ImageManager.getInstance().getImageByIdThreaded(reservationAvailability.imageUid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Image> {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    TDLog.e("onError in ${javaClass.simpleName}, did not find image for $reservationAvailability")
                }

                override fun onNext(image: Image) {
                    // If no file path is found, the placeholder remains.
                    val filePath = StorageHelper.getFilePathForDownloadsModel(this@ReservationInputActivity, image, image.url)
                    if (filePath != null) {
                        GlideHelper.with(this@ReservationInputActivity)
                            ?.load(filePath)
                            ?.transition(DrawableTransitionOptions.withCrossFade())
                            ?.into(binding.reservationInputImageView)
                    }
                }
            })
    }

    override fun onPause() {
        // Stops the pending booking only when the screen is really closing, not when it merely
        // goes to the background.
        if (isFinishing) {
            ReservationAvailabilityManager.getInstance(this).stopBookReservation()
        }
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Intent extra keys this screen reads in onCreate.
     */
    object Extra {
        const val RESERVATION_AVAILABILITY = "RESERVATION_AVAILABILITY"
        const val BOOKING_ID = "BOOKING_ID"
        const val BATH_USER = "BATH_USER"
    }

    object ResultExtra {
        /**
         * Set to true only after a successful booking, together with RESULT_OK.
         */
        const val RESERVATION_SUCCESS_BOOLEAN = "RESERVATION_SUCCESS_BOOLEAN"
    }
}
