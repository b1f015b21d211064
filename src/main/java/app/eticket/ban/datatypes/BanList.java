/*
 * Builds a list of ban entries from a JSON list text. It keeps only the objects that pass a field
 * check, and passes the greatest change timestamp among them to the JsonListParser superclass.
 */
package app.eticket.ban.datatypes;

import pkmdata.JsonListParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class BanList extends JsonListParser
{

    public final ArrayList<BanListEntry> entries;


    /**
     * Returns null when parseList returns null. Otherwise any null object, or one that fails the
     * check, is skipped, so input with no valid objects gives an empty list with a null timestamp.
     */
    public static BanList fromJson(String json)
    {
        ArrayList<JSONObject> jsonObjects = JsonListParser.parseList(json);
        if (jsonObjects == null)
        {
            return null;
        }

        ArrayList<BanListEntry> entries = new ArrayList<>();
        String lastChangedTs = null;

        for (JSONObject jsonObject : jsonObjects)
        {
            BanListEntry entry;
            if (jsonObject != null && ((jsonObject.has("id") && jsonObject.has("changed_ts"))
                    || jsonObject.has("ban_cycle_id")))
            { // consistency check
                entry = new BanListEntry(jsonObject);
            }
            else
            {
                entry = null;
            }

            if (entry != null)
            {
                // Uses String.compareTo, so the greatest timestamp is chosen by lexicographic
                // order.
                if (lastChangedTs == null || lastChangedTs.compareTo(entry.changedTs) < 0)
                {
                    lastChangedTs = entry.changedTs;
                }
                entries.add(entry);
            }
        }
        return new BanList(lastChangedTs, entries);
    }

    public BanList(String lastChangedTs, ArrayList<BanListEntry> entries)
    {
        super(lastChangedTs);
        this.entries = entries;
    }

    public ArrayList<BanListEntry> getList()
    {
        return entries;
    }
}
