/*
 * Turns incoming push messages into system notifications and stores the push token whenever it is
 * renewed. A message's data map is converted to JSON and read back into a
 * SimpleNotificationDataWrapper. That wrapper's title and message build a notification that opens
 * the splash screen when tapped. On Android O and later the channel is created just before each
 * post, so it exists before the notification that names it is shown. Each notification gets a
 * random id, so a new one usually does not replace an earlier one.
 */
package de.zenlara.meinjena.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.R;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.ui.activity.SplashScreenActivity;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.util.Random;

public class MeinJenaFirebaseMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "my_channel_01";
    public static final int MESSAGE_NOTIFICATION_ID = 435346;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            TDLog.i("Message data payload: " + remoteMessage.getData());

            // This mapper only reads the wrapper; a second mapper below writes the map to JSON
            // text.
            MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();
            mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

            SimpleNotificationDataWrapper dataWrapper;
            try {
                MeinJenaObjectMapper objectMapperMessage = new MeinJenaObjectMapper();

                String jsonMap = objectMapperMessage.writeValueAsString(remoteMessage.getData()); //converting map to json string

                TDLog.i(jsonMap);

                // The JSON round trip is what turns the plain string map into the typed wrapper,
                // matching keys to its properties.
                dataWrapper = mapper.readValue(jsonMap, new TypeReference<SimpleNotificationDataWrapper>(){});

                handleMessageReceived(dataWrapper);
            } catch (Exception e) {
                TDLog.e("error while converting response in " + getClass().getSimpleName() + " " + e.toString());
                // Returning here means a failed conversion also skips the notification-payload
                // logging below.
                return;
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged; only the data payload produces a
            // notification.
            TDLog.i("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The token is persisted so other code can read it from user data later.
        saveToken(s);
    }

    private void saveToken(String token) {

        TDLog.i("Saving token: $token");

        Context context = MeinJenaApplication.getInstance().getApplicationContext();

        // A null token is ignored, so any previously saved token stays under the same key.
        if (token != null) {

            UserDataManager.getInstance(context).saveString("googleCloudMessagingPushToken", token);
            
        }

    }

    private void handleMessageReceived(SimpleNotificationDataWrapper dataWrapper) {

        Context context = getBaseContext();

        // The notification is built before the channel exists; it only refers to the channel by
        // CHANNEL_ID.
        Notification notification = createNotification(dataWrapper);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // By creating the NotificationChannel, you allow a developer to organize notifications into categories that the user can manage.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // This runs on every message; creating a channel that already exists does not
            // duplicate it.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "MeinJena Notification", importance);

            mNotificationManager.createNotificationChannel(mChannel);
        }

        // A fresh random id per message keeps earlier notifications on screen instead of
        // overwriting them, unless two ids happen to match.
        mNotificationManager.notify(getMessageNotificationId(), notification);
    }

    /**
     * Creates the notification
     *
     * @return the notification
     */
    private Notification createNotification(SimpleNotificationDataWrapper dataWrapper) {
        Context context = getBaseContext();

        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app);

        // The message text serves both as the collapsed line and as the expanded big-text body,
        // and CHANNEL_ID links this to the channel from handleMessageReceived.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_statusbar)
                .setContentTitle(dataWrapper.getTitle())
                .setContentText(dataWrapper.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(dataWrapper.getMessage()))
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .build();

        Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
        // set intent so it does not start a new activity
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int importance;

        // On API 23 and later the pending intent is made immutable; older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            importance = PendingIntent.FLAG_IMMUTABLE;
        } else {
            importance = 0;
        }

        // Request code 0 with the same intent gives every notification the same pending intent
        // target, the splash screen.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, importance);
        notification.contentIntent = intent;

        return notification;
    }

    /**
     * @return a random message id between 1000 and 9998
     */
    private int getMessageNotificationId() {
        Random random = new Random();
        // nextInt(8999) returns 0 to 8998, so adding 1000 gives ids from 1000 to 9998.
        return random.nextInt(9999 - 1000) + 1000;
    }
}
