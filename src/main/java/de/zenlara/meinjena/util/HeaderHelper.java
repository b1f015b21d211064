/*
 * Builds the request headers the app sends to its API in two forms: an OkHttp Headers object for
 * client calls, and a plain string map that is copied onto HttpURLConnection downloads. Every
 * builder reads app, device, OS and push-token values through getAdditionalInformation and stamps
 * the current time in milliseconds, so each call yields fresh values. The auth token either comes
 * from the caller or is read from APIController. A MAC address header is added only when
 * PublicWifiManager reports one.
 */
package de.zenlara.meinjena.util;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.device.DeviceID;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.PublicWifiManager;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.notifications.MeinJenaFirebaseTokenService;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HeaderHelper {

    /**
     * Headers for a call without authentication; locale and density come from the caller, and
     * every other value is looked up at call time.
     */
    public static Headers getHeadersForApiCall(String currentLocale, String displayDensity) {
        Context context = MeinJenaApplication.getInstance().getApplicationContext();
        String timestampInMillis = DateHelper.getCurrentTimestampInMilliseconds();
        AdditionalInformation additionalInformation = getAdditionalInformation();

        Headers.Builder builder = new Headers.Builder();
        // Push-Token and Firebase-Token carry the same value, which is an empty string when no
        // Firebase token is stored.
        builder
                .add("Content-Type", "application/json")
                .add("Timestamp", timestampInMillis)
                .add("API-Key", "YOUR_API_KEY")
                .add("Locale", currentLocale)
                .add("Display-Density", displayDensity)
                .add("Bundle-Version", additionalInformation.bundleVersion)
                .add("Build-Version", additionalInformation.buildVersion)
                .add("Device-ID", additionalInformation.deviceId)
                .add("OS-Version", additionalInformation.osVersion)
                .add("Device-Type", additionalInformation.deviceType)
                .add("Push-Token", additionalInformation.pushToken)
                .add("Firebase-Token", additionalInformation.pushToken);

        // The MAC address is looked up twice with the application context, once to check for it
        // and once to read it.
        if (PublicWifiManager.getInstance().hasMacAddress(context)) {
            builder.add("MAC-Address", PublicWifiManager.getInstance().getMacAddress(context));
        }

        return builder.build();
    }

    /**
     * Same headers as the two-argument overload, plus Auth-Token. Only null skips the token, so an
     * empty token is still sent, unlike the map-based path, which drops empty tokens.
     */
    public static Headers getHeadersForApiCall(String currentLocale, String displayDensity, final String authToken) {
        Context context = MeinJenaApplication.getInstance().getApplicationContext();
        String timestampInMillis = DateHelper.getCurrentTimestampInMilliseconds();
        HeaderHelper.AdditionalInformation additionalInformation = getAdditionalInformation();

        Headers.Builder builder = new Headers.Builder();
        builder
                .add("Content-Type", "application/json")
                .add("Timestamp", timestampInMillis)
                .add("API-Key", "YOUR_API_KEY")
                .add("Locale", currentLocale)
                .add("Display-Density", displayDensity)
                .add("Bundle-Version", additionalInformation.bundleVersion)
                .add("Build-Version", additionalInformation.buildVersion)
                .add("Device-ID", additionalInformation.deviceId)
                .add("OS-Version", additionalInformation.osVersion)
                .add("Device-Type", additionalInformation.deviceType)
                .add("Push-Token", additionalInformation.pushToken)
                .add("Firebase-Token", additionalInformation.pushToken);

        if (authToken != null) {
            builder.add("Auth-Token", authToken);
        }

        if (PublicWifiManager.getInstance().hasMacAddress(context)) {
            builder.add("MAC-Address", PublicWifiManager.getInstance().getMacAddress(context));
        }

        return builder.build();
    }

    /**
     * Map form of the headers for HttpURLConnection use. Unlike the OkHttp form it has no
     * Content-Type, and locale and density are read from LocaleHelper and DensityHelper instead of
     * being passed in.
     */
    public static HashMap<String, String> getStandardHeader() {
        Context context = MeinJenaApplication.getInstance().getApplicationContext();
        String timestampInMillis = DateHelper.getCurrentTimestampInMilliseconds();
        String locale = LocaleHelper.getInstance().getLocaleForApi();
        String density = DensityHelper.getDensityStringForDevice(MeinJenaApplication.getInstance().getApplicationContext());

        AdditionalInformation additionalInformation = getAdditionalInformation();

        HashMap<String, String> header = new HashMap<>();
        header.put("Timestamp", timestampInMillis);
        header.put("API-Key", "YOUR_API_KEY");
        header.put("Locale", locale);
        header.put("Display-Density", density);
        header.put("Bundle-Version", additionalInformation.bundleVersion);
        header.put("Build-Version", additionalInformation.buildVersion);
        header.put("Device-ID", additionalInformation.deviceId);
        header.put("OS-Version", additionalInformation.osVersion);
        header.put("Device-Type", additionalInformation.deviceType);
        header.put("Push-Token", additionalInformation.pushToken);
        header.put("Firebase-Token", additionalInformation.pushToken);

        if (PublicWifiManager.getInstance().hasMacAddress(context)) {
            header.put("MAC-Address", PublicWifiManager.getInstance().getMacAddress(context));
        }

        return header;
    }

    /**
     * getStandardHeader builds a new map on each call, so the caller may change the returned map
     * freely.
     */
    public static HashMap<String, String> getStandardHeaderAndAddAuthToken(boolean addAuthToken) {
        HashMap<String, String> standardHeader = getStandardHeader();
        if (addAuthToken) {
            addAuthTokenToHeadersIfExists(standardHeader);
        }
        return standardHeader;
    }

    /**
     * Copies the standard headers onto the connection, so it must be called before the connection
     * connects; setRequestProperty replaces any earlier value with the same name.
     */
    public static void setHeadersForDownload(HttpURLConnection conn, boolean addAuthToken) {
        HashMap<String, String> headerMapping = getStandardHeader();
        if (addAuthToken) {
            addAuthTokenToHeadersIfExists(headerMapping);
        }
        TDLog.i("Adding header information a HttpURLConnection: " + headerMapping.keySet());

        // Entries are removed as they are copied, leaving the local map empty.
        Iterator it = headerMapping.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            conn.setRequestProperty((String) pair.getKey(), (String) pair.getValue());
            it.remove();
        }
    }

    /**
     * Copies a caller-built map onto the connection; the iterator removes each entry, so the
     * caller's map is empty when this returns.
     */
    public static void setHeadersForDownload(HttpURLConnection conn, HashMap<String, String> header) {
        Iterator it = header.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            conn.setRequestProperty((String) pair.getKey(), (String) pair.getValue());
            it.remove();
        }

        // Set after the loop so that a fresh timestamp replaces any Timestamp already in the map,
        // for example one stamped earlier by getStandardHeader.
        String timestampInMillis = DateHelper.getCurrentTimestampInMilliseconds();
        conn.setRequestProperty("Timestamp", timestampInMillis);
    }

    /**
     * Adds Auth-Token only when APIController holds a non-null, non-empty token; the result tells
     * whether it was added.
     */
    private static boolean addAuthTokenToHeadersIfExists(HashMap<String, String> headerMapping) {
        boolean contains = false;
        String authToken = authToken();

        if (!TextUtils.isEmpty(authToken)) {
            headerMapping.put("Auth-Token", authToken);
            contains = true;
        }

        return contains;
    }

    /**
     * Gathers the per-request app and device values from the application context; it runs once per
     * header build, so the Firebase token is read again each time.
     */
    private static AdditionalInformation getAdditionalInformation() {
        Context context = MeinJenaApplication.getInstance().getApplicationContext();
        String firebasePushToken = MeinJenaFirebaseTokenService.Companion.getFirebasePushToken(context);

        AdditionalInformation additionalInformation = new AdditionalInformation();
        additionalInformation.bundleVersion = AppHelper.getBundleVersion(context);
        additionalInformation.buildVersion = AppHelper.getBuildVersion(context);
        additionalInformation.deviceId = DeviceID.getUniqueID(context);
        additionalInformation.osVersion = AppHelper.getOSVersion();
        // A null token leaves the empty-string default in place.
        if (firebasePushToken != null) {
            additionalInformation.pushToken = firebasePushToken;
        }
        additionalInformation.deviceType = AppHelper.getDeviceType();

        return additionalInformation;
    }

    private static String authToken() {
        String authToken = APIController.Companion.getInstance(MeinJenaApplication.getInstance()).getAuthToken();
        return authToken;
    }

    /**
     * Holder for the values shared by all three header builders; only pushToken has a default.
     */
    private static class AdditionalInformation {
        public String bundleVersion;
        public String buildVersion;
        public String deviceId;
        public String osVersion;
        public String deviceType;
        public String pushToken = "";
    }
}
