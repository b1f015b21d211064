/*
 * Base for the offer filters, holding a title, a column name and a view postfix. Subclasses keep a
 * working, a committed and an initial selection and move values between them through commit,
 * restore and restoreInitial.
 */
package de.zenlara.meinjena.model.realestateofferfilter;

public abstract class AbstractFilter {

    protected String title;
    protected String columnName;
    protected String activeFilterViewPostfix;

    /**
     * Leaves all three fields null; RangeFilter and SimpleFilter use this constructor and assign
     * the protected fields themselves.
     */
    public AbstractFilter() {}

    public AbstractFilter(String title, String columnName, String activeFilterViewPostfix) {
        this.title = title;
        this.columnName = columnName;
        this.activeFilterViewPostfix = activeFilterViewPostfix;
    }

    /**
     * Save current selected values
     */
    public abstract void commit();

    /**
     * restore to last commited values
     */
    public abstract void restore();

    /**
     * Set initial values of the filter
     */
    public abstract void restoreInitial();

    public String getColumnName() {
        return columnName;
    }

    public String getTitle() {
        return title;
    }

    public String getActiveFilterViewPostfix() {
        return activeFilterViewPostfix;
    }
}
