package de.zenlara.meinjena.manager.core;

import com.j256.ormlite.table.DatabaseTableConfig;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.database.helper.IDatabaseHelper;
import de.zenlara.meinjena.database.helper.impl.OrmDatabaseHelper;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.AbstractBaseModel;
import de.zenlara.meinjena.model.internal.DownloadAsset;
import de.zenlara.meinjena.model.middleware.IHasDownloadsModel;
import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;
import de.zenlara.meinjena.util.LocaleHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Process-wide singleton tied to one locale. The DAO map and database helper are static, so every
 * instance, including one obtained before a locale switch, uses the helper and DAOs of the most
 * recently constructed locale.
 */
public class CoreManager {

  private static IDatabaseHelper DATABASE_HELPER;
  private static CoreManager INSTANCE;
  private String locale;
  private static HashMap<Class<? extends AbstractBaseModel>, IDaoService> DAO_SERVICES_MAP;

  private CoreManager(String locale) {
    // A null locale is only logged; construction continues and the helper is fetched for null.
    if (locale == null) {
      TDLog.e("locale is null");
    }

    this.locale = locale;
    // Overwrites the shared static helper; this must run before initializeDaoServices, which reads
    // DAOs from it.
    DATABASE_HELPER = OrmDatabaseHelper.getInstance(locale);
    initializeDaoServices(true);
  }

  public String getLocale() {
    return locale;
  }

  private void initializeDaoServices(boolean clearDaoServiceMap) {
    // Clearing first drops DAOs of the previous locale; otherwise the containsKey check below
    // would keep them.
    if (clearDaoServiceMap) {
      if (DAO_SERVICES_MAP != null) {
        DAO_SERVICES_MAP.clear();
      }
      initializeDaoServices();
    } else {
      initializeDaoServices();
    }
  }

  private void initializeDaoServices() {
    if (CoreManager.this.getDaoServicesMap() == null) {
      DAO_SERVICES_MAP = new HashMap<>();
    }

    Class<? extends AbstractBaseModel>[] modelClasses = getDatabaseHelper()
        .getDatabaseTableClasses();

    for (Class<? extends AbstractBaseModel> modelClass : modelClasses) {
      // Already registered classes are skipped, so the first DAO stored for a class wins until the
      // map is cleared.
      if (!getDaoServicesMap().containsKey(modelClass)) {
        IDaoService daoService = getDatabaseHelper().getDaoService(modelClass);

        // Classes whose helper returns no DAO are left out, so lookups for them yield null.
        if (daoService != null) {
          DAO_SERVICES_MAP.put(modelClass, daoService);
        }
      }
    }
  }

  private HashMap<Class<? extends AbstractBaseModel>, IDaoService> getDaoServicesMap() {
    return DAO_SERVICES_MAP;
  }

  private IDatabaseHelper getDatabaseHelper() {
    return DATABASE_HELPER;
  }

  private <D extends IDaoService<T, String>, T extends AbstractBaseModel> D getDaoServiceByBaseModelClass(
      Class<T> modelClass) {
    IDaoService daoService = DAO_SERVICES_MAP.get(modelClass);
    if (daoService == null) {
      return null;
    }
    // Unchecked cast; the caller's expected DAO type is not verified here.
    return (D) daoService;
  }

  public static CoreManager getInstance() {
    String locale = LocaleHelper.getInstance().getLocaleForApi();

    if (locale == null) {
      TDLog.e("locale is null");
    }

    // Objects.equals treats two null locales as equal, so a null-locale instance is reused instead
    // of being rebuilt each call.
    if (INSTANCE == null || !Objects.equals(INSTANCE.getLocale(), locale)) {
      INSTANCE = new CoreManager(locale);
    }

    return INSTANCE;
  }

  /**
   * provides an instance of {@link CoreManager} for a given Locale.
   * @param locale a current locale
   * @return which CoreManager
   */
  public static CoreManager getInstance(String locale) {
    if (locale == null) {
      TDLog.e("locale is null");
    }

    if (INSTANCE == null || !Objects.equals(INSTANCE.getLocale(), locale)) {
      INSTANCE = new CoreManager(locale);
    }

    return INSTANCE;
  }

  public Set<Class<? extends AbstractBaseModel>> getClassesOfDaoServices() {
    // Returns the live key set of the static map, which changes when another locale rebuilds the
    // map.
    return DAO_SERVICES_MAP.keySet();
  }

  public <T extends AbstractBaseModel> IDaoService<T, String> getDaoServiceByClass(
      Class<T> modelClass) {
    // Lookup is by exact class, so a subclass of a registered model gets null.
    if (DAO_SERVICES_MAP.containsKey(modelClass)) {
      return DAO_SERVICES_MAP.get(modelClass);
    }

    return null;
  }

  /**
   * begins a database operation transaction.
   */
  public void beginDatabaseTransaction() throws Exception {
    getDatabaseHelper().beginTransaction();
  }

  /**
   * ends a database operation transaction.
   */
  public void endDatabaseTransaction() throws Exception {
    getDatabaseHelper().endTransaction();
  }

  /**
   * will end a database operation transaction. but will not throw any exceptions.
   *
   * @return true if its okay
   */
  public boolean endDatabaseTransactionNoThrow() {
    try {
      endDatabaseTransaction();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * will abort a database operation transaction.
   */
  public void abortDatabaseTransaction() throws Exception {
    getDatabaseHelper().abortTransaction();
  }

  /**
   * will abort a database operation transaction. but will not throw any exceptions.
   *
   * @return true if its okay
   */
  public boolean abortDatabaseTransactionNoThrow() {
    try {
      abortDatabaseTransaction();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * will add items to a table.
   *
   * @param items the items that will be added
   * @param <T> the type of entity.
   */
  public <T extends AbstractBaseModel> void insert(Collection<T> items) throws Exception {
    // The early return on an empty collection also keeps iterator().next() below from throwing.
    if (items.size() == 0) {
      TDLog.i("no items to add");
      return;
    }

    // The DAO is chosen from the runtime class of the first item only, so all items are expected
    // to share that exact class. An unregistered class gives a null DAO and a NullPointerException
    // on the next line.
    Class aClass = items.iterator().next().getClass();

    IDaoService<T, ?> iDaoService = getDaoServiceByBaseModelClass(aClass);

    iDaoService.add(items);
  }


  /**
   * inserts or updates items in database.
   *
   * @param items the item to insert or to update
   * @param <T> the type of the entity.
   */
  public <T extends AbstractBaseModel> void insertOrUpdate(Collection<T> items) throws Exception {
    if (items.size() == 0) {
      TDLog.i("no items to insert or to update ");
      return;
    }

    // Because of the size check above, this always takes the first item's class.
    Class aClass = items.size() > 0 ? items.iterator().next().getClass() : null;

    IDaoService<T, ?> iDaoService = getDaoServiceByBaseModelClass(aClass);

    iDaoService.insertOrUpdate(items);

    TDLog.i("Inserted " + items.size() + " items into table "
        + DatabaseTableConfig.extractTableName(aClass));
  }

  /**
   * inserts or updates data in database.
   *
   * @param item the item to insert or to update
   * @param <T> the type of the entity.
   */
  public <T extends AbstractBaseModel> void insertOrUpdate(T item) throws Exception {

    Class aClass = item.getClass();

    IDaoService<T, ?> iDaoService = getDaoServiceByBaseModelClass(aClass);

    iDaoService.insertOrUpdate(item);
  }

  /**
   * inserts or updates data to database on a thread.
   *
   * @param item the item that will be added or updated.
   * @param listener a insertion callback listener.
   * @param <T> the type of the entity.
   */
  public <T extends AbstractBaseModel> void insertOrUpdateThreaded(final T item,
      final ICoreManagerInsertListener<T> listener) {
    // The work runs on the database executor and the listener is called on the Android main
    // thread. No onNext is ever emitted, only completion or error.
    Observable.create(new Observable.OnSubscribe<Void>() {

      @Override
      public void call(Subscriber<? super Void> subscriber) {
        try {
          insertOrUpdate(item);
          subscriber.onCompleted();
        } catch (Exception e) {
          e.printStackTrace();
          subscriber.onError(e);
        }
      }
    })
        .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override public void onCompleted() {
            // The listener may be null; the result is then dropped.
            if (listener != null) {
              listener.onSuccess(item);
            }
          }

          @Override public void onError(Throwable e) {
            if (listener != null) {
              listener.onError(item, e);
            }
          }

          @Override public void onNext(Void aVoid) {

          }
        });
  }

  /**
   * inserts or updates data to database on a thread.
   *
   * @param item the item that will be added or updated.
   * @param listener a insertion callback listener.
   * @param <T> the type of the entities.
   */
  public <T extends AbstractBaseModel> void insertOrUpdateThreaded(final Collection<T> item,
      final ICoreManagerInsertListener listener) {
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        try {
          insertOrUpdate(item);
          subscriber.onCompleted();
        } catch (Exception e) {
          e.printStackTrace();
          subscriber.onError(e);
        }
      }
    })
        .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override public void onCompleted() {
            if (listener != null) {
              listener.onSuccess(item);
            }
          }

          @Override public void onError(Throwable e) {
            if (listener != null) {
              listener.onError(item, e);
            }
          }

          @Override public void onNext(Void aVoid) {

          }
        });
  }

  /**
   * will update items in the database.
   *
   * @param items the items that will be updated
   * @param <T> the type of the entity.
   */
  public <T extends AbstractBaseModel> void update(Collection<T> items) throws Exception {
    if (items.size() == 0) {
      TDLog.i("no items to update");
      return;
    }

    Class aClass = items.size() > 0 ? items.iterator().next().getClass() : null;

    IDaoService<T, ?> iDaoService = getDaoServiceByBaseModelClass(aClass);

    iDaoService.update(items);
  }

  /**
   * will remove Mein-Jena entities for a table in the database. this will also happen the download asset is there.
   *
   * @param idsToRemove the ids of entities to remove
   * @param modelClass the table
   * @param <T> the type of the entity.
   */
  public <T extends AbstractMeinJenaEntity> void removeMeinJenaEntities(Collection<String> idsToRemove, Class<T> modelClass) throws Exception {
    // Download assets are removed before the entities because they are found by querying the
    // entity rows, which would be gone afterwards.
    int amount = removeDownloadAssetsFromEntityIfNeeded(idsToRemove, modelClass);
    TDLog.i("Removed " + amount + " DownloadAssets for Class " + modelClass.getSimpleName().toString());

    IDaoService<T, String> iDaoService = getDaoServiceByBaseModelClass(modelClass);

    // This check comes after the asset step, which handles an empty id collection itself and
    // returns 0.
    if (idsToRemove.size() == 0) {
      TDLog.i("No items to remove for " + modelClass.getSimpleName());
      return;
    }


    TDLog.i("Removing " + idsToRemove.size() + " item/s for " + modelClass.getSimpleName());

    iDaoService.removeAllIds(idsToRemove);
  }

  /**
   * gets all entities from a table.
   * @param modelClass the class of the table
   * @param <T> the type of the entities
   * @return a interable list of entities
   */
  public <T extends AbstractBaseModel> Collection<T> queryForAll(Class<T> modelClass)
      throws Exception {

    return getDaoServiceByBaseModelClass(modelClass).queryForAll();
  }

  /**
   * will query for a entity by its id.
   * @param modelClass the class of the table
   * @param id the id of the entity.
   * @param <T> the type of the entity.
   * @return the entity.
   */
  public <T extends AbstractBaseModel> T queryById(Class<T> modelClass, String id)
      throws Exception {
    return getDaoServiceByBaseModelClass(modelClass).queryById(id);
  }

  /**
   * will delete the whole database of the locale.
   */
  public void deleteDatabaseTablesThreaded() {
    // Clearing runs on whatever scheduler clearAllTables uses; only the callbacks are moved to the
    // main thread.
    OrmDatabaseHelper.getInstance(locale).clearAllTables()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new Subscriber<Boolean>() {
        @Override
        public void onCompleted() {
          TDLog.i("onCompleted");
          // Rebuilds the singleton only if the API locale now differs from the cached one.
          CoreManager.getInstance();
          try {
            TDLog.i("deleteDatabaseTablesThreaded successful");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onError(Throwable e) {
          TDLog.i("onError");
        }

        @Override
        public void onNext(Boolean aBoolean) {
          TDLog.i("onNext(" + aBoolean + ")");
        }
      });
  }

  /**
   * will remove the download entry in the database for the entities.
   * @param idsToRemove a collection of ids of the entities
   * @param modelClass the model class of the entities
   * @param <T> the type of the entities
   * @return how many were removed
   * @throws Exception if something fails.
   */
  public <T extends AbstractMeinJenaEntity> int removeDownloadAssetsFromEntityIfNeeded(Collection<String> idsToRemove, Class<T> modelClass) throws Exception {
    // Checked on the class, so models that do not implement IHasDownloadsModel remove nothing and
    // report 0.
    if (!IHasDownloadsModel.class.isAssignableFrom(modelClass)) {
      // not an IHasDownloadsModel
      return 0;
    }

    if (idsToRemove.size() == 0) {
      // nothing to do here
      TDLog.i("No assets to remove from " + modelClass.getSimpleName());
      return 0;
    }

    IDaoService iDaoServiceOfEntity = getDaoServiceByBaseModelClass(modelClass);
    IDaoService depIDaoServiceIDaoService = getDaoServiceByBaseModelClass(DownloadAsset.class);

    int removedCount= 0;

    // Entities whose ids are not found are not returned, so they add nothing to the count.
    Collection<IHasDownloadsModel> itemsToRemove = (Collection<IHasDownloadsModel>) iDaoServiceOfEntity.queryForItemsByIds(idsToRemove);

    for (IHasDownloadsModel item : itemsToRemove) {
      // A failing asset removal is printed and skipped; it is not counted and does not stop the
      // remaining items. With 5 entities and 1 failure the result is 4.
      try {
        depIDaoServiceIDaoService.remove(item.getDownloadInformation().getDownloadId());
        removedCount++;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return removedCount;
  }
}
