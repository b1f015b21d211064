package de.zenlara.meinjena.util.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import de.zenlara.meinjena.logging.TDLog;

/**
 * Provides some helper methods for networking matters
 */
public class NetworkingHelper {

    /**
     * Checks if the device is connected via WiFi (only the first WiFi network is checked)
     *
     * @param context
     * @return
     */
    @Deprecated
    private static boolean haveConnectedWifi(Context context) {
        boolean haveConnectedWifi = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected())
                    haveConnectedWifi = true;
                break;
            }
        }

        return haveConnectedWifi;
    }

    /**
     * Checks if the device is connected via mobile connection (only the first mobile network is checked)
     *
     * @param context
     * @return
     */
    private static boolean haveMobileConnection(Context context) {

        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected())
                    haveConnectedMobile = true;
                break;
            }
        }
        return haveConnectedMobile;
    }

    /**
     * Checks if the device is connected to a network
     * @param context
     * @return true when there is a connection, else false
     */
    public static boolean haveNetworkConnection(Context context) {

        if (context == null) {
            TDLog.e("Context is null, returning false");
            return false;
        }

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }

        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Checks if airplane mode is enabled
     * @param context
     * @return
     */
    public static boolean isAirplaneModeEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

}
