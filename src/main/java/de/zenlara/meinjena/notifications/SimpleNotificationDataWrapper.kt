/*
 * Holds a notification's title and message; reading either before it is assigned throws.
 */
package de.zenlara.meinjena.notifications

class SimpleNotificationDataWrapper {
    lateinit var title: String
    lateinit var message: String
}
