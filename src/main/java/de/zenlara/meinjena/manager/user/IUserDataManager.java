/*
 * Declares key-based storage of strings, dates, integers and booleans, with removal by key and a
 * getter per type that takes a default value.
 */
package de.zenlara.meinjena.manager.user;

import java.util.Date;

public interface IUserDataManager {
	
	void remove(final String key);
	
	void saveString(final String key, final String value);
	
	String getString(final String key, final String defaultValue);
	
	void saveDate(final String key,final Date date);
	
	Date getDate(final String key,final Date defaultValue);
	
	void saveInteger(final String key, final Integer value);
	
	Integer getInteger(final String key,final Integer defaultValue);
	
	void saveBoolean(final String key,final Boolean bool);
	
	Boolean getBoolean(final String key,final Boolean defaultValue);
	
}
