/*
 * Creates the messaging service under Robolectric, hands it a push token and delivers a data
 * message. It then checks that exactly one notification is shown, carrying the message's title on
 * the service's channel. Firing that notification's content intent starts the app, and the test
 * checks that the middleware received a sync request carrying the token.
 */
package de.zenlara.meinjena.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification that opens the app; the token Firebase hands over goes with every request. */
@RunWith(RobolectricTestRunner.class)
public class MeinJenaFirebaseMessagingServiceTest extends AppTestBase {

    @Test
    public void aPushMessageMakesANotificationThatOpensTheApp() {
        storeBoolean("onboardingCompleted");
        MeinJenaFirebaseMessagingService service = Robolectric.setupService(MeinJenaFirebaseMessagingService.class);
        // The token is handed over before the app starts, so that the sync sent during the start
        // can carry it.
        service.onNewToken("fcm-token-4711");
        // A data-only message; the service reads its title and message from the "title" and
        // "message" keys.
        service.onMessageReceived(new RemoteMessage.Builder("meinjena@fcm.googleapis.com")
                .addData("title", "Abfuhr morgen")
                .addData("message", "Morgen wird die Gelbe Tonne in der Löbdergraben geleert.")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is shown.
        assertEquals(1, shown.size());
        assertEquals("Abfuhr morgen", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MeinJenaFirebaseMessagingService.CHANNEL_ID, shown.get(0).getChannelId());

        // a tap on it starts the app: splash screen, then the main screen, whose requests carry the token
        assertEquals(MainActivity.class, startAndFollow(shadowOf(shown.get(0).contentIntent).getSavedIntent(), 3000).getClass());
        // Any one sync/main exchange with the token is enough; pushToken is the token as the
        // middleware recorded it.
        assertTrue(middleware.exchanges().stream().anyMatch(e -> e.request.equals("POST sync/main") && "fcm-token-4711".equals(e.pushToken)));
    }
}
