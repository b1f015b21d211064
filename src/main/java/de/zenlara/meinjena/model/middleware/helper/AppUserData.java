package de.zenlara.meinjena.model.middleware.helper;

import de.zenlara.meinjena.model.middleware.entities.User;

/**
 * A User entity.
 */
public class AppUserData extends User {

}
