/*
 * Abstract SQLite open helper for the database file pkm.db at schema version 5, which also takes
 * on the Pkm interface.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.eticket.vdvka.tariffdata.database.Pkm;

public abstract class TariffDatabase extends SQLiteOpenHelper implements Pkm {

    public TariffDatabase(Context context) {
        super(context, "pkm.db", null, 5);
    }

}
