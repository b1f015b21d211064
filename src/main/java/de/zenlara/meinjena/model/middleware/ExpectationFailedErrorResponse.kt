package de.zenlara.meinjena.model.middleware

/**
 * The body of a 417 response: a message and the dialog to show for it.
 */
class ExpectationFailedErrorResponse {

    var message: String? = null

    var errorCode: String? = null

    var debugInformation: String? = null

    var data: ExpectationFailedErrorData? = null

    fun isValid() = data != null

    override fun toString() =
            "ExpectationFailedErrorResponse(message=$message, errorCode=$errorCode, debugInformation=$debugInformation, data=$data)"
}
