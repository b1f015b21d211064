/*
 * Stores a cultural event location as a database row: the uid key comes from the entity base
 * class, and the only other column is the title, whose column name comes from the shared database
 * constants.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.DatabaseConstants;

/**
 * The location (venue) of cultural events.
 */
@DatabaseTable(tableName = DatabaseConstants.TABLE_NAME_CULTURAL_EVENT_LOCATION)
public class CulturalEventLocation extends AbstractMeinJenaEntity {

    @DatabaseField(columnName = DatabaseConstants.COLUMN_NAME_TITLE)
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
