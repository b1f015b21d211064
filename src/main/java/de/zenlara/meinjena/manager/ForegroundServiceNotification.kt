/*
 * Puts a started service into the foreground with a low-importance notification, but only on
 * Android O and later and only while the app process is not in the foreground.
 */
package de.zenlara.meinjena.manager

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import de.zenlara.meinjena.R

private const val ETICKET_UPDATE_CHANNEL_ID = "eticket_update"
private const val ETICKET_UPDATE_NOTIFICATION_ID = 4711

/**
 * A service started while the app is in the background is started as a foreground service (Android O and later)
 * and has to show a notification at once.
 */
fun showForegroundNotificationIfNecessary(service: Service) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }
    val processInfo = ActivityManager.RunningAppProcessInfo()
    ActivityManager.getMyMemoryState(processInfo)
    // getMyMemoryState fills in this process's importance, where smaller values mean more
    // important. Anything at or below IMPORTANCE_FOREGROUND counts as foreground and needs no
    // notification.
    if (processInfo.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
        return
    }
    val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Creating the channel on each call is allowed; an existing channel with this id is not
    // duplicated.
    notificationManager.createNotificationChannel(
        NotificationChannel(
            ETICKET_UPDATE_CHANNEL_ID,
            service.getString(R.string.eticket_update_notification_channel),
            NotificationManager.IMPORTANCE_LOW,
        )
    )
    val notification = NotificationCompat.Builder(service, ETICKET_UPDATE_CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_statusbar)
        .setContentText(service.getString(R.string.eticket_update_notification_text))
        .build()
    // Every service that calls this uses the same notification id, so they share one notification.
    service.startForeground(ETICKET_UPDATE_NOTIFICATION_ID, notification)
}
