/*
 * Groups the consents for crash reports, personalization and usage analysis; all three must be
 * assigned before reading.
 */
package de.zenlara.meinjena.model.middleware.helper

class PrivacySettingsRequestDataWrapper {
    lateinit var crashReport: PrivacySettingsRequestData
    lateinit var personalization: PrivacySettingsRequestData
    lateinit var usageAnalysis: PrivacySettingsRequestData
}
