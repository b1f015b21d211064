/*
 * One privacy consent: whether it was approved and when it changed; changedAt must be set before
 * reading.
 */
package de.zenlara.meinjena.model.middleware.helper

import java.util.Date

class PrivacySettingsRequestData {
    var approved: Boolean = false
    lateinit var changedAt: Date
}
