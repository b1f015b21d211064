/*
 * Models a blocked-device error body; isValid accepts it only when message equals "BLOCKED" and
 * the nested data has both a reason and an end time.
 */
package de.zenlara.meinjena.model.middleware

class BlockedDeviceErrorResponse {

    var message: String? = null

    var errorCode: String? = null

    var debugInformation: String? = null

    var data: BlockedDeviceData? = null

    fun isValid() =
            message == "BLOCKED" &&
            data != null &&
            data!!.isValid()

    override fun toString() =
            "BlockedDeviceErrorResponse(message=$message, errorCode=$errorCode, debugInformation=$debugInformation, data=$data)"
}
