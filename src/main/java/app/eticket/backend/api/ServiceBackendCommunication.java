/*
 * Base for IntentService workers that download data from a backend over HTTPS with Basic
 * authentication. onHandleIntent copies the host URL and credentials from the intent extras into
 * fields, and fetchUpdates builds both its URL and its Authorization header from those fields, so
 * it must run after them. fetchUpdates asks for either a full dump or only the changes since a
 * timestamp, and returns the first response line or null. The log helpers return the count to
 * report, 0 for no changes or -1 for failure, and failures are also added to the shared
 * messageLog.
 */
package app.eticket.backend.api;

import android.app.IntentService;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import app.eticket.common.utils.DateTools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

public abstract class ServiceBackendCommunication extends IntentService {

    public static final String EXTRA_HOST_URL = "app.eticket.backend.api.EXTRA_HOST_URL";
    public static final String EXTRA_HOST_AUTH_USER = "app.eticket.backend.api.EXTRA_HOST_AUTH_USER";
    public static final String EXTRA_HOST_AUTH_PASS = "app.eticket.backend.api.EXTRA_HOST_AUTH_PASS";

    /**
     * All three stay null until onHandleIntent runs; a null is concatenated as the text "null"
     * into the URL or the credentials.
     */
    public String hostUrl;
    public String authUser;
    public String authPass;
    /**
     * Failure messages pile up across calls, one per line; nothing shown clears this buffer.
     */
    public StringBuilder messageLog = new StringBuilder();   // wird mit dem Ergebnis-Intent versendet

    public ServiceBackendCommunication(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // getStringExtra returns null for any extra that is missing.
        this.hostUrl = intent.getStringExtra(EXTRA_HOST_URL);
        this.authUser = intent.getStringExtra(EXTRA_HOST_AUTH_USER);
        this.authPass = intent.getStringExtra(EXTRA_HOST_AUTH_PASS);
    }

    /**
     * Any Throwable is logged and swallowed, so cleanup in a finally block cannot replace the
     * result or the original exception.
     */
    public static void closeReader(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Throwable t) {
                Log.e(ServiceBackendCommunication.class.getSimpleName(), "close()", t);
            }
        }
    }

    public static void closeConnection(HttpsURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Throwable t) {
                Log.e(ServiceBackendCommunication.class.getSimpleName(), "disconnect()", t);
            }
        }
    }

    /**
     * Anfrage eines Dumps an den Backendserver
     *
     * @param apiPart           part of api url between "/api/" and trailing "s/"
     * @param ifChangedSince    if set (and ifModifiedSince is valid), only changes are requested instead of the full dump
     * @param ifModifiedSince   timestamp (DATE_TIME_ISO) from which changes are requested
     * @return                  first line of the server response, prefixed with the response code on error; null on failure
     */
    public String fetchUpdates(String apiPart, String ifChangedSince, String ifModifiedSince) {
        String url = hostUrl + "/api/" + apiPart + "s/";
        BufferedReader reader = null;
        HttpsURLConnection connection = null;
        String responseMessage = null;

        String ifModifiedSinceStandard = null;
        // If the timestamp is null or parses to null, ifModifiedSinceStandard stays null and the
        // full dump is requested.
        Date dateIfModifiedSince = (ifModifiedSince == null ? null : DateTools.parseDate(ifModifiedSince, DateTools.DATE_TIME_ISO));
        if (dateIfModifiedSince != null) {
            ifModifiedSinceStandard = DateTools.getDateString(dateIfModifiedSince, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        }

        // ifChangedSince is only checked for null; its value is never used.
        if (ifChangedSince != null && ifModifiedSinceStandard != null) {
            String encoded;
            try {
                // The timestamp becomes one path segment, so characters such as ':' are
                // percent-encoded as "%3A".
                encoded = URLEncoder.encode(ifModifiedSinceStandard, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // With this fallback the URL ends in "changes/" with nothing after it.
                encoded = "";
            }
            url += "changes/" + encoded;
        } else {
            url += "all";
        }

        String authString = authUser + ":" + authPass;
        try {
            long startTime = System.currentTimeMillis();
            URL urlObject = new URL(url);
            connection = (HttpsURLConnection) urlObject.openConnection();
            // Only the connect timeout is set; reading the response uses the default.
            connection.setConnectTimeout(2000); // ms
            String basicAuth = "Basic " + Base64.encodeToString(authString.getBytes(), Base64.NO_WRAP);
            connection.setRequestProperty("Authorization", basicAuth);
            // The request is sent here, and the elapsed time up to this point is what gets logged.
            int response = connection.getResponseCode();
            long endTime = System.currentTimeMillis();
            if (response == HttpsURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // Only the first line of the body is returned; the rest is discarded.
                responseMessage = reader.readLine();
            } else {
                reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                // The status code goes first, for example "404 " followed by the first line of the
                // error body.
                responseMessage = response + " " + reader.readLine();
                // Locale.GERMANY groups thousands with dots, so 1234 ms is logged as "1.234 ms".
                Log.e(ServiceBackendCommunication.class.getSimpleName(), "executeGet(): url = " + url + " " + responseMessage + String.format(Locale.GERMANY, " response time: %,d ms", endTime - startTime));
            }
        } catch (Exception e) {
            // Any exception leaves responseMessage null unless it was already assigned.
            Log.e(ServiceBackendCommunication.class.getSimpleName(), "executeGet() url = " + url, e);
        } finally {
            closeReader(reader);
            closeConnection(connection);
        }
        return responseMessage;
    }

    /**
     * Returns count unchanged, so a caller can log and return it in one statement.
     */
    public int logUpdateCount(String table, String lastUpdate, int count) {
        Log.d(ServiceBackendCommunication.class.getSimpleName(), "Abruf API \"" + table + "\": " + count + " Datens\u00e4tze mit letzter \u00c4nderung " + lastUpdate);
        return count;
    }

    public int logFailure(String table) {
        String message = "Abruf API \"" + table + "\" ist fehlgeschlagen.";
        Log.e(ServiceBackendCommunication.class.getSimpleName(), message);
        messageLog.append(message).append("\n");
        return -1;
    }

    /**
     * The reason goes only to logcat; messageLog gets the message without it.
     */
    public int logFailureWithDetail(String table, String reason) {
        String message = "Abruf API \"" + table + "\" ist fehlgeschlagen";
        Log.e(ServiceBackendCommunication.class.getSimpleName(), message + ": " + reason);
        messageLog.append(message).append(".").append("\n");
        return -1;
    }

    public int logNoChanges(String table) {
        Log.d(ServiceBackendCommunication.class.getSimpleName(), "Abruf API \"" + table + "\" enthielt keine \u00c4nderungen.");
        return 0;
    }
}
