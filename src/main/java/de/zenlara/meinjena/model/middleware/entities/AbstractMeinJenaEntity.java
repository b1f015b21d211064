package de.zenlara.meinjena.model.middleware.entities;

import com.j256.ormlite.field.DatabaseField;

import de.zenlara.meinjena.model.DatabaseConstants;
import de.zenlara.meinjena.model.middleware.AbstractMeinJenaModel;

/**
 * Base class of all entities which are sent by the Mein Jena middleware and stored in the database.
 * Every entity is identified by its uid.
 */
public abstract class AbstractMeinJenaEntity extends AbstractMeinJenaModel {

    @DatabaseField(id = true, columnName = DatabaseConstants.COLUMN_NAME_UID)
    private String uid;

    public AbstractMeinJenaEntity() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
