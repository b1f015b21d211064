/*
 * Base for onboarding screens: startFragment replaces the screen in the onboarding frame with
 * slide animations. onboardingCompleted stores a completion flag, launches MainActivity asking it
 * to fetch the location and detect Wi-Fi on start, and finishes the onboarding activity. Both use
 * getActivity, so the fragment must be attached.
 */
package de.zenlara.meinjena.ui.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.ui.activity.MainActivity;
import de.zenlara.meinjena.util.MeinJenaDefines;

public abstract class OnboardingBaseFragment extends BaseFragment {

    public void startFragment(Fragment fragment) {

        // The four animations are, in order, enter, exit, pop enter and pop exit.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left,
                        R.anim.slide_out_to_right)
                .replace(R.id.onboarding_frameLayout, fragment)
                .commit();
    }

    protected void onboardingCompleted() {

        // The flag is saved before MainActivity starts, so the onboarding state is recorded even
        // if the launch is interrupted.
        UserDataManager.getInstance(getActivity()).saveBoolean("onboardingCompleted", true);

        // Start the main app
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra(MeinJenaDefines.BundleKey.FETCH_LOCATION_ON_START.name(), true);
        intent.putExtra(MeinJenaDefines.BundleKey.DETECT_WIFI_ON_START.name(), true);
        startActivity(intent);
        // Finishing removes onboarding from the back stack, so Back in MainActivity does not
        // return to it.
        getActivity().finish();
    }


}
