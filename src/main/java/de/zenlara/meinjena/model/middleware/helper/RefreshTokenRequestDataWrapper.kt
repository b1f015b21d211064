/*
 * Request body carrying a refresh token, which may be null.
 */
package de.zenlara.meinjena.model.middleware.helper

class RefreshTokenRequestDataWrapper {
    /**
     * The Refresh Token.
     */
    var refreshToken: String? = null
}
