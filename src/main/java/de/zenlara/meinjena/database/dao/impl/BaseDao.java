package de.zenlara.meinjena.database.dao.impl;

import com.j256.ormlite.dao.Dao;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.model.AbstractBaseModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/***
 * This base class implements the basic Dao functionality for CRUD operations. This is only the parent class and
 * the starting point, that you can use the most general and basic CRUD features of the Dao, like creating a new
 * data base entry, updating it or deleting it.
 * Subclasses can override any of these methods for more complex datatypes.
 * How to use: For example:
 *
 * public CustomDaoService(Dao<T,S> dao) {
 *    super(dao);
 * }
 *
 * Here T is the model type the service works on and S the type of its id.
 */
public class BaseDao<T extends AbstractBaseModel, S> implements  IDaoService<T, S> {
    private Dao<T, S> dao;

    public BaseDao(Dao<T,S> dao) {
        this.dao = dao;
    }

    protected Dao<T, ?> getDao() {
        return dao;
    }


    @Override
    public void add(T item) throws Exception {
        dao.create(item);
    }

    /***
     * This method uses the underlying add item for every entry. You may custom write this method
     * to add multiple items in a more computation efficient manner
     * *
     */
    @Override
    public void add(Collection<T> col) throws Exception {
        for (T item : col) {
            add(item);
        }
    }

    @Override
    public void update(Collection<T> col) throws Exception {
        for (T item : col) {
            updateItem(item);
        }
    }

    /***
     * This method adds the specified list of items. If an item already exist in the database (to be recognized by the id),
     * this item gets updated. Otherwise, it will we added finally to the database. This gives you the opportunity to
     * don't have the extra internal db calls ( querying the item extra first via the id before creating or updating the item.
     *
     * @param col - the list of items
     * @throws Exception
     */
    @Override
    public void insertOrUpdate(Collection<T> col) throws Exception {
        for (T t : col) {
            dao.createOrUpdate(t);
        }
    }

    @Override
    public void insertOrUpdate(T item) throws Exception {
        dao.createOrUpdate(item);
    }

    @Override
    public List<T> queryForAll() throws Exception {
        List<T> objects = dao.queryForAll();
        return objects;
    }

    @Override
    public long numberOfItems() throws Exception {
        return dao.countOf();
    }


    @Override
    public T queryById(S id) throws Exception {
        return (T) dao.queryForId(id);
    }

    @Override
    public void remove(S id) throws Exception {
        dao.deleteById(id);
    }

    /***
     * Deletes all items from database, which match to the id of the specified item. If no item with the id/ids
     * exist in the database, these removals will be skipped. Exceptions won't be wrongly thrown in the case of that!
     *
     * @param col - the ids of the items to remove
     * @throws Exception
     */
    @Override
    public void removeAllIds(Collection<S> col) throws Exception {
        for(S id : col) {
            remove(id);
        }
    }

    /***
     * Retrieves all items matching the specified ids; ids without an entry are skipped.
     *
     * @param ids
     * @return a list of all items with matching keys
     * @throws Exception
     */
    @Override
    public List<T> queryForItemsByIds(Collection<S> ids) throws Exception {
        List<T> queryResult = new ArrayList<>();

        for(S id : ids) {
            try {
               T retrievedObject = dao.queryForId(id);
               if (retrievedObject != null) {
                   queryResult.add(retrievedObject);
               }
            }catch(SQLException ex) {
                ex.printStackTrace();
            }
        }
        return queryResult;
    }

    protected void updateItem(T item) throws Exception {
        dao.update(item);
    }

    @Override
    public List<String[]> queryRaw(String sql) throws Exception {
        return dao.queryRaw(sql).getResults();
    }

    @Override
    public List<T> getObjectsByRawQuery(String sql) throws Exception {
        return dao.queryRaw(sql, dao.getRawRowMapper()).getResults();
    }
}
