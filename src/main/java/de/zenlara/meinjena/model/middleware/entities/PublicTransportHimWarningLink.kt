/*
 * Holds optional display text and target link for a warning.
 */
package de.zenlara.meinjena.model.middleware.entities

data class PublicTransportHimWarningLink(
    val text: String? = null,
    val link: String? = null
)
