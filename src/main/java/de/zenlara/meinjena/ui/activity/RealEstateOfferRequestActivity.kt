/*
 * Collects the user's contact data and a message for one offer and sends them as a request to the
 * supplier. onCreate needs the offer passed in the intent, fills the form from previously saved
 * data and shows the form layout. The send button validates the fields through readForm and only
 * then opens the privacy dialog, whose accept listener receives the validated data.
 * sendOfferRequest stores or deletes the saved data according to the switch, builds the request,
 * shows a blocking progress dialog and hands the network callbacks to a closure on the UI thread.
 * Which of the three layouts is visible is controlled only through visibilityStatus.
 */
package de.zenlara.meinjena.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityRealEstateOfferRequestBinding
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.manager.RealEstateOfferManager
import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.model.helper.RealEstateOfferRequestAdditionalUserData
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer
import de.zenlara.meinjena.model.middleware.helper.MoveInDate
import de.zenlara.meinjena.model.middleware.helper.PersonCount
import de.zenlara.meinjena.model.middleware.helper.Pets
import de.zenlara.meinjena.model.middleware.helper.RealEstateOfferRequestRequestDataWrapper
import de.zenlara.meinjena.model.middleware.helper.Salutation
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.dialog.PrivacyDialog
import de.zenlara.meinjena.ui.util.DialogHelper

/**
 * Contact request to the supplier of a real estate offer (extra REAL_ESTATE_OFFER_SNIPPET): the user's data and a
 * message are entered (the data can be kept for later requests), the privacy terms are accepted and the request is
 * sent. The screen then shows the success or the error with a retry button.
 */
class RealEstateOfferRequestActivity : BaseActivity() {

    /**
     * The three layouts are mutually exclusive, and the visibilityStatus setter enforces that.
     */
    enum class VisibilityStatus { Form, Error, Success }

    private lateinit var binding: ActivityRealEstateOfferRequestBinding
    /**
     * Assigned in onCreate; if the extra is missing the screen finishes before anything reads this
     * field.
     */
    lateinit var realEstateOfferSnippet: RealEstateOffer
    /**
     * Read by the visibilityStatus setter when it switches to Error, so it must be assigned before
     * that switch.
     */
    var lastError: Error? = null
    /**
     * Stays null until the user picks one; readForm rejects the form while it is null.
     */
    private var salutation: Salutation? = null

    val realEstateOfferRequestSendSuccessTextView: TextView
        get() = binding.realEstateOfferRequestSendSuccessTextView

    var visibilityStatus: VisibilityStatus = VisibilityStatus.Form
        set(value) {
            field = value
            binding.realEstateOfferRequestFormLayout.visibility = if (value == VisibilityStatus.Form) View.VISIBLE else View.GONE
            binding.realEstateOfferRequestErrorLayout.visibility = if (value == VisibilityStatus.Error) View.VISIBLE else View.GONE
            binding.realEstateOfferRequestSendSuccessLayout.visibility = if (value == VisibilityStatus.Success) View.VISIBLE else View.GONE
            if (value == VisibilityStatus.Error) {
                // A null lastError leaves the error text empty.
                binding.realEstateOfferRequestErrorMessageTextView.text = lastError?.message
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRealEstateOfferRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If the snippet is missing, the return leaves onCreate before any view touches the
        // uninitialised field.
        realEstateOfferSnippet = intent.getParcelableExtra("REAL_ESTATE_OFFER_SNIPPET") ?: run {
            finish()
            return
        }
        binding.realEstateOfferRequestContactPersonNameTextView.text = realEstateOfferSnippet.contactPerson
        binding.realEstateOfferRequestSupplierPhoneNumberTextView.text = realEstateOfferSnippet.contactTelephoneNumber

        // Saved data prefills the form, and fillForm also turns the save switch on.
        UserManager.getInstance(this).getRealEstateOfferRequestAdditionalUserData()?.let { fillForm(it) }
        // Assigned explicitly because the property's initial value does not run the setter; this
        // call hides the error and success layouts.
        visibilityStatus = VisibilityStatus.Form
        initClickListeners()
    }

    /**
     * Reads boolean extras straight from the launching intent and uses the default when the extra
     * is absent.
     */
    override fun getBooleanExtra(name: String, defaultValue: Boolean): Boolean = intent.getBooleanExtra(name, defaultValue)

    private fun fillForm(data: RealEstateOfferRequestAdditionalUserData) {
        data.salutation?.let { setSalutation(it) }
        binding.realEstateOfferRequestFirstNameEditText.setText(data.firstName)
        binding.realEstateOfferRequestLastNameEditText.setText(data.lastName)
        binding.realEstateOfferRequestStreetEditText.setText(data.street)
        binding.realEstateOfferRequestHouseNumberEditText.setText(data.houseNumber)
        binding.realEstateOfferRequestZipCodeEditText.setText(data.zipCode)
        binding.realEstateOfferRequestCityEditText.setText(data.city)
        binding.realEstateOfferRequestPhoneNumberEditText.setText(data.phoneNumber)
        // Data that was saved before keeps being saved unless the user turns the switch off.
        binding.realEstateOfferRequestSaveDataSwitch.isChecked = true
    }

    private fun setSalutation(salutation: Salutation) {
        this.salutation = salutation
        binding.realEstateOfferRequestSalutationEditText.setText(salutationText(salutation))
    }

    /**
     * Every salutation other than MRS is shown with the Mr text.
     */
    private fun salutationText(salutation: Salutation): String = getString(
            if (salutation == Salutation.MRS) R.string.reservation_input_salutation_mrs else R.string.reservation_input_salutation_mr)

    private fun initClickListeners() {
        // Not focusable, so a tap opens the salutation chooser instead of the keyboard.
        binding.realEstateOfferRequestSalutationEditText.isFocusable = false
        binding.realEstateOfferRequestSalutationEditText.setOnClickListener {
            val salutations = arrayOf(Salutation.MR, Salutation.MRS)
            AlertDialog.Builder(this)
                    .setItems(salutations.map { salutationText(it) }.toTypedArray()) { _, which -> setSalutation(salutations[which]) }
                    .show()
        }
        // Retry returns to the form, which still holds the entered values.
        binding.realEstateOfferRequestErrorRetryButton.setOnClickListener { visibilityStatus = VisibilityStatus.Form }
        binding.realEstateOfferRequestSendRequestButton.setOnClickListener {
            // Invalid input stops here, so the privacy dialog appears only for a complete form.
            val additionalUserData = readForm() ?: return@setOnClickListener
            PrivacyDialog()
                    .setOnAcceptClickedListener(RealEstateOfferRequestActivityInitClickListenerClosure1x1x1(this, additionalUserData))
                    .setOnDeclineClickedListener(RealEstateOfferRequestActivityInitClickListenerClosure1x1x2())
                    .setOnReadClickedListener(RealEstateOfferRequestActivityInitClickListenerClosure1x1x3(this))
                    .show(supportFragmentManager, null)
        }
    }

    /**
     * A null text becomes an empty string, and surrounding whitespace is trimmed.
     */
    private fun text(view: TextView): String = view.text?.toString()?.trim().orEmpty()

    /** The entered data, or null (with the missing mandatory fields marked) if a mandatory field is empty. */
    private fun readForm(): RealEstateOfferRequestAdditionalUserData? {
        // The message is mandatory too but gets no field error; an empty message only shows the
        // dialog below.
        val mandatory = getString(R.string.reservation_input_error_mandatory_field)
        val firstName = text(binding.realEstateOfferRequestFirstNameEditText)
        val lastName = text(binding.realEstateOfferRequestLastNameEditText)
        val message = text(binding.realEstateOfferRequestMessageEditText)
        // Valid fields get null, which clears the marks left by a previous attempt.
        binding.realEstateOfferRequestSalutationTextInputLayout.error = if (salutation == null) mandatory else null
        binding.realEstateOfferRequestFirstNameTextInputLayout.error = if (firstName.isEmpty()) mandatory else null
        binding.realEstateOfferRequestLastNameTextInputLayout.error = if (lastName.isEmpty()) mandatory else null
        if (salutation == null || firstName.isEmpty() || lastName.isEmpty() || message.isEmpty()) {
            DialogHelper.showInformationDialog(this, getString(R.string.reservation_input_error_title),
                    getString(R.string.reservation_input_error_message))
            return null
        }
        return RealEstateOfferRequestAdditionalUserData().apply {
            this.salutation = this@RealEstateOfferRequestActivity.salutation
            this.firstName = firstName
            this.lastName = lastName
            street = text(binding.realEstateOfferRequestStreetEditText)
            houseNumber = text(binding.realEstateOfferRequestHouseNumberEditText)
            zipCode = text(binding.realEstateOfferRequestZipCodeEditText)
            city = text(binding.realEstateOfferRequestCityEditText)
            phoneNumber = text(binding.realEstateOfferRequestPhoneNumberEditText)
            // The form has no fields for these values, so the request always carries these fixed
            // values.
            moveInDateEnum = MoveInDate.FLEXIBLE
            personsEnum = PersonCount.NONE
            petsEnum = Pets.Undefined
        }
    }

    fun sendOfferRequest(additionalUserData: RealEstateOfferRequestAdditionalUserData?) {
        // Null data means nothing is sent.
        val data = additionalUserData ?: return
        val saveUserData = binding.realEstateOfferRequestSaveDataSwitch.isChecked
        // The switch decides persistence: on stores this data for later requests, off deletes any
        // stored data.
        if (saveUserData) {
            UserManager.getInstance(this).saveRealEstateOfferRequestAdditionalUserData(data)
        } else {
            UserManager.getInstance(this).deleteRealEstateOfferRequestAdditionalUserData()
        }
        val request = RealEstateOfferRequestRequestDataWrapper().apply {
            id = realEstateOfferSnippet.uid
            // readForm returns data only when a salutation is set, so the non-null assertion holds
            // for data that comes from it.
            salutation = data.salutation!!
            firstName = data.firstName.orEmpty()
            lastName = data.lastName.orEmpty()
            // The message is not part of the user data, so it is read from the field again at send
            // time.
            message = text(binding.realEstateOfferRequestMessageEditText)
            email = UserManager.getInstance(this@RealEstateOfferRequestActivity).getUserEmail()
            street = data.street
            houseNumber = data.houseNumber
            zipCode = data.zipCode
            city = data.city
            phoneNumber = data.phoneNumber
            moveInDate = data.moveInDate
            moveInDateEnum = data.moveInDateEnum
            personsEnum = data.personsEnum
            petsEnum = data.petsEnum
            pets = data.pets
            this.saveUserData = saveUserData
        }

        // A non-cancelable progress dialog keeps the user from acting while the request runs.
        val dialog: CustomDialog = CustomDialog.newInstance()
                .setProgressBarVisibility(View.VISIBLE)
                .setTextContent(getString(R.string.block_reservation_loading_dialog_text))
                .setDialogCancelable(false)
                .setNoButtonsPaddingViewVisibility(View.VISIBLE)
        dialog.show(fragmentManager, null)
        // the answer comes on the network thread; the closure updates this screen on the UI thread
        val closure = RealEstateOfferRequestActivitySendOfferRequestCompletionListenerClosure(dialog, this)
        RealEstateOfferManager.getInstance().sendOfferMessage(request, object : APIController.APIControllerCompletionListener {
            override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) = runOnUiThread { closure.finished(request, success, error) }

            // Cancellation by the network layer is passed on to the closure in the same way, on
            // the UI thread.
            override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) = runOnUiThread { closure.requestWasCancelledByNetworkLayer(request) }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
