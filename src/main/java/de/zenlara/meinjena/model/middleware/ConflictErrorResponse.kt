package de.zenlara.meinjena.model.middleware

/**
 * The body of a 409 response, e.g. with the message "AUTH_TOKEN_OUTDATED".
 */
class ConflictErrorResponse {

    var message: String? = null

    var errorCode: String? = null

    var debugInformation: String? = null

    fun isValid() = !message.isNullOrEmpty()

    override fun toString() =
            "ConflictErrorResponse(message=$message, errorCode=$errorCode, debugInformation=$debugInformation)"
}
