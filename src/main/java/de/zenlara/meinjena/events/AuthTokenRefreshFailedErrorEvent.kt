package de.zenlara.meinjena.events

import de.zenlara.meinjena.error.Error

/**
 * Emitted if a new authToken could not be obtained
 */
class AuthTokenRefreshFailedErrorEvent(val error: Error?)
