/*
 * Drives account deletion end to end under Robolectric: a user is logged in, the account detail
 * page is opened from the login topic, and the test plays the page's part through the bridge. The
 * GetConfig answer is read back from the last javascript URL loaded into the web view, and its
 * httpHeaders are copied onto a real DELETE request to the middleware. DeleteMeinJenaUser is
 * called only after the backend has answered 200, so the app clears a user that the server has
 * already removed. A fresh login with the same credentials must then fail.
 */
package de.zenlara.meinjena.web.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.ui.activity.AccountsDetailWebViewActivity;
import de.zenlara.meinjena.web.WebAppInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * The account page opened from My accounts deletes the account: with the headers the app gives it (GetConfig) it
 * sends DELETE user to the backend, then tells the app (DeleteMeinJenaUser), which clears the user; the account can
 * no longer log in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteMeinJenaUserMethodHandlerTest extends AppTestBase {

    @Test
    public void aDeletedAccountIsClearedAndCannotLogInAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        APIController api = APIController.Companion.getInstance(app);
        storeBoolean("onboardingCompleted");
        logInAnna();

        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 3000);
        openTopic(main, R.id.topics_login_container);
        // The login topic starts the next activity on the application; starting that one and
        // tapping its account header opens the detail page.
        Activity page = open(start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get(), R.id.accountsMeinJenaHeaderContainer);
        assertEquals(AccountsDetailWebViewActivity.class, page.getClass());
        WebView web = page.findViewById(R.id.webView);
        WebAppInterface bridge = pageLoaded(web);

        bridge.call("c1", "GetConfig", "{}");
        runFor(200);
        // The app answers by loading "javascript: window.nativeCallback(false, "c1", <json>)";
        // removing this prefix here and the closing parenthesis on the next line leaves the JSON
        // object.
        String config = shadowOf(web).getLastLoadedUrl().replaceFirst("^javascript: window.nativeCallback\\(false, \"c1\", ", "");
        JSONObject headers = new JSONObject(config.substring(0, config.length() - 1)).getJSONObject("httpHeaders");
        HttpURLConnection delete = (HttpURLConnection) new URL(middleware.url() + "/api/v1/user").openConnection();
        delete.setRequestMethod("DELETE");
        // Every header from the config goes onto the request, so it carries the same headers the
        // app would send.
        for (Iterator<String> names = headers.keys(); names.hasNext(); ) {
            String name = names.next();
            delete.setRequestProperty(name, headers.getString(name));
        }
        assertEquals(200, delete.getResponseCode());

        bridge.call("c2", "DeleteMeinJenaUser", "{}");
        // Two seconds of looper time let the handler clear the user and finish the page before the
        // checks run.
        runFor(2000);
        assertFalse(api.isUserLoggedIn());
        assertNull(UserManager.Companion.getInstance(app).getMeinJenaUserData());
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("ACCOUNT_DELETION_SUCCESS_BOOLEAN", false));

        // The flag starts true, so the check passes only if the callback runs and reports failure;
        // a one-element array lets the anonymous class write to it.
        boolean[] loggedIn = {true};
        api.login(new Done() {
            @Override
            public void finished(de.zenlara.meinjena.network.requests.AbstractNetworkRequest request, boolean success, de.zenlara.meinjena.error.Error error) {
                loggedIn[0] = success;
            }
        }, "anna.schmidt@example.org", "Saale2024!");
        runFor(2000);
        assertFalse(loggedIn[0]);
        assertFalse(api.isUserLoggedIn());
    }
}
