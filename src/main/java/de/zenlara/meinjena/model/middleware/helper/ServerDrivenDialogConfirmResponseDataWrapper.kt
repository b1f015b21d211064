/*
 * Response carrying a nullable confirmed flag for a server-driven dialog. It is read-only from
 * Kotlin.
 */
package de.zenlara.meinjena.model.middleware.helper

class ServerDrivenDialogConfirmResponseDataWrapper {
    val confirmed: Boolean? = null
}
