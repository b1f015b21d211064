/*
 * Response to a push notification state change; isSuccess returns the success flag, which is false
 * by default.
 */
package de.zenlara.meinjena.model.middleware.helper

class PushNotificationStateResponseDataWrapper {
    var success: Boolean = false

    fun isSuccess() = success
}
