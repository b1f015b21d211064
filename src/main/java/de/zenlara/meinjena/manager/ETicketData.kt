package de.zenlara.meinjena.manager

import app.eticket.common.dataelements.DataElement

/**
 * One result of reading an eTicket card: a data element read from the card, or the error that the tariff data
 * needed to understand the card is not there yet.
 */
sealed class ETicketData {
    data class ETicketDataElement(val dataElement: DataElement) : ETicketData()

    object MissingTariffDataError : ETicketData()
}
