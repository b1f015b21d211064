package de.zenlara.meinjena.database.helper;

/***
 * This enum contains all columnNames which have unique ids from the backend. The backendIdColumnName is the result of the getBackendIdColumnName method for each of the enum constant
 * The enum must contain ALL ids which should be used for QUERY parameter creations. These are all IDs that are unique per item, not per db entry.
 */
public enum DoellkenBackendIdEnum {
    BASE_DOELLKEN_ENTITY_ID,
    DOWNLOAD_CATEGORY_ID,
    RELATION_ID;

    public String getBackendIdColumnName() {
        switch(this) {
            case DOWNLOAD_CATEGORY_ID : return "uid";
            case BASE_DOELLKEN_ENTITY_ID : return "uid";
            case RELATION_ID: return "relationUuid";
        }
        return "";
    }
}
