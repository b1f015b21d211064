/*
 * Caches the Firebase Cloud Messaging registration token in UserDataManager under a single key.
 * fetchFirebasePushTokenIfNeeded asks Firebase only while no token is stored, and its asynchronous
 * completion listener saves a successful result. getFirebasePushToken reads that cached value, so
 * it stays null until the callback has run.
 */
package de.zenlara.meinjena.notifications

import android.content.Context

import com.google.firebase.messaging.FirebaseMessaging

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.user.UserDataManager

class MeinJenaFirebaseTokenService {

    companion object {

        fun getFirebasePushToken(context: Context): String? {
            return UserDataManager.getInstance(context).getString("googleCloudMessagingPushToken", null)
        }


        fun fetchFirebasePushTokenIfNeeded(context: Context) {
            val token = UserDataManager.getInstance(context).getString("googleCloudMessagingPushToken", null);
            if (token == null) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // A failed fetch stores nothing, so the next call to
                        // fetchFirebasePushTokenIfNeeded asks Firebase again.
                        return@addOnCompleteListener
                    }
                    saveToken(task.result, context)
                }
            }
        }

        private fun saveToken(token: String, context: Context) {
            TDLog.i("Saving token: $token")
            UserDataManager.getInstance(context).saveString("googleCloudMessagingPushToken", token)
        }
    }
}
