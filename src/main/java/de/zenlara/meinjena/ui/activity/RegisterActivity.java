/*
 * Runs the sign-up form: it collects email, password, password confirmation and two consent
 * switches, validates them, and sends a registration call to the server. A register-button tap
 * goes through register(), which checks the in-flight flag and connectivity, then builds a
 * RegistrationValidator from the current field values. Only when no errors come back does
 * register(email, password) set isSendingRequest, show the progress overlay and call the API. The
 * completion listener hides the overlay, records the outcome, and either finishes with a success
 * result or stays open with an error dialog. The onboarding-style extra changes the theme, the up
 * icon and the header style of the terms and policy pages.
 */
package de.zenlara.meinjena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.manager.downloading.SyncManager;
import de.zenlara.meinjena.model.validator.RegistrationValidator;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.util.ArrayList;

public class RegisterActivity extends BaseActivity {

    /**
     * Key read from the launching intent; every lookup defaults to false when the extra is absent.
     */
    public static class Extra {
        public static final String USE_ONBOARDING_STYLE_BOOLEAN = "USE_ONBOARDING_STYLE_BOOLEAN";
    }

    /**
     * Keys of the result intent; success and failure both use RESULT_OK, so callers must read
     * SUCCESS_BOOLEAN rather than the result code.
     */
    public static class ResultExtra {
        public static final String SUCCESS_BOOLEAN = "SUCCESS_BOOLEAN";
        public static final String ERROR_STRING = "ERROR_STRING";
    }

    /**
     * True from dispatch of a registration call until either listener callback runs, so register()
     * refuses a second submission meanwhile.
     */
    private boolean isSendingRequest = false;

    /**
     * Each view getter returns null when the id is not in the inflated layout, and every caller
     * returns early or falls back in that case.
     */
    private Button getRegisterButton() {
        View view = findViewById(R.id.register_button);
        if (view == null) {
            return null;
        }

        return (Button) view;
    }

    private Button getTermsButton() {
        View view = findViewById(R.id.terms_button);
        if (view == null) {
            return null;
        }

        return (Button) view;
    }

    private Button getPolicyButton() {
        View view = findViewById(R.id.policy_button);
        if (view == null) {
            return null;
        }

        return (Button) view;
    }

    private SwitchCompat getAcceptTermsSwitch() {
        View view = findViewById(R.id.accept_terms_switch);
        if (view == null) {
            return null;
        }

        return (SwitchCompat) view;
    }

    private SwitchCompat getAcceptPrivacySwitch() {
        View view = findViewById(R.id.accept_privacy_switch);
        if (view == null) {
            return null;
        }

        return (SwitchCompat) view;
    }

    private EditText getEmailEditText() {
        View view = findViewById(R.id.email_edit_text);
        if (view == null) {
            return null;
        }

        return (EditText) view;
    }

    private EditText getPasswordEditText() {
        View view = findViewById(R.id.password_edit_text);
        if (view == null) {
            return null;
        }

        return (EditText) view;
    }

    private EditText getConfirmPasswordEditText() {
        View view = findViewById(R.id.confirm_password_edit_text);
        if (view == null) {
            return null;
        }

        return (EditText) view;
    }

    /**
     * A missing switch counts as not accepted, so validation sees false instead of failing on
     * null.
     */
    private boolean isTermsAccepted() {
        SwitchCompat acceptTermsSwitch = getAcceptTermsSwitch();
        if (acceptTermsSwitch == null) {
            return false;
        }

        return acceptTermsSwitch.isChecked();
    }

    private boolean isPrivacyAccepted() {
        SwitchCompat acceptPrivacySwitch = getAcceptPrivacySwitch();
        if (acceptPrivacySwitch == null) {
            return false;
        }

        return acceptPrivacySwitch.isChecked();
    }

    /**
     * Returns null when the field or its text is absent (the two password getters follow the same
     * pattern), and that null goes straight into the validator.
     */
    private String getEmail() {
        EditText emailEditText = getEmailEditText();
        if (emailEditText == null) {
            return null;
        }

        Editable editableEmail = emailEditText.getText();
        if (editableEmail == null) {
            return null;
        }

        return editableEmail.toString();
    }

    private String getPassword() {
        EditText passwordEditText = getPasswordEditText();
        if (passwordEditText == null) {
            return null;
        }

        Editable editablePassword = passwordEditText.getText();
        if (editablePassword == null) {
            return null;
        }

        return editablePassword.toString();
    }

    private String getConfirmPassword() {
        EditText confirmPasswordEditText = getConfirmPasswordEditText();
        if (confirmPasswordEditText == null) {
            return null;
        }

        Editable editableConfirmPassword = confirmPasswordEditText.getText();
        if (editableConfirmPassword == null) {
            return null;
        }

        return editableConfirmPassword.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSendingRequest=false;

        // The theme must be set before setContentView so the onboarding style applies when the
        // layout is inflated.
        setupTheme();
        setContentView(R.layout.activity_register);
        setupActionBar();
        setupRegisterButton();
        setupTerms();
        setupPolicy();
    }

    private void setupTheme() {
        if (!this.getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false)) {
            return;
        }

        setTheme(R.style.AppTheme_WhiteActionBar_LightBlueStatusBar);
    }

    private void setupActionBar() {
        // In onboarding style the up arrow is swapped for a close icon; up navigation is enabled
        // in both styles.
        if (this.getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false)) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_blue);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupRegisterButton() {
        Button registerButton = getRegisterButton();
        if (registerButton == null) {
            return;
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // Blocks repeated taps while a request is still pending.
        if (isSendingRequest) {
            TDLog.i("Register request is not finished yet. Not registering again");
            return;
        }

        // Connectivity is checked before validation, so an offline user sees the no-internet
        // dialog even when the input is also invalid.
        if (!NetworkingHelper.haveNetworkConnection(getApplicationContext())) {
            DialogHelper.showNoInternetConnectionDialog(this);
            return;
        }

        //retrieve validation errors
        ArrayList<Error> errors = getValidationErrors();

        //show dialog if there are errors
        if (errors.size() != 0) {
            // All validation messages are shown together in one dialog, and no request is sent.
            DialogHelper.showValidationDialog(this, getString(R.string.register_invalid_input), errors);
            return;
        }

        //start register request
        register(getEmail(), getPassword());

    }

    private void register(String email, String password) {
        // Both callbacks hide the overlay and clear the flag; updateProgressVisibility goes
        // through runOnUiThread, so it works from whichever thread the controller calls back on.
        APIController.APIControllerCompletionListener completionListener = new APIController.APIControllerCompletionListener() {
            @Override
            public void finished(AbstractNetworkRequest request, boolean success, Error error) {
                updateProgressVisibility(View.GONE);
                // Every finished request is tracked with its success value, but cancelled requests
                // are not.
                TrackingManager.getInstance(RegisterActivity.this).trackMJRegisteredEvent(success);

                if (success == true) {
                    handleRegistrationSuccess();
                }
                else {
                    handleRegistrationError(error);
                }

                // Cleared after the result handlers run; on success the activity is already
                // finishing.
                isSendingRequest = false;
            }

            @Override
            public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                // A cancellation sets no result and shows no dialog, leaving the form ready for
                // another attempt.
                updateProgressVisibility(View.GONE);
                isSendingRequest = false;
            }
        };

        // The flag and overlay are set before dispatch so a tap during the call is rejected.
        isSendingRequest = true;
        updateProgressVisibility(View.VISIBLE);

        APIController.Companion.getInstance(getApplicationContext()).registerUser(completionListener, email, password);
    }

    private void handleRegistrationSuccess() {
        TDLog.i("register successful");
        Intent returnIntent = new Intent();
        returnIntent.putExtra(ResultExtra.SUCCESS_BOOLEAN, true);

        // A server sync starts before the activity finishes with its success result.
        SyncManager.getInstance(this).syncWithServer();

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void handleRegistrationError(Error error) {
        // A null message falls back to the generic register_error string, which is both returned
        // to the caller and shown.
        String errorMessage = error.getMessage();

        if (errorMessage == null) {
            errorMessage = this.getString(R.string.register_error);
        }

        Intent returnIntent = new Intent();
        returnIntent.putExtra(ResultExtra.SUCCESS_BOOLEAN, false);
        returnIntent.putExtra(ResultExtra.ERROR_STRING, errorMessage);
        // The result is set but the activity is not finished, so the user can correct input and
        // retry; a later success overwrites this result.
        setResult(Activity.RESULT_OK, returnIntent);

        TDLog.e(errorMessage);
        DialogHelper.showInformationDialog(this, this.getString(R.string.error_simple_title), errorMessage);
    }

    /**
     * Validates the data and returns a list of errors
     *
     * @return errors
     */
    private ArrayList<Error> getValidationErrors() {
        // The validator fills the list it is given; an empty list means the input is valid.
        RegistrationValidator registrationValidator = new RegistrationValidator(getEmail(), getPassword(), getConfirmPassword(), isTermsAccepted(), isPrivacyAccepted());
        ArrayList<Error> errors = new ArrayList<>();
        registrationValidator.validate(this, errors);
        return errors;
    }

    // Terms
    private void setupTerms(){
        Button termsButton = this.getTermsButton();
        if (termsButton == null) {
            return;
        }

        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTerms();
            }
        });
    }

    private void showTerms(){
        // Opens a fixed HTML page in WebViewActivity without back/forward navigation, mirroring
        // this screen's onboarding style into the header.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.Extra.HtmlContentUid.name(), "e4891732-aa47-11e6-80f5-76304dec7eb7");
        intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), false);
        intent.putExtra(WebViewActivity.Extra.OnboardingHeaderStyle.name(), this.getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false));
        startActivity(intent);
    }

    // Privacy
    private void setupPolicy(){
        Button policyButton = this.getPolicyButton();
        if (policyButton == null) {
            return;
        }

        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPolicy();
            }
        });
    }

    private void showPolicy(){
        Intent intent = new Intent(this, WebViewActivity.class);
        // Same as showTerms, with a different content id.
        intent.putExtra(WebViewActivity.Extra.HtmlContentUid.name(), "e4891818-aa47-11e6-80f5-76304dec7eb7");
        intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), false);
        intent.putExtra(WebViewActivity.Extra.OnboardingHeaderStyle.name(), this.getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false));
        startActivity(intent);
    }

    /**
     * The overlay view is looked up on each call, inside the UI-thread runnable.
     */
    private void updateProgressVisibility(final int viewVisibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.button_progress_overlay).setVisibility(viewVisibility);
            }
        });
    }
}
