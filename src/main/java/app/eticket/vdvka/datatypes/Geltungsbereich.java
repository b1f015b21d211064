/*
 * Splits a byte sequence of area IDs into named segments and resolves them to readable names
 * through an optional tariff database. parseSegments or parseLegacyIds fill the ordered segments
 * map. In parseSegments, predicates built from code (zoneLetter and bit tests on code - 1) decide
 * which fixed fields come first and how the following keys are named. Positional name lookups skip
 * the fixedFieldCount leading fields and read IDs from stopIds, which the caller sets. The listing
 * text reads IDs from the segment bytes instead. Each database query passes on flaechePvOrgId and
 * validDate.
 */
package app.eticket.vdvka.datatypes;

import app.eticket.common.datatypes.Bytes;
import app.eticket.vdvka.tariffdata.database.Pkm;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Geltungsbereich
{
    /**
     * Insertion order is kept, so fixed fields come before tariff points, and
     * getListeFlaechenIdsText prints them in parse order.
     */
    public LinkedHashMap<String,Bytes> segments = new LinkedHashMap<>();
    /**
     * Read by position in nameAtIndex and getTarifpunktNameShort once the index is below
     * segments.size(), so it needs at least that many entries.
     */
    public int[] stopIds;
    public OrganisationID flaechePvOrgId;
    public Pkm tariffDatabase;
    public Date validDate;
    /**
     * Range code that drives every predicate below and the key naming in parseSegments.
     */
    public byte code;

    /**
     * Shows the non-zero bytes of the Bitleiste segment as 8-digit binary, in their stored order,
     * separated by spaces. Trace: [0x01, 0x00, 0x80] gives "00000001 10000000". Returns null
     * without that segment, and an empty string if every byte is zero.
     */
    public String bitleisteText()
    {
        Bytes raw = this.segments.get("Bitleiste");
        if(raw != null)
        {
            StringBuilder bitleiste = new StringBuilder();
            // Walks from the last byte back and prepends each one, so the output keeps the
            // original byte order.
            for(int ix = raw.data.length - 1; ix >= 0; ix--)
            {
                byte specificByte = raw.data[ix];
                if(specificByte != 0)
                {
                    String tmp = String.format("%8s", Integer.toBinaryString(specificByte & 0xFF)).replace(' ', '0');
                    if(bitleiste.length() == 0)
                    {
                        bitleiste.append(tmp);
                    }
                    else
                    {
                        bitleiste.insert(0, " ");
                        bitleiste.insert(0, tmp);
                    }
                }
            }
            return bitleiste.toString();
        }
        return null;
    }

    /**
     * Fills segments from the fixed fields and then the repeating ones. Example: code 17 gives
     * code - 1 = 16, so Starthaltestelle, Raumnummer and TP markers are on and idLength is 3.
     * Twelve bytes then split into Starthaltestelle 0-2, Raumnummer 3-5, VonTP 6-8 and NachTP
     * 9-11.
     */
    public final void parseSegments(Bytes flaechenIds)
    {
        int idLength = 3;
        // hasOrganisationsNummer compares only the low 15 bits. A length of 0 gives the fixed
        // fields zero-length ranges, and the loop then takes all remaining bytes as one segment.
        if(this.flaechePvOrgId != null && this.flaechePvOrgId.hasOrganisationsNummer(6478))
        {
            idLength = 0;
        }
        else if(((this.code - 1 ) & 2) == 2)
        {
            idLength = 2;
        }
        int byteStart = 0;
        int byteEnd = idLength;
        if(this.hasStarthaltestelle() && (byteEnd <= flaechenIds.length()))
        {
            segments.put("Starthaltestelle", Bytes.copyRange(flaechenIds.data, byteStart, idLength));
            byteStart = byteEnd;
        }
        if(this.hasRaumnummer() && ((byteStart + idLength) <= flaechenIds.length()))
        {
            segments.put("Raumnummer", Bytes.copyRange(flaechenIds.data, byteStart, idLength));
            // byteEnd still equals idLength here, so this advances by one ID.
            byteStart += byteEnd;
        }
        byteEnd = idLength;
        String key;
        for(int segmentNumber = 1; byteStart < flaechenIds.length(); segmentNumber++)
        {
            if(this.isZielhaltestelle())
            {
                key = "Zielhaltestelle-" + segmentNumber;
            }
            else if(this.isBitleiste())
            {
                key = "Bitleiste";
            }
            else
            {
                key = "Flaeche-" + segmentNumber;
            }
            // Codes up to 32 map to letters A..H, so the Ziel and Bitleiste keys never apply here
            // and tariff-point names replace them. With markers, segment 4 becomes "ÜberTP-2".
            if(this.code <= 32)
            {
                StringBuilder tmp = new StringBuilder();
                if(this.hasTpMarkers())
                {
                    switch(segmentNumber)
                    {
                        case 1:
                            tmp.append("VonTP");
                            break;
                        case 2:
                            tmp.append("NachTP");
                            break;
                        default:
                            tmp.append("ÜberTP-");
                            tmp.append(segmentNumber - 2);
                            break;
                    }
                }
                else
                {
                    tmp.append("TP-");
                    tmp.append(segmentNumber);
                }
                key = tmp.toString(); //Tarifpunktintervallbezeichner
            }
            // A Bitleiste, or an ID length of 0, takes every remaining byte as one segment. A
            // final ID shorter than idLength is cut to the bytes left.
            if(byteEnd == 0 || this.isBitleiste() || (flaechenIds.length() - byteStart) < byteEnd)
            {
                byteEnd = (flaechenIds.length() - byteStart);
            }
            segments.put(key, Bytes.copyRange(flaechenIds.data, byteStart, byteEnd));
            byteStart += byteEnd;
        }
    }

    /**
     * Reads fixed fields of 3, 3, 2, 4 and 4 bytes, each taken only if it fits whole, then 2-byte
     * Tarifgebiet entries. A length of 19 gives the five fixed fields (16 bytes), Tarifgebiet-1
     * with 2 bytes and Tarifgebiet-2 with 1 byte. A length of 7 gives Start, Ziel and then
     * Tarifgebiet-1 with 1 byte.
     */
    public final void parseLegacyIds(Bytes flaechenIds)
    {
        int byteStart = 0;
        int byteEnd;
        int segmentNumber = 0;
        Bytes part;
        if(3 <= flaechenIds.length())
        {
            part = Bytes.copyRange(flaechenIds.data, byteStart, 3);
            this.segments.put("ID des Starts", part);
            byteStart += 3;
        }
        if(3 + byteStart <= flaechenIds.length())
        {
            byteEnd = 3;
            part = Bytes.copyRange(flaechenIds.data, byteStart, 3);
            this.segments.put("ID des Ziels", part);
            byteStart += byteEnd;
        }
        if(2 + byteStart <= flaechenIds.length())
        {
            byteEnd = 2;
            part = Bytes.copyRange(flaechenIds.data, byteStart, byteEnd);
            this.segments.put("ID des Wegtextes", part);
            byteStart += byteEnd;
        }
        if(4 + byteStart <= flaechenIds.length())
        {
            byteEnd = 4;
            part = Bytes.copyRange(flaechenIds.data, byteStart, byteEnd);
            this.segments.put("ID der Fahrscheinrelation", part);
            byteStart += byteEnd;
        }
        if(4 + byteStart <= flaechenIds.length())
        {
            byteEnd = 4;
            part = Bytes.copyRange(flaechenIds.data, byteStart, byteEnd);
            this.segments.put("ID der Punktwolke", part);
            byteStart += byteEnd;
        }
        byteEnd = 2;
        while(byteStart < flaechenIds.length())
        {

            if((flaechenIds.length() - byteStart) < byteEnd)
            {
                byteEnd = (flaechenIds.length() - byteStart);
            }
            part = Bytes.copyRange(flaechenIds.data, byteStart, byteEnd);
            this.segments.put("Tarifgebiet-" + (++segmentNumber), part);
            byteStart += byteEnd;
        }
    }

    public final boolean isBitleiste()
    {
        // Letters J and K cover codes 37..44.
        return zoneLetter(code) == 'J' || zoneLetter(code) == 'K';
    }

    public final boolean hasStarthaltestelle()
    {
        // && binds tighter than ||, so letter K (codes 41..44) counts even without bit 16 of code
        // - 1.
        return code < 0x31 && (((code - 1) & 16) == 16) || zoneLetter(code) == 'K';
    }

    public final boolean isZielhaltestelle()
    {
        return zoneLetter(code) == 'I';
    }

    public boolean hasRaumnummer()
    {
        // True when bits 8 and 32 of code - 1 are clear. Example: code 1 gives true, code 9 gives
        // false.
        return code < 0x31 && (((code - 1) & 40) ==0 );
    }

    public final boolean hasTpMarkers()
    {
        // True when bits 4 and 32 of code - 1 are clear. Example: code 5 gives 4, so false.
        return code < 0x31 && ((code - 1) & 36) == 0;
    }

    /**
     * Counts from code alone, not from what parseSegments actually stored. The positional getters
     * use it as the index of the first tariff point.
     */
    public int fixedFieldCount()
    {
        int size = 0;
        if(this.hasStarthaltestelle())
        {
            size++;
        }
        if(this.hasRaumnummer())
        {
            size++;
        }
        return size;
    }

    public String getRaumNummerBezeichnung()
    {
        String value;
        if(this.tariffDatabase != null)
        {
            Bytes data = this.segments.get("Raumnummer");
            // A missing Raumnummer segment queries ID 0.
            int id = data != null ? data.toInt(false) : 0;
            value = this.tariffDatabase.getRaumNummerBezeichnung(id, this.flaechePvOrgId, this.validDate);
            if(value != null && !value.isEmpty())
            {
                return value;
            }
        }
        return null;
    }

    public String getStarthaltestelleBezeichnung()
    {
        if(this.tariffDatabase != null)
        {
            Bytes data = this.segments.get("Starthaltestelle");
            // Range type 2 is also used for Start and Ziel entries in the listing. resolveName
            // never returns null, so isEmpty is enough here.
            String value = this.resolveName(data != null ? data.toInt(false) : 0, 2);
            if(!value.isEmpty())
            {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns an empty string rather than null when there is no database or no name.
     */
    public final String resolveName(int stopId, int rangeType)
    {
        if(this.tariffDatabase != null)
        {
            String value = this.tariffDatabase.getTarifpunktName(stopId, this.flaechePvOrgId, rangeType, this.validDate);
            if(value != null && !value.isEmpty())
            {
                return value;
            }
        }
        return "";
    }

    /**
     * Returns null when index is at or beyond the segment count. Otherwise it returns a resolved
     * name, possibly empty.
     */
    public final String nameAtIndex(int index, int nameType)
    {
        return this.segments.size() <= index ? null :
                resolveName(
                        this.stopIds[index],
                        nameType);
    }

    public int getAnzahlFlaechenIds()
    {
        return segments.size();
    }

    public OrganisationID getFlaechePvOrgId()
    {
        return flaechePvOrgId;
    }

    /**
     * Builds one line per segment as " - key: id name". Example: key VonTP, ID 123 and name
     * Hauptbahnhof give "\n - VonTP: 123 Hauptbahnhof". Returns "[leer]" when there are no
     * segments.
     */
    public String getListeFlaechenIdsText()
    {
        String text = "[leer]";
        if(this.segments != null && this.segments.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String, Bytes> entry : this.segments.entrySet())
            {
                String key = entry.getKey();
                int id = entry.getValue().toInt(false);
                // Tries the default range type first. The blocks below replace it only with a
                // non-empty or non-null result for their key kind.
                String name = this.resolveName(id, 0);
                if(key.startsWith("Über"))
                {
                    String upgradedName = this.resolveName(id, 1);
                    if(!upgradedName.isEmpty())
                    {
                        name = upgradedName;
                    }
                }
                if(key.equals("Starthaltestelle") || key.startsWith("Zielhaltestelle"))
                {
                    String upgradedName = this.resolveName(id, 2);
                    if(!upgradedName.isEmpty())
                    {
                        name = upgradedName;
                    }
                }
                if(key.equals("Bitleiste"))
                {
                    String upgradesName = this.bitleisteText();
                    if(upgradesName != null)
                    {
                        name = upgradesName;
                    }
                }
                if(key.equals("Raumnummer"))
                {
                    String upgradesName = this.getRaumNummerBezeichnung();
                    if(upgradesName != null)
                    {
                        name = upgradesName;
                    }
                }
                String text2;
                if(name.isEmpty())
                {
                    text2 = String.format(
                            Locale.GERMAN,
                            "\n - %s: %d",
                            key,
                            id);
                } else
                {
                    // The ID is omitted when the name already starts with its decimal digits, and
                    // always for the Bitleiste, whose name is binary text.
                    if((!name.startsWith(Integer.toString(id)))&&(!key.equals("Bitleiste")))
                    {
                        text2 = String.format(
                                Locale.GERMAN,
                                "\n - %s: %d %s",
                                key,
                                id,
                                name);
                    } else
                    {// Name beginnt bereits mit der ID oder ist die Bitleiste: nur den Namen ausgeben.
                        text2 = String.format(
                                Locale.GERMAN,
                                "\n - %s: %s",
                                key,
                                name);
                    }
                }
                sb.append(text2);
            }
            text = sb.toString();
        }

        return text;
    }

    /**
     * tarifpunkt counts from the first field after the fixed ones. Example: fixedFieldCount 2 and
     * tarifpunkt 0 give index 2. Returns null if there are no tariff segments or the index is out
     * of range.
     */
    public String getTarifpunktNameLong(int tarifpunkt)
    {
        String nameLong = null;
        int tariffAreaStartIdx = this.fixedFieldCount();
        if(this.segments.size() > tariffAreaStartIdx)
        {
            nameLong = this.nameAtIndex(tariffAreaStartIdx + tarifpunkt, 0);
        }
        return nameLong;
    }

    /**
     * Returns null if there are no tariff segments. Returns an empty string when the index is in
     * range but the database gives no short name, and null when the index is beyond the segments.
     */
    public String getTarifpunktNameShort(int tarifpunkt)
    {
        String nameShort = null;
        int tariffAreaStartIdx = this.fixedFieldCount();
        if(this.segments.size() <= tariffAreaStartIdx)
        {
            return null;
        }
        int index = tariffAreaStartIdx + tarifpunkt;
        if(this.segments.size() > index)
        {
            int stopId = this.stopIds[index];
            if(this.tariffDatabase != null)
            {
                nameShort = this.tariffDatabase.getTarifpunktNameShort(stopId, this.flaechePvOrgId, 0, this.validDate);
                if(nameShort != null && !nameShort.isEmpty())
                {
                    return nameShort;
                }
            }
            nameShort = "";
        }
        return nameShort;
    }

    public String getTarifpunktStartName()
    {
        String nameLong = null;
        int start = this.fixedFieldCount();
        if(this.segments.size() > start)
        {
            nameLong = this.nameAtIndex(start, 0);
        }
        return nameLong;
    }

    public String getTarifpunktZielName()
    {
        String nameLong = null;
        // The destination is the second tariff point, right after the start at fixedFieldCount.
        int target = 1 + this.fixedFieldCount();
        if(this.segments.size() > target)
        {
            nameLong = this.nameAtIndex(target, 0);
        }
        return nameLong;
    }

    /**
     * Lists every segment from the third tariff point on, using range type 1, each name followed
     * by a space, so the result ends with a trailing space. Example: 5 segments and 1 fixed field
     * give indices 3 and 4.
     */
    public String getViaTarifpunkteNamen()
    {
        String nameLong = null;
        int tariffAreaStartIdx = 2 + this.fixedFieldCount();
        if(this.segments.size() > tariffAreaStartIdx)
        {
            StringBuilder sb = new StringBuilder();
            int index = tariffAreaStartIdx;
            while(index < this.segments.size())
            {
                sb.append(this.nameAtIndex(index, 1)).append(" ");
                ++index;
            }
            nameLong = sb.toString();
        }
        return nameLong;
    }

    /**
     * Codes 1..44 map to letters in steps of four: 1..4 give A, 33..36 give I, 41..44 give K.
     * Codes 0x31..0x32 give L and 0x33..0x34 give M, and the other codes above 44 give '?'.
     */
    public static char zoneLetter(byte b)
    {
        if(b <= 0x2c)
        {
            return (char)(((b - 1 ) >> 2) + 65);
        }
        else if(b <= 0x30)
        {
            return '?';
        }
        else if(b <= 0x32)
        {
            return 'L';
        }
        else if(b <= 0x34)
        {
            return 'M';
        }
        return '?';
    }
}
