/*
 * Opens one SQLite database per locale through OrmLite, building the file path from that locale's
 * database directory. It keeps a single cached helper, which is replaced whenever a different
 * locale is requested. A fresh database gets one table per class in DATABASE_CLASSES, in array
 * order. An older database is raised one schema version at a time through upgradeToVersion, where
 * each step adds columns with raw ALTER statements or creates or drops tables. The helper also
 * provides savepoint-based transactions that share one savepoint field, an Observable that drops
 * and recreates every listed table, and BaseDao wrappers for entity and download-asset classes.
 */
package de.zenlara.meinjena.database.helper.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.database.dao.impl.BaseDao;
import de.zenlara.meinjena.database.helper.IDatabaseHelper;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.AbstractBaseModel;
import de.zenlara.meinjena.model.internal.DownloadAsset;
import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;
import de.zenlara.meinjena.model.middleware.entities.BathReservation;
import de.zenlara.meinjena.model.middleware.entities.CityArea;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber;
import de.zenlara.meinjena.model.middleware.entities.Gradient;
import de.zenlara.meinjena.model.middleware.entities.HandyTicket;
import de.zenlara.meinjena.model.middleware.entities.HorizontalRealEstateOfferSortInformation;
import de.zenlara.meinjena.model.middleware.entities.HtmlContent;
import de.zenlara.meinjena.model.middleware.entities.Image;
import de.zenlara.meinjena.model.middleware.entities.NewsArticle;
import de.zenlara.meinjena.model.middleware.entities.ProductCategory;
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink;
import de.zenlara.meinjena.model.middleware.entities.ProductImage;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStationV1;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;
import de.zenlara.meinjena.model.middleware.entities.ShopCategory;
import de.zenlara.meinjena.model.middleware.entities.ShopImage;
import de.zenlara.meinjena.model.middleware.entities.ShopProduct;
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase;
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport.PublicTransportProduct;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport.PublicTransportProductStatus;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport.PublicTransportPurchase;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport.PublicTransportPurchaseImage;
import de.zenlara.meinjena.util.FilePathHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.io.File;
import java.sql.SQLException;
import java.sql.Savepoint;

import rx.Observable;
import rx.Subscriber;

public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper implements IDatabaseHelper {

    /**
     * Chooses which locale directory the database file lives in. getDatabaseFile reads it during
     * construction, so it must be assigned before a new helper is built, as getInstance does.
     */
    public static String currentDatabaseLocale;

    /**
     * Tables built by onCreate on a fresh install and rebuilt by clearAllTables, in this order.
     * The public transport classes created in upgrade step 4 are not listed here, so a fresh
     * install and a cleared database never contain them.
     */
    private static final Class<? extends AbstractBaseModel>[] DATABASE_CLASSES = new Class[] {
            DownloadAsset.class,
            NewsArticle.class,
            CulturalEvent.class,
            CulturalEventLocation.class,
            Image.class,
            HtmlContent.class,
            RealEstateOffer.class,
            CollectionCalendarStreet.class,
            HorizontalRealEstateOfferSortInformation.class,
            ServiceInformation.class,
            CityArea.class,
            EmergencyNumber.class,
            BathReservation.class,
            ShopCategory.class,
            ShopSubcategory.class,
            ShopProduct.class,
            Gradient.class,
            ShopPurchase.class,
            ShopImage.class,
            ProductCategory.class,
            ProductCategoryLink.class,
            ProductImage.class,
            HandyTicket.class
    };

    private static final String OLD_DATABASE_VERSION_KEY = "OLD_DATABASE_VERSION_KEY";

    /**
     * Schema version handed to OrmLite. When a stored database has a lower version, onUpgrade runs
     * every step above it. A version with no matching case in upgradeToVersion changes nothing but
     * still logs the step.
     */
    private static final int DATABASE_VERSION = 18;

    public static final String DB_NAME = "database.db";

    private static OrmDatabaseHelper INSTANCE;

    /**
     * Shared by beginTransaction, endTransaction and abortTransaction. Only one savepoint is held
     * at a time, so a second begin replaces the first.
     */
    private Savepoint savepoint = null;

    private Context context;

    /**
     * Private so that instances come only from getInstance, which sets currentDatabaseLocale
     * first; the file path is resolved from it here.
     */
    private OrmDatabaseHelper(Context context) {
        super(context, getDatabaseFile(context).getAbsolutePath(), null, DATABASE_VERSION);
        this.context = context;
    }

    private static File getDatabaseFile(Context context) {
        // The directory depends on the static locale, so databases for different locales are
        // separate files that all share the same DB_NAME.
        File databaseDirectory = FilePathHelper.getDatabaseDirectory(context, currentDatabaseLocale);
        return new File(databaseDirectory, DB_NAME);
    }

    /**
     * Returns the cached helper while the requested locale equals the current one. Otherwise it
     * records the new locale and builds a fresh helper on the application context. For example,
     * calling "de" twice reuses one helper, and a later call with "en" replaces it with a helper
     * on the "en" file. A null locale is only logged; since currentDatabaseLocale then stays null,
     * each such call builds a new helper.
     */
    public static OrmDatabaseHelper getInstance(String locale) {
        if (locale == null) {
            TDLog.e("locale is null");
        }
        if (INSTANCE == null || (currentDatabaseLocale == null) || !currentDatabaseLocale.equals(locale)) {
            currentDatabaseLocale = locale;
            INSTANCE = new OrmDatabaseHelper(MeinJenaApplication.getInstance());
        }
        return INSTANCE;
    }

    /**
     * Called by the open helper when the database file has no tables yet. A failing createTable is
     * logged and swallowed, so the tables after it in the array are not created and no error
     * reaches the caller.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            for (Class<? extends AbstractBaseModel> cls : DATABASE_CLASSES) {
                TableUtils.createTable(connectionSource, cls);
            }
            TDLog.i("tables created...");
        } catch (SQLException exception) {
            TDLog.e("Unable to create database\n" + exception.getMessage());
        }
    }

    /**
     * Applies each version step after oldVersion up to newVersion in ascending order, so a
     * database several versions behind receives every intermediate change. For example, 15 to 18
     * runs 16 and 17 and skips 18.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        TDLog.i("trying to upgrade database from version " + oldVersion + " to " + newVersion);

        try {
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                // Holds only when step 17 ran in this same loop, because oldVersion below 17 means
                // 17 was within the range. Going from 17 to 18 still runs step 18.
                if (i == 18 && oldVersion < 17) {
                    // HandyTicket was just created with its current columns in version 17
                    continue;
                }
                upgradeToVersion(i);
            }
        } catch (SQLException exception) {
            TDLog.e("Unable to upgrade database from version " + oldVersion + "\n" + exception.getMessage());
            // Unlike onCreate, an upgrade failure is rethrown, so opening the database fails
            // instead of continuing with a partly migrated schema.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Performs the schema change for a single version number. Steps must stay idempotent where
     * possible: table creation uses createTableIfNotExists, and drops ignore missing tables. A raw
     * ADD COLUMN, however, fails with an SQLException if the column already exists.
     */
    private void upgradeToVersion(int newVersion) throws SQLException {
        switch (newVersion) {
            case 2: {
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN heatingType VARCHAR");
                break;
            }
            case 3: {
                // getInstance with the unchanged locale returns the cached helper, so the new
                // table goes to the same connection source that onUpgrade is working on, provided
                // currentDatabaseLocale is non-null.
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), HorizontalRealEstateOfferSortInformation.class);

                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN kindOfUse VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN floorAmount INTEGER;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN energyIdCreationDate VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN brokerage VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN securityDeposit VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN lift VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN balcony VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN cellar VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN almostNoBarrier VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN barrierFree VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN fittedKitchen VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN gardenUsage VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN guestToilet VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN petsAllowed VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN furnitureQuality VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN seniorFocusedLiving VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN carSpace VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN costsForCarSpace DOUBLE PRECISION;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN electricVehicleChargingStation VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactSalutation VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactStreetAndHouseNumber VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactZipCode VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactCity VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactFaxNumber VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactHomepage VARCHAR;");
                break;
            }
            case 4: {
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), PublicTransportProduct.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), PublicTransportProductStatus.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), PublicTransportPurchase.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ServiceInformation.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), PublicTransportPurchaseImage.class);
                break;
            }
            case 5: {
                // The final true tells OrmLite to ignore errors from the drop, so a database that
                // never had this table still upgrades.
                TableUtils.dropTable(OrmDatabaseHelper.getInstance(currentDatabaseLocale).getConnectionSource(), PublicTransportStationV1.class, true);
                break;
            }
            case 6: {
                // Existing rows receive 1 through the DEFAULT clause; without it they would hold
                // NULL for the new flag.
                getDao(PublicTransportProduct.class).executeRaw("ALTER TABLE `PublicTransportProduct` ADD COLUMN dashboardVisible SMALLINT DEFAULT 1;");
                getDao(PublicTransportProduct.class).executeRaw("ALTER TABLE `PublicTransportProduct` ADD COLUMN viaText VARCHAR;");
                getDao(PublicTransportProduct.class).executeRaw("ALTER TABLE `PublicTransportProduct` ADD COLUMN destinationText VARCHAR;");
                getDao(PublicTransportProduct.class).executeRaw("ALTER TABLE `PublicTransportProduct` ADD COLUMN originText VARCHAR;");
                break;
            }
            case 7: {
                // The default timestamp gives older offers a value for publishedAt instead of
                // NULL.
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN publishedAt VARCHAR DEFAULT '1970-01-01 00:00:00.000000'");
                break;
            }
            case 8: {
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), CityArea.class);
                break;
            }
            case 9: {
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), EmergencyNumber.class);
                break;
            }
            case 10: {
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), BathReservation.class);
                break;
            }
            case 11: {
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN contactCallPhoneNumber VARCHAR;");
                getDao(RealEstateOffer.class).executeRaw("ALTER TABLE `RealEstateOffer` ADD COLUMN supplierImageUid VARCHAR;");
                break;
            }
            case 12: {
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ShopCategory.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ShopSubcategory.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ShopProduct.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), Gradient.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ShopPurchase.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ShopImage.class);
                break;
            }
            case 13: {
                getDao(ShopSubcategory.class).executeRaw("ALTER TABLE `ShopSubcategory` ADD COLUMN type VARCHAR");
                break;
            }
            case 14: {
                // The same default of 1 is applied to all three image tables, so every existing
                // image row starts with the flag set.
                getDao(Image.class).executeRaw("ALTER TABLE `Image` ADD COLUMN staticDownload SMALLINT DEFAULT 1;");
                getDao(PublicTransportPurchaseImage.class).executeRaw("ALTER TABLE `PublicTransportPurchaseImage` ADD COLUMN staticDownload SMALLINT DEFAULT 1;");
                getDao(ShopImage.class).executeRaw("ALTER TABLE `ShopImage` ADD COLUMN staticDownload SMALLINT DEFAULT 1;");
                break;
            }
            case 15: {
                // These tables were created in step 4 and are removed here. ServiceInformation,
                // also created in step 4, is kept because it is still listed in DATABASE_CLASSES.
                TableUtils.dropTable(OrmDatabaseHelper.getInstance(currentDatabaseLocale).getConnectionSource(), PublicTransportProduct.class, true);
                TableUtils.dropTable(OrmDatabaseHelper.getInstance(currentDatabaseLocale).getConnectionSource(), PublicTransportProductStatus.class, true);
                TableUtils.dropTable(OrmDatabaseHelper.getInstance(currentDatabaseLocale).getConnectionSource(), PublicTransportPurchase.class, true);
                TableUtils.dropTable(OrmDatabaseHelper.getInstance(currentDatabaseLocale).getConnectionSource(), PublicTransportPurchaseImage.class, true);
                break;
            }

            case 16: {
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ProductCategory.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ProductCategoryLink.class);
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), ProductImage.class);
                break;
            }

            case 17:{
                TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                        .getConnectionSource(), HandyTicket.class);
                break;
            }
            // the next version adds a column to the version 17 table

            case 18:{
                // executeRaw runs the statement text as given, so the table it alters is the one
                // named in the SQL.
                getDao(ShopImage.class).executeRaw("ALTER TABLE `HandyTicket` ADD COLUMN imageUid VARCHAR");
                break;
            }
        }

        // Logged for every version passed in, including ones that matched no case.
        TDLog.i("upgraded database from version " + (newVersion - 1) + " to version " + newVersion);
    }

    /**
     * Marks a savepoint on the read-write connection. endTransaction or abortTransaction must
     * follow and use this stored savepoint, so calls must not interleave across threads.
     */
    @Override
    public void beginTransaction() throws Exception {
        savepoint = getConnectionSource().getReadWriteConnection(null).setSavePoint("");
    }

    @Override
    public void endTransaction() throws Exception {
        // Commits the work since the savepoint recorded by beginTransaction. If begin was never
        // called, the field is still null.
        getConnectionSource().getReadWriteConnection(null).commit(savepoint);
    }

    @Override
    public void abortTransaction() throws Exception {
        // Rolls back to the savepoint recorded by beginTransaction, discarding the changes made
        // after it.
        getConnectionSource().getReadWriteConnection(null).rollback(savepoint);
    }

    /**
     * Returns the array itself rather than a copy, so a caller that writes into it changes what
     * onCreate and clearAllTables use.
     */
    @Override
    public Class<? extends AbstractBaseModel>[] getDatabaseTableClasses() {
        return DATABASE_CLASSES;
    }

    /**
     * Nothing is dropped until the Observable is subscribed, and the work then runs on the
     * database executor instead of the subscriber's thread.
     */
    @Override
    public Observable<Boolean> clearAllTables() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    for (Class<? extends AbstractBaseModel> cls : DATABASE_CLASSES) {
                        // All drops run before any creation, and drop errors are ignored, so a
                        // table that is already missing does not stop the rest from being cleared.
                        TableUtils.dropTable(connectionSource, cls, true);
                    }
                    // Recreation uses the connection source of the cached instance, while the
                    // drops above use this helper's own field; they match as long as this helper
                    // is the cached one.
                    for (Class<? extends AbstractBaseModel> cls : DATABASE_CLASSES) {
                        TableUtils.createTableIfNotExists(OrmDatabaseHelper.getInstance(currentDatabaseLocale)
                                .getConnectionSource(), cls);
                    }
                    // Success emits true and then completes.
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (SQLException exception) {
                    TDLog.e("Unable to clear database(s)\n" + exception.getMessage());
                    // On failure the subscriber first receives false and then the error, so onNext
                    // sees false before onError is called.
                    subscriber.onNext(false);
                    subscriber.onError(exception);
                }
            }
        })
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Wraps the OrmLite DAO in a BaseDao for subclasses of AbstractMeinJenaEntity or
     * DownloadAsset. Any other class yields null. The cast to D is unchecked, so a caller asking
     * for an incompatible service type fails only where the result is used.
     */
    @Override
    public <D extends IDaoService<T, ?>, T extends AbstractBaseModel> D getDaoService(Class<T> clazz) {

        try {
            if (AbstractMeinJenaEntity.class.isAssignableFrom(clazz)) {
                return (D) new BaseDao<>(getDao(clazz));

            } else if (DownloadAsset.class.isAssignableFrom(clazz)) {
                return (D) new BaseDao<>(getDao(clazz));

            }
        } catch (Exception e) {
            // A DAO that cannot be created is only printed, and the method falls through to return
            // null, so callers must handle a null result.
            e.printStackTrace();
        }

        return null;
    }

}
