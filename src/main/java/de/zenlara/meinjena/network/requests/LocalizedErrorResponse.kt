package de.zenlara.meinjena.network.requests

/**
 * The body of a 400 response: a message the user can read.
 */
class LocalizedErrorResponse {

    var message: String? = null

    var errorCode: String? = null

    var debugInformation: String? = null

    fun isValid() = !message.isNullOrEmpty()

    override fun toString() =
            "LocalizedErrorResponse(message=$message, errorCode=$errorCode, debugInformation=$debugInformation)"
}
