/*
 * Answers a web-page request for the device position, replying with latitude and longitude or with
 * an error text. performMethodCall passes two permission listeners to the
 * PublicTransportWebViewActivity, which decides when each is called. Once permission is granted,
 * fetchLocationIfPossible checks that GPS or network location is on. fetchLocation then registers
 * a listener on the MeinJenaLocationManager instance and starts it. The first fix that is accurate
 * enough, or the first error, sends the reply, and stopLocationManager then stops the manager and
 * removes the listener.
 */
package de.zenlara.meinjena.web.impl;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;

import de.zenlara.meinjena.location.MeinJenaLocationManager;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.ui.activity.PublicTransportWebViewActivity;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.PermissionUtil;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;

import java.util.HashMap;
import java.util.Map;

public class GetLocationMethodHandler extends AbstractMethodsHandler {

    public GetLocationMethodHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, PublicTransportWebViewActivity rootActivity) {
        super(methodCall, webAppInterface, rootActivity);
    }

    @Override
    public void performMethodCall() {
        // A missing or denied permission leads to a system permission request, a disabled one to
        // an error reply plus a dialog, and a granted one straight to the location lookup.
        PermissionUtil.PermissionAskListener requestingListener = new PermissionUtil.PermissionAskListener() {
            @Override
            public void onShouldAskForPermission() {
                TDLog.i("onShouldAskForPermission android.permission.ACCESS_FINE_LOCATION");

                requestPermission();
            }

            @Override
            public void onPermissionDenied() {
                TDLog.i("onPermissionDenied android.permission.ACCESS_FINE_LOCATION");

                requestPermission();
            }

            private void requestPermission() {
                // Only opens the system permission request; nothing is sent to the page on this
                // path.
                ActivityCompat.requestPermissions(getRootActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1234);
            }

            // The error reply goes out before the dialog, so the page gets an answer even while
            // the user is looking at the dialog.
            @Override
            public void onPermissionDisabled() {
                TDLog.i("onPermissionDisabled android.permission.ACCESS_FINE_LOCATION");
                sendError("onPermissionDisabled");
                DialogHelper.showPermissionDisabledDialog(getRootActivity());
            }

            @Override
            public void onPermissionGranted() {
                TDLog.i("onPermissionGranted android.permission.ACCESS_FINE_LOCATION");
                fetchLocationIfPossible();
            }
        };
        // Unlike requestingListener, this one never asks again: denied or disabled ends in an
        // error reply, onShouldAskForPermission only logs, and a grant continues to the lookup.
        PermissionUtil.PermissionAskListener reportingListener = new PermissionUtil.PermissionAskListener() {
            @Override
            public void onShouldAskForPermission() {
                TDLog.i("onShouldAskForPermission android.permission.ACCESS_FINE_LOCATION");
            }

            @Override
            public void onPermissionDenied() {
                TDLog.i("onPermissionDenied android.permission.ACCESS_FINE_LOCATION");
                sendError("onPermissionDenied");
            }

            @Override
            public void onPermissionDisabled() {
                TDLog.i("onPermissionDisabled android.permission.ACCESS_FINE_LOCATION");
                sendError("onPermissionDisabled");
            }

            @Override
            public void onPermissionGranted() {
                TDLog.i("onPermissionGranted android.permission.ACCESS_FINE_LOCATION");
                fetchLocationIfPossible();
            }
        };

        // Permission is requested only through a PublicTransportWebViewActivity root; with any
        // other activity the method returns without a reply.
        if (getRootActivity() instanceof PublicTransportWebViewActivity) {
            ((PublicTransportWebViewActivity) getRootActivity()).requestPermission(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    requestingListener,
                    reportingListener);
        }
    }

    private void fetchLocationIfPossible() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // getSystemService can return null, and the lookup then ends with a log entry and no reply
        // to the page.
        if (locationManager == null) {
            TDLog.e("Location Manager is null");
            return;
        }

        // Both flags start false, so a provider whose isProviderEnabled call throws counts as
        // disabled under the empty catch blocks.
        boolean isGpsEnabled = false;
        boolean isNetworkEnabled = false;

        try {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {}

        try {
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {}

        // Only both providers off stops the lookup with showGPSDialog and no reply; for example,
        // GPS off with network on still reaches fetchLocation.
        if (!isGpsEnabled && !isNetworkEnabled) {
            DialogHelper.showGPSDialog(getRootActivity());
        } else {
            fetchLocation();
        }
    }

    private void fetchLocation() {
        // The listener stays registered across fixes until one passes the accuracy check or an
        // error arrives, so several coarse fixes can be skipped before the page gets its answer.
        MeinJenaLocationManager.getInstance(getRootActivity()).setLocationListener(new MeinJenaLocationManager.Listener() {

            @Override
            public void onLocationChanged(Location location) {

                // check if the accuracy is high enough
                boolean hasAccuracy = location.hasAccuracy();
                float accuracy = location.getAccuracy();
                // Accuracy is a radius in metres, so larger is worse. A fix at 250 m is skipped
                // and the wait goes on, a fix at 150 m or exactly 200 m is sent, and a fix without
                // accuracy data is always accepted.
                if (hasAccuracy && accuracy > 200.0f) {
                    TDLog.i("Skipping detected location. Accuracy to low (" + accuracy + "m). Minimum accuracy is 200.0m.");
                } else {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();

                    Map<String, Object> result = new HashMap<>();
                    result.put("latitude", latitude);
                    result.put("longitude", longitude);

                    sendSuccessJavaScriptCallback(result);
                    // Stopping right after the reply ends the lookup once one answer has gone out.
                    stopLocationManager();
                }
            }

            @Override
            public void onError(String errorMessage) {
                sendError(errorMessage);
                stopLocationManager();
            }
        });

        MeinJenaLocationManager.getInstance(getRootActivity()).start();
    }

    /**
     * Called after both the success and the error reply; it stops the manager and then sets its
     * listener to null.
     */
    private void stopLocationManager() {
        MeinJenaLocationManager locationManager = MeinJenaLocationManager.getInstance(getRootActivity());
        locationManager.stop();
        locationManager.setLocationListener(null);
    }

    /**
     * Single route for the error replies from the permission listeners and the location callback.
     */
    private void sendError(String errorMessage) {
        sendErrorJavaScriptCallback(errorMessage);
    }
}
