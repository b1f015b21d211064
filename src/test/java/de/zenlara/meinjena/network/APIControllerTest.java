/*
 * Starts the app, logs in, has the middleware treat all current auth tokens as expired, and then
 * fetches the user. From the middleware's exchange log it checks that the first user request used
 * the old token and got 401, that a refresh followed, and that the retry succeeded with a new
 * token. Result turns the controller's callbacks into a flag that await polls while running the
 * app's scheduled work.
 */
package de.zenlara.meinjena.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A request against an auth token the server holds expired gets 401, refreshes the token and is retried with the new one. */
@RunWith(RobolectricTestRunner.class)
public class APIControllerTest extends AppTestBase {

    @Test
    public void aRequestAgainstAnExpiredTokenRefreshesItAndRetries() {
        storeBoolean("onboardingCompleted");
        startAndFollow(AppStart.launcherIntent(), 3000);
        APIController api = APIController.Companion.getInstance(RuntimeEnvironment.getApplication());

        Result login = new Result();
        api.login(login, "anna.schmidt@example.org", "Saale2024!");
        assertTrue(login.await());
        // Kept so that exchanges sent with this token can be marked in the log.
        String expired = api.getAuthToken();

        middleware.expireAuthTokens();
        // Only exchanges recorded after this index are checked, which leaves out the login and app
        // start.
        int from = middleware.exchanges().size();
        Result user = new Result();
        api.fetchUser(user);
        assertTrue(user.await());

        assertNotEquals(expired, api.getAuthToken());
        // The log is narrowed to the two requests of interest so that other traffic does not
        // disturb the expected sequence; each entry becomes "request status", plus "old token"
        // when the expired token was sent.
        List<String> seen = middleware.exchanges().subList(from, middleware.exchanges().size()).stream()
                .filter(e -> e.request.equals("GET user") || e.request.equals("POST refresh"))
                .map(e -> e.request + " " + e.status + (expired.equals(e.authToken) ? " old token" : "")).toList();
        // The list is compared in order: 401 with the old token, then the refresh, then a
        // successful retry.
        assertEquals(List.of("GET user 401 old token", "POST refresh 200", "GET user 200"), seen);
    }

    static class Result implements APIController.APIControllerCompletionListener {
        /**
         * null until a callback arrives; it is volatile so that a write made on another thread is
         * seen by await.
         */
        volatile Boolean success;

        @Override
        public void finished(AbstractNetworkRequest request, boolean success, Error error) {
            this.success = success;
        }

        @Override
        public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {
            this.success = false;
        }

        boolean await() {
            // Polls at most 100 times for 100 ms each, about 10 s in all; a timeout or a cancelled
            // request both yield false.
            for (int i = 0; i < 100 && success == null; i++) runFor(100);
            return Boolean.TRUE.equals(success);
        }
    }
}
