/*
 * Declares database access: a typed DAO lookup per model class, the list of table model classes,
 * clearing all tables as an RxJava Observable, and manual transaction control.
 */
package de.zenlara.meinjena.database.helper;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.model.AbstractBaseModel;

import rx.Observable;

public interface IDatabaseHelper {

    <D extends IDaoService<T,?>, T extends AbstractBaseModel> D getDaoService(Class<T> clazz);

    Class<? extends AbstractBaseModel>[] getDatabaseTableClasses();

    Observable<Boolean> clearAllTables();

    /**
     * Each transaction method declares a checked Exception, so callers must catch or rethrow it.
     */
    void beginTransaction() throws Exception;
    void endTransaction() throws Exception;
    void abortTransaction() throws Exception;
}
