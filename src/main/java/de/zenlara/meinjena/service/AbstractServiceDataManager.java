package de.zenlara.meinjena.service;

import de.zenlara.meinjena.manager.AbstractManager;

/**
 * This is the base data manager of every service.
 * 
 */
abstract class AbstractServiceDataManager extends AbstractManager {

    /* Abstract Methods */

    /**
     *
     * Deletes all data of the service. Return false if something goes wrong.
     * 
     */
    abstract boolean deleteAllData();

}
