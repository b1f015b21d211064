/*
 * Request body for the app login: a username and a password.
 */
package de.zenlara.meinjena.model.middleware.helper

class AppLoginRequestDataWrapper {
    var username: String? = null

    var password: String? = null
}
