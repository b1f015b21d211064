/*
 * Card variant that adds a UID element built from the raw card data. buildUid merges the validity
 * periods of all KaStatBerechtigung elements into that UID element. The constructor inserts the
 * UID at the front of the element list, compares each static entitlement's description with the
 * UID written as a decimal number, and marks both on a mismatch.
 */
package app.eticket.vdvka.evsara;

import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.dataelements.KaStatBerechtigung;
import app.eticket.vdvka.dataelements.MifareDesFireUid;
import app.eticket.vdvka.datatypes.DateTimeCompact;
import app.eticket.vdvka.datatypes.KaGueltigkeitszeitraum;
import app.eticket.vdvka.datatypes.NmApplikationInstanzID;
import app.eticket.vdvka.datatypes.OrganisationID;

import java.util.Date;
import java.util.List;

public class KaEvsaRaDesFire extends KaEvsaRa
{
	/**
	 * The first static entitlement supplies the organisation id and the starting period. Later
	 * ones can only widen that period.
	 */
	public static MifareDesFireUid buildUid(Bytes bytes, List<DataElement> dataElements)
	{
		MifareDesFireUid mifareDesFireUid = null;

		/*
		 * Der Gültigkeitszeitraum der UID umfasst den frühesten Beginn und das
		 * späteste Ende aller statischen Berechtigungen.
		 */

		for(DataElement dataElement : dataElements)
		{
			if(dataElement instanceof KaStatBerechtigung)
			{
				KaStatBerechtigung kaStatBerechtigung = (KaStatBerechtigung) dataElement;
				KaGueltigkeitszeitraum kaGueltigkeitszeitraumRight = kaStatBerechtigung.getGueltigkeitszeitraum();
				if(mifareDesFireUid == null)
				{
					OrganisationID organisationID = kaStatBerechtigung.getBerechtigungID().getKvpOrgId();
					mifareDesFireUid = new MifareDesFireUid(bytes, organisationID, kaGueltigkeitszeitraumRight);
				}
				else
				{
					KaGueltigkeitszeitraum kaGueltigkeitszeitraumLeft = mifareDesFireUid.getGueltigkeitszeitraum();
					DateTimeCompact left1 = kaGueltigkeitszeitraumLeft.getGueltigkeitsBeginn();
					DateTimeCompact right1 = kaGueltigkeitszeitraumRight.getGueltigkeitsBeginn();
					DateTimeCompact left2 = kaGueltigkeitszeitraumLeft.getGueltigkeitsEnde();
					DateTimeCompact right2 = kaGueltigkeitszeitraumRight.getGueltigkeitsEnde();
					// Example: a running period of days 10 to 20 merged with days 5 to 15 becomes
					// days 5 to 20, taking the earlier begin and keeping the later end.
					boolean matched = false;
					// früheren Beginn übernehmen
					if(right1.getDate().before(left1.getDate()))
					{
						matched = true;
						left1 = kaGueltigkeitszeitraumRight.getGueltigkeitsBeginn();
					}
					// späteres Ende übernehmen
					if(right2.getDate().after(left2.getDate()))
					{
						matched = true;
						left2 = kaGueltigkeitszeitraumRight.getGueltigkeitsEnde();
					}
					// A new period object is built only when a bound changed; otherwise the
					// existing one stays.
					if(matched)
					{
						mifareDesFireUid.gueltigkeitszeitraum = new KaGueltigkeitszeitraum(left1, left2);
					}
				}
			}
		}

		// Without any static entitlement, the UID gets organisation number 0 and a period whose
		// begin and end are both built from zero bytes.
		if(mifareDesFireUid == null)
		{
			OrganisationID organisationID = new OrganisationID(0, null, null);
			new DateTimeCompact(new Date());

			DateTimeCompact zero = new DateTimeCompact(Bytes.from("00000000").data, 0);
			KaGueltigkeitszeitraum kaGueltigkeitszeitraum = new KaGueltigkeitszeitraum(zero, zero);
			mifareDesFireUid = new MifareDesFireUid(bytes, organisationID, kaGueltigkeitszeitraum);
		}
		return mifareDesFireUid;
	}
	public KaEvsaRaDesFire(List<DataElement> dataElements, Date kaUeberpruefungsZeitpunkt, Bytes rawData,
	                         String[] patterns, long cardReadingTime)
	{
		// After super returns, this.dataElements is the same list that buildUid receives, so the
		// UID inserted below lands in the caller's list.
		super(dataElements, kaUeberpruefungsZeitpunkt, rawData, null, cardReadingTime);

		/*
		 * UID als Dezimalzahl, zum Vergleich mit den Berechtigungen
		 */
		MifareDesFireUid mifareDesFireUid = buildUid(rawData, dataElements);
		// toLong(false) reads the UID bytes as a single number. Its decimal string is what the
		// descriptions are compared with.
		String cardNumber = Long.toString(mifareDesFireUid.getUidBytes().toLong(false));
		// Index 0 puts the UID ahead of every decoded element. The super constructor has already
		// scanned the list, so it never sees the UID.
		this.dataElements.add(0, mifareDesFireUid);

		NmApplikationInstanzID nmApplikationInstanzID = mifareDesFireUid.getNmApplikationInstanzID();
		Long instanzNummer = nmApplikationInstanzID.getNmAppInstanznummer();
		formatNumber(instanzNummer);
		nmApplikationInstanzID.getNmAppKvpOrgId().getOrganisationsNummer();

		/*
		 * Berechtigungen mit abweichender UID und die UID selbst als fehlerhaft markieren
		 */
		for(DataElement berechtigung : this.dataElements)
		{
			if(berechtigung instanceof KaStatBerechtigung)
			{
				KaStatBerechtigung kaStatBerechtigung = (KaStatBerechtigung) berechtigung;
				String berechtigungDescription = kaStatBerechtigung.getDescription();
				// A null description never counts as a mismatch. Any non-null one that differs,
				// e.g. "123" against UID "456", marks both the entitlement and the UID; several
				// mismatches mark the UID repeatedly.
				if(berechtigungDescription != null && !berechtigungDescription.equals(cardNumber))
				{
					kaStatBerechtigung.markIdentifikationsmediumWrong();
					mifareDesFireUid.markIdentifikationsmediumWrong();
				}
			}
		}
	}
}
