package de.zenlara.meinjena.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAppInterface {

    private WebAppInterfaceListener webAppIntefaceListener;
    private WebView activeWebView;
    private boolean hasInternetConnection;
    private AppCompatActivity callingActivity;
    private volatile boolean isTrustedPage;

    /**Constructor method to generate a WebAppInterface instance.
     *
     * @param callingActivity Current Context
     * @param webAppInterfaceListener The WebAppInterfaceListener
     */
    public WebAppInterface(AppCompatActivity callingActivity, WebAppInterfaceListener webAppInterfaceListener) {
        super();
        this.callingActivity = callingActivity;
        this.webAppIntefaceListener = webAppInterfaceListener;
    }

    /**Sets the currently active WebView
     *
     * @param activeWebView
     */
    public void setActiveWebView(WebView activeWebView) {
        this.activeWebView = activeWebView;
    }

    /**Sets the current Context
     *
     * @param activity
     */
    public void setActivity(AppCompatActivity activity) {
        this.callingActivity = activity;
    }

    /**Sets the current WebAppInterfaceListener
     *
     * @param webAppInterfaceListener
     */
    public void setWebAppIntefaceListener(WebAppInterfaceListener webAppInterfaceListener) {
        this.webAppIntefaceListener = webAppInterfaceListener;
    }

    /**Sets whether the page now shown may call the app: only a page from the host the activity opened itself
     *
     * @param isTrustedPage Boolean if the page comes from the app's own host
     */
    public void setTrustedPage(boolean isTrustedPage) {
        this.isTrustedPage = isTrustedPage;
    }

    /**Updates the internet connectivity
     *
     * @param hasInternetConnection Boolean if the device has an Internet connection
     */
    public void updateInternetConnectivity(boolean hasInternetConnection) {
        this.hasInternetConnection = hasInternetConnection;

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("connectionAvailable", this.hasInternetConnection);

        webViewCallback("setInternetConnectivity", true, parameters);
    }

    /**Hybrid Call Function.
     *
     * @param uuid Unique uuid of the call
     * @param methodName Command method name
     * @param parameters Parameters as a JSON string
     */
    @JavascriptInterface
    public void call(final String uuid, String methodName, String parameters) {
        if (!isTrustedPage) {
            return;
        }

        // create parameters Object
        JSONObject parametersObject = null;
        try {
            parametersObject = new JSONObject(parameters);
        } catch (JSONException e) {
            showError("Could not parse parameters");
        }

        WebAppInterfaceCallObject methodCallObject = new WebAppInterfaceCallObject();
        methodCallObject.setMethodName(methodName);
        methodCallObject.setUuid(uuid);
        methodCallObject.setParameters(parametersObject);

        AbstractMethodsHandler methodHandler = createHandler(methodCallObject);
        if (methodHandler != null) {
            methodHandler.performMethodCall();
        }
    }

    /**Callback to the JavaScript Environment
     *
     * @param uuid
     * @param isSuccess
     * @param parameters
     */
    public void webViewCallback(final String uuid, final Boolean isSuccess, Map parameters) {

        final String jsonString = generateJsonString(parameters);

        // Call on UI thread
        callingActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activeWebView.loadUrl("javascript: window.nativeCallback(" + !isSuccess + ", " + JSONObject.quote(uuid) + ", " + jsonString + ")");
            }
        });
    }

    /**Callback to the JavaScript Environment
     *
     * @param uuid
     * @param isSuccess
     * @param jsonString
     */
    public void webViewCallback(final String uuid, final Boolean isSuccess, final String jsonString) {

        // Call on UI thread
        callingActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activeWebView.loadUrl("javascript: window.nativeCallback(" + !isSuccess + ", " + JSONObject.quote(uuid) + ", " + jsonString + ")");
            }
        });
    }

    /**Callback to the JavaScript Environment
     *
     * @param uuid
     * @param errorMessage
     */
    public void webViewCallback(final String uuid, final String errorMessage) {

        // Call on UI thread
        callingActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activeWebView.loadUrl("javascript: window.nativeCallback(" + JSONObject.quote(errorMessage) + ", " + JSONObject.quote(uuid) + ")");
            }
        });
    }

    /**Generates a new matching MethodHandler by the given WebAppInterfaceCallObject
     *
     * @param methodCall
     * @return The matching AbstractMethodsHandler
     */
    private AbstractMethodsHandler createHandler(WebAppInterfaceCallObject methodCall) {
        AbstractMethodsHandler methodHandler = null;

        if (webAppIntefaceListener == null) {
            TDLog.e("missing WebAppIntefaceListener");
            return methodHandler;
        }

        AbstractMethodsHandler webCallListener = webAppIntefaceListener.handleWebCallback(methodCall);

        return webCallListener;
    }

    /**Converts a Deserialized object to JSON-String.
     *
     * @param parameters Map<?, ?> that can also be JSON-Object
     * @return JSON-String
     */
    private String generateJsonString(Map parameters) {
        String jsonString = null;

        MeinJenaObjectMapper om = new MeinJenaObjectMapper();

        try {
            jsonString = om.writeValueAsString(parameters);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    public void showError(String s) {
        DialogHelper.showInformationDialog(callingActivity, "Error", s);
    }


}
