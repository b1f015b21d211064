/*
 * Shows a web page in a WebView whose scripts can call into the app through a JavaScript bridge,
 * and tracks a public transport station that arrives with the launching intent, may be replaced by
 * the page, and is handed back as the activity result on leaving. onCreate configures the view and
 * a WebViewClient that marks whether each page's host matches the server host, arms a load timeout
 * on every page start, and sends tel: and mailto: links to other apps. The isDeviceOnline and
 * timeout flags, shared by the client callbacks and updateReloadVisibility, decide whether the
 * page or a reload panel is shown. Bridge calls reach handleWebCallback, which picks a handler by
 * method name, and permission requests keep their permission and callback until the system result
 * arrives.
 */
package de.zenlara.meinjena.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.util.HeaderHelper;
import de.zenlara.meinjena.util.PermissionUtil;
import de.zenlara.meinjena.util.networking.NetworkingHelper;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;
import de.zenlara.meinjena.web.WebAppInterfaceListener;
import de.zenlara.meinjena.web.impl.CloseThisWebViewMethodHandler;
import de.zenlara.meinjena.web.impl.GetConfigMethodHandler;
import de.zenlara.meinjena.web.impl.GetFavoritesMethodHandler;
import de.zenlara.meinjena.web.impl.GetLocationMethodHandler;
import de.zenlara.meinjena.web.impl.GetPublicTransportStationMethodHandler;
import de.zenlara.meinjena.web.impl.HideKeyboardMethodHandler;
import de.zenlara.meinjena.web.impl.IsLocationAccessibleMethodHandler;
import de.zenlara.meinjena.web.impl.LogMethodHandler;
import de.zenlara.meinjena.web.impl.ReportErrorMethodHandler;
import de.zenlara.meinjena.web.impl.SetFavoriteMethodHandler;
import de.zenlara.meinjena.web.impl.SetPublicTransportStationMethodHandler;
import de.zenlara.meinjena.web.impl.StartRouteplanerMethodHandler;

import java.util.HashMap;

@Deprecated
public class PublicTransportWebViewActivity extends BaseActivity implements WebAppInterfaceListener, SetPublicTransportStationMethodHandler.PublicTransportStationChangedCallback {

    /**
     * 20000 ms is 20 seconds: if onPageFinished has not cleared the timeout flag by then, loading
     * is stopped and the timeout panel is shown.
     */
    private static final int TIMEOUT_TIME_MS = 20000;
    private static final String DEFAULT_URL2 = "http://192.168.178.106/Projekte/demo/stations/dist/index.html#/test";
    private static final String DEFAULT_URL = "http://transit-test.example/index.html#/test";
    /**
     * Taken from the layout; it is also handed to the bridge as its active view and to the
     * HideKeyboard handler.
     */
    private WebView webView;
    private WebAppInterface webAppInterface;

    /**
     * Written only by checkConnectivityStatus; read by updateReloadVisibility and by the reload
     * button before it loads again.
     */
    private boolean isDeviceOnline = true;
    /**
     * True from a page start until that page finishes; the delayed runnable posted in
     * onPageStarted acts only while it is still true.
     */
    private boolean timeout = false;
    /**
     * Stored by requestPermission so onRequestPermissionsResult can forward the outcome; a second
     * request overwrites this and the permission below.
     */
    private PermissionUtil.PermissionAskListener callbackOnRequestPermissionResult;
    private String permission;

    /**
     * Starts as the intent extra, which is null when the extra is absent, is replaced through
     * onPublicTransportStationChanged, and is put into the result in onBackPressed.
     */
    private PublicTransportStation publicTransportStation = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_transport_web_view);

        publicTransportStation = getIntent().getParcelableExtra(Extra.PUBLIC_TRANSPORT_STATION_KEY);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        new WebView(this);
        // This static switch applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(true);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page to reach the bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // Returning true marks the long press as consumed, so the WebView's default long-press
        // handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);

        // Both constructor arguments are this activity; as the WebAppInterfaceListener it supplies
        // method handlers through handleWebCallback.
        webAppInterface = new WebAppInterface(this, this);
        webAppInterface.setActiveWebView(webView);
        // The bridge object is exposed to page scripts as the global named NativeApp.
        webView.addJavascriptInterface(webAppInterface, "NativeApp");
        WebView.setWebContentsDebuggingEnabled(true);
        webView.setWebViewClient(new WebViewClient() {



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Only hosts are compared, so scheme, port and path do not matter: a page on the
                // same host as UrlBuilder.serverUrlString() is flagged trusted, and any other host
                // is not.
                webAppInterface.setTrustedPage(Uri.parse(UrlBuilder.serverUrlString()).getHost().equals(Uri.parse(url).getHost()));

                // Arms the timeout for this load; the runnable is posted on the current thread's
                // looper and checks the flag 20 seconds later.
                timeout = true;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (timeout) {
                            updateReloadVisibility();
                            webView.stopLoading();
                        }
                    }
                };

                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(runnable, TIMEOUT_TIME_MS);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing the flag makes the pending timeout runnable do nothing when it fires.
                timeout = false;

                updateReloadVisibility();


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The older error callback and the newer one below both funnel into the private
                // helper, so either API level gets the same handling.
                onReceivedError(errorCode, failingUrl);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                onReceivedError(rerr.getErrorCode(),  req.getUrl().toString());
            }

            private void onReceivedError(int errorCode, String failingUrl) {
                // Connectivity is checked again first, so a lost network shows the offline panel;
                // while still online the panel depends on the timeout flag.
                checkConnectivityStatus();
                updateReloadVisibility();
                TDLog.i("WebView could not load, error with errorCode " + errorCode);

            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return createShouldOverrideUrlLoading(view, request.getUrl());
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return createShouldOverrideUrlLoading(view, Uri.parse(url));
            }

            // Returning true tells the WebView not to load the URL itself. The checks use
            // non-short-circuit |=, so all three run; for "tel:123" only the tel check matches,
            // the dialer opens and the page stays put.
            private boolean createShouldOverrideUrlLoading(WebView view, Uri uri) {

                boolean overridden = false;

                overridden |= customShouldOverrideUrlLoading(view, uri);
                overridden |= shouldOverrideMailToLink(view, uri.toString());
                overridden |= shouldOverrideTelLink(view, uri.toString());

                return overridden;
            }

            private boolean shouldOverrideTelLink(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    handlePhoneNumberLinkClick(url);
                    return true;
                }

                return false;
            }

            private boolean shouldOverrideMailToLink(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    // MailTo splits the link into recipient, subject, body and cc; the intent data
                    // is the bare "mailto:" scheme so ACTION_SENDTO reaches mail apps, while the
                    // parsed fields travel as extras.
                    MailTo mt = MailTo.parse(url);
                    Intent i = new Intent(Intent.ACTION_SENDTO);
                    i.setData(Uri.parse("mailto:"));
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mt.getTo()});
                    i.putExtra(Intent.EXTRA_TEXT, mt.getBody());
                    i.putExtra(Intent.EXTRA_SUBJECT, mt.getSubject());
                    i.putExtra(Intent.EXTRA_CC, mt.getCc());
                    startActivity(i);
                    view.reload();
                    return true;
                }

                return false;
            }

            private boolean customShouldOverrideUrlLoading(WebView view, Uri uri) {
                // custom action code here

                boolean overwritten = false;

                return overwritten;
            }


        });
        // Connectivity is checked before the visibility update so an offline device shows the
        // offline panel at once instead of an empty page.
        checkConnectivityStatus();
        updateReloadVisibility();
        loadWebViewUrl();

        // The button only checks connectivity and loads when online; the panel is updated by the
        // page start, finish and error callbacks that the load triggers.
        findViewById(R.id.reload_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnectivityStatus();
                if (isDeviceOnline) {
                    loadWebViewUrl();
                }
            }
        });

    }

    private void checkConnectivityStatus() {

        // Only stores the result; updateReloadVisibility must run afterwards for the screen to
        // reflect it.
        isDeviceOnline = NetworkingHelper.haveNetworkConnection(this);
    }

    /**
     * Offline takes precedence: offline shows the offline text; online with a pending timeout
     * shows the timeout text; otherwise the page is shown. In both panel cases the WebView is
     * GONE.
     */
    private void updateReloadVisibility() {
        if (!isDeviceOnline) {
            findViewById(R.id.reload_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.reload_textView)).setText(getString(R.string.reload_text_offline));
            webView.setVisibility(View.GONE);
        } else {
            if (timeout) {
                findViewById(R.id.reload_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.reload_textView)).setText(getString(R.string.reload_text_timeout));
                webView.setVisibility(View.GONE);

            } else {
                findViewById(R.id.reload_layout).setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

            }
        }

    }

    private void handlePhoneNumberLinkClick(String url) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * A quicklink URL from the intent wins over the default built from "public-transport".
     * Middleware URLs are loaded with the standard headers and other URLs without them; the null
     * check skips loading when no URL could be built.
     */
    private void loadWebViewUrl() {
        String url;

        if (getIntent().getStringExtra(PublicTransportWebViewActivity.Extra.TARGET_URL_FROM_QUICKLINK) == null) {
            url = UrlBuilder.buildUrl("public-transport"); //Default
        } else {
            url = getIntent().getStringExtra(PublicTransportWebViewActivity.Extra.TARGET_URL_FROM_QUICKLINK);
        }

        if (url != null) {
            if (isUsingCustomHeadersForUrlCall(url)) {
                TDLog.i("setting header for url " + url);
                HashMap<String, String> header = HeaderHelper.getStandardHeader();
                webView.loadUrl(url, header);
            } else {

                TDLog.i("not setting header for url " + url);
                webView.loadUrl(url);
            }
        }

    }

    private boolean isUsingCustomHeadersForUrlCall(String url) {
        // A null URL counts as not needing custom headers.
        return url != null ? UrlBuilder.isMiddlewareUrl(url)
                : false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                // Up is routed through onBackPressed so it steps back through web history before
                // leaving the activity.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back walks the WebView history first; only when none is left does the activity finish with
     * RESULT_OK and the current station, which may still be null.
     */
    @Override
    public void onBackPressed() {
        // Check if there is history in the webView
        if (webView.canGoBack()) {
            // Go to the last visited webpage of the webView
            webView.goBack();
        } else {


            Intent result = new Intent();
            result.putExtra(ResultExtra.PUBLIC_TRANSPORT_STATION_KEY, publicTransportStation);
            setResult(Activity.RESULT_OK, result);
            finish(); // No history in the webView so leave the activity
        }
    }

    /**
     * Each bridge call gets a new handler built from the call object, the bridge and this
     * activity. Matching on the method name is exact and case-sensitive; an unknown name is
     * reported to the page through the bridge and null is returned.
     */
    @Override
    public AbstractMethodsHandler handleWebCallback(WebAppInterfaceCallObject webAppInterfaceCall) {

        switch (webAppInterfaceCall.getMethodName()) {
            case WebViewCallback.GetConfig:
                return new GetConfigMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.StartRoutePlanner:
                return new StartRouteplanerMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.IsLocationAccessible:
                return new IsLocationAccessibleMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.GetLocation:
                return new GetLocationMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.Log:
                return new LogMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.SetPublicTransportStation:
                // The second this is the station-changed callback, so a station set by the page
                // updates the field returned on back.
                return new SetPublicTransportStationMethodHandler(webAppInterfaceCall, webAppInterface, this, this);
            case WebViewCallback.GetPublicTransportStation:
                // Receives the station held at the moment of the call, so a later change is not
                // seen by this handler.
                return new GetPublicTransportStationMethodHandler(webAppInterfaceCall, webAppInterface, this, publicTransportStation);
            case WebViewCallback.GetFavorites:
                return new GetFavoritesMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.SetFavorite:
                return new SetFavoriteMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.ReportError:
                return new ReportErrorMethodHandler(webAppInterfaceCall, webAppInterface, this);
            case WebViewCallback.HideKeyboard:
                return new HideKeyboardMethodHandler(webAppInterfaceCall, webAppInterface, this, webView);
            case WebViewCallback.CloseThisWebView:
                return new CloseThisWebViewMethodHandler(webAppInterfaceCall, webAppInterface, this);
            default:
                webAppInterface.showError("Unknown method call: " + webAppInterfaceCall.getMethodName());

        }
        return null;
    }

    /**
     * Method names the page sends; they must match these strings exactly to reach a handler.
     */
    private class WebViewCallback {
        private static final String GetConfig = "GetConfig";
        private static final String StartRoutePlanner = "StartRoutePlanner";
        private static final String IsLocationAccessible = "IsLocationAccessible";
        private static final String GetLocation = "GetLocation";
        private static final String Log = "Log";
        private static final String SetPublicTransportStation = "SetPublicTransportStation";
        private static final String GetPublicTransportStation = "GetPublicTransportStation";
        private static final String GetFavorites = "GetFavorites";
        private static final String SetFavorite = "SetFavorite";
        private static final String ReportError = "ReportError";
        private static final String HideKeyboard = "HideKeyboard";
        private static final String CloseThisWebView = "CloseThisWebView";
    }

    /**
     * Later GetPublicTransportStation calls and the result on back both use the new value.
     */
    @Override
    public void onPublicTransportStationChanged(PublicTransportStation publicTransportStation) {
        this.publicTransportStation = publicTransportStation;
    }

    /**
     * Intent extra keys read at launch: the initial station and an optional URL that replaces the
     * default page.
     */
    public static class Extra {
        public static final String PUBLIC_TRANSPORT_STATION_KEY = "PUBLIC_TRANSPORT_STATION_KEY";
        public static final String TARGET_URL_FROM_QUICKLINK = "TARGET_URL_FROM_QUICKLINK";
    }

    /**
     * Key for the station in the result intent; its string equals the launch extra key, so callers
     * can use either constant.
     */
    public static class ResultExtra {
        public static final String PUBLIC_TRANSPORT_STATION_KEY = "PUBLIC_TRANSPORT_STATION_KEY";
    }

    /**
     * The permissionAskListener is used for the immediate check, while callback is kept for when
     * the system returns the user's answer.
     */
    public void requestPermission(String permission, PermissionUtil.PermissionAskListener permissionAskListener, PermissionUtil.PermissionAskListener callback) {
        this.permission = permission;
        this.callbackOnRequestPermissionResult = callback;

        PermissionUtil.checkPermission(this, permission, permissionAskListener);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and result arrays are not read; the stored permission is checked again
        // through PermissionUtil and the stored callback receives the outcome.
        PermissionUtil.checkPermissionOnRequestPermissionsResult(this, permission, callbackOnRequestPermissionResult);

    }

}
