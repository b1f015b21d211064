/*
 * Exposes KaEvsaRa under the reader package, passing every constructor argument through unchanged
 * and adding no behaviour of its own.
 */
package evsara.reader

import app.eticket.common.dataelements.DataElement
import app.eticket.common.datatypes.Bytes
import app.eticket.vdvka.evsara.KaEvsaRa
import java.util.Date

class EvsaRaRecord(
		dataElements: List<DataElement>,
		context: Date?,
		counterLastEntry: Bytes?,
		timeLimits: Array<String>?,
		counterPosition: Long) : KaEvsaRa(dataElements, context, counterLastEntry, timeLimits, counterPosition)
