/*
 * Request to add a handy ticket by ticket type, aboNr and birth date, the date passed as a plain
 * string.
 */
package de.zenlara.meinjena.model.middleware.helper

class HandyTicketAddTicketRequestDataWrapper {
    lateinit var ticketType: String
    lateinit var aboNr: String
    lateinit var birthDate: String

    /**
     * Leaves all three fields unset; each must be assigned before it is read.
     */
    constructor()

    constructor(ticketType: String, aboNr: String, birthDate: String) {
        this.ticketType = ticketType
        this.aboNr = aboNr
        this.birthDate = birthDate
    }

}
