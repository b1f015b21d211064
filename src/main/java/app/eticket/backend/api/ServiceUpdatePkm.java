/*
 * Fetches changed tariff data from the backend for five tables in a fixed order (ticket types,
 * areas, relations, price levels, organisations) and writes it into the local PkmAndroid database.
 * When the run ends it broadcasts a result for each table. For each table, the stored last-changed
 * and updated_ts markers are read and passed to fetchUpdates. The JSON reply is parsed into items,
 * and the largest changed_ts among them becomes the new last-changed marker. Areas, relations and
 * price levels replace only the rows of organisations present in the reply, while organisations
 * replace the whole table. A failure in one table only sets that table's count and never stops the
 * tables after it.
 */
package app.eticket.backend.api;

import pkmbase.JsonListParser;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.eticket.common.tariffdata.datatypes.Organisation;
import app.eticket.common.utils.DateTools;
import app.eticket.common.utils.StringTools;
import app.eticket.vdvka.tariffdata.database.PkmAndroid;
import app.eticket.vdvka.tariffdata.datatypes.PkmTicketTypes;

import orgdata.OrganisationList;

import pkmitems.Area;
import pkmitems.AreaList;
import pkmitems.PriceLevel;
import pkmitems.PriceLevelList;
import pkmitems.Relation;
import pkmitems.RelationList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * The whole update runs inside one onHandleIntent call, and its results leave the service only
 * through the broadcast sent at its end.
 */
public class ServiceUpdatePkm extends ServiceBackendCommunication {

    /**
     * Despite the ACTION prefix, this constant is used as an extra key on the result intent,
     * carrying the collected message text.
     */
    public static final String ACTION_RESP_UPDATE_PKM_DATA_MESSAGE = "app.eticket.backend.api.intent.action.ACTION_RESP_UPDATE_PKM_LIST_MESSAGE";
    /**
     * Action of the result broadcast; it is sent together with the default category, so receivers
     * filter on this action.
     */
    public static final String ACTION_RESP_UPDATE_PKM_PROCESSED = "app.eticket.backend.api.intent.action.ACTION_RESP_UPDATE_PKM_PROCESSED";

    /**
     * Each EXTRA_NUMBER_* key carries the int that the log helper returned for that table's
     * branch.
     */
    public static final String EXTRA_NUMBER_TICKETTYPES = "app.eticket.backend.api.EXTRA_NUMBER_TICKETTYPES";
    public static final String EXTRA_NUMBER_AREAS = "app.eticket.backend.api.EXTRA_NUMBER_AREAS";
    public static final String EXTRA_NUMBER_RELATIONS = "app.eticket.backend.api.EXTRA_NUMBER_RELATIONS";
    public static final String EXTRA_NUMBER_PRICELEVELS = "app.eticket.backend.api.EXTRA_NUMBER_PRICELEVELS";
    public static final String EXTRA_NUMBER_ORGANISATIONS = "app.eticket.backend.api.EXTRA_NUMBER_ORGANISATIONS";

    public ServiceUpdatePkm() {
        super(ServiceUpdatePkm.class.getSimpleName());
    }

    /*
     * Änderungen vom Server einholen und Datenbank updaten
     * Ausführung im Hintergrund in eigenem Thread -> Aktivität wird währenddessen nicht blockiert
     */
    @Override
    public void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Every branch below assigns each count exactly once, so all five are definitely set
        // before the broadcast is built.
        int numTicket;
        int numArea;
        int numRelation;
        int numPriceLevel;
        int numOrganisation;

        // Tarifdaten-Datenbank holen
        PkmAndroid pkmDb = PkmAndroid.getInstance(this);

        // Tickettypen updaten =================================================================================================
        String tableName = "tickettype";
        // These two markers are read before fetching; they form the request baseline and are
        // compared later to decide whether last-changed must be rewritten.
        String lastChangedTt = pkmDb.getLastChanged(tableName);
        String lastUpdatedTt = pkmDb.getPkmDataField(tableName, "updated_ts");
        String isFetchedTt = fetchUpdates(tableName, lastChangedTt, lastUpdatedTt);
        // The fallback is tried when the first reply is null or exactly equal to that text, and it
        // uses the same markers; if it also yields null, the branch ends in logFailure.
        if (isFetchedTt == null || isFetchedTt.equals("404 <!DOCTYPE html>")) {
            isFetchedTt = fetchUpdates("product", lastChangedTt, lastUpdatedTt);  // Fallback auf API "product"
        }

        if (isFetchedTt != null) {
            // A null result from fromJson is treated as an unparseable reply, and the raw text is
            // handed to logFailureWithDetail.
            PkmTicketTypes updateTicketTypes = PkmTicketTypes.fromJson(isFetchedTt);
            if (updateTicketTypes != null) {
                String timestamp = updateTicketTypes.getLastChangedTs();
                // A null timestamp means the reply carried no changes, so nothing is written, not
                // even updated_ts.
                if (timestamp == null) {
                    numTicket = logNoChanges(tableName);
                } else {
                    pkmDb.updateLastUpdated(tableName, DateTools.getDateString(new Date(), DateTools.DATE_TIME_ISO));  // immer updaten
                    pkmDb.insertTicketTypes(updateTicketTypes);
                    // The marker is only rewritten when it differs from the value read before
                    // fetching, which avoids a redundant database write.
                    if ( ! timestamp.equals(lastChangedTt)) {
                        pkmDb.updateLastChanged(tableName, timestamp);
                    }
                    numTicket = logUpdateCount(tableName, timestamp, updateTicketTypes.items.size());
                }
            } else {
                numTicket = logFailureWithDetail(tableName, isFetchedTt);
            }
        } else {
            numTicket = logFailure(tableName);
        }

        // Areas updaten =================================================================================================
        tableName = "area";
        String lastChangedAr = pkmDb.getLastChanged(tableName);
        String lastUpdatedAr = pkmDb.getPkmDataField(tableName, "updated_ts");
        String isFetchedAr = fetchUpdates(tableName, lastChangedAr, lastUpdatedAr);
        if (isFetchedAr != null) {
            // Each list table follows the same pattern: parse to JSON objects, build typed items,
            // track the largest changed_ts, then store.
            ArrayList<JSONObject> jsonAreas = JsonListParser.parse(isFetchedAr);
            AreaList updateAreas;
            if (jsonAreas == null) {
                updateAreas = null;
            } else {
                ArrayList<Area> areas = new ArrayList<>();
                String maxChangedTs = null;
                for (JSONObject object : jsonAreas) {
                    // Only null JSON entries are skipped; every non-null object becomes an Area,
                    // so the following null check filters exactly those entries.
                    Area area = (object == null ? null : new Area(object));
                    if (area != null) {
                        // The running maximum uses String.compareTo, so changed_ts values must
                        // share a fixed-width format for text order to match time order; for
                        // example, "10:05" beats "09:30" because '1' > '0'.
                        if (maxChangedTs == null || maxChangedTs.compareTo(area.changedTs) < 0) {
                            maxChangedTs = area.changedTs;
                        }
                        areas.add(area);
                    }
                }
                // maxChangedTs stays null when the list is empty or all entries were null.
                updateAreas = new AreaList(maxChangedTs, areas);
            }
            if (updateAreas != null) {
                String timestamp = updateAreas.getLastChangedTs();
                if (timestamp == null) {
                    numArea = logNoChanges(tableName);
                } else {
                    // updated_ts is written before the transaction, so it advances even if storing
                    // fails; last-changed only advances after a successful store, so the next run
                    // asks again from the old marker.
                    pkmDb.updateLastUpdated(tableName, DateTools.getDateString(new Date(), DateTools.DATE_TIME_ISO));  // immer updaten
                    ArrayList<Area> areas = updateAreas.items;
                    // Collects the distinct organisation ids in the reply; for example, areas for
                    // organisations 3, 7 and 3 give the set {3, 7}, so rows of organisation 5
                    // remain untouched.
                    HashSet<Integer> organisationIds = new HashSet<>();
                    for (Area area : areas) {
                        organisationIds.add(area.organisationId);
                    }
                    SQLiteDatabase db = pkmDb.getWritableDatabase();
                    boolean stored = false;
                    // The delete and all inserts share one transaction; endTransaction in finally
                    // commits only if setTransactionSuccessful was reached, and otherwise rolls
                    // back to the previous rows.
                    db.beginTransaction();
                    try {
                        // nur die Daten der gelieferten Organisationen ersetzen
                        db.execSQL("delete from area where organisation_id in (" + StringTools.joinIntegers(",", organisationIds) + ")");
                        for (Area area : areas) {
                            ContentValues values = new ContentValues();
                            values.put("number", area.number);
                            values.put("organisation_id", area.organisationId);
                            values.put("name_short", area.nameShort);
                            values.put("name_long", area.nameLong);
                            values.put("type", area.getType());
                            values.put("status", area.status);
                            values.put("changed_ts", area.changedTs);
                            // The insert result is not checked; SQLiteDatabase.insert reports a
                            // failed row by returning -1 rather than throwing, so only exceptions
                            // from execSQL or the transaction clear stored.
                            db.insert("area", null, values);
                        }
                        db.setTransactionSuccessful();
                        // stored is set only after the transaction was marked successful. Only
                        // SQLiteException is caught here; other runtime exceptions leave the
                        // method.
                        stored = true;
                    } catch (SQLiteException e) {
                        Log.e("PkmAndroid", "insertAreas()", e);
                    } finally {
                        db.endTransaction();
                    }
                    if (stored && ! timestamp.equals(lastChangedAr)) {
                        pkmDb.updateLastChanged(tableName, timestamp);
                    }
                    // On success, the count comes from logUpdateCount with the number of received
                    // items; otherwise it comes from logFailure.
                    numArea = stored ? logUpdateCount(tableName, timestamp, updateAreas.items.size()) : logFailure(tableName);
                }
            } else {
                numArea = logFailureWithDetail(tableName, isFetchedAr);
            }
        } else {
            numArea = logFailure(tableName);
        }

        // Relations updaten =================================================================================================
        tableName = "relation";
        // Relations mirror the area flow, with its markers, parsing, running maximum and
        // organisation-scoped replacement.
        String lastChangedRe = pkmDb.getLastChanged(tableName);
        String lastUpdatedRe = pkmDb.getPkmDataField(tableName, "updated_ts");
        String isFetchedRe = fetchUpdates(tableName, lastChangedRe, lastUpdatedRe);
        if (isFetchedRe != null) {
            ArrayList<JSONObject> jsonRelations = JsonListParser.parse(isFetchedRe);
            RelationList updateRelations;
            if (jsonRelations == null) {
                updateRelations = null;
            } else {
                ArrayList<Relation> relations = new ArrayList<>();
                String maxChangedTs = null;
                for (JSONObject object : jsonRelations) {
                    // As with areas, only null JSON entries are dropped before the maximum
                    // changed_ts is tracked.
                    Relation relation = (object == null ? null : new Relation(object));
                    if (relation != null) {
                        if (maxChangedTs == null || maxChangedTs.compareTo(relation.changedTs) < 0) {
                            maxChangedTs = relation.changedTs;
                        }
                        relations.add(relation);
                    }
                }
                updateRelations = new RelationList(maxChangedTs, relations);
            }
            if (updateRelations != null) {
                String timestamp = updateRelations.getLastChangedTs();
                if (timestamp == null) {
                    numRelation = logNoChanges(tableName);
                } else {
                    // As with areas, updated_ts advances even if the following transaction fails.
                    pkmDb.updateLastUpdated(tableName, DateTools.getDateString(new Date(), DateTools.DATE_TIME_ISO));  // immer updaten
                    ArrayList<Relation> relations = updateRelations.items;
                    HashSet<Integer> organisationIds = new HashSet<>();
                    for (Relation relation : relations) {
                        organisationIds.add(relation.organisationId);
                    }
                    SQLiteDatabase db = pkmDb.getWritableDatabase();
                    boolean stored = false;
                    db.beginTransaction();
                    try {
                        // Only relations of organisations that appear in this reply are deleted
                        // before the reinsert.
                        db.execSQL("delete from relation where organisation_id in (" + StringTools.joinIntegers(",", organisationIds) + ")");
                        for (Relation relation : relations) {
                            ContentValues values = new ContentValues();
                            values.put("number", relation.number);
                            values.put("organisation_id", relation.organisationId);
                            values.put("origin", relation.origin);
                            values.put("destination", relation.destination);
                            values.put("via", relation.via);
                            // area_list is stored exactly as it came from the Relation object,
                            // without parsing it here.
                            values.put("area_list", relation.areaList);
                            values.put("type", relation.getType());
                            values.put("status", relation.status);
                            values.put("changed_ts", relation.changedTs);
                            db.insert("relation", null, values);
                        }
                        db.setTransactionSuccessful();
                        stored = true;
                    } catch (SQLiteException e) {
                        Log.e("PkmAndroid", "insertRelations()", e);
                    } finally {
                        db.endTransaction();
                    }
                    // last-changed advances only after a committed store that brought a different
                    // timestamp.
                    if (stored && ! timestamp.equals(lastChangedRe)) {
                        pkmDb.updateLastChanged(tableName, timestamp);
                    }
                    numRelation = stored ? logUpdateCount(tableName, timestamp, updateRelations.items.size()) : logFailure(tableName);
                }
            } else {
                numRelation = logFailureWithDetail(tableName, isFetchedRe);
            }
        } else {
            numRelation = logFailure(tableName);
        }

        // PriceLevels updaten =================================================================================================
        tableName = "pricelevel";
        // Price levels follow the same flow as areas and relations.
        String lastChangedPl = pkmDb.getLastChanged(tableName);
        String lastUpdatedPl = pkmDb.getPkmDataField(tableName, "updated_ts");
        String isFetchedPl = fetchUpdates(tableName, lastChangedPl, lastUpdatedPl);
        if (isFetchedPl != null) {
            ArrayList<JSONObject> jsonPriceLevels = JsonListParser.parse(isFetchedPl);
            PriceLevelList updatePriceLevels;
            if (jsonPriceLevels == null) {
                updatePriceLevels = null;
            } else {
                ArrayList<PriceLevel> priceLevels = new ArrayList<>();
                String maxChangedTs = null;
                for (JSONObject object : jsonPriceLevels) {
                    // Null JSON entries are skipped; every non-null entry becomes a PriceLevel.
                    PriceLevel priceLevel = (object == null ? null : new PriceLevel(object));
                    if (priceLevel != null) {
                        if (maxChangedTs == null || maxChangedTs.compareTo(priceLevel.changedTs) < 0) {
                            maxChangedTs = priceLevel.changedTs;
                        }
                        priceLevels.add(priceLevel);
                    }
                }
                updatePriceLevels = new PriceLevelList(maxChangedTs, priceLevels);
            }
            if (updatePriceLevels != null) {
                String timestamp = updatePriceLevels.getLastChangedTs();
                if (timestamp == null) {
                    numPriceLevel = logNoChanges(tableName);
                } else {
                    pkmDb.updateLastUpdated(tableName, DateTools.getDateString(new Date(), DateTools.DATE_TIME_ISO));  // immer updaten
                    ArrayList<PriceLevel> priceLevels = updatePriceLevels.items;
                    HashSet<Integer> organisationIds = new HashSet<>();
                    for (PriceLevel priceLevel : priceLevels) {
                        organisationIds.add(priceLevel.organisationId);
                    }
                    SQLiteDatabase db = pkmDb.getWritableDatabase();
                    boolean stored = false;
                    db.beginTransaction();
                    try {
                        // The delete is scoped to the organisation ids collected from the received
                        // price levels.
                        db.execSQL("delete from pricelevel where organisation_id in (" + StringTools.joinIntegers(",", organisationIds) + ")");
                        for (PriceLevel priceLevel : priceLevels) {
                            ContentValues values = new ContentValues();
                            values.put("number", priceLevel.number);
                            values.put("organisation_id", priceLevel.organisationId);
                            values.put("name_short", priceLevel.nameShort);
                            values.put("name_long", priceLevel.nameLong);
                            values.put("type", priceLevel.getType());
                            values.put("status", priceLevel.status);
                            values.put("changed_ts", priceLevel.changedTs);
                            db.insert("pricelevel", null, values);
                        }
                        db.setTransactionSuccessful();
                        stored = true;
                    } catch (SQLiteException e) {
                        Log.e("PkmAndroid", "insertPriceLevels()", e);
                    } finally {
                        db.endTransaction();
                    }
                    // As in the other tables, a failed store keeps the old last-changed marker so
                    // the same changes are requested again.
                    if (stored && ! timestamp.equals(lastChangedPl)) {
                        pkmDb.updateLastChanged(tableName, timestamp);
                    }
                    numPriceLevel = stored ? logUpdateCount(tableName, timestamp, updatePriceLevels.items.size()) : logFailure(tableName);
                }
            } else {
                numPriceLevel = logFailureWithDetail(tableName, isFetchedPl);
            }
        } else {
            numPriceLevel = logFailure(tableName);
        }

        // Organisations updaten =================================================================================================
        tableName = "organisation";
        // Organisations use the same fetch and parse steps, but no organisation ids are collected
        // because the whole table is replaced.
        String lastChangedOr = pkmDb.getLastChanged(tableName);
        String lastUpdatedOr = pkmDb.getPkmDataField(tableName, "updated_ts");
        String isFetchedOr = fetchUpdates(tableName, lastChangedOr, lastUpdatedOr);
        if (isFetchedOr != null) {
            ArrayList<JSONObject> jsonOrganisations = JsonListParser.parse(isFetchedOr);
            OrganisationList updateOrganisations;
            if (jsonOrganisations == null) {
                updateOrganisations = null;
            } else {
                ArrayList<Organisation> organisations = new ArrayList<>();
                String maxChangedTs = null;
                for (JSONObject object : jsonOrganisations) {
                    Organisation organisation = (object == null ? null : new Organisation(object));
                    if (organisation != null) {
                        if (maxChangedTs == null || maxChangedTs.compareTo(organisation.changedTs) < 0) {
                            maxChangedTs = organisation.changedTs;
                        }
                        organisations.add(organisation);
                    }
                }
                updateOrganisations = new OrganisationList(maxChangedTs, organisations);
            }
            if (updateOrganisations != null) {
                String timestamp = updateOrganisations.getLastChangedTs();
                if (timestamp == null) {
                    numOrganisation = logNoChanges(tableName);
                } else {
                    pkmDb.updateLastUpdated(tableName, DateTools.getDateString(new Date(), DateTools.DATE_TIME_ISO));  // immer updaten
                    ArrayList<Organisation> organisations = updateOrganisations.items;
                    // All rows are replaced inside one transaction, so on failure the previous
                    // organisation rows remain after rollback.
                    SQLiteDatabase db = pkmDb.getWritableDatabase();
                    boolean stored = false;
                    db.beginTransaction();
                    try {
                        // The reply is treated as the complete list; for example, if organisations
                        // 1, 2 and 4 are stored and the reply holds 1 and 4, organisation 2
                        // disappears locally after commit.
                        db.execSQL("delete from organisation");
                        for (Organisation organisation : organisations) {
                            ContentValues values = new ContentValues();
                            values.put("organisation_id", organisation.organisationId);
                            values.put("number", organisation.number);
                            values.put("org_type", organisation.orgType);
                            values.put("name_short", organisation.nameShort);
                            values.put("name_long", organisation.nameLong);
                            values.put("is_pv", organisation.isPv);
                            values.put("is_kvp", organisation.isKvp);
                            values.put("is_dl", organisation.isDl);
                            // pv_id is taken from getOrganisationsNummerPv rather than from a
                            // plain field.
                            values.put("pv_id", organisation.getOrganisationsNummerPv());
                            values.put("type", organisation.getType());
                            values.put("changed_ts", organisation.changedTs);
                            db.insert("organisation", null, values);
                        }
                        db.setTransactionSuccessful();
                        stored = true;
                    } catch (SQLiteException e) {
                        Log.e("PkmAndroid", "insertOrganisation()", e);
                    } finally {
                        db.endTransaction();
                    }
                    if (stored && ! timestamp.equals(lastChangedOr)) {
                        pkmDb.updateLastChanged(tableName, timestamp);
                    }
                    // On success, the count reflects all received organisations, since the table
                    // now holds exactly those rows.
                    numOrganisation = stored ? logUpdateCount(tableName, timestamp, updateOrganisations.items.size()) : logFailure(tableName);
                }
            } else {
                numOrganisation = logFailureWithDetail(tableName, isFetchedOr);
            }
        } else {
            numOrganisation = logFailure(tableName);
        }


        // Result Intent versenden
        Intent intentResponse = new Intent();
        // All five counts are always attached, whichever branch set them.
        intentResponse.putExtra(EXTRA_NUMBER_AREAS, numArea);
        intentResponse.putExtra(EXTRA_NUMBER_RELATIONS, numRelation);
        intentResponse.putExtra(EXTRA_NUMBER_TICKETTYPES, numTicket);
        intentResponse.putExtra(EXTRA_NUMBER_PRICELEVELS, numPriceLevel);
        intentResponse.putExtra(EXTRA_NUMBER_ORGANISATIONS, numOrganisation);
        // The message extra is only added when something was logged, so receivers must cope with
        // its absence.
        if (messageLog.length() > 0) {
            intentResponse.putExtra(ACTION_RESP_UPDATE_PKM_DATA_MESSAGE, messageLog.toString());
        }
        // The action and the default category are set before sending, so receivers filtering on
        // ACTION_RESP_UPDATE_PKM_PROCESSED receive this intent.
        intentResponse.setAction(ACTION_RESP_UPDATE_PKM_PROCESSED);
        intentResponse.addCategory(Intent.CATEGORY_DEFAULT);
        sendBroadcast(intentResponse);
    }
}
