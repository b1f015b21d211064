/*
 * Holds a device block's reason and end time; isValid is true only when both have been set.
 */
package de.zenlara.meinjena.model.middleware

import java.util.Date

class BlockedDeviceData {

    var reason: String? = null

    var blockedUntil: Date? = null

    fun isValid() =
            reason != null &&
            blockedUntil != null

    override fun toString() =
            "BlockedDeviceData(reason=$reason, blockedUntil=$blockedUntil)"
}
