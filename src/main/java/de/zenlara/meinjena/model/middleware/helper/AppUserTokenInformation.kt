package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.User
import java.util.Date

/**
 * The answer to a login or token refresh: the tokens, the expiration date of the auth token and the user.
 */
class AppUserTokenInformation {
    var authToken: String? = null

    var refreshToken: String? = null

    var expirationDate: Date? = null

    var user: User? = null
}
