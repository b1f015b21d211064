/*
 * Runs the location step of onboarding: tapping allow-now asks the system for fine location
 * access, and tapping allow-later moves straight on to the privacy settings step. The click
 * handler and the permission result callback both pass the current status to PermissionUtil with
 * the same listener, and that listener decides whether to move on. Of the listener's four
 * outcomes, only granted and disabled advance to privacy settings; the other two just log and
 * leave the user on this screen.
 */
package de.zenlara.meinjena.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.util.PermissionUtil;

import java.util.HashMap;

public class OnboardingLocationFragment extends OnboardingBaseFragment {

    /**
     * Tags the location request so onRequestPermissionsResult can tell its own answer from other
     * requests, which are handed to the superclass.
     */
    private final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Created in onViewCreated and shared by the click handler and the result callback; it is null
     * until the view exists.
     */
    private PermissionUtil.PermissionAskListener permissionAskListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) getView();

        rootView.findViewById(R.id.onboarding_allow_later_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(PrivacySettingsOnboardingFragment.Companion.newOnboardingFragmentInstance());
            }
        });

        rootView.findViewById(R.id.onboarding_allow_now_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The system request is asynchronous, so the check on the next line runs before
                // the user has answered; the answer is checked again in
                // onRequestPermissionsResult.
                askForPermission();
                PermissionUtil.checkPermission(OnboardingLocationFragment.this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, permissionAskListener);
            }
        });

        // Assigned after the buttons are wired, which works because no click can be handled before
        // onViewCreated returns.
        permissionAskListener = new PermissionUtil.PermissionAskListener() {
            @Override
            public void onShouldAskForPermission() {
                TDLog.i("Permission status: onShouldAskForPermission");
            }

            @Override
            public void onPermissionDenied() {
                TDLog.i("Permission status: onPermissionDenied");
            }

            @Override
            public void onPermissionDisabled() {
                TDLog.i("Permission status: onPermissionDisabled");

                startFragment(PrivacySettingsOnboardingFragment.Companion.newOnboardingFragmentInstance());
            }

            @Override
            public void onPermissionGranted() {
                TDLog.i("Permission status: onPermissionGranted");

                startFragment(PrivacySettingsOnboardingFragment.Companion.newOnboardingFragmentInstance());
            }
        };
    }

    private void askForPermission() {
        requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            final HashMap<String, Integer> permissionResults = new HashMap<String, Integer>() {
                {
                    put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                }
            };

            for (int i = 0; i < permissions.length; ++i) {
                permissionResults.put(permissions[i], grantResults[i]);
            }

            // Once the dialog closes, the status is looked up again through PermissionUtil, so the
            // listener sees the result of the user's choice.
            PermissionUtil.checkPermissionOnRequestPermissionsResult(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, permissionAskListener);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
