/*
 * Uses the given comparator first; only when it returns 0 are the items ordered by validity end
 * date, with the earlier end date first.
 */
package de.zenlara.meinjena.ui.adapter

import app.eticket.vdvka.dataelements.KaBerechtigung

class ETicketAdapterSortAndFilterElementsInlinedThenByClosure3<T>(private val comparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val s1 = comparator.compare(a, b)
        return if (s1 == 0)
            compareValues((a as KaBerechtigung).gueltigkeitszeitraum.gueltigkeitsEnde.date, (b as KaBerechtigung).gueltigkeitszeitraum.gueltigkeitsEnde.date)
        else s1
    }

}
