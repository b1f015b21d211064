/*
 * Base class for the data managers, holding the SQL table, alias and column names they share and
 * one raw uid query. tableWithAbbr pairs a table name with a short alias, and columnFromAbbrTable
 * qualifies a column with that alias. Subclasses build query text such as FROM clauses and
 * qualified columns by string concatenation. getCoreManager resolves the CoreManager for the
 * current API locale each time it is called, and getExistingUids runs its query through whatever
 * DAO a subclass passes in.
 */
package de.zenlara.meinjena.manager;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;
import de.zenlara.meinjena.util.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared abstract but has no abstract methods, so it cannot be instantiated directly while
 * subclasses need implement nothing.
 */
public abstract class AbstractManager {
    /**
     * Short aliases placed after a table name in FROM clauses and used as column prefixes; each
     * pairs with the table constant of the same stem below, and no two tables joined in one query
     * may share an alias.
     */
    static protected final String HTML_CONTENT_ABBR = "hc";
    static protected final String ADVERTISEMENT_ABBR = "ad";
    static protected final String CITY_AREA_TABLE_ABBR = "car";
    static protected final String COLLECTION_CALENDAR_STREET_ABBR = "ccs";
    static protected final String EMERGENCY_NUMBER_TABLE_ABBR = "emnu";
    static protected final String BATH_RESERVATION_TABLE_ABBR = "br";
    static protected final String IMAGE_ABBR = "img";
    static protected final String CULTURAL_EVENT_ABBR = "ce";
    static protected final String CULTURAL_EVENT_LOCATION_ABBR = "cel";
    static protected final String REAL_ESTATE_OFFER_ABBR = "reo";
    static protected final String HORIZONTAL_REAL_ESTATE_OFFER_SORT_INFORMATION_ABBR = "hrsi";
    static protected final String NEWS_ARTICLE_ABBR = "na";
    /**
     * The alias psd does not follow the table name's initials, so look it up here rather than
     * deriving it.
     */
    static protected final String SERVICE_INFORMATION_ABBR = "psd";

    static protected final String SHOP_CATEGORY_TABLE_ABBR = "sh_c";
    static protected final String SHOP_SUBCATEGORY_TABLE_ABBR = "sh_sc";
    static protected final String SHOP_PRODUCT_TABLE_ABBR = "sh_prod";
    static protected final String GRADIENT_TABLE_ABBR = "grad";
    static protected final String SHOP_PURCHASE_TABLE_ABBR = "sh_purch";
    static protected final String SHOP_IMAGE_TABLE_ABBR = "sh_img";
    static protected final String PRODUCT_CATEGORY_TABLE_ABBR = "prd_cat";
    static protected final String PRODUCT_CATEGORY_LINK_TABLE_ABBR = "prd_cat_lnk";
    static protected final String PRODUCT_IMAGE_TABLE_ABBR = "prd_img";
    static protected final String HANDY_TICKET_TABLE_ABBR = "ht";

    /**
     * Table names as stored in the database; tableWithAbbr joins each with its alias.
     */
    static protected final String ADVERTISEMENT_TABLE = "Advertisements";
    static protected final String CITY_AREA_TABLE = "CityArea";
    static protected final String COLLECTION_CALENDAR_STREET_TABLE = "CollectionCalendarStreet";
    static protected final String EMERGENCY_NUMBER_TABLE = "EmergencyNumber";
    static protected final String BATH_RESERVATION_TABLE = "BathReservation";
    static protected final String HTML_CONTENT_TABLE = "HtmlContent";
    static protected final String IMAGE_TABLE = "Image";
    static protected final String CULTURAL_EVENT_TABLE = "CulturalEvent";
    static protected final String CULTURAL_EVENT_LOCATION_TABLE = "CulturalEventLocation";
    static protected final String REAL_ESTATE_OFFER_TABLE = "RealEstateOffer";
    static protected final String HORIZONTAL_REAL_ESTATE_OFFER_SORT_INFORMATION_TABLE = "HorizontalRealEstateOfferSortInformation";
    static protected final String NEWS_ARTICLE_TABLE = "NewsArticle";
    static protected final String SERVICE_INFORMATION_TABLE = "ServiceInformation";

    static protected final String SHOP_CATEGORY_TABLE = "ShopCategory";
    static protected final String SHOP_SUBCATEGORY_TABLE = "ShopSubcategory";
    static protected final String SHOP_PRODUCT_TABLE = "ShopProduct";
    static protected final String GRADIENT_TABLE = "Gradient";
    static protected final String SHOP_PURCHASE_TABLE = "ShopPurchase";
    static protected final String SHOP_IMAGE_TABLE = "ShopImage";
    static protected final String PRODUCT_CATEGORY_TABLE = "ProductCategory";
    static protected final String PRODUCT_CATEGORY_LINK_TABLE = "ProductCategoryLink";
    static protected final String PRODUCT_IMAGE_TABLE = "ProductImage";
    static protected final String HANDY_TICKET_TABLE = "HandyTicket";

    /**
     * Column names shared by several tables; the uid column is the one getExistingUids selects.
     */
    static protected final String UID_COLUMN = "uid";
    static protected final String NAME_COLUMN = "name";
    static protected final String ENTITY_FILE_ID_COLUMN = "entityFileId";
    static protected final String PUBLIC_TRANSPORT_PRODUCT_STATUS_PRODUCT_UID_COLUMN = "productUid";
    static protected final String PURCHASE_SERVICE_DATA_SERVICE_IDENTIFIER_COLUMN = "serviceIdentifier";

    /**
     * Produces a FROM-clause entry that declares the alias, e.g. NEWS_ARTICLE_TABLE and
     * NEWS_ARTICLE_ABBR give NewsArticle na.
     */
    static protected String tableWithAbbr(String table, String abbr) {
        return table + " " + abbr;
    }

    /**
     * Qualifies a column with a table alias, e.g. na and uid give na.uid; that alias must be
     * declared by a matching tableWithAbbr entry in the same query.
     */
    static protected String columnFromAbbrTable(String abbr, String column) {
        return abbr + "." + column;
    }

    /**
     * Looks up the CoreManager for whatever API locale LocaleHelper reports at call time, so the
     * result follows the locale in force when it is called.
     */
    public CoreManager getCoreManager() {
        return CoreManager.getInstance(LocaleHelper.getInstance().getLocaleForApi());
    }

    /**
     * Each of these helpers applies tableWithAbbr to one table and its alias; this one gives
     * NewsArticle na.
     */
    static protected String newsArticleTableWithAbbr() {
        return tableWithAbbr(NEWS_ARTICLE_TABLE, NEWS_ARTICLE_ABBR);
    }

    static protected String advertisementTableWithAbbr() {
        return tableWithAbbr(ADVERTISEMENT_TABLE, ADVERTISEMENT_ABBR);
    }

    static protected String culturalEventTableWithAbbr() {
        return tableWithAbbr(CULTURAL_EVENT_TABLE, CULTURAL_EVENT_ABBR);
    }

    static protected String culturalEventLocationTableWithAbbr() {
        return tableWithAbbr(CULTURAL_EVENT_LOCATION_TABLE, CULTURAL_EVENT_LOCATION_ABBR);
    }

    static protected String imageTableWithAbbr() {
        return tableWithAbbr(IMAGE_TABLE, IMAGE_ABBR);
    }

    static protected String htmlContentTableWithAbbr() {
        return tableWithAbbr(HTML_CONTENT_TABLE, HTML_CONTENT_ABBR);
    }

    static protected String realEstateOfferTableWithAbbr() {
        return tableWithAbbr(REAL_ESTATE_OFFER_TABLE, REAL_ESTATE_OFFER_ABBR);
    }

    static protected String horizontalRealEstateOfferSortInformationTableWithAbbr() {
        return tableWithAbbr(HORIZONTAL_REAL_ESTATE_OFFER_SORT_INFORMATION_TABLE, HORIZONTAL_REAL_ESTATE_OFFER_SORT_INFORMATION_ABBR);
    }

    static protected String cityAreaTableWithAbbr() {
        return tableWithAbbr(CITY_AREA_TABLE, CITY_AREA_TABLE_ABBR);
    }

    static protected String collectionCalendarStreetTableWithAbbr() {
        return tableWithAbbr(COLLECTION_CALENDAR_STREET_TABLE, COLLECTION_CALENDAR_STREET_ABBR);
    }

    static protected String serviceInformationTableWithAbbr() {
        return tableWithAbbr(SERVICE_INFORMATION_TABLE, SERVICE_INFORMATION_ABBR);
    }

    static protected String emergencyNumberTableWithAbbr() {
        return tableWithAbbr(EMERGENCY_NUMBER_TABLE, EMERGENCY_NUMBER_TABLE_ABBR);
    }

    static protected String bathReservationTableWithAbbr() {
        return tableWithAbbr(BATH_RESERVATION_TABLE, BATH_RESERVATION_TABLE_ABBR);
    }

    static protected String shopCategoryTableWithAbbr() {
        return tableWithAbbr(SHOP_CATEGORY_TABLE, SHOP_CATEGORY_TABLE_ABBR);
    }

    static protected String shopSubcategoryTableWithAbbr() {
        return tableWithAbbr(SHOP_SUBCATEGORY_TABLE, SHOP_SUBCATEGORY_TABLE_ABBR);
    }

    static protected String shopProductTableWithAbbr() {
        return tableWithAbbr(SHOP_PRODUCT_TABLE, SHOP_PRODUCT_TABLE_ABBR);
    }

    static protected String gradientTableWithAbbr() {
        return tableWithAbbr(GRADIENT_TABLE, GRADIENT_TABLE_ABBR);
    }

    static protected String shopPurchaseTableWithAbbr() {
        return tableWithAbbr(SHOP_PURCHASE_TABLE, SHOP_PURCHASE_TABLE_ABBR);
    }

    static protected String shopImageTableWithAbbr() {
        return tableWithAbbr(SHOP_IMAGE_TABLE, SHOP_IMAGE_TABLE_ABBR);
    }

    static protected String productCategoryTableWithAbbr() {
        return tableWithAbbr(PRODUCT_CATEGORY_TABLE, PRODUCT_CATEGORY_TABLE_ABBR);
    }

    static protected String productCategoryLinkTableWithAbbr() {
        return tableWithAbbr(PRODUCT_CATEGORY_LINK_TABLE, PRODUCT_CATEGORY_LINK_TABLE_ABBR);
    }

    static protected String productImageTableWithAbbr() {
        return tableWithAbbr(PRODUCT_IMAGE_TABLE, PRODUCT_IMAGE_TABLE_ABBR);
    }

    static protected String handyTicketTableWithAbbr() {
        return tableWithAbbr(HANDY_TICKET_TABLE, HANDY_TICKET_TABLE_ABBR);
    }

    /**
     * Alias-qualified uid column, e.g. ce gives ce.uid.
     */
    static protected String uidFromEntityTableAbbr(String abbr) {
        return columnFromAbbrTable(abbr, UID_COLUMN);
    }

    /**
     * Selects every column of the aliased table only, e.g. ce gives ce.*, which keeps the columns
     * of joined tables out of the result.
     */
    static protected String allColumnsOfTableAbbr(String abbr) {
        return abbr + ".*";
    }

    /**
     * Alias-qualified name column, e.g. cel gives cel.name.
     */
    static protected String nameFromEntityTableAbbr(String abbr) {
        return columnFromAbbrTable(abbr, NAME_COLUMN);
    }

    /**
     * Returns a list of all uids which are already stored in database using the performance
     * optimized raw query approach
     * @return all uids already stored in database
     */
    public <MeinJenaEntity extends AbstractMeinJenaEntity> List<String> getExistingUids(String tableName, IDaoService<MeinJenaEntity, String> dao) {
        List<String> existingUids = new ArrayList<>();

        // tableName may carry an alias, as CulturalEventLocationManager passes
        // CulturalEventLocation cel, giving SELECT uid FROM CulturalEventLocation cel; the
        // unqualified uid still resolves because only one table is queried.
        String query = "SELECT " + UID_COLUMN + " FROM " + tableName;
        try {
            // Each raw row comes back as a string array in select order, so index 0 holds the uid
            // and one uid is collected per row.
            List<String[]> existingUidResults = dao.queryRaw(query);
            for (String[] uidResult : existingUidResults) {
                existingUids.add(uidResult[0]);
            }
        } catch (Exception exception) {
            return new ArrayList<>();
        }

        return existingUids;
    }
}
