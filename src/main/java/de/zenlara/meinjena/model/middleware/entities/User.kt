/*
 * Holds the account's user data; emailValidated defaults to false, every other field to null, and
 * the class is open for subclassing.
 */
package de.zenlara.meinjena.model.middleware.entities

import de.zenlara.meinjena.model.middleware.helper.Salutation

/**
 * The meinJENA user account.
 */
open class User {

    var username: String? = null

    var email: String? = null

    var emailValidated: Boolean = false

    var salutation: Salutation? = null

    var firstName: String? = null

    var lastName: String? = null
}
