/*
 * Makes Robolectric report a Wi-Fi connection named "MeinJena" and points the hotspot look-up at
 * the test middleware through a system property. It then checks the POST auth/mac exchanges the
 * app sends. The registrations arrive asynchronously, so the test reads them through
 * macRegistrations, which polls the middleware's exchange list. The property and the connection
 * info are set before the app is started.
 */
package de.zenlara.meinjena.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.middleware.MiddlewareServer;
import de.zenlara.meinjena.ui.fragment.WifiLandingPageLoggedOutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * In the "MeinJena" hotspot the app looks up the device's MAC address at the hotspot and registers it (POST auth/mac):
 * when the network changes while nobody is logged in (for no account), and at login on the Wi-Fi page (for the user).
 */
@RunWith(RobolectricTestRunner.class)
public class PublicWifiManagerTest extends AppTestBase {

    @Test
    public void inTheHotspotTheMacAddressIsRegisteredForTheLoggedInUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A system property holds for the whole JVM, not only for this test.
        System.setProperty("meinjena.hotspot.url", middleware.url() + "/hotspot/");
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("MeinJena");
        // The shadow WifiManager now returns the hotspot WifiInfo as the current connection.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        storeBoolean("onboardingCompleted");
        FragmentActivity main = (FragmentActivity) startAndFollow(AppStart.launcherIntent(), 3000);

        FragmentActivity wifi = (FragmentActivity) open(main, R.id.actionbar_wifi_icon);
        assertNotNull(fragment(wifi, WifiLandingPageLoggedOutFragment.class));
        // The connectivity broadcast is sent while no one is logged in, so the registration it
        // causes carries a null user.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Waits for exactly one registration; a different number fails the test.
        List<MiddlewareServer.Exchange> registered = macRegistrations(1);
        // The MAC address the manager reports must equal the one that was registered.
        assertEquals("a4c3f0851b2e", PublicWifiManager.getInstance().getMacAddress(app));
        assertEquals("{\"macAddress\":\"a4c3f0851b2e\",\"user\":null}", registered.get(0).answer.toString());

        Activity login = open(wifi, R.id.wifi_landing_page_logged_out_login_button);
        type(login, R.id.email_edit_text, "anna.schmidt@example.org");
        type(login, R.id.password_edit_text, "Saale2024!");
        click(login, R.id.login_button, 2000);
        // The login adds a second registration; exchanges are listed in middleware order, so index
        // 1 is the newer one.
        registered = macRegistrations(2);
        assertEquals("{\"macAddress\":\"a4c3f0851b2e\",\"user\":\"anna.schmidt@example.org\"}", registered.get(1).answer.toString());
    }

    /** The POST auth/mac exchanges once there are the given number (the look-up runs on the HTTP client's threads). */
    private static List<MiddlewareServer.Exchange> macRegistrations(int count) throws InterruptedException {
        List<MiddlewareServer.Exchange> found = new ArrayList<>();
        // At most 50 rounds of 200 ms looper time plus 100 ms of real sleep, about 15 s in all;
        // the loop stops as soon as count exchanges are found.
        for (int tries = 0; tries < 50 && found.size() < count; tries++) {
            runFor(200);
            Thread.sleep(100);
            // The list is rebuilt from scratch each round, so no exchange is counted twice.
            found.clear();
            for (MiddlewareServer.Exchange exchange : middleware.exchanges()) {
                if (exchange.request.equals("POST auth/mac")) found.add(exchange);
            }
        }
        // Finding more than count also fails, for example when two registrations show up in the
        // same round while only one is awaited.
        assertEquals(count, found.size());
        return found;
    }
}
