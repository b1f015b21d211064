/*
 * Holds the article name column shared by purchasable products, next to the uid inherited from the
 * entity base; unlike the other entities here, this class itself carries no table annotation.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

import com.j256.ormlite.field.DatabaseField;

import de.zenlara.meinjena.model.DatabaseConstants;
import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;

/**
 * Base class of the products which can be purchased with a service.
 */
public class BaseProduct extends AbstractMeinJenaEntity {

    @DatabaseField(columnName = DatabaseConstants.COLUMN_NAME_ARTICLE_NAME)
    private String articleName;

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }
}
