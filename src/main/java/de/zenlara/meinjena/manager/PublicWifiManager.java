/*
 * Checks whether the current Wi-Fi SSID is one of two known public networks, and if it is, asks
 * that network's hotspot server for the client MAC address, stores it and requests registration
 * through APIController. A BroadcastReceiver registered by start reacts to connectivity changes:
 * it posts a connected or disconnected event on the event bus and starts the lookup.
 * isConnectedToPublicWifi resets the shared host field and isMeinJenaWifiSSID sets it.
 * detectMacAddress therefore only runs after a check that matched.
 */
package de.zenlara.meinjena.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import de.zenlara.meinjena.events.OnPublicWifiConnectedEvent;
import de.zenlara.meinjena.events.OnPublicWifiDisconnectedEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;

import java.io.IOException;

import org.json.JSONObject;

public class PublicWifiManager {
    /**
     * The quotes are part of the value because Android's WifiInfo.getSSID returns UTF-8 SSIDs
     * wrapped in double quotes.
     */
    public static final String WIFI_SSID_PRODUCTION = "\"MeinJena\"";
    public static final String WIFI_SSID_STAGING = "\"MeinJena-Staging\"";
    private static final String WIFI_HOST_PRODUCTION = "public-wifi.example";
    private static final String WIFI_HOST_STAGING = "public-wifi-staging.example";
    private static PublicWifiManager INSTANCE;
    private NetworkConnectionReceiver networkConnectionReceiver = null;
    /**
     * Hotspot host for the last matched SSID; null means the most recent check found no known
     * network.
     */
    private String host = null;

    public static PublicWifiManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PublicWifiManager();
        }

        return INSTANCE;
    }

    public void start(Context context) {
        startNetworkReceiver(context);
    }

    public void stop(Context context) {
        stopNetworkReceiver(context);
    }

    public boolean isConnectedToPublicWifi(Context context) {
        // Cleared first so that every false return below leaves host null, which makes a later
        // detectMacAddress do nothing.
        this.host = null;

        if (context == null) {
            return false;
        }

        // Uses the application context to get the WifiManager service.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }

        String ssid = wifiInfo.getSSID();
        if (ssid == null) {
            return false;
        }

        return isMeinJenaWifiSSID(ssid);
    }

    private boolean isMeinJenaWifiSSID(String ssid) {
        if (ssid == null) {
            return false;
        }

        boolean isMeinJenaWifi = false;

        // Both SSIDs are compared independently, and since they differ, at most one branch sets
        // host.
        if (ssid.equals(WIFI_SSID_PRODUCTION)) {
            host = WIFI_HOST_PRODUCTION;
            isMeinJenaWifi = true;
        }

        if (ssid.equals(WIFI_SSID_STAGING)) {
            host = WIFI_HOST_STAGING;
            isMeinJenaWifi = true;
        }

        return isMeinJenaWifi;
    }

    public String getMacAddress(Context context) {
        if (context == null) {
            return null;
        }

        UserDataManager userDataManager = UserDataManager.getInstance(context);
        if (userDataManager == null) {
            return null;
        }

        // Stored under the key "macAddress"; null means no address has been detected and saved
        // yet.
        return userDataManager.getString("macAddress", null);
    }

    private void setMacAddress(Context context, String macAddress) {
        if (context == null) {
            return;
        }

        UserDataManager userDataManager = UserDataManager.getInstance(context);
        if (userDataManager == null) {
            return;
        }

        userDataManager.saveString("macAddress", macAddress);
    }

    public boolean hasMacAddress(Context context) {
        if (context == null) {
            return false;
        }

        String macAddress = getMacAddress(context);

        // An empty stored string counts as having no address.
        return (macAddress != null) && !macAddress.isEmpty();
    }

    public void detectMacAddressIfConnectedToWifi(Context context) {
        if (isConnectedToPublicWifi(context)) {
            detectMacAddress(context);
        }
    }

    private void detectMacAddress(final Context context) {
        // host is set only by a successful SSID match, so this returns early unless the last
        // connectivity check matched.
        if (host == null) {
            return;
        }

        // the system property meinjena.hotspot.url points the look-up at another server (e.g. a stand-in)
        String url = System.getProperty("meinjena.hotspot.url", String.format("https://hotspot.%s/", host)) + "?app";
        Request request = new Request.Builder().url(url).build();

        OkHttpClient okHttpClient = new OkHttpClient();

        // enqueue runs the request asynchronously, so both callbacks run on OkHttp's worker thread
        // and not on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                TDLog.e("Detecting MAC address failed");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response == null) {
                    return;
                }

                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        return;
                    }

                    String body = responseBody.string();
                    JSONObject jsonObject = new JSONObject(body);
                    // The body must be a JSON object with a "client" key. Anything else, including
                    // unparsable JSON caught below, ends the lookup without saving anything.
                    if (!jsonObject.has("client")) {
                        return;
                    }

                    String macAddress = jsonObject.getString("client");
                    if (macAddress != null) {
                        TDLog.e("Detecting MAC address successful: " + macAddress);
                    }

                    // This specific fixed value is logged and discarded, so it never overwrites a
                    // stored address.
                    if (macAddress.equals("020000000000")) {
                        TDLog.e("MAC address was fallback " + macAddress + " --> will not be saved to preferences");
                        return;
                    }

                    // The address is saved first and registration is requested afterwards.
                    setMacAddress(context, macAddress);
                    register(context, macAddress);
                } catch (Exception e) {
                    return;
                }
            }
        });
    }

    /**
     * Only logs the outcome of registerMacAddress; cancellation is ignored.
     */
    private void register(Context context, String macAddress) {
        APIController.APIControllerCompletionListener listener = new APIController.APIControllerCompletionListener() {
            @Override
            public void finished(AbstractNetworkRequest request, boolean success, de.zenlara.meinjena.error.Error error) {
                if (success) {
                    TDLog.i("MAC address registered");
                } else {
                    if (error != null) {
                        TDLog.e("Registering MAC address failed with error: " + error.toString());
                    } else {
                        TDLog.e("Registering MAC address failed");
                    }
                }
            }

            @Override
            public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {

            }
        };

        APIController.Companion.getInstance(context)
                .registerMacAddress(listener);
    }

    private void startNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }

        // Guard against registering the receiver twice; calling start again before stop does
        // nothing.
        if (networkConnectionReceiver != null) {
            return;
        }

        TDLog.i("Starting network receiver");

        IntentFilter intentFilter = new IntentFilter(NetworkConnectionReceiver.ACTION_NETWORK_CONNECTION_CHANGED);
        networkConnectionReceiver = new NetworkConnectionReceiver();

        context.registerReceiver(networkConnectionReceiver, intentFilter);
    }

    private void stopNetworkReceiver(Context context) {
        if (context == null) {
            return;
        }

        if (networkConnectionReceiver == null) {
            return;
        }

        TDLog.i("Stopping network receiver");

        context.unregisterReceiver(networkConnectionReceiver);
        // Clearing the field lets a later start register a fresh receiver.
        networkConnectionReceiver = null;
    }

    protected class NetworkConnectionReceiver extends BroadcastReceiver {
        public static final String ACTION_NETWORK_CONNECTION_CHANGED = "android.net.conn.CONNECTIVITY_CHANGE";

        private Intent intent;

        public Intent getIntent() {
            return intent;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the last received intent so getIntent can return it.
            this.intent = intent;

            checkPublicWifiConnectivity(context, intent);
        }

        private void checkPublicWifiConnectivity(Context context, Intent intent) {
            // Runs on every connectivity broadcast. The check goes through the singleton and
            // updates its host, which the detectMacAddress call right after reads.
            if (PublicWifiManager.getInstance().isConnectedToPublicWifi(context)) {
                // event
                MeinJenaEventbus.getInstance().post(new OnPublicWifiConnectedEvent());

                // detect mac address
                PublicWifiManager.getInstance().detectMacAddress(context);
            } else {
                // event
                MeinJenaEventbus.getInstance().post(new OnPublicWifiDisconnectedEvent());
            }
        }
    }
}
