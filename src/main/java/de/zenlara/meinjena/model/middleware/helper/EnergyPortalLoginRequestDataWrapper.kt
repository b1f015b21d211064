/*
 * Carries energy portal login credentials; the empty constructor leaves both unset, so reading
 * either before assignment throws.
 */
package de.zenlara.meinjena.model.middleware.helper

class EnergyPortalLoginRequestDataWrapper {
    lateinit var login: String
    lateinit var password: String

    constructor()

    constructor(login: String, password: String) {
        this.login = login
        this.password = password
    }
}
