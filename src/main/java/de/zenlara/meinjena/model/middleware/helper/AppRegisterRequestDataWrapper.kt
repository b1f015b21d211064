/*
 * Request body for registering an account: an e-mail and a password.
 */
package de.zenlara.meinjena.model.middleware.helper

class AppRegisterRequestDataWrapper {
    var email: String? = null

    var password: String? = null
}
