/*
 * Stores an html page as a database row keyed by the inherited uid, with a title column and a
 * column that holds the page's complete markup as one string.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.DatabaseConstants;

/**
 * A html page (e.g. imprint, privacy, terms) sent by the middleware.
 */
@DatabaseTable(tableName = DatabaseConstants.TABLE_NAME_HTML_CONTENT)
public class HtmlContent extends AbstractMeinJenaEntity {

    @DatabaseField(columnName = DatabaseConstants.COLUMN_NAME_TITLE)
    private String title;

    /**
     * The whole page's markup is kept in this one column; it is null until set.
     */
    @DatabaseField(columnName = DatabaseConstants.COLUMN_NAME_HTML)
    private String html;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
