package de.zenlara.meinjena.database.dao;

import de.zenlara.meinjena.model.AbstractBaseModel;

import java.util.Collection;
import java.util.List;

public interface IDaoService<T extends AbstractBaseModel, ID> {
   /***
    * This method wold trigger an SQL insert statement. If you want to add a colleciton of items,
    * you should eiter use "add(Collection collection)" or the method insertOrUpdate. The "insertOrUpdate(Collection collection)
    * method looks for any id of an already existing entry in the database.
    * @param t - the item to add
    * @throws Exception
    */
   public void add(T t) throws Exception;

   /***
    * This method wold trigger an SQL insert statement. If you want to add a colleciton of items,
    * you should eiter use this method or the method insertOrUpdate. The "insertOrUpdate(Collection collection)
    * method looks for any id of an already existing entry in the database.
    * @param collection - the items to add
    * @throws Exception
    */
   public void add(Collection<T> collection) throws Exception;

   /***
    * This method wold trigger an SQL update statement. If you want to update a colleciton of items,
    * you should eiter use this method or the method insertOrUpdate. The "insertOrUpdate(Collection collection)
    * method looks for any id of an already existing entry in the database.
    * @param col- the collection of items to update
    * @throws Exception
    */
   public void update(Collection<T> col) throws Exception;

   /***
    * This method adds the specified list of items. If an item already exist in the database (to be recognized by the id),
    * this item gets updated. Otherwise, it will we added finally to the database. This gives you the oppurtunity to
    * don't have the extra internal db calls ( querying the item extra first via the id before creating or updating the item.
    *
    * @param collection - the collection of items to update or create
    * @throws Exception
    */
   public void insertOrUpdate(Collection<T> collection) throws Exception;

   /***
    * This method adds/updates the specified item. If the item already exist in the database (to be recognized by the id),
    * this item gets updated. Otherwise, it will we added finally to the database. This gives you the oppurtunity to
    * don't have the extra internal db calls ( querying the item extra first via the id before creating or updating the item.
    *
    * @param item - the item to update or create
    * @throws Exception
    */
   public void insertOrUpdate(T item) throws Exception;

   /***
    * Retrieves a list of all items depending of the actual found entries in the database.
    * @return - a list of all items of the specific type
    * @throws Exception
    */
   public List<T> queryForAll() throws Exception;

   /***
    * Gets you the number of entries in the table of the type this service works on.
    * @return
    * @throws Exception
    */
   public long numberOfItems() throws Exception;

   /***
    * Returns a specific item of a specified type by its id.
    * @param id - the unique id of the item
    * @return the specific item, or null if no item with that id exist in the database
    * @throws Exception
    */
   public T queryById(ID id) throws Exception;

   /***
    * Removes the item with the specific id out of the database.
    * @param id - the unique id of the item
    * @throws Exception
    */
   public void remove(ID id) throws Exception;

   /***
    * Deletes all items from database, which match to the id of the specified item. If no item with the id/ids
    * exist in the database, these removals will be skipped. Exceptions won't be wrongly thrown in the case of that!
    *
    * @param collection
    * @throws Exception
    */
   public void removeAllIds(Collection<ID> collection) throws Exception;

   /***
    *
    * @param ids
    * @return a list of all items with matching keys
    * @throws Exception
    */
   public List<T> queryForItemsByIds(Collection<ID> ids) throws Exception;


   /***
    * Executes a given sql statement to the database.
    *
    * @return the result of the sql statement
    * @throws Exception
    */
   public List<String[]> queryRaw(String sql) throws Exception;

   /***
    * This method return a list of items by the specified sql query.
    * @param sql - the sql query
    * @return
    * @throws Exception
    */
   List<T> getObjectsByRawQuery(String sql) throws Exception;
}
