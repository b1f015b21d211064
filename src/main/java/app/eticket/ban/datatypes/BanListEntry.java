/*
 * Holds one ban record, read from a JSON object or built from values, and identified by either a
 * server ban id or a ban cycle id. The value constructors set the unused id to -1, and toString
 * picks its layout by whether banId is positive.
 */
package app.eticket.ban.datatypes;

import pkmdata.PkmItem;

import org.json.JSONObject;

public class BanListEntry extends PkmItem
{

    public final long number;
    public final int syncNumber;
    public final int kvpId;
    public final int mode;

    public static int banTypeApp;
    public static int banTypeBer = 1;

    public final long banId;
    public final long banCycleId;


    /**
     * Missing keys read as 0 through optLong and optInt, so an object with only ban_cycle_id gets
     * banId 0 and prints in the cycle layout.
     */
    public BanListEntry(JSONObject jsonObject)
    {
        super(jsonObject);

        banId = jsonObject.optLong("id");
        banCycleId = jsonObject.optLong("ban_cycle_id");

        number = jsonObject.optLong("number");
        kvpId = jsonObject.optInt("kvp_id");
        syncNumber = jsonObject.optInt("sync_number");
        mode = jsonObject.optInt("mode");

    }


    /**
     * Builds the server ban form: it keeps banId and the change timestamp, sets the cycle id to
     * -1, and stores type in the inherited itemType.
     */
    public BanListEntry(long banId, int type, long number, int kvpId, int syncNumber, int mode, String changedTs)
    {
        super(0, changedTs);
        this.banCycleId = -1;
        this.banId = banId;
        this.itemType = type;
        this.number = number;
        this.kvpId = kvpId;
        this.syncNumber = syncNumber;
        this.mode = mode;
    }

    /**
     * Builds the cycle form: it passes a null timestamp to the superclass and sets banId to -1.
     */
    public BanListEntry(long banCycleId, int type, long number, int kvpId, int syncNumber, int mode)
    {
        super(0, null);
        this.banCycleId = banCycleId;
        this.banId = -1;
        this.itemType = type;
        this.number = number;
        this.kvpId = kvpId;
        this.syncNumber = syncNumber;
        this.mode = mode;
    }

    public int getKvpId()
    {
        return kvpId;
    }

    public int getMode()
    {
        return mode;
    }

    public long getNumber()
    {
        return number;
    }

    public int getSyncNumber()
    {
        return syncNumber;
    }


    @Override
    public String toString()
    {
        // Only a positive banId selects the ban-id layout, which includes changedTs. A banId of 0
        // (from JSON) or -1 (from the cycle constructor) prints the cycle id with no timestamp.
        if (banId > 0)
        {
            StringBuilder sb = new StringBuilder("BanListEntry{");
            sb.append("banIdServer=").append(banId);
            sb.append(", type=").append(itemType);
            sb.append(", number=").append(number);
            sb.append(", kvpId=").append(kvpId);
            sb.append(", syncNumber=").append(syncNumber);
            sb.append(", mode=").append(mode);
            sb.append(", changedTs='").append(changedTs).append('\'');
            sb.append('}');
            return sb.toString();
        }
        else
        {
            StringBuilder sb = new StringBuilder("BanListEntry{");
            sb.append("cycleIdServer=").append(banCycleId);
            sb.append(", type=").append(itemType);
            sb.append(", number=").append(number);
            sb.append(", kvpId=").append(kvpId);
            sb.append(", syncNumber=").append(syncNumber);
            sb.append(", mode=").append(mode);
            sb.append('}');
            return sb.toString();
        }
    }
}
