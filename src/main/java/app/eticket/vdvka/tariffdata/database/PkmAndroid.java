/*
 * Stores and reads PKM tariff data in a local SQLite database. It creates and upgrades seven
 * tables, keeps per-table change and update timestamps in pkmData, and answers lookups for
 * organisations, ticket types, areas, relations, price levels and certificates. One shared
 * instance is handed out by getInstance. Each lookup opens a readable database, runs a query,
 * reads the first matching row and closes the cursor, returning null (or -1 for the ticket kind)
 * when nothing matches or SQLite throws. Ticket types are written in bulk by insertTicketTypes,
 * timestamps go through upsertPkmData and come back through getPkmDataField, and the status report
 * combines those timestamps with row counts.
 */
package app.eticket.vdvka.tariffdata.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.eticket.common.tariffdata.datatypes.Organisation;
import app.eticket.common.utils.DateTools;
import app.eticket.common.utils.StringTools;
import app.eticket.vdvka.datatypes.EfmProdukt;
import app.eticket.vdvka.datatypes.OrganisationID;
import app.eticket.vdvka.tariffdata.datatypes.PkmTicketTypes;

import i.TariffDataBase;

import j.TicketTypeEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import h.TariffKeyEntry;

/**
 * Klasse PkmAndroid<br>
 * <br>
 * Diese Klasse enthält die Schnittstelle zum Tarifdaten (PKM)
 * Android-Datenbankobjekt.
 */
public class PkmAndroid extends TariffDataBase {

    /** Statische Instanz des Singleton-Pattern. */
    public static PkmAndroid instance = null;

    /**
     * Konstruktor.
     *
     * @param context Applications-Context.
     */
    public PkmAndroid(Context context) {

        // The base class supplies getReadableDatabase and getWritableDatabase, which every query
        // and write in this class calls unqualified.
        super(context);
    }

    /**
     * Get Singleton.
     *
     * @param context Der Anwendungskontext.
     * @return Tarifdatenbankobjekt.
     */
    public static PkmAndroid getInstance(Context context) {

        // Created lazily on the first call. Later calls return the same object, and the context
        // they pass is ignored.
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // does not hold on to a short-lived context such as an activity.
            instance = new PkmAndroid(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Builds the current schema on a fresh database: pkmData for timestamps, five lookup tables
     * keyed by number plus organisation_id, and certificate, which has no _id column. These
     * statements match the ones repeated in onUpgrade, so new and upgraded databases end up with
     * the same tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The table pkmData holds information about the last update of tables.
        db.execSQL("CREATE TABLE pkmData (_id INTEGER PRIMARY KEY AUTOINCREMENT, organisation_id INTEGER DEFAULT 0, table_name TEXT, changed_ts TEXT, count INTEGER, updated_ts TEXT, subscription INTEGER);");

        // Table 'area' contains the areas.
        db.execSQL("CREATE TABLE area (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, name_short TEXT, name_long TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");

        // Table 'relation' contains the relations.
        db.execSQL("CREATE TABLE relation (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, origin TEXT, destination TEXT, via TEXT, area_list TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");

        // Table 'organisation' contains the organisations.
        db.execSQL("CREATE TABLE organisation (_id INTEGER PRIMARY KEY AUTOINCREMENT, organisation_id INTEGER, number INTEGER, org_type TEXT, name_short TEXT, name_long TEXT, is_pv TEXT, is_kvp TEXT, is_dl TEXT, pv_id INTEGER, type INTEGER, due_date INTEGER, changed_ts TEXT);");

        // Table 'pricelevel' contains the pricelevels.
        db.execSQL("CREATE TABLE pricelevel (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, name_short TEXT, name_long TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");

        // Table 'tickettype' contains the ticket types (ProdVar).
        db.execSQL("CREATE TABLE tickettype (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, name_short TEXT, name_long TEXT, displaytext_short TEXT, displaytext_long TEXT, hint_short TEXT, hint_long TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");

        // Table 'certificate' contains the CV certificates.
        db.execSQL("CREATE TABLE certificate (number INTEGER, name_short TEXT, name_long TEXT, ca_type TEXT, car TEXT," +
                                                    "org_level INTEGER, cert_data TEXT,valid_from TEXT,valid_to TEXT," +
                                                    "type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.i("PkmAndroid", "Upgrade of database from version " + oldVersion + " to " + newVersion + ";");

        // Each step runs when the old version predates it and the new one reaches it. Upgrading
        // from 2 to 5 therefore runs all three blocks in order, while 4 to 5 runs only the last.
        if (oldVersion < 3) {
            // Removed obsolete table updatestatus.
            if (newVersion >= 3) {
                Log.i("PkmAndroid", "Dropping tables version 3 ...");
                db.execSQL("DROP TABLE IF EXISTS updatestatus");
                // organisation is dropped together with updatestatus and rebuilt empty, so its
                // rows must be loaded again after this step.
                db.execSQL("DROP TABLE IF EXISTS organisation");
                Log.i("PkmAndroid", "Recreating tables version 3 ...");
                // CREATE TABLE without IF NOT EXISTS fails if pkmData is already present, so this
                // path expects a database below version 3 that has no pkmData table.
                db.execSQL("CREATE TABLE pkmData (_id INTEGER PRIMARY KEY AUTOINCREMENT, organisation_id INTEGER DEFAULT 0, table_name TEXT, changed_ts TEXT, count INTEGER, updated_ts TEXT, subscription INTEGER);");
                db.execSQL("CREATE TABLE organisation (_id INTEGER PRIMARY KEY AUTOINCREMENT, organisation_id INTEGER, number INTEGER, org_type TEXT, name_short TEXT, name_long TEXT, is_pv TEXT, is_kvp TEXT, is_dl TEXT, pv_id INTEGER, type INTEGER, due_date INTEGER, changed_ts TEXT);");
            }
        }
        if (oldVersion < 4) {
            if (newVersion >= 4) {
                Log.i("PkmAndroid", "Dropping tables version 4 ...");
                // The four lookup tables are dropped and recreated empty, and every stored row in
                // them is lost.
                db.execSQL("DROP TABLE IF EXISTS area");
                db.execSQL("DROP TABLE IF EXISTS relation");
                db.execSQL("DROP TABLE IF EXISTS pricelevel");
                db.execSQL("DROP TABLE IF EXISTS tickettype");
                Log.i("PkmAndroid", "Recreating tables version 4 ...");
                db.execSQL("CREATE TABLE area (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, name_short TEXT, name_long TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");
                db.execSQL("CREATE TABLE relation (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, origin TEXT, destination TEXT, via TEXT, area_list TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");
                db.execSQL("CREATE TABLE pricelevel (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, name_short TEXT, name_long TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");
                db.execSQL("CREATE TABLE tickettype (_id INTEGER PRIMARY KEY AUTOINCREMENT, number INTEGER, organisation_id INTEGER, name_short TEXT, name_long TEXT, displaytext_short TEXT, displaytext_long TEXT, hint_short TEXT, hint_long TEXT, type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");
                // Clear all update timestamps.
                ContentValues values = new ContentValues();
                // Clearing updated_ts in every pkmData row matches the now-empty tables.
                // getPkmDataField then yields null for updated_ts until the next updateLastUpdated
                // call.
                values.putNull("updated_ts");
                db.update("pkmData", values, null, null);
            }
        }
        if (oldVersion < 5) {
            if (newVersion >= 5) {
                Log.i("PkmAndroid", "Dropping table certificate if exists ...");
                // certificate is dropped and rebuilt empty with the same columns as in onCreate.
                db.execSQL("DROP TABLE IF EXISTS certificate");
                Log.i("PkmAndroid", "Create table certificate;");
                db.execSQL("CREATE TABLE certificate (number INTEGER, name_short TEXT, name_long TEXT, ca_type TEXT, car TEXT," +
                        "org_level INTEGER, cert_data TEXT,valid_from TEXT,valid_to TEXT," +
                        "type INTEGER, status INTEGER, due_date INTEGER, changed_ts TEXT);");
                // Removing the certificate row from pkmData discards its change and update times,
                // so they no longer describe the empty table. The next upsertPkmData call for
                // certificate then inserts a fresh row.
                int count = db.delete("pkmData", "table_name = 'certificate' ", null);
                Log.i("PkmAndroid", "Deleted " + count + " rows from table pkmData;");
            }
        }
    }

    /**
     * Aktualisiere das changed-Datum eines PKM-Tabelleneintrag.<br>
     * <br>
     * Das changed-Datum entspricht dem letzten Änderungdatum des jeweiligen Parameters.
     *
     * @param tablename Name des Parameters (eigentlich Tabellenname).
     * @param date Datum in ISO-Format.
     * @return Anzahl der aktualisierten Sätze oder -1.
     */
    public int updateLastChanged(String tablename, String date) {

        // Shares the look-up-then-write logic with updateLastUpdated; the two differ only in the
        // column written.
        return upsertPkmData(tablename, "changed_ts", date);
    }

    /**
     * Aktualisiere das updated-Datum eines PKM-Tabelleneintrag.<br>
     * <br>
     * Das updated-Datum entspricht dem letzten Updatedatum des jeweiligen Parameters.
     *
     * @param tablename Name des Parameters (eigentlich Tabellenname).
     * @param date Datum in ISO-Format.
     * @return Anzahl der aktualisierten Sätze oder -1.
     */
    public int updateLastUpdated(String tablename, String date) {

        return upsertPkmData(tablename, "updated_ts", date);
    }

    /**
     * Fügt einen neuen Eintrag in der pkmData-Tabelle hinzu oder aktualisiert einen vorhandenen.
     *
     * @param tablename Tabellenname.
     * @param field Feldname.
     * @param date Daten+Zeit im ISO-Format.
     * @return Anzahl der aktualisierten Sätze, -1 bei Neuanlage oder Fehler.
     */
    public final int upsertPkmData(String tablename, String field, String date) {

        // Stays -1 on the insert path and on error; only the update path returns a row count.
        int ret = -1;
        Cursor cursor = null;

        try {
            // Is there already an entry for the table?
            SQLiteDatabase db = getWritableDatabase();
            // Rows are matched by table_name alone, so every pkmData row with that name is
            // updated, whatever its organisation_id.
            cursor = db.query("pkmData", null, "table_name = ?",
                    new String[]{tablename}, null, null, null);
            // For an existing row only the requested column changes and the other timestamp is
            // kept. For example, calling updateLastUpdated for area after updateLastChanged leaves
            // changed_ts intact.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                ContentValues values = new ContentValues();
                values.put(field, date);
                ret = db.update("pkmData", values, "table_name = ?", new String[]{tablename});
            } else {
                ContentValues values = new ContentValues();
                values.put("table_name", tablename);
                values.put(field, date);
                // A new row gets no organisation_id, so the column default 0 applies, which is the
                // value getPkmDataField filters on when reading it back. The row id that insert
                // returns is not used.
                db.insert("pkmData", null, values);
            }
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "updateLast()", ex);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * Get last change date of a table.
     *
     * @param table The table name.
     * @return 	The date as String. 
     */
	public String getLastChanged(String table) {
        return getPkmDataField(table, "changed_ts");
	}
	
    /**
     * Get a general PkmData field.
     *
     * @param table The table name.
     * @param field The requested field name.
     * @return The value as String. Null if there is no value for the key.
     */
    public final String getPkmDataField(String table, String field) {

        String ret = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // Only rows with organisation_id 0 are read, which is the value rows inserted by
            // upsertPkmData get by default. With several matches the first row's value is
            // returned, and a SQL NULL comes back as null.
            cursor = db.query("pkmData", null, "table_name = ? and organisation_id = 0 ", new String[]{table}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                ret = cursor.getString(cursor.getColumnIndex(field));
            }
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "getLast()", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

	/**
     * Read organisation.
     *
     * @param cursor Cursor positioned on an organisation record.
     * @return A new Organisation with values from current record.
     */
	public static Organisation readOrganisation(Cursor cursor) {

		// Reads by column name, so the cursor must come from a query over the organisation table
		// that includes all these columns. Only the current row is read; the cursor is neither
		// moved nor closed.
		int organisationId = cursor.getInt(cursor.getColumnIndex("organisation_id"));
		int eFMnummer = cursor.getInt(cursor.getColumnIndex("number"));
		String orgType = cursor.getString(cursor.getColumnIndex("org_type"));
		String nameKurz = cursor.getString(cursor.getColumnIndex("name_short"));
		String nameLang = cursor.getString(cursor.getColumnIndex("name_long"));
		// is_pv, is_kvp and is_dl are TEXT columns read with getInt, so SQLite's numeric
		// conversion of the stored text decides the value.
		int isPV = cursor.getInt(cursor.getColumnIndex("is_pv"));
		int isKVP = cursor.getInt(cursor.getColumnIndex("is_kvp"));
		int isDL = cursor.getInt(cursor.getColumnIndex("is_dl"));
		int pvId = cursor.getInt(cursor.getColumnIndex("pv_id"));
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		String date = cursor.getString(cursor.getColumnIndex("changed_ts"));

		return new Organisation(organisationId, eFMnummer, orgType, nameKurz, nameLang, isPV, isKVP, isDL, pvId, type,
				date);
	}

	/**
     * Read certificate.
     *
     * @param cursor Cursor positioned on an certificate record.
     * @return A new TariffKeyEntry with values from current record.
     */
	public final TariffKeyEntry readCertificate(Cursor cursor) {

		// number is read as an int and widened to long for the TariffKeyEntry.
		long eFMnummer = cursor.getInt(cursor.getColumnIndex("number"));
		String nameLang = cursor.getString(cursor.getColumnIndex("name_long"));
        String caType = cursor.getString(cursor.getColumnIndex("ca_type"));
        String car = cursor.getString(cursor.getColumnIndex("car"));
        int orgLevel = cursor.getInt(cursor.getColumnIndex("org_level"));
        String cvCertData = cursor.getString(cursor.getColumnIndex("cert_data"));
		String validFrom = cursor.getString(cursor.getColumnIndex("valid_from"));
        String validTo = cursor.getString(cursor.getColumnIndex("valid_to"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		String date = cursor.getString(cursor.getColumnIndex("changed_ts"));

        // name_short is not read. The entry carries name_long, which is the column
        // getKaCvCertificate matches against.
        return new TariffKeyEntry(eFMnummer, caType, nameLang, type, orgLevel, cvCertData, car, validFrom, validTo, status, date);
	}	
	
	@Override
	public Organisation getOrganisation(int organisationsNummer) {
	    
	    // Either of these two numbers yields a fixed Organisation built in code without touching
	    // the database, so this entry is available even when the organisation table is empty.
	    if ((organisationsNummer == 2291) || (organisationsNummer == 35059)) {
	        return new Organisation(2291, 35059, "VDV", "L1-OrgID", "Level-1-Organisation", 1, 1, 1, 1, 0, null);
	    }

	    Cursor cursor = null;
	    Organisation organisation = null;
	    SQLiteDatabase db;
	    // The number is matched against both organisation_id and number, and only rows with
	    // org_type VDV qualify. The int is written into the SQL text rather than bound as an
	    // argument.
	    String filter = "(organisation_id = " + organisationsNummer + " or number = " + organisationsNummer + ") and org_type = 'VDV'";
	    try {
	        db = getReadableDatabase();
	        cursor = db.query("organisation", null, filter, null, null, null, null);
	        // With several matching rows the first one returned wins. null is returned when none
	        // match or the query throws.
	        if ((cursor != null) && (cursor.moveToFirst())) {
	            organisation = readOrganisation(cursor);
	        }
	    } catch (SQLiteException ex) {
	        Log.e("PkmAndroid", "getOrganisation()", ex);
	    } finally {
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
	   
	    return organisation;
	}

    @Override
    public String getTicketTypeDisplayTextShort(EfmProdukt produkt) {

        // getTicketTypeCursor2 returns the cursor open, so it is closed here after reading. The
        // other ticket type getters follow the same pattern.
        Cursor cursor = getTicketTypeCursor2(produkt);
        String retVal = null;

        if ((cursor != null) && (cursor.moveToFirst())) {
            retVal = cursor.getString(cursor.getColumnIndex("displaytext_short"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return retVal;
    }

    /**
     * Gets a cursor to a ticket type.
     *
     * @param prod EFM product (ProdVar).
     * @return Cursor on the ticket type or null.
     */
    public final Cursor getTicketTypeCursor2(EfmProdukt prod) {

        // A ticket type row is keyed by the product number together with the level-3 number of the
        // product's PV organisation.
        int prodVarId = prod.productNumber;
        int organisationsId = prod.getProdPVOrganisationID().getOrganisationsNummerLevel3();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // The caller owns the returned cursor and must close it. null is returned only if the
            // query throws.
            cursor = db.query("tickettype", null, "organisation_id = ? and number = ? ",
                new String[]{Integer.toString(organisationsId), Integer.toString(prodVarId)}, null, null, null);
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "getTicketTypeCursor()", ex);
        }

        return cursor;
    }

    @Override
    public String getTicketTypeName(EfmProdukt produkt) {

        int prodVarId = produkt.productNumber;
        produkt.getProdPVOrganisationID();
        Cursor cursor = getTicketTypeCursor2(produkt);
        String retVal = null;

        if ((cursor != null) && (cursor.moveToFirst())) {
            retVal = cursor.getString(cursor.getColumnIndex("name_long"));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A missing or empty name falls back to a generated label, so this getter never returns
        // null. For example, product 4711 gives "Produktnummer 4711".
        if ((retVal == null) || (retVal.isEmpty())) {
            retVal = String.format(Locale.GERMAN, "Produktnummer %d", prodVarId);
        }

        return retVal;
    }

    @Override
    public String getTicketTypeDisplayTextLong(EfmProdukt produkt) {

        Cursor cursor = getTicketTypeCursor2(produkt);
        String retVal = null;

        if ((cursor != null) && (cursor.moveToFirst())) {
            retVal = cursor.getString(cursor.getColumnIndex("displaytext_long"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return retVal;
    }

    @Override
    public String getTicketTypeHintShort(EfmProdukt produkt) {

        Cursor cursor = getTicketTypeCursor2(produkt);
        String retVal = null;

        if ((cursor != null) && (cursor.moveToFirst())) {
            retVal = cursor.getString(cursor.getColumnIndex("hint_short"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return retVal;
    }

    @Override
    public String getTicketTypeHintLong(EfmProdukt produkt) {

        Cursor cursor = getTicketTypeCursor2(produkt);
        String retVal = null;

        if ((cursor != null) && (cursor.moveToFirst())) {
            retVal = cursor.getString(cursor.getColumnIndex("hint_long"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return retVal;
    }

    @Override
    public int getTicketTypeKind(EfmProdukt produkt) {

        Cursor cursor = getTicketTypeCursor2(produkt);
        // -1 means that no ticket type row was found or the query failed.
        int retVal = -1;

        if ((cursor != null) && (cursor.moveToFirst())) {
            retVal = cursor.getInt(cursor.getColumnIndex("type"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return retVal;
    }

    @Override
    public String getAreaNameShort(int areaNumber, OrganisationID organisationID, int type, Date validsince) {

        // Both area name getters delegate to getAreaField2 and differ only in the column name they
        // pass.
        return getAreaField2(areaNumber, organisationID, type, "name_short");
    }

    @Override
    public String getAreaNameLong(int areaNumber, OrganisationID organisationID, int type, Date validsince) {

        return getAreaField2(areaNumber, organisationID, type, "name_long");
    }

    @Override
    public String getRelationText(int relationNumber, OrganisationID organisationID, Date validsince) {

        String retVal = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // Only relations of type 0 are considered. origin, destination and via go to
            // buildRelationText, which needs all three to be non-null.
            cursor = db.query("relation", null, "organisation_id = ? and number = ? and type = ? ",
                new String[]{Integer.toString(organisationID.getOrganisationsNummerLevel3()), Integer.toString(relationNumber), Integer.toString(0)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                String origin = cursor.getString(cursor.getColumnIndex("origin"));
                String destination = cursor.getString(cursor.getColumnIndex("destination"));
                String via = cursor.getString(cursor.getColumnIndex("via"));
                retVal = buildRelationText(origin, destination, via);
            }
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "getRelationField()", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    /**
     * Builds the display text of a relation.
     *
     * @param origin The origin.
     * @param destination The destination.
     * @param via The via text, may be empty.
     * @return The origin alone or the text between origin and destination.
     */
    public final String buildRelationText(String origin, String destination, String via) {

        // Examples: origin "A" with destination "" gives "A"; origin and destination both "A" give
        // "A"; "A", "B" with via "" gives "zw.: A und: B"; with via "C" the result is "zw.: A und:
        // B über: C". isEmpty and equals are called on the arguments, so none may be null.
        if ((!origin.isEmpty() && destination.isEmpty()) || origin.equals(destination)) {
            return origin;
        }

        return new StringBuilder("zw.: ").append(origin).append(" und: ").append(destination)
                .append(!via.isEmpty() ? " \u00fcber: " + via : "").toString();
    }

    @Override
    public String getPriceLevelName(EfmProdukt produkt, int priceLevelNumber) {

        // The price level is looked up under the level-3 number of the product's PV organisation
        // with type fixed to 0, and name_long of the first match is returned.
        OrganisationID organisationID = produkt.getProdPVOrganisationID();
        String retVal = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query("pricelevel", null, "organisation_id = ? and number = ? and type = ? ",
                new String[]{Integer.toString(organisationID.getOrganisationsNummerLevel3()), Integer.toString(priceLevelNumber), Integer.toString(0)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                retVal = cursor.getString(cursor.getColumnIndex("name_long"));
            }
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "getPriceLevelField()", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    @Override
    public TariffKeyEntry getKaCvCertificate(String ca_shortname) {

        TariffKeyEntry retVal = null;
        Cursor cursor = null;

        // A null short name returns null at once, before any query runs.
        if (ca_shortname == null) {
            return retVal;
        }

        try {
            SQLiteDatabase db = getReadableDatabase();
            // The short name works as a prefix: "ABC" matches any name_long starting with ABC, and
            // the first matching row is returned. LIKE also treats % and _ in the argument as
            // wildcards, and by default SQLite's LIKE ignores ASCII case.
            cursor = db.query("certificate", null, "name_long like ?", new String[]{ca_shortname + "%"}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                retVal = readCertificate(cursor);
            }
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "getKaCvCertificate()", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    @Override
    public Date getTicketTypesLastUpdated() {

        // Reads updated_ts of the tickettype row in pkmData and parses it with
        // DateTools.DATE_TIME_ISO.
        return DateTools.parseDate(getPkmDataField("tickettype", "updated_ts"), DateTools.DATE_TIME_ISO);
    }

    /**
     * Get an area field.
     *
     * @param areaNumber The area number.
     * @param organisationID Organisation of the area.
     * @param type The area type.
     * @param field The requested field name (name_short, name_long, ...).
     * @return The value as String. Null if there is no value for the key.
     */
    public final String getAreaField2(int areaNumber, OrganisationID organisationID, int type, String field) {

        String retVal = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // area rows are matched on the level-3 organisation number, the area number and the
            // given type. field must name a column of the area table.
            cursor = db.query("area", null, "organisation_id = ? and number = ? and type = ? ",
                new String[]{Integer.toString(organisationID.getOrganisationsNummerLevel3()), Integer.toString(areaNumber), Integer.toString(type)}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                retVal = cursor.getString(cursor.getColumnIndex(field));
            }
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "getAreaField()", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }

    /**
     * Diagnose string.
     *
     * @return The state of all PKM tables.
     */
    @Override
    public String getPkmDataStatusReport() {

        // Each of these six tables gets its own block: a heading, the last change and last update
        // when present, then the row counts.
        String[] pkmTableNames = {"area", "pricelevel", "relation", "tickettype", "organisation", "certificate"};

        StringBuilder sb = new StringBuilder();
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();

        for (String pkmTableName:  pkmTableNames) {

            String countString = "";
            sb.append("\nTabelle ").append(pkmTableName.toUpperCase()).append(":\n");

            // changed_ts is parsed with an explicit pattern ending in a literal Z, while
            // updated_ts below uses DateTools.DATE_TIME_ISO. Each line is written only when
            // parsing yields a date.
            Date lastChange = DateTools.parseDate(getLastChanged(pkmTableName), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            if (lastChange != null) {
                sb.append("- letzte Änderung: ").append(DateTools.getDateString(lastChange, "dd.MM.yyyy HH:mm:ss")).append("\n");
            }

            Date lastUpdate = DateTools.parseDate(getPkmDataField(pkmTableName, "updated_ts"), DateTools.DATE_TIME_ISO);
            if (lastUpdate != null) {
                sb.append("- letzte Aktualisierung: ").append(DateTools.getDateString(lastUpdate, "dd.MM.yyyy HH:mm:ss")).append("\n");
            }

            // organisation and certificate get a single total; the other four tables get one count
            // per organisation_id.
            if (pkmTableName.equals("organisation") || pkmTableName.equals("certificate")) {
                cursor = db.rawQuery("select count(*) from " + pkmTableName + ";", null);
                if (cursor == null) {
                    continue;
                } else if (!cursor.moveToFirst()) {
                    countString = "- Keine Daten.\n";
                } else {
                    countString = "- Anzahl: " + cursor.getInt(0) + "\n";
                }
            } else {
                // Counts are grouped and ordered by organisation_id. For example, organisations 5
                // with 12 rows and 7 with 3 rows produce "- Anzahl je OrgId:", then "  - 5: 12"
                // and "  - 7: 3" on their own lines.
                cursor = db.rawQuery("select organisation_id, count(*) from " + pkmTableName + " group by organisation_id order by 1;", null);
                if (cursor == null) {
                    continue;
                } else if (!cursor.moveToFirst()) {
                    countString = "- Keine Daten.\n";
                } else {
                    String preFix = "- Anzahl je OrgId:\n  - ";
                    do {
                        // These lines are appended directly to the report; for this branch
                        // countString supplies only the closing newline.
                        sb.append(preFix).append(cursor.getInt(cursor.getColumnIndex("organisation_id"))).append(": ").append(cursor.getInt(1));
                        preFix = "\n  - ";
                    } while (cursor.moveToNext());
                    countString = "\n";
                }
            }
            // Each cursor is closed before the next table's query reassigns the variable.
            cursor.close();
            sb.append(countString);
        }

        if (cursor != null) {
            cursor.close();
        }

        return sb.toString();
    }

    /**
     * Delete and insert all ticket type records of the given organisations.
     *
     * @param ticketTypes Das TicketTypes-Objekt.
     * @return The number of inserted records.
     */
    public long insertTicketTypes(PkmTicketTypes ticketTypes) {

        ArrayList<TicketTypeEntry> newTicketTypes = ticketTypes.entries;
        long count = 0;

        // Bestimme die Liste an Organisationen.
        HashSet<Integer> orgIDs = new HashSet<Integer>();
        // Collects the distinct organisation ids of the incoming entries. Only these
        // organisations' old rows are replaced; rows of other organisations stay as they are.
        for (TicketTypeEntry ticketType: newTicketTypes) {
            orgIDs.add(ticketType.organisationId);
        }

        // Alte Einträge dieser Organisationen löschen und die neuen einfügen.
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts run in one transaction. If a SQLiteException is thrown,
        // setTransactionSuccessful is skipped, endTransaction rolls everything back and the old
        // rows remain.
        db.beginTransaction();
        try {
            // The ids are joined with "," to form the IN list, so every existing row of the
            // affected organisations is removed before the new ones are inserted.
            db.execSQL("delete from tickettype where organisation_id in (" + StringTools.joinIntegers(",", orgIDs) + ")");
            for (TicketTypeEntry ticketType : newTicketTypes) {
                ContentValues values = new ContentValues();
                values.put("number", ticketType.number);
                values.put("organisation_id", ticketType.organisationId);
                values.put("name_short", ticketType.nameShort);
                values.put("name_long", ticketType.nameLong);
                values.put("displaytext_short", ticketType.displayTextShort);
                values.put("displaytext_long", ticketType.displayTextLong);
                values.put("hint_short", ticketType.hintShort);
                values.put("hint_long", ticketType.hintLong);
                values.put("type", ticketType.getType());
                values.put("status", ticketType.status);
                values.put("changed_ts", ticketType.changedTs);
                db.insert("tickettype", null, values);
                // count is the number of entries passed to insert in this loop; due_date is not
                // set on these rows.
                count++;
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {
            Log.e("PkmAndroid", "insertTicketTypes()", ex);
        } finally {
            db.endTransaction();
        }

        return count;
    }
}
