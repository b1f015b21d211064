package de.zenlara.meinjena.events

import java.util.Date

/**
 * Emitted when an error occurs because the currently used device is blocked.
 */
class BlockedDeviceErrorEvent(val reason: String?, val blockedUntil: Date?)
