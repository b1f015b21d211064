package de.zenlara.meinjena.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import de.zenlara.meinjena.web.WebAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My accounts from the topics menu, the account page opened there, and the page's calls into the app as it makes
 * them (NativeApp.call): the headers for its own requests (not for a foreign page), a changed user saved, the token
 * refreshed, the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsDetailWebViewActivityTest extends AppTestBase {

    private WebView web;

    @Test
    public void theAccountPageCallsTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        APIController api = APIController.Companion.getInstance(app);
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 3000);
        logInAnna();

        openTopic(main, R.id.topics_login_container);
        Activity accounts = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertEquals(AccountsActivity.class, accounts.getClass());
        assertTrue(texts(accounts.findViewById(android.R.id.content)).containsAll(java.util.List.of("anna.schmidt@example.org", "Anna Schmidt")));

        Activity page = open(accounts, R.id.accountsMeinJenaHeaderContainer);
        web = page.findViewById(R.id.webView);
        assertEquals(middleware.url() + "#/", shadowOf(web).getLastLoadedUrl());
        WebAppInterface bridge = pageLoaded(web);

        // the headers the page sends to the backend: the user's token, no API key
        bridge.call("c1", "GetConfig", "{}");
        String config = answer("c1");
        assertTrue(config, config.contains("\"Auth-Token\":\"" + api.getAuthToken() + "\""));
        assertFalse(config, config.contains("API-Key"));
        // a link followed to a foreign page: the app does not answer that page
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://fremde-seite.example/#/", null);
        bridge.call("f1", "GetConfig", "{}");
        runFor(200);
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("f1"));
        shadowOf(web).getWebViewClient().onPageStarted(web, middleware.url() + "#/", null);

        // the page changed the name at the backend and hands the user to the app
        bridge.call("c2", "SetMeinJenaUser", "{\"uid\":\"6f1c2a3e-5b7d-4c21-9e0a-1d2f3a4b5c6d\",\"email\":\"anna.schmidt@example.org\","
                + "\"emailValidated\":true,\"firstName\":\"Annika\",\"lastName\":\"Schmidt\"}");
        assertEquals("{}", answer("c2"));
        assertEquals("Annika", UserManager.Companion.getInstance(app).getMeinJenaUserData().getFirstName());

        String before = api.getAuthToken();
        bridge.call("c3", "RefreshToken", "{}");
        runFor(2000);
        assertNotEquals(before, api.getAuthToken());
        assertEquals("{\"authToken\":\"" + api.getAuthToken() + "\"}", answer("c3"));

        bridge.call("c4", "ReportError", "{\"title\":\"Fehler\",\"message\":\"E-Mail-Adresse bereits vergeben\"}");
        runFor(500);
        assertEquals("E-Mail-Adresse bereits vergeben", shownMessage(page));

        bridge.call("c5", "StartLogoutProcess", "{}");
        runFor(2000);
        assertFalse(api.isUserLoggedIn());
        assertTrue(page.isFinishing());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("LOGOUT_SUCCESS_BOOLEAN", false));
        assertTrue(accounts.isFinishing());
    }

    /** The JSON the app answered the page's call with (window.nativeCallback(isError, uuid, json)); fails on an error. */
    private String answer(String uuid) {
        runFor(200);
        String prefix = "javascript: window.nativeCallback(false, \"" + uuid + "\", ";
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(prefix));
        return loaded.substring(prefix.length(), loaded.length() - 1);
    }
}
