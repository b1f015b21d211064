/*
 * Lets a user log in with e-mail and password and reports the outcome to the caller as an activity
 * result. A tap on login validates the input, checks the network, then sends one request through
 * the API controller. isSendingRequest and the disabled button block a second request until the
 * listener resets both on the UI thread. On success a sync starts and the activity finishes with
 * RESULT_OK; on failure an information dialog shows. Registration runs in RegisterActivity,
 * started for a result, and a successful one is passed back with both success flags set.
 */
package de.zenlara.meinjena.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.databinding.ActivityLoginBinding;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.manager.downloading.SyncManager;
import de.zenlara.meinjena.model.validator.LoginValidator;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.DeeplinkingHelper;
import de.zenlara.meinjena.util.MeinJenaDefines;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.util.ArrayList;

/**
 * Login with the meinJENA account (e-mail and password), with the way to register a new account.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Intent extra keys the caller may set; each is read as a boolean that defaults to false when
     * absent.
     */
    public static class Extra {
        public static final String USE_ONBOARDING_STYLE_BOOLEAN = "USE_ONBOARDING_STYLE_BOOLEAN";
        public static final String SHOW_REGISTER_BUTTON_BOOLEAN = "SHOW_REGISTER_BUTTON_BOOLEAN";
        public static final String SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN = "SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN";
        public static final String SHOULD_SHOW_USER_DETAIL_SCREEN_ON_SUCCESSFUL_REGISTRATION_BOOLEAN = "SHOULD_SHOW_USER_DETAIL_SCREEN_ON_SUCCESSFUL_REGISTRATION_BOOLEAN";
    }

    /**
     * Result extra keys; the login and registration keys equal the names of the
     * MeinJenaDefines.ResultKey constants.
     */
    public static class ResultExtra {
        public static final String SUCCESS_BOOLEAN = "SUCCESS_BOOLEAN";
        public static final String LOGIN_SUCCESS_BOOLEAN = MeinJenaDefines.ResultKey.LOGIN_SUCCESS_BOOLEAN.name();
        public static final String REGISTRATION_SUCCESS_BOOLEAN = MeinJenaDefines.ResultKey.REGISTRATION_SUCCESS_BOOLEAN.name();
    }

    /**
     * Sub page names passed to AccountsDetailWebViewActivity, for password recovery and for the
     * user details.
     */
    private static final String RESTORE_PASSWORD_SUB_PAGE = "passwordForgotten";
    private static final String USER_DETAIL_SUB_PAGE = "name";

    private ActivityLoginBinding binding;
    /**
     * Blocks a second login request while one is pending; it is only changed on the UI thread.
     */
    private boolean isSendingRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView inflates the layout, since views already inflated
        // would not take a later theme.
        if (getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false)) {
            setTheme(R.style.AppTheme_WhiteActionBar_LightBlueStatusBar);
        }

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            if (getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false)) {
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_blue);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        // The button is hidden and takes no space unless the caller asks for it; its click
        // listener is set either way.
        binding.registerButton.setVisibility(getBooleanExtra(Extra.SHOW_REGISTER_BUTTON_BOOLEAN, false) ? View.VISIBLE : View.GONE);
        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRegisterActivity();
            }
        });
        binding.restorePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, AccountsDetailWebViewActivity.class);
                intent.putExtra(AccountsDetailWebViewActivity.Extra.SUB_PAGE, RESTORE_PASSWORD_SUB_PAGE);
                startActivity(intent);
            }
        });

        TrackingManager.getInstance(this).trackLoginPageImpression();

        // opened by the register deep link: go on to the registration at once
        if (savedInstanceState == null && DeeplinkingHelper.INSTANCE.isOpenRegisterPageByDeepLink(this, getIntent())) {
            // savedInstanceState is null only on the first creation, so a recreated activity, e.g.
            // after rotation, does not open the registration a second time.
            startRegisterActivity();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void startRegisterActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(RegisterActivity.Extra.USE_ONBOARDING_STYLE_BOOLEAN, getBooleanExtra(Extra.USE_ONBOARDING_STYLE_BOOLEAN, false));
        // The enum constant's ordinal serves as the request code, and onActivityResult compares
        // against the same ordinal.
        startActivityForResult(intent, MeinJenaDefines.RequestCode.REGISTER.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when all four conditions hold: the register request code, RESULT_OK, a result
        // intent, and a true success flag in it. A cancelled or failed registration leaves this
        // screen unchanged.
        if (requestCode == MeinJenaDefines.RequestCode.REGISTER.ordinal() && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra(RegisterActivity.ResultExtra.SUCCESS_BOOLEAN, false)) {
            handleSuccessfulRegistration();
        }
    }

    private void handleSuccessfulRegistration() {
        TDLog.i("Registration successful, the new user is logged in");

        // the registration logs the new user in
        Intent returnIntent = new Intent();
        // All three flags are true, so a caller reading only LOGIN_SUCCESS_BOOLEAN also sees the
        // user as logged in.
        returnIntent.putExtra(ResultExtra.SUCCESS_BOOLEAN, true);
        returnIntent.putExtra(ResultExtra.LOGIN_SUCCESS_BOOLEAN, true);
        returnIntent.putExtra(ResultExtra.REGISTRATION_SUCCESS_BOOLEAN, true);
        setResult(Activity.RESULT_OK, returnIntent);

        // The detail page is started before the possible finish below. With both extras true, the
        // detail page opens and this activity closes behind it, so leaving the detail page returns
        // to the caller.
        if (getBooleanExtra(Extra.SHOULD_SHOW_USER_DETAIL_SCREEN_ON_SUCCESSFUL_REGISTRATION_BOOLEAN, false)) {
            Intent intent = new Intent(this, AccountsDetailWebViewActivity.class);
            intent.putExtra(AccountsDetailWebViewActivity.Extra.SUB_PAGE, USER_DETAIL_SUB_PAGE);
            startActivity(intent);
        }

        // Without this extra, the activity stays open after the registration with its result
        // already set, until the user leaves it.
        if (getBooleanExtra(Extra.SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN, false)) {
            finish();
        }
    }

    private void login() {
        // A repeated tap while a request is pending is ignored.
        if (isSendingRequest) {
            TDLog.i("Login request is not finished yet. Not logging in again");
            return;
        }

        // Only the e-mail is trimmed; surrounding spaces in the password stay part of it.
        String email = binding.emailEditText.getText().toString().trim();
        String password = binding.passwordEditText.getText().toString();

        ArrayList<Error> errors = new ArrayList<>();
        // The validator adds one Error per problem to the list; any entry stops the login, and all
        // of them are shown together in one dialog.
        new LoginValidator(email, password).validate(this, errors);
        if (errors.size() != 0) {
            DialogHelper.showValidationDialog(this, getString(R.string.login_invalid_input), errors);
            return;
        }

        // This is checked after validation, so input errors are reported even when offline.
        if (!NetworkingHelper.haveNetworkConnection(getApplicationContext())) {
            DialogHelper.showNoInternetConnectionDialog(this);
            return;
        }

        // Set before the request starts and reset only in the listener's two callbacks, so each
        // outcome enables the button again.
        isSendingRequest = true;
        binding.loginButton.setEnabled(false);

        APIController.Companion.getInstance(getApplicationContext()).login(new APIController.APIControllerCompletionListener() {
            @Override
            public void finished(AbstractNetworkRequest request, boolean success, Error error) {
                // The callbacks post to the UI thread because they touch views and the flag that
                // the click handler reads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isSendingRequest = false;
                        binding.loginButton.setEnabled(true);

                        if (success) {
                            handleSuccessfulLogin();
                        } else {
                            handleLoginError(error);
                        }
                    }
                });
            }

            @Override
            public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {
                // A request cancelled by the network layer shows no dialog; it only lets the user
                // log in again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isSendingRequest = false;
                        binding.loginButton.setEnabled(true);
                    }
                });
            }
        }, email, password);
    }

    private void handleSuccessfulLogin() {
        TDLog.i("Login successful");
        // A server sync is started before the activity finishes.
        SyncManager.getInstance(this).syncWithServer();

        Intent returnIntent = new Intent();
        returnIntent.putExtra(ResultExtra.SUCCESS_BOOLEAN, true);
        returnIntent.putExtra(ResultExtra.LOGIN_SUCCESS_BOOLEAN, true);
        setResult(Activity.RESULT_OK, returnIntent);
        // Unlike a registration, a successful login always closes the activity.
        finish();
    }

    private void handleLoginError(Error error) {
        // Falls back to the generic login error text when there is no error or the error has no
        // message.
        String errorMessage = error != null ? error.getMessage() : null;
        if (errorMessage == null) {
            errorMessage = getString(R.string.login_error);
        }

        TDLog.e(errorMessage);
        DialogHelper.showInformationDialog(this, getString(R.string.error_simple_title), errorMessage);
    }
}
