/*
 * User medium for a read card that keeps the decoded data elements and applies a ban list, given
 * as XML, to them. setSperrListenEintraege pull-parses the XML into BanListEntry objects gathered
 * in a BanList. It then hands each entry to setBanListEntry, which finds the matching entitlement
 * or application element, records the entry on it and may replace that list slot with a fresh
 * object. The list is changed in place, so anyone holding the same list sees the replaced
 * elements.
 */
package app.eticket.vdvka.evsara;

import app.eticket.ban.datatypes.BanList;
import app.eticket.ban.datatypes.BanListEntry;
import app.eticket.common.dataelements.DataElement;
import app.eticket.common.datatypes.Bytes;
import app.eticket.common.usermedium.UserMedium;
import app.eticket.vdvka.dataelements.KaApplikation;
import app.eticket.vdvka.dataelements.KaApplikationsverzeichnis;
import app.eticket.vdvka.dataelements.KaBerechtigungBase;
import app.eticket.vdvka.datatypes.NmApplikationInstanzID;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class KaEvsaRa extends UserMedium
{
	/**
	 * dataElements must not be null here, because the loop iterates the parameter rather than the
	 * defaulted field. Only the first KaApplikationsverzeichnis is visited; the loop breaks after
	 * it.
	 */
	public KaEvsaRa(List<DataElement> dataElements, Date kaUeberpruefungsZeitpunkt, Bytes rawData,
	                  String[] patterns, long cardReadingTime)
	{
		super(dataElements, kaUeberpruefungsZeitpunkt);
		this.cardReadingTime = cardReadingTime;

		for(DataElement dataElement : dataElements)
		{
			if(dataElement instanceof KaApplikationsverzeichnis)
			{
				NmApplikationInstanzID nmApp = ((KaApplikationsverzeichnis) dataElement).getNmApplikationInstanzID();
				nmApp.getNmAppKvpOrgId().getOrganisationsNummer();
				Long instanzNummer = nmApp.getNmAppInstanznummer();
				formatNumber(instanzNummer);
				break;
			}
		}
	}
	public void setAktionsListenEintraege(String xmlString)
	{
		// Aktionslisten werden nicht ausgewertet.
	}
	public void setSperrListenEintraege(String xmlString) throws IOException, XmlPullParserException
	{
		// banList stays null for null XML, and the method then returns without touching any
		// element.
		BanList banList = null;
		if(xmlString != null)
		{
			// init Parser
			XmlPullParserFactory builderFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = builderFactory.newPullParser();
			parser.setInput(new StringReader(xmlString));

			ArrayList<BanListEntry> entries = new ArrayList<>();

			// The values below carry over between entries: each entry takes whatever was read
			// last, so a field missing from one entry keeps the previous entry's value, or -1
			// before any was seen.
			int eventType = parser.getEventType();
			String zyklusDatum = null;
			long zyklusNummerBer = -1, berechtigungNummer = -1;
			int kvpId = -1, syncNummer = -1, sperrModus = -1, typ = -1;

			// read xml-String
			while(eventType != XmlPullParser.END_DOCUMENT)
			{
				// read sperrliste to object
				if(eventType == XmlPullParser.START_TAG)
				{
					String name = parser.getName();

					// nextText consumes the element's text and leaves the parser on its end tag,
					// so the following next() moves past that element.
					switch(name)
					{
						case "zyklusDatum":
							// write date to sperrliste
							zyklusDatum = parser.nextText();
							break;

						case "zyklusNummer":
							// A non-numeric value throws NumberFormatException, which reaches the
							// caller and stops the whole parse.
							zyklusNummerBer = Long.parseLong(parser.nextText());
							break;

						// The opening entitlement or application tag only sets the type; the entry
						// itself is created at the matching end tag.
						case "txslber":
							typ = BanListEntry.banTypeBer;
							break;
						case "txslapp":
							typ = BanListEntry.banTypeApp;
							break;
						case "berechtigungNummer":
							// write berechtigung id to sperrlisteneintrag
							berechtigungNummer = Long.parseLong(parser.nextText());
							break;

						case "kvp_ID":
							kvpId = Integer.parseInt(parser.nextText());
							break;

						case "berSynchronNummer":
							syncNummer = Integer.parseInt(parser.nextText());
							break;

						case "sperrModus":
							sperrModus = Integer.parseInt(parser.nextText());
							break;

						// An application entry stores its instance number in the same field as an
						// entitlement number, and appSynchronNummer fills the same sync field, so
						// setBanListEntry tests both against the application id.
						case "NmAppInstanznummer":
							// write nm_app_instanz_id to object
							berechtigungNummer = Long.parseLong(parser.nextText());
							break;

						case "appSynchronNummer":
							// write appSyncNummer to Object
							syncNummer = Integer.parseInt(parser.nextText());
							break;

						default:
							// do nothing
					}
				}
				else if(eventType == XmlPullParser.END_TAG)
				{
					String nname = parser.getName();
					// add Sperrlisteneintrag to list
					if(nname.equals("txslber") || nname.equals("txslapp"))
					{
						// The entry is built in the order cycle number, type, number, kvp id, sync
						// number, mode. For example, a txslber element with kvp_ID 5,
						// berechtigungNummer 42 and berSynchronNummer 1 gives type banTypeBer,
						// number 42, kvpId 5 and sync 1.
						BanListEntry entry = new BanListEntry(zyklusNummerBer, typ,
								berechtigungNummer, kvpId, syncNummer, sperrModus);

						entries.add(entry);
					}
				}
				eventType = parser.next();
			}
			banList = new BanList(zyklusDatum, entries);
		}

		if(banList == null) return;

		/*
		 * Sperrliste ist als Objekt geladen
		 */
		for(BanListEntry banListEntry : banList.getList()) setBanListEntry(banListEntry);
	}
	/**
	 * Returns the id of the first KaApplikation in list order, or null if the list has none.
	 */
	public NmApplikationInstanzID getNmApplikationInstanzID()
	{
		for(DataElement dataElement : dataElements)
		{
			if(dataElement instanceof KaApplikation)
			{
				KaApplikation kaApplikation = (KaApplikation) dataElement;
				return kaApplikation.getNmApplikationInstanzID();
			}
		}
		return null;
	}
	public void setBanListEntry(BanListEntry banListEntry)
	{
		// The size is read once. set only replaces slots and never changes the size, so the index
		// stays valid for the whole loop.
		int dataElementsSize = dataElements.size();
		for(int dateElementIdx = 0; dateElementIdx < dataElementsSize; dateElementIdx++)
		{
			DataElement dataElement = dataElements.get(dateElementIdx);
			if(dataElement != null)
			{
				if(banListEntry.getType() == BanListEntry.banTypeBer)
				{
					if(dataElement instanceof KaBerechtigungBase)
					{
						KaBerechtigungBase kaBerechtigungBase = (KaBerechtigungBase) dataElement;
						// A match needs organisation number, entitlement number and sync number
						// all equal to the entry's. Every matching element is handled, not just
						// the first.
						if(banListEntry.getKvpId() == kaBerechtigungBase.getBerechtigungID().getKvpOrgId().getOrganisationsNummer()
								&& banListEntry.getNumber() == kaBerechtigungBase.getBerechtigungID().getBerechtigungNummer()
								&& banListEntry.getSyncNumber() == kaBerechtigungBase.getSyncNumber())
						{
							kaBerechtigungBase.setBanListEntry(banListEntry);
							// The entry is set on the existing element before copy() is taken, and
							// the copy then takes its slot in the list.
							DataElement kaStatBerechtigung = kaBerechtigungBase.copy();
							dataElements.set(dateElementIdx, kaStatBerechtigung);
						}
					}
				}
				else if(banListEntry.getType() == BanListEntry.banTypeApp)
				{
					if(dataElement instanceof KaApplikation)
					{
						KaApplikation kaApplikation = (KaApplikation)dataElement;
						// An application matches on its organisation number, its instance number
						// and its sync number.
						if(banListEntry.getKvpId() == kaApplikation.getNmApplikationInstanzID().getNmAppKvpOrgId().getOrganisationsNummer()
								&& banListEntry.getNumber() == kaApplikation.getNmApplikationInstanzID().getNmAppInstanznummer()
								&& banListEntry.getSyncNumber() == kaApplikation.getSyncNumber())
						{
							kaApplikation.setBanListEntry(banListEntry);
							// Only a KaApplikationsverzeichnis is rebuilt, from its bytes and
							// tariffData, with the entry carried over explicitly. Any other
							// application keeps its original object, which now holds the entry.
							if(dataElement instanceof KaApplikationsverzeichnis)
							{
								/*
								 * Applikationsverzeichnis neu erzeugen und den Sperrlisteneintrag übernehmen
								 */
								KaApplikationsverzeichnis kaApplikationsverzeichnis = (KaApplikationsverzeichnis) kaApplikation;
								KaApplikationsverzeichnis kaApplikationsverzeichnisNew = new KaApplikationsverzeichnis(
										kaApplikationsverzeichnis.bytes,
										kaApplikationsverzeichnis.tariffData);
								kaApplikationsverzeichnisNew.setBanListEntry(kaApplikationsverzeichnis.getBanListEntry());
								dataElements.set(dateElementIdx, kaApplikationsverzeichnisNew);
							}
						}
					}
				}
			}
		}
	}
}
