package de.zenlara.meinjena.model;

import com.j256.ormlite.table.DatabaseTableConfig;

import de.zenlara.meinjena.logging.TDLog;

@SuppressWarnings("JavaDoc")
public abstract class AbstractBaseModel {

	/**
	 * Generates a unique ID string based on the class name and an additional identifier
	 * @param additionalIdentifier the additional identifier string
	 * @return the unique class identifier or null, when the table name could not be extracted
	 */
	protected String getUniqueClassId(String additionalIdentifier){
		String tableName = DatabaseTableConfig.extractTableName(getClass());
		if(tableName == null) {
			TDLog.e("Could not extract tablename for class " + getClass().toString());
			return null;
		}
		return tableName + "_" + additionalIdentifier + "_";
	}
}
