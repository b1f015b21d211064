/*
 * Shows a configurable sign-in screen. Its headline, image, description, map button and version
 * label come from the launching intent's extras, and its register, login and logout buttons follow
 * the API controller's login state. Each onResume calls refresh, which re-reads the extras and the
 * login state and rebinds every view, so the screen is current again after the login or register
 * screens return. Login and registration are handed to other activities started for result, and
 * onActivityResult reports success to this screen's caller through setResult. Logout asks for
 * confirmation, then calls the controller asynchronously and shows a progress overlay until its
 * listener reports back.
 */
package de.zenlara.meinjena.ui.activity;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.exception.UserLogoutFailedException;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.ui.dialog.CustomDialog;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.AppHelper;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class WasteDisposalLoginActivity extends BaseActivity {

    /**
     * Queried fresh on every call rather than cached, so each setup method sees the state current
     * at refresh time, including right after a logout.
     */
    private boolean isLoggedIn() {
        return APIController.Companion.getInstance(getApplicationContext()).isUserLoggedIn();
    }

    private String getHeadline() {
        // Null is the default, and the setup methods treat null as "keep what the layout or action
        // bar already shows".
        return getStringExtra(Extra.HEADLINE_STRING, null);
    }

    private int getImageResource() {
        // Zero is the default when the extra is absent, and setupImageView treats zero as "keep
        // the layout's image".
        return getIntent().getIntExtra(Extra.IMAGE_RESOURCE_INT, 0);
    }

    private String getDescription() {
        return getStringExtra(Extra.DESCRIPTION_STRING, null);
    }

    private boolean shouldShowMapButton() {
        return getBooleanExtra(Extra.SHOW_MAP_BUTTON_BOOLEAN, false);
    }

    private boolean shouldShowAppVersion() {
        return getBooleanExtra(Extra.SHOW_APP_VERSION_BOOLEAN, false);
    }

    private boolean shouldCloseOnSuccessfulLogin() {
        // Both close flags default to false, so without them the screen stays open after success
        // and only records the result.
        return getBooleanExtra(Extra.SHOULD_CLOSE_ON_SUCCESSFUL_LOGIN_BOOLEAN, false);
    }

    private boolean shouldCloseOnSuccessfulRegistration() {
        return getBooleanExtra(Extra.SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waste_disposal_login);

        // Logged once per creation. getMACAddress returns an empty string when no address can be
        // read.
        TDLog.i("mac address: " + getMACAddress());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here rather than only in onCreate rebinds all views each time the screen
        // returns to the foreground, for example after LoginActivity finishes and onActivityResult
        // has run.
        refresh();
    }

    private void refresh() {
        setupActionBar();

        setupHeadlineTextView();
        setupImageView();
        setupDescriptionTextView();

        setupMapButton();

        setupRegisterButton();
        setupLoginButton();
        setupLogoutButton();

        setupVersionTextView();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with a success flag of true counts. A cancelled result, a missing extra
        // or false leaves the screen and its result unchanged. Registration reads the literal key
        // SUCCESS_BOOLEAN, while login reads ResultExtra.LOGIN_SUCCESS_BOOLEAN.
        if (requestCode == ActivityResult.REGISTER_REQUEST && resultCode == RESULT_OK) {
            if (data.hasExtra("SUCCESS_BOOLEAN")) {
                boolean registrationSuccess = data.getBooleanExtra("SUCCESS_BOOLEAN", false);
                if (registrationSuccess) {
                    handleSuccessfulRegistration();
                }
            }
        } else if (requestCode == ActivityResult.LOGIN_REQUEST && resultCode == RESULT_OK) {
            if (data.hasExtra(ResultExtra.LOGIN_SUCCESS_BOOLEAN)) {
                boolean loginSuccess = data.getBooleanExtra(ResultExtra.LOGIN_SUCCESS_BOOLEAN, false);
                if (loginSuccess) {
                    handleSuccessfulLogin();
                }
            }
        }
    }

    private void handleSuccessfulLogin() {
        // The result is set before the optional finish, so the caller receives
        // LOGIN_SUCCESS_BOOLEAN=true either way. If the screen stays open, that result is
        // delivered whenever the user later leaves it.
        Intent intent = new Intent();
        intent.putExtra(ResultExtra.LOGIN_SUCCESS_BOOLEAN, true);
        setResult(RESULT_OK, intent);

        if (shouldCloseOnSuccessfulLogin()) {
            TDLog.i("Login successful. Closing activity.");
            finish();
        } else {
            TDLog.i("Login successful");
        }
    }

    private void handleSuccessfulRegistration() {
        // Same pattern as login: the result intent is recorded first, and finishing depends only
        // on the registration close flag.
        Intent intent = new Intent();
        intent.putExtra(ResultExtra.REGISTRATION_SUCCESS_BOOLEAN, true);
        setResult(RESULT_OK, intent);

        if (shouldCloseOnSuccessfulRegistration()) {
            TDLog.i("Registration successful. Closing activity.");
            finish();
        } else {
            TDLog.i("Registration successful");
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        // Without a headline extra, the action bar keeps whatever title it already has.
        String headline = getHeadline();
        if (headline == null) {
            return;
        }

        actionBar.setTitle(headline);
    }

    private void setupHeadlineTextView() {
        String headline = getHeadline();
        if (headline == null) {
            return;
        }

        TextView headlineTextView = findViewById(R.id.headline);
        headlineTextView.setText(headline);
    }

    private void setupImageView() {
        int imageResource = getImageResource();
        // 0 is never a valid resource id, so it marks the extra as not supplied.
        if (imageResource == 0) {
            return;
        }

        ImageView imageView = findViewById(R.id.wifi_logo);
        imageView.setImageResource(imageResource);
    }

    private void setupDescriptionTextView() {
        String description = getDescription();
        if (description == null) {
            return;
        }

        TextView descriptionTextView = findViewById(R.id.description);
        descriptionTextView.setText(description);
    }

    private void setupVersionTextView() {
        TextView versionTextView = findViewById(R.id.version_text_view);
        // The text is set even when the view will be hidden, so later refreshes only need to
        // toggle visibility.
        versionTextView.setText(AppHelper.getAppVersion(this));

        if (!shouldShowAppVersion()) {
            versionTextView.setVisibility(View.GONE);
        } else {
            versionTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setupMapButton() {
        View mapButton = findViewById(R.id.show_hotspot_map_button);
        // The null check lets layouts without this button still work. The same guard protects the
        // register, login and logout buttons.
        if (mapButton == null) {
            return;
        }

        // The listener is reassigned on every refresh, replacing the previous one, so repeated
        // resumes never stack handlers.
        mapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMap();
            }
        });

        if (!shouldShowMapButton()) {
            mapButton.setVisibility(View.GONE);
        } else {
            mapButton.setVisibility(View.VISIBLE);
        }
    }

    private void showMap() {
        // The map is an API-hosted page opened in WebViewActivity with back/forward navigation
        // disabled and a close icon used for going back.
        String targetUrl = UrlBuilder.buildApiUrl("wifi/hotspotsmap");
        TDLog.i("Opening wifi hotspot page in webview: " + targetUrl);

        String title = getString(R.string.wifi_landing_page_show_hotspot_map_activity_title);

        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.Extra.Title.name(), title);
        intent.putExtra(WebViewActivity.Extra.TargetUrl.name(), targetUrl);
        intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), false);
        intent.putExtra(WebViewActivity.Extra.BackNavigationWithCloseIcon.name(), true);
        startActivity(intent);
    }

    private void setupRegisterButton() {
        View registerButton = findViewById(R.id.register_button);
        if (registerButton == null) {
            return;
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WasteDisposalLoginActivity.this, RegisterActivity.class);
                // The distinct request code lets onActivityResult tell registration results from
                // login results.
                startActivityForResult(intent, ActivityResult.REGISTER_REQUEST);
            }
        });

        // Register and login are visible only while logged out and logout only while logged in, so
        // the two groups never show together after a refresh.
        if (isLoggedIn()) {
            registerButton.setVisibility(View.GONE);
        } else {
            registerButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupLoginButton() {
        View loginButton = findViewById(R.id.login_button);
        if (loginButton == null) {
            return;
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WasteDisposalLoginActivity.this, LoginActivity.class);
                startActivityForResult(intent, ActivityResult.LOGIN_REQUEST);
            }
        });

        if (isLoggedIn()) {
            loginButton.setVisibility(View.GONE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    private void setupLogoutButton() {
        View logoutButton = findViewById(R.id.logout_button);
        if (logoutButton == null) {
            return;
        }

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not cancellable, so the user must pick a button. Only the
                // right-hand approve button triggers logout; the left one just dismisses.
                CustomDialog.newInstance()
                        .setTitle(getString(R.string.accounts_meinjena_account_logout_confirm_dialog_title))
                        .setTitleImageDrawable(null)
                        .setProgressBarVisibility(View.GONE)
                        .setTextContent(getString(R.string.accounts_meinjena_account_logout_confirm_dialog_text))
                        .setDialogCancelable(false)
                        .setButton(CustomDialog.ButtonPostion.Left, getString(R.string.accounts_meinjena_account_logout_confirm_dialog_disapprove_button), new CustomDialog.DialogButtonClickedListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setButton(CustomDialog.ButtonPostion.Right, getString(R.string.accounts_meinjena_account_logout_confirm_dialog_approve_button), new CustomDialog.DialogButtonClickedListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                logout();
                            }
                        })
                        .show(getFragmentManager(), null);
            }
        });

        if (!isLoggedIn()) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
        }
    }

    private void logout() {
        try {
            APIController.APIControllerCompletionListener completionListener = new APIController.APIControllerCompletionListener() {
                @Override
                public void requestWasCancelledByNetworkLayer(final AbstractNetworkRequest request) {
                    // ignore
                }

                @Override
                public void finished(final AbstractNetworkRequest request, final boolean successful, final de.zenlara.meinjena.error.Error error) {
                    // The overlay is hidden for every outcome. updateProgressVisibility posts to
                    // the UI thread, so this works on whichever thread the controller calls back.
                    updateProgressVisibility(View.GONE);

                    // On success, refresh is posted to the UI thread and re-reads isLoggedIn, so
                    // the logout button hides and register/login reappear. A failure with a null
                    // error is not reported to the user.
                    if (successful) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        });
                    } else if (error != null) {
                        String errorMessage = error.getMessage();
                        TDLog.e(errorMessage);

                        DialogHelper.showInformationDialog(WasteDisposalLoginActivity.this, getString(R.string.error_simple_title), errorMessage);
                    }
                }

            };
            // The overlay is shown only after logout returns without throwing. If it throws,
            // control jumps to the catch block and this line is skipped.
            APIController.Companion.getInstance(getApplicationContext()).logout(completionListener);

            updateProgressVisibility(View.VISIBLE);
        } catch (UserLogoutFailedException exception) {
            String errorMessage = exception.getMessage();
            // The error is reported only when no logout is already running. During a running
            // logout, that earlier request's listener still owns the overlay and will hide it.
            if (!APIController.Companion.getInstance(this).isLogoutInProgress()) {
                TDLog.e(errorMessage);
                DialogHelper.showInformationDialog(this, getString(R.string.error_simple_title), errorMessage);

                updateProgressVisibility(View.GONE);
            }
        }
    }

    private void updateProgressVisibility(final int viewVisibility) {
        // Posting to the UI thread lets callers on any thread, including network callbacks, change
        // the overlay.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.button_progress_overlay).setVisibility(viewVisibility);
            }
        });
    }

    private String getMACAddress() {
        // From API 23 the address is read from the wlan0 network interface. Older versions ask
        // WifiManager for the current connection's address instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    // Only the interface named wlan0, in any letter case, is used. If none exists,
                    // the loop ends and an empty string is returned below.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) {
                        continue;
                    }

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (int i = 0; i < macBytes.length; i++) {
                        // Each byte becomes two upper-case hex digits plus a colon. For example,
                        // bytes 0x0A and 0xFF give "0A:FF:", and the trailing colon is removed
                        // below to yield "0A:FF".
                        res1.append(String.format("%02X:", macBytes[i]));
                    }

                    // Guards a zero-length address, where there is no trailing colon to remove and
                    // the result stays empty.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }

            } catch (Exception ex) {
                // Any failure, including enumerating the interfaces, is only logged and falls
                // through to the empty string.
                TDLog.e("error while reading mac adress");
            }
            return "";
        } else {
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String macAddress = wifiInfo.getMacAddress();
            if (macAddress == null) {
                return "";
            }
            // Upper-cased so both branches produce the same hex letter case.
            return macAddress.toUpperCase();
        }
    }

    /**
     * Request codes for startActivityForResult. They must differ so onActivityResult can route
     * each result to the right handler.
     */
    public static class ActivityResult {

        static final int LOGIN_REQUEST = 0;

        static final int REGISTER_REQUEST = 1;

    }

    /**
     * Keys of the launching intent's extras. Each key's suffix names the value type the caller is
     * expected to store under it.
     */
    public static class Extra {

        public static final String HEADLINE_STRING = "HEADLINE_STRING";

        public static final String IMAGE_RESOURCE_INT = "IMAGE_RESOURCE_INT";

        public static final String DESCRIPTION_STRING = "DESCRIPTION_STRING";

        public static final String SHOW_MAP_BUTTON_BOOLEAN = "SHOW_MAP_BUTTON_BOOLEAN";

        public static final String IS_CALLED_FROM_DASHBOARD_BOOLEAN = "IS_CALLED_FROM_DASHBOARD_BOOLEAN";

        public static final String SHOW_APP_VERSION_BOOLEAN = "SHOW_APP_VERSION_BOOLEAN";

        public static final String SHOULD_CLOSE_ON_SUCCESSFUL_LOGIN_BOOLEAN = "SHOULD_CLOSE_ON_SUCCESSFUL_LOGIN_BOOLEAN";

        public static final String SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN = "SHOULD_CLOSE_ON_SUCCESSFUL_REGISTRATION_BOOLEAN";

    }

    /**
     * Keys placed in the result intent that this screen hands back to its caller through
     * setResult.
     */
    public static class ResultExtra {

        public static final String ERROR_STRING = "ERROR_STRING";

        public static final String REGISTRATION_SUCCESS_BOOLEAN = "REGISTRATION_SUCCESS_BOOLEAN";

        public static final String LOGIN_SUCCESS_BOOLEAN = "LOGIN_SUCCESS_BOOLEAN";

    }
}
