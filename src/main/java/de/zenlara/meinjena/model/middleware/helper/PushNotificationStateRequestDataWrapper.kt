package de.zenlara.meinjena.model.middleware.helper

/**
 * The push notification state (on/off) of each waste type, for the selected street.
 */
class PushNotificationStateRequestDataWrapper {
    var states: Map<String, Boolean>? = null

    var streetObjectId: Long? = null
}
