/*
 * Shows the welcome screen of onboarding and, when the next button is tapped, picks the following
 * step from the login state and the platform version.
 */
package de.zenlara.meinjena.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.network.APIController;

public class OnboardingWelcomeFragment extends OnboardingBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) getView();

        rootView.findViewById(R.id.onboarding_welcome_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleNextOnboardingStep();
            }
        });
    }

    /**
     * Users who are not logged in go to the wifi step. Logged-in users go to the location step on
     * API 23 or newer, where runtime permissions exist. On older versions they finish onboarding
     * directly.
     */
    private void handleNextOnboardingStep() {
        boolean userLoggedIn = APIController.Companion.getInstance(getActivity()).isUserLoggedIn();

        if (!userLoggedIn) {
            startFragment(new OnboardingWifiFragment());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startFragment(new OnboardingLocationFragment());
        } else {
            onboardingCompleted();
        }
    }

}
