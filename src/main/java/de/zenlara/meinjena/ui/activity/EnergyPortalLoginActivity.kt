/*
 * Runs the login screen for the energy portal service. On the login button it marks empty fields,
 * runs the validator and checks the network, then shows a progress dialog that cannot be cancelled
 * and calls the service's login with a completion listener. On success it saves the user name,
 * opens the portal through EnergyPortalManager and closes itself. The service from ServiceProvider
 * also supplies the URLs for the two link buttons and the logo's icon uid. The logo is loaded
 * asynchronously and loaded again when a matching asset download event arrives.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityEnergyPortalLoginBinding
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.EnergyPortalManager
import de.zenlara.meinjena.manager.ImageManager
import de.zenlara.meinjena.model.middleware.entities.Image
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation
import de.zenlara.meinjena.model.validator.SimpleLoginValidator
import de.zenlara.meinjena.service.EnergyPortalService
import de.zenlara.meinjena.service.ServiceProvider
import de.zenlara.meinjena.service.ServiceRedirection
import de.zenlara.meinjena.ui.dialog.CustomDialog
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.ui.util.ImageViewHelper
import de.zenlara.meinjena.util.extensions.removeErrorText
import de.zenlara.meinjena.util.networking.NetworkingHelper
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class EnergyPortalLoginActivity : BaseActivity() {

    private lateinit var binding: ActivityEnergyPortalLoginBinding

    /**
     * Error texts shown under a field while it is empty, used both by the live listeners and by
     * the login button click.
     */
    private val userNameErrorText = "Bitte Nutzernamen eingeben"
    private val passwordErrorText = "Bitte Passwort eingeben"

    /**
     * The binding must be set before the three setup calls, because each of them reads views
     * through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnergyPortalLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

        initTextInputFields()
        setClickListeners()
        setupLogoImageView()
    }

    /**
     * Returns null when there is no service or it has no information, and setupLogoImageView then
     * skips the logo entirely.
     */
    private fun getServiceInformation(): ServiceInformation? {
        val service = getService()?.serviceInformation
        return service
    }

    /**
     * Every service access in this class goes through this call instead of a stored reference.
     */
    fun getService(): EnergyPortalService? {
        return ServiceProvider.energyPortalService()
    }

    /**
     * Stops a pending login request whenever the screen leaves the foreground, before the base
     * class pauses.
     */
    override fun onPause() {
        EnergyPortalManager.getInstance(this).stopEnergyPortalLoginRequest()
        super.onPause()
    }

    /**
     * Key name for a boolean result extra.
     */
    object ResultExtra {
        const val SUCCESS_BOOLEAN = "success"
    }


    private fun setClickListeners() {
        // Does nothing unless the service has a redirect URL. The URL gets password reset
        // parameters from ServiceRedirection before it opens in WebViewActivity with back and
        // forward navigation.
        binding.energyPortalLoginForgotAccessDataButton.setOnClickListener {
            getService()?.serviceInformation?.redirectToServiceProviderUrl?.let {
                val intentWebViewActivity = Intent(applicationContext, WebViewActivity::class.java)
                intentWebViewActivity.putExtra(
                    "Title",
                    getString(R.string.energy_portal_forgot_user_access_data_webactivity_title)
                )
                intentWebViewActivity.putExtra(
                    "TargetUrl",
                    ServiceRedirection.addPasswordResetParams(it)
                )
                intentWebViewActivity.putExtra(
                    "NavigationBackAndForward",
                    true
                )
                startActivity(intentWebViewActivity)
            }
        }

        // Same as the forgot-data button, but the register URL is passed on unchanged.
        binding.energyPortalLoginRegisterButton.setOnClickListener {
            getService()?.serviceInformation?.registerUrl?.let {
                val intentWebViewActivity = Intent(applicationContext, WebViewActivity::class.java)
                intentWebViewActivity.putExtra(
                    "Title",
                    getString(R.string.energy_portal_register_webactivity_title)
                )
                intentWebViewActivity.putExtra("TargetUrl", it)
                intentWebViewActivity.putExtra(
                    "NavigationBackAndForward",
                    true
                )
                startActivity(intentWebViewActivity)
            }
        }

        // Both checks only set the inline error texts and their return values are ignored. Whether
        // to proceed is decided by the validator below, and validation errors are reported before
        // any network check.
        binding.energyPortalLoginButton.setOnClickListener {
            checkForError(
                binding.energyPortalLoginUserNameEditText,
                binding.energyPortalLoginUserNameTextInputLayout,
                userNameErrorText
            )
            checkForError(
                binding.energyPortalLoginPasswordEditText,
                binding.energyPortalLoginPasswordTextInputLayout,
                passwordErrorText
            )

            val errors = getValidationErrors()
            if (errors.isNotEmpty()) {
                DialogHelper.showValidationDialog(
                    this,
                    getString(R.string.login_invalid_input),
                    errors
                )
            } else if (!NetworkingHelper.haveNetworkConnection(this)) {
                DialogHelper.showNoInternetConnectionDialog(this)
            } else {
                // The dialog cannot be cancelled, so it is only closed by one of the listener
                // callbacks below.
                val customDialog = CustomDialog.newInstance()
                customDialog
                    .setTitle(getString(R.string.energy_portal_login_dialog_text))
                    .setProgressBarVisibility(View.VISIBLE)
                    .setDialogCancelable(false)
                    .setNoButtonsPaddingViewVisibility(View.VISIBLE)
                    .show(fragmentManager, null)

                // Values are captured at click time, so the name saved after success is the one
                // actually submitted, even if the field is edited meanwhile.
                val userName = binding.energyPortalLoginUserNameEditText.text.toString()
                val password = binding.energyPortalLoginPasswordEditText.text.toString()

                val loginCompletionListener = object : EnergyPortalService.LoginCompletionListener {

                    override fun finished(success: Boolean, error: Error?) {
                        // A result is handled only while the activity is at least RESUMED. The
                        // work is posted to the main looper so that dialog and navigation calls
                        // run on the UI thread, whatever thread invokes the listener.
                        if (lifecycle.currentState != Lifecycle.State.DESTROYED && lifecycle.currentState.isAtLeast(
                                Lifecycle.State.RESUMED
                            )
                        ) {
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                // The posted block runs later, so finishing is checked again at
                                // that moment before touching the dialog.
                                if (isFinishing) return@post
                                customDialog.dismiss()
                                if (success) {
                                    // When the service is no longer available, success only
                                    // dismisses the dialog and the screen stays open.
                                    if (getService() != null) {
                                        val service = getService()
                                        service?.saveLoginName(userName)
                                        EnergyPortalManager.getInstance(this@EnergyPortalLoginActivity)
                                            .showEnergyPortal(this@EnergyPortalLoginActivity)
                                        finish() // close the activity after login was done
                                    }
                                } else {
                                    // A null error or message produces an empty message body under
                                    // the error title.
                                    DialogHelper.showInformationDialog(
                                        this@EnergyPortalLoginActivity,
                                        getString(R.string.energy_portal_login_dialog_error_title),
                                        error?.message ?: ""
                                    )
                                }
                            }
                        }
                    }

                    // A cancellation from the network layer only closes the progress dialog and
                    // shows no message.
                    override fun requestWasCancelledByNetworkLayer(error: Error?) {
                        if (lifecycle.currentState != Lifecycle.State.DESTROYED && lifecycle.currentState.isAtLeast(
                                Lifecycle.State.RESUMED
                            )
                        ) {
                            val handler = Handler(Looper.getMainLooper())
                            handler.post {
                                if (isFinishing) return@post
                                customDialog.dismiss()
                            }
                        }
                    }
                }
                // No request is made when there is no service.
                getService()?.login(loginCompletionListener, userName, password)
            }
        }
    }

    /**
     * The validator appends one entry per problem into the list, and an empty list means the input
     * is valid.
     */
    private fun getValidationErrors(): ArrayList<Error> {
        val username = binding.energyPortalLoginUserNameEditText.text.toString()
        val password = binding.energyPortalLoginPasswordEditText.text.toString()
        val validator = SimpleLoginValidator(
            username,
            password
        )
        val errors = arrayListOf<Error>()
        validator.validate(this, errors)
        return errors
    }

    /**
     * Errors are cleared first so a fresh screen shows none. When a login name is stored, it fills
     * the user name field and focus moves to the password field.
     */
    private fun initTextInputFields() {
        binding.energyPortalLoginUserNameTextInputLayout.removeErrorText()
        addErrorListenerForEmptyText(
            binding.energyPortalLoginUserNameEditText,
            binding.energyPortalLoginUserNameTextInputLayout,
            userNameErrorText
        )

        binding.energyPortalLoginPasswordTextInputLayout.removeErrorText()
        addErrorListenerForEmptyText(
            binding.energyPortalLoginPasswordEditText,
            binding.energyPortalLoginPasswordTextInputLayout,
            passwordErrorText
        )

        getService()?.getLoginName()?.let {
            binding.energyPortalLoginUserNameEditText.setText(it)
            binding.energyPortalLoginPasswordEditText.requestFocus()
        }
    }

    /**
     * The text watcher re-checks on every edit, and the focus listener re-checks on both gaining
     * and losing focus. For example, deleting the last character shows the error at once, and
     * typing one character clears it.
     */
    private fun addErrorListenerForEmptyText(
        editText: EditText,
        textInputLayout: TextInputLayout,
        errorText: String
    ) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkForError(editText, textInputLayout, errorText)
            }

        })

        editText.setOnFocusChangeListener { view, _ ->
            if (view is EditText) {
                checkForError(view, textInputLayout, errorText)
            }
        }
    }

    /**
     * Returns true and sets the error when the text is empty. Any other text, including a null
     * Editable, sets the error to an empty string and returns false.
     */
    private fun checkForError(
        editText: EditText,
        textInputLayout: TextInputLayout?,
        errorText: String
    ): Boolean {
        val text = editText.text

        if (text != null && text.isEmpty()) {
            textInputLayout?.error = errorText
            return true
        } else {
            textInputLayout?.error = ""
        }
        return false
    }

    /**
     * Without service information nothing happens, not even clearing the view.
     */
    private fun setupLogoImageView() {
        val serviceInformation = getServiceInformation() ?: return

        val iconImageView = findViewById<ImageView>(R.id.energyPortalLoginLogoImageView)
        val iconUid = serviceInformation.iconUid

        // Any earlier Glide request on the view is cleared before the null check, so a missing
        // icon uid leaves the logo empty instead of showing an old image.
        Glide.with(iconImageView).clear(iconImageView)

        if (iconUid == null) return

        // The image lookup result is delivered on the main thread, so onNext can set the view
        // directly. A failure is only logged and leaves the view cleared.
        ImageManager.getInstance().getImageByIdThreaded(iconUid).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<Image> {
            override fun onCompleted() {
                TDLog.i("onCompleted in " + javaClass.simpleName)
            }

            override fun onError(e: Throwable) {
                TDLog.e(
                    "onError in " + javaClass.simpleName + ", did not find icon image for " + serviceInformation.name
                )
            }

            override fun onNext(image: Image) {
                ImageViewHelper.setImageFromStorage(iconImageView, image, false)
            }
        })
    }

    /**
     * When the downloaded asset's uid equals the service's icon uid, the whole logo setup runs
     * again so the newly stored image is shown.
     */
    override fun onEvent(event: OnAssetDownloadedEvent) {
        super.onEvent(event)
        val uid = event.uid
        if (uid == getServiceInformation()?.iconUid) {
            setupLogoImageView()
        }
    }
}
