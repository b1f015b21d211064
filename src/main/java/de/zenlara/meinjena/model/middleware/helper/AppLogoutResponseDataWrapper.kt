/*
 * Response to a logout; success stays false unless the response sets it.
 */
package de.zenlara.meinjena.model.middleware.helper

class AppLogoutResponseDataWrapper {
    var success: Boolean = false
}
