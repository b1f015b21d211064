/*
 * Wraps one Google Play services client for fused location. start() marks the manager active and
 * connects, then onConnected requests high-accuracy updates and forwards each fix to the
 * registered Listener; stop() disconnects. The isActive and isGoogleApiClientConnected flags
 * decide whether last-known-location reads and incoming callbacks are acted on, so fixes arriving
 * after stop() are dropped. Connection failures become localized messages delivered through
 * Listener.onError. Callers get the shared instance from getInstance and should set a listener and
 * hold location permission before starting.
 */
package de.zenlara.meinjena.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;

public class MeinJenaLocationManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Receiver for fixes and error text; only one is held at a time, and setLocationListener
     * replaces it.
     */
    public interface Listener {
        void onLocationChanged(Location location);

        void onError(String error);
    }

    /**
     * Created lazily by getInstance; the context given at first creation is kept for the object's
     * lifetime.
     */
    private static MeinJenaLocationManager instance;
    private GoogleApiClient googleApiClient;
    /**
     * Set true only in onConnected and cleared in stop and onConnectionFailed;
     * getLastKnownLocation will not query the client until it is true.
     */
    private Boolean isGoogleApiClientConnected = false;
    /**
     * Assigned only by start(callback) and never cleared, so any later successful connection calls
     * it again.
     */
    private OnStartLocationCallback startLocationCallback;
    private Listener locationListener;
    private Context context;

    // will be set to true, while location services can be used
    private Boolean isActive = false;

    private MeinJenaLocationManager() {

    }

    private MeinJenaLocationManager(Context context) {
        this.context = context;

        getGoogleApiClient();
    }

    /**
     * Builds the client once and reuses it, so connect and disconnect always act on the same
     * client; the registered callbacks route back to this object.
     */
    private GoogleApiClient getGoogleApiClient() {
        if (this.googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        return this.googleApiClient;
    }

    /**
     * Not synchronized; after the first call the context argument is ignored and the existing
     * instance is returned.
     */
    public static MeinJenaLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MeinJenaLocationManager(context);
        }

        return instance;
    }

    public Boolean isActive() {
        return isActive;
    }

    private void setActive(Boolean active) {
        isActive = active;
    }

    public Listener getLocationListener() {
        return locationListener;
    }

    public void setLocationListener(Listener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * True if either the GPS or the network provider is enabled in device settings; any exception
     * leaves the result false. App permissions are not checked here.
     */
    public boolean isLocationServiceConnected() {
        LocationManager locationManager = (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);

        boolean isEnabled = false;
        try {
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            isEnabled = gpsEnabled || networkEnabled;
        } catch (Exception ex) {
        }

        return isEnabled;
    }

    /**
     * Repeated calls are no-ops while active; the flag is set before connect because onConnected
     * returns early when inactive.
     */
    public void start() {
        if (isActive()) {
            return;
        }

        setActive(true);

        GoogleApiClient googleApiClient = getGoogleApiClient();
        googleApiClient.connect();
    }

    /**
     * If already active, start() returns without reconnecting, so the new callback fires only on a
     * later connection.
     */
    public void start(OnStartLocationCallback callback) {
        startLocationCallback = callback;
        start();
    }

    public void stop() {
        if (!isActive()) {
            return;
        }

        // Clearing the connected flag makes getLastKnownLocation return null right after stopping.
        getGoogleApiClient().disconnect();
        isGoogleApiClientConnected = false;
        setActive(false);
    }

    /**
     * Null whenever getLastKnownLocation returns null, because a guard failed or no fix is
     * available.
     */
    public LatLng getLastKnownLatLng() {
        Location location = getLastKnownLocation();
        if (location == null) {
            return null;
        }

        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Only latitude and longitude are copied under provider "gps"; for example LatLng(50.93,
     * 11.59) gives a Location with those two values and no accuracy, time or altitude.
     */
    public Location convertLatLngToLocation(LatLng latLng) {
        Location location = new Location("gps");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);

        return location;
    }

    /**
     * Guards run in order: active, client connected, permission granted; the catch covers
     * permission being revoked between the check and the call.
     */
    public Location getLastKnownLocation() {
        if (!isActive()) {
            return null;
        }

        if (!isGoogleApiClientConnected) {
            return null;
        }

        if (!hasLocationBasedServicesPermission()) {
            return null;
        }

        try {
            return LocationServices.FusedLocationApi.getLastLocation(getGoogleApiClient());
        }
        catch (SecurityException securityException) {
            return null;
        }
    }

    /**
     * Below Android M, permissions are granted at install, so it returns true. From M on, both
     * fine and coarse location must be granted.
     */
    public boolean hasLocationBasedServicesPermission() {
        if (!getNeedsManualLocationBasedServicesPermission()) {
            return true;
        }

        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean getNeedsManualLocationBasedServicesPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The connected flag is set even when inactive so it stays accurate, but updates are requested
     * and the start callback fires only while active.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        isGoogleApiClientConnected = true;

        if (!isActive()) {
            return;
        }

        if (this.startLocationCallback != null) {
            startLocationCallback.onLocationStarted();
        }

        LocationRequest locationRequest = LocationRequest.create();
        // Asks for a fix roughly every 5000 ms at high-accuracy priority.
        locationRequest.setInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(getGoogleApiClient(), locationRequest, this);
        }
        catch (SecurityException securityException) {
            postError(securityException.getLocalizedMessage());
        }

        TDLog.i("MeinJenaLocationManager connected");
    }

    @Override
    public void onConnectionSuspended(int error) {
        TDLog.i("MeinJenaLocationManager connection suspended");
    }

    /**
     * The error code is mapped to a localized string; any code not listed is formatted into the
     * unknown-error string. The message is built even when inactive, but only posted while active.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        isGoogleApiClientConnected = false;

        int errorCode = connectionResult.getErrorCode();

        String errorMessage;
        if (errorCode == ConnectionResult.SERVICE_MISSING) {
            errorMessage = context.getString(R.string.location_manager_error_google_play_services_missing);
        } else if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            errorMessage = context.getString(R.string.location_manager_error_google_play_services_outdated);
        } else if (errorCode == ConnectionResult.SERVICE_UPDATING) {
            errorMessage = context.getString(R.string.location_manager_error_google_play_services_updating);
        } else if (errorCode == ConnectionResult.SERVICE_DISABLED) {
            errorMessage = context.getString(R.string.location_manager_error_google_play_services_disabled);
        } else if (errorCode == ConnectionResult.NETWORK_ERROR) {
            errorMessage = context.getString(R.string.location_manager_error_network_error);
        } else if (errorCode == ConnectionResult.SERVICE_MISSING_PERMISSION) {
            errorMessage = context.getString(R.string.location_manager_error_missing_permissions);
        } else {
            errorMessage = context.getString(R.string.location_manager_error_unkown, errorCode);
        }

        if (isActive()) {
            postError(errorMessage);
        }

        TDLog.i("MeinJenaLocationManager connection failed");
    }

    /**
     * Every fix is logged, but it is forwarded only while active and a listener is set.
     */
    @Override
    public void onLocationChanged(Location location) {
        TDLog.i("MeinJenaLocationManager found location");

        if (!isActive()) {
            return;
        }

        if (getLocationListener() == null) {
            return;
        }

        getLocationListener().onLocationChanged(location);
    }

    /**
     * Logs the message at error level, then notifies the listener if one is registered.
     */
    private void postError(String errorMessage) {
        TDLog.e(errorMessage);

        if (getLocationListener() == null) {
            return;
        }

        getLocationListener().onError(errorMessage);
    }
}
