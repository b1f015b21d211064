/*
 * Orders KaBerechtigung items by validity start date with the latest first, because b's date is
 * compared against a's.
 */
package de.zenlara.meinjena.ui.adapter

import app.eticket.vdvka.dataelements.KaBerechtigung

class ETicketAdapterSortAndFilterElementsInlinedCompareByDescendingClosure2<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
            compareValues((b as KaBerechtigung).gueltigkeitszeitraum.gueltigkeitsBeginn.date, (a as KaBerechtigung).gueltigkeitszeitraum.gueltigkeitsBeginn.date)
}
