package de.zenlara.meinjena.network.requests

/**
 * The body of a 401 response, e.g. with the message "LOGOUT".
 */
class UnauthorizedErrorResponse {

    var message: String? = null

    var errorCode: String? = null

    var debugInformation: String? = null

    fun isValid() = !message.isNullOrEmpty()

    override fun toString() =
            "UnauthorizedErrorResponse(message=$message, errorCode=$errorCode, debugInformation=$debugInformation)"
}
