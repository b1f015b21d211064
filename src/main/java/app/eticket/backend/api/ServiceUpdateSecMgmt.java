/*
 * Downloads changes to the certificate table since the stored last-changed timestamp, parses them
 * into tariff key entries and replaces the local table with them in one transaction. The
 * PkmAndroid singleton holds the shared state: the table data plus the last-changed and
 * last-updated markers. Each run ends with a broadcast whose count is -1 after a fetch, parse or
 * storage failure, 0 when no entries arrived, and otherwise the value returned by logUpdateCount.
 */
package app.eticket.backend.api;

import pkmdata.JsonListParser;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.eticket.common.utils.DateTools;
import app.eticket.vdvka.tariffdata.database.PkmAndroid;

import certdata.TariffKeyEntry;
import certdata.TariffKeyList;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class ServiceUpdateSecMgmt extends ServiceBackendCommunication
{

    public static final String ACTION_RESP_UPDATE_SEC_MGMT_PROCESSED = "app.eticket.backend.api.intent.action.ACTION_RESP_UPDATE_SEC_MGMT_PROCESSED";
    public static final String EXTRA_NUMBER_CERTIFICATES = "app.eticket.backend.api.EXTRA_NUMBER_CERTIFICATES";


    public ServiceUpdateSecMgmt()
    {
        super("ServiceUpdateSecMgmt");
    }


    @Override
    public void onHandleIntent(Intent intent)
    {
        super.onHandleIntent(intent);

        PkmAndroid pkm = PkmAndroid.getInstance(this);
        String tableName = "certificate";

        String changedTs = pkm.getLastChanged(tableName);
        String json = fetchUpdates(tableName, changedTs, pkm.getPkmDataField(tableName, "updated_ts"));
        // Stays -1 unless a later branch sets it, so every failure path broadcasts -1.
        int numberOfProcessed = -1;

        if (json == null)
        {
            logFailure(tableName);
        }
        else
        {
            // parse the received entries and remember the newest changed_ts
            ArrayList<JSONObject> jsonObjects = JsonListParser.parseList(json);
            TariffKeyList keyList;
            // A null list means the response could not be parsed at all, which is logged with the
            // raw JSON below.
            if (jsonObjects == null)
            {
                keyList = null;
            }
            else
            {
                ArrayList<TariffKeyEntry> parsedEntries = new ArrayList<>();
                String lastChangedTs = null;
                for (JSONObject jsonObject : jsonObjects)
                {
                    // Null items in the list are skipped, so they count neither as entries nor for
                    // the newest timestamp.
                    TariffKeyEntry entry = (jsonObject == null) ? null : new TariffKeyEntry(jsonObject);
                    if (entry != null)
                    {
                        // The timestamps are compared as strings, so the greatest string wins; for
                        // entries with changedTs "A", "C" and "B" the result is "C".
                        if (lastChangedTs == null || lastChangedTs.compareTo(entry.changedTs) < 0)
                        {
                            lastChangedTs = entry.changedTs;
                        }
                        parsedEntries.add(entry);
                    }
                }
                keyList = new TariffKeyList(lastChangedTs, parsedEntries);
            }

            if (keyList == null)
            {
                logFailureWithDetail(tableName, json);
            }
            else
            {
                String newLastChangedTs = keyList.getLastChangedTs();
                // No timestamp means no entry was parsed, either because the list was empty or
                // because all its items were null, so the table is left untouched.
                if (newLastChangedTs == null)
                {
                    logNoChanges(tableName);
                    numberOfProcessed = 0;
                }
                else
                {
                    // The last-updated marker is written before storing, so it advances even if
                    // the insert below fails.
                    pkm.updateLastUpdated(tableName, DateTools.getDateString(new Date(), DateTools.DATE_TIME_ISO));
                    ArrayList<TariffKeyEntry> entries = keyList.entries;

                    boolean stored = false;
                    try
                    {
                        final SQLiteDatabase db = pkm.getWritableDatabase();

                        db.beginTransaction();
                        try
                        {
                            // Removing every row first means the table holds only this response's
                            // entries afterwards.
                            db.execSQL("delete from " + tableName);

                            for (TariffKeyEntry e : entries)
                            {
                                ContentValues values = new ContentValues();
                                values.put("number", e.number);
                                values.put("name_short", e.nameShort);
                                values.put("name_long", e.nameLong);
                                values.put("org_level", e.orgLevel);
                                values.put("cert_data", e.certData);
                                values.put("car", e.car);
                                values.put("valid_from", e.validFrom);
                                values.put("valid_to", e.validTo);
                                values.put("type", e.type);
                                values.put("changed_ts", e.changedTs);
                                // insertOrThrow raises SQLiteException on a failed row;
                                // endTransaction then rolls back the delete as well, because
                                // setTransactionSuccessful was never reached.
                                db.insertOrThrow(tableName, null, values);
                            }
                            db.setTransactionSuccessful();
                        }
                        finally
                        {
                            db.endTransaction();
                        }
                        // Reached only when the whole transaction committed; on an exception the
                        // catch leaves stored false and the count at -1.
                        stored = true;
                    }
                    catch (SQLiteException ex)
                    {
                        Log.e("PkmAndroid", "insertCertificates()", ex);
                    }

                    if (stored)
                    {
                        // The last-changed marker moves only after a successful store, so a failed
                        // run fetches the same changes again next time.
                        if (!newLastChangedTs.equals(changedTs))
                        {
                            pkm.updateLastChanged(tableName, newLastChangedTs);
                        }

                        numberOfProcessed = logUpdateCount(tableName, newLastChangedTs, keyList.entries.size());
                    }
                }
            }
        }
        Intent myIntent = new Intent();
        myIntent.putExtra(EXTRA_NUMBER_CERTIFICATES, numberOfProcessed);
        myIntent.setAction(ACTION_RESP_UPDATE_SEC_MGMT_PROCESSED);
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendBroadcast(myIntent);
    }
}
