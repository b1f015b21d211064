/*
 * Shows the wifi step of onboarding, from which the user can log in, register, view a hotspot map
 * or skip ahead. Login and registration run as separate activities started for a result.
 * onActivityResult reads their success flag and, on success, moves on to the same next step the
 * later button uses. That step is the location screen on API 23 or newer and the privacy settings
 * screen otherwise.
 */
package de.zenlara.meinjena.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.ui.activity.LoginActivity;
import de.zenlara.meinjena.ui.activity.RegisterActivity;
import de.zenlara.meinjena.ui.activity.ValidationHintActivity;
import de.zenlara.meinjena.ui.activity.WebViewActivity;

public class OnboardingWifiFragment extends OnboardingBaseFragment {

    /**
     * Request codes that let onActivityResult tell a returning login activity from a returning
     * registration activity.
     */
    public static class ActivityResult {
        static final int LOGIN_REQUEST = 0;
        static final int REGISTER_REQUEST = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_wifi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) getView();

        // Skipping leads to the same next step as a successful login.
        rootView.findViewById(R.id.later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNextOnboardingStep();
            }
        });

        rootView.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("USE_ONBOARDING_STYLE_BOOLEAN", true);
                startActivityForResult(intent, ActivityResult.REGISTER_REQUEST);
            }
        });

        rootView.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("USE_ONBOARDING_STYLE_BOOLEAN", true);
                startActivityForResult(intent, ActivityResult.LOGIN_REQUEST);
            }
        });

        rootView.findViewById(R.id.show_hotspot_map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMap();
            }
        });
    }

    private void handleNextOnboardingStep() {
        // Below API 23 there is no runtime location permission to ask for, so the location screen
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startFragment(new OnboardingLocationFragment());
        } else {
            startFragment(PrivacySettingsOnboardingFragment.Companion.newOnboardingFragmentInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with the success extra present and true advances; a cancelled activity or
        // a false flag leaves the user on this screen to try again. Registration and login report
        // through different extra keys.
        if ((requestCode == ActivityResult.REGISTER_REQUEST) && (resultCode == Activity.RESULT_OK)) {
            if (data.hasExtra("SUCCESS_BOOLEAN")) {
                boolean registerSuccess = data.getBooleanExtra("SUCCESS_BOOLEAN", false);
                if (registerSuccess) {
                    handleSuccessfulRegistration();
                }
            }
        } else if ((requestCode == ActivityResult.LOGIN_REQUEST) && (resultCode == Activity.RESULT_OK)) {
            if (data.hasExtra("LOGIN_SUCCESS_BOOLEAN")) {
                boolean loginSuccess = data.getBooleanExtra("LOGIN_SUCCESS_BOOLEAN", false);
                if (loginSuccess) {
                    handleSuccessfulLogin();
                }
            }
        }
    }

    private void handleSuccessfulLogin() {
        TDLog.i("Login successful");
        handleNextOnboardingStep();
    }

    private void startValidationHintActivity() {
        Intent intent = new Intent(getContext(), ValidationHintActivity.class);
        startActivity(intent);
    }

    /**
     * A registration only moves onboarding on when it has also left the user logged in; otherwise
     * nothing happens and the user stays here.
     */
    private void handleSuccessfulRegistration() {
        TDLog.i("Registration successful");

        final boolean loggedIn = APIController.Companion.getInstance(getContext()).isUserLoggedIn();
        if (loggedIn) {
            handleSuccessfulLogin();

            // Started after the fragment switch is requested, so the validation hint opens on top
            // of the next onboarding step.
            startValidationHintActivity();
        }
    }

    /**
     * Opens the hotspot map URL from UrlBuilder in WebViewActivity with a fixed title, back and
     * forward navigation turned off and the onboarding header style turned on.
     */
    private void showMap() {
        final String url = UrlBuilder.buildApiUrl("wifi/hotspotsmap");

        TDLog.i("Opening wifi hotspot page in webview: " + url);

        String intentTitle = getString(R.string.wifi_landing_page_show_hotspot_map_activity_title);
        Intent intent = new Intent(getContext(), WebViewActivity.class);

        intent.putExtra(WebViewActivity.Extra.Title.name(), intentTitle);
        intent.putExtra(WebViewActivity.Extra.TargetUrl.name(), url);
        intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), false);
        intent.putExtra(WebViewActivity.Extra.OnboardingHeaderStyle.name(), true);
        startActivity(intent);
    }

}
