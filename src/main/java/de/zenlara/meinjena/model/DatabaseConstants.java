/*
 * Gathers, as public static final String literals, the column and table names that the model
 * package works with, grouped under block comments by the kind of record they sit beside. Column
 * names shared across records come first; each later group pairs a table name with the column
 * names listed under it. Each value is a compile-time constant, so it may appear in annotation
 * attributes and is inlined into the classes that use it, which means a changed value only reaches
 * classes compiled again against this one. The class holds no state and no methods, so nothing
 * here depends on the order of calls.
 */
package de.zenlara.meinjena.model;

/**
 * No constructor is declared, so Java supplies a public no-argument one; only the static fields
 * carry meaning, and an instance of the class would hold nothing.
 */
public class DatabaseConstants {

	/* Table and column names */
	public static final String COLUMN_NAME_UID = "uid";
	/**
	 * "databaseId" stands beside "uid" as a second, separate identifier name; the two strings
	 * never match each other, so code must pick the one it means.
	 */
	public static final String COLUMN_NAME_DATABASE_ID = "databaseId";
	public static final String COLUMN_NAME_NAME = "name";
	public static final String COLUMN_NAME_TITLE = "title";
	public static final String COLUMN_NAME_FILE_NAME = "fileName";
	/**
	 * The value is the upper-case "URL", while later names mix "Url" and "URL" (for example
	 * "infoUrl", "galleryURL", "externalURL"); String.equals compares case exactly, so code
	 * matching names must copy the spelling held in each constant.
	 */
	public static final String COLUMN_NAME_URL = "URL";
	public static final String COLUMN_NAME_TYPE = "type";

	public static final String COLUMN_NAME_PUBLISHED_AT = "publishedAt";
	public static final String COLUMN_NAME_UPDATED_AT = "updatedAt";
	public static final String COLUMN_NAME_CREATED_AT = "createdAt";

	/**
	 * Each date-time name has a plain form and a form ending in "UTC", such as "startDatetime" and
	 * "startDatetimeUTC"; they are distinct strings, so the two variants never collide.
	 */
	public static final String COLUMN_NAME_START_DATE_TIME = "startDatetime";
	public static final String COLUMN_NAME_END_DATE_TIME = "endDatetime";
	public static final String COLUMN_NAME_START_DATE_TIME_UTC = "startDatetimeUTC";
	public static final String COLUMN_NAME_END_DATE_TIME_UTC = "endDatetimeUTC";
	public static final String COLUMN_NAME_PUBLISHED_DATE_TIME_UTC = "publishedDateTimeUTC";
	/**
	 * The value is just "vacantFrom", without the "DateTimeUTC" part that the constant name
	 * carries, so a text search for the stored name must use "vacantFrom".
	 */
	public static final String COLUMN_NAME_VACANT_FROM_DATE_TIME_UTC = "vacantFrom";

	/**
	 * The short names "start" and "end" are separate strings from "startDatetime" and
	 * "endDatetime" above and refer to different names.
	 */
	public static final String COLUMN_NAME_START = "start";
	public static final String COLUMN_NAME_END = "end";


	public static final String COLUMN_NAME_TEXT = "text";
	public static final String COLUMN_NAME_SUBTEXT = "subtext";

	public static final String COLUMN_NAME_LATITUDE = "latitude";
	public static final String COLUMN_NAME_LONGITUDE =  "longitude";

	/**
	 * "downloaded" and "downloadedOn" share a prefix, so code that matched names by prefix rather
	 * than equality would catch both.
	 */
	public static final String COLUMN_NAME_DOWNLOADED = "downloaded";
	public static final String COLUMN_NAME_STATIC_DOWNLOAD = "staticDownload";
	public static final String COLUMN_NAME_DOWNLOADED_ON = "downloadedOn";

	public static final String COLUMN_NAME_SORT_INDEX= "sortIndex";
	public static final String COLUMN_NAME_PUBLISHED = "published";
	/**
	 * "parentUid" ends in "Uid" while "relationUuid" ends in "Uuid"; the same split shows later in
	 * "imageUid" and "imageRelationUuid", so each suffix must be spelled exactly as stored.
	 */
	public static final String COLUMN_NAME_PARENT_UID = "parentUid";
	public static final String COLUMN_NAME_RELATION_UUID = "relationUuid";
	public static final String COLUMN_NAME_EXTERNAL_URL = "externalURL";
	public static final String COLUMN_NAME_LOCALE = "locale";
	public static final String COLUMN_NAME_INCLUDED_VAT = "includedVAT";

	public static final String COLUMN_NAME_EXPIRED = "expired";

	/* CityArea, City District */
	public static final String TABLE_NAME_CITY_AREA = "CityArea";

	/* Image */
	public static final String TABLE_NAME_IMAGE = "Image";
	/**
	 * "width" and "height" follow the Image table name but are plain strings; nothing in the
	 * constant ties them to that table, so any record can use them.
	 */
	public static final String COLUMN_NAME_WIDTH = "width";
	public static final String COLUMN_NAME_HEIGHT = "height";

	/* Gradient */
	public static final String TABLE_NAME_GRADIENT = "Gradient";
	/**
	 * Both gradient names end in "Uid", the same suffix that other reference names here use, such
	 * as "iconImageUid" and "listImageUid".
	 */
	public static final String COLUMN_NAME_GRADIENT_TOP_UID = "gradientTopUid";
	public static final String COLUMN_NAME_GRADIENT_BOTTOM_UID = "gradientBottomUid";

	/* Shop Product Category (Taxonomy) */
	public static final String TABLE_NAME_SHOP_CATEGORY = "ShopCategory";
	/**
	 * The constant says SHOP_CATEGORY, but the value is only "categoryUid", while the subcategory
	 * value below keeps the prefix as "shopSubcategoryUid"; the two names do not follow one
	 * pattern.
	 */
	public static final String COLUMN_NAME_SHOP_CATEGORY_UID = "categoryUid";

	/* Shop Product Subcategory (Taxonomy) */
	public static final String TABLE_NAME_SHOP_SUBCATEGORY = "ShopSubcategory";
	public static final String COLUMN_NAME_SHOP_SUBCATEGORY_UID = "shopSubcategoryUid";

	/* HtmlContent */
	public static final String TABLE_NAME_HTML_CONTENT = "HtmlContent";
	public static final String COLUMN_NAME_HTML = "html";

	/* DownloadAsset */
	public static final String TABLE_NAME_DOWNLOAD_ASSET = "DownloadAsset";

	/* Service Information */
	public static final String TABLE_NAME_SERVICE_INFORMATION = "ServiceInformation";
	/**
	 * The service information group holds link, text, barcode, image, colour and visibility names;
	 * "iconImageUid" and "iconUid" are both present as distinct strings, and "galleryImageUids" is
	 * plural where the other image names are singular.
	 */
	public static final String COLUMN_NAME_REGISTER_URL = "registerUrl";
	public static final String COLUMN_NAME_INFO_URL = "infoUrl";
	public static final String COLUMN_NAME_GALLERY_URL = "galleryURL";
	public static final String COLUMN_NAME_REDIRECT_TO_SERVICE_PROVIDER_URL = "redirectToServiceProviderUrl";
	public static final String COLUMN_NAME_SERVICE_IDENTIFIER = "serviceIdentifier";
	public static final String COLUMN_NAME_TEASER_TEXT = "teaserText";
	public static final String COLUMN_NAME_DESCRIPTION_TEXT = "descriptionText";
	public static final String COLUMN_NAME_BARCODE = "barcode";
	public static final String COLUMN_NAME_BARCODE_DESCRIPTION = "barcodeDescription";
	public static final String COLUMN_NAME_BARCODE_IMAGE_UID = "barcodeImageUid";
	public static final String COLUMN_NAME_ICON_IMAGE_UID = "iconImageUid";
	public static final String COLUMN_NAME_ICON_UID = "iconUid";
	public static final String COLUMN_NAME_GALLERY_IMAGE_UIDS = "galleryImageUids";
	public static final String COLUMN_NAME_DETAIL_IMAGE_UID = "detailImageUid";
	public static final String COLUMN_NAME_LIST_IMAGE_UID = "listImageUid";
	public static final String COLUMN_NAME_QUICK_LINK_COLOR = "quickLinkColor";
	public static final String COLUMN_NAME_TEXT_COLOR_TYPE = "textColorType";
	public static final String COLUMN_NAME_LINK_TYPE = "linkType";
	public static final String COLUMN_NAME_DASHBOARD_VISIBLE = "dashboardVisible";

	/* Product Category */
	public static final String TABLE_NAME_PRODUCT_CATEGORY = "ProductCategory";
	/**
	 * This table name sits in the Product Category group next to "productCategoryUid"; it is a
	 * second table name, not a column.
	 */
	public static final String TABLE_NAME_PRODUCT_CATEGORY_LINK = "ProductCategoryLink";
	public static final String COLUMN_NAME_PRODUCT_CATEGORY_UID = "productCategoryUid";


	/* Cultural Event */
	public static final String TABLE_NAME_CULTURAL_EVENT = "CulturalEvent";
	public static final String COLUMN_NAME_CULTURAL_EVENT_LOCATION_UID = "culturalEventLocationUid";


	/* Cultural Event Location */
	public static final String TABLE_NAME_CULTURAL_EVENT_LOCATION = "CulturalEventLocation";


	/* PublicTransportProduct */
	public static final String TABLE_NAME_PUBLIC_TRANSPORT_PRODUCT = "PublicTransportProduct";
	/**
	 * "zipCode" here is a different string from "contactZipCode" in the shop product group, and
	 * "currency" is separate from "priceCurrency" in the purchase group.
	 */
	public static final String COLUMN_NAME_ZIP_CODE = "zipCode";
	public static final String COLUMN_NAME_DENSITY  = "density";
	public static final String COLUMN_NAME_COSTS_FOR_CAR_SPACE = "costsForCarSpace";
	public static final String COLUMN_NAME_CURRENCY = "currency";
	public static final String COLUMN_NAME_DURATION = "duration";
	public static final String COLUMN_NAME_DURATION_UNIT = "durationUnit";
	public static final String COLUMN_NAME_VALID_FROM = "validFrom";
	public static final String COLUMN_NAME_LOCATION_OF_VALIDITY = "locationOfValidity";
	public static final String COLUMN_NAME_ARTICLE_NAME = "articleName";
	public static final String COLUMN_NAME_ARTICLE_IMAGE_UID = "articleImageUid";
	public static final String COLUMN_NAME_PRODUCT_UID = "productUid";
	public static final String COLUMN_NAME_PROVIDER_NAME = "providerName";
	public static final String COLUMN_NAME_PROVIDER_IMAGE_UID = "providerImageUid";
	public static final String COLUMN_NAME_CONTACT_PERSON = "contactPerson";
	public static final String COLUMN_NAME_STREET = "street";
	public static final String COLUMN_NAME_HOUSE_NUMBER = "houseNumber";
	public static final String COLUMN_NAME_DISPLAYED_PHONE_NUMBER = "displayedPhoneNumber";
	public static final String COLUMN_NAME_DESCRIPTION = "description";
	public static final String COLUMN_NAME_HINT = "hint";
	public static final String COLUMN_NAME_TARIFF_INFO = "tariffInfo";
	public static final String COLUMN_NAME_KIND_OF_USE = "kindOfUse";


	/* PublicTransportProductStatus */
	public static final String TABLE_NAME_PUBLIC_TRANSPORT_PRODUCT_STATUS = "PublicTransportProductStatus";
	/**
	 * Status names: "energyIdCreationDate" and "energyIdentificationType" start differently
	 * ("energyId" against "energyIdentification"), so a prefix match on one misses the other.
	 */
	public static final String COLUMN_NAME_PURCHASE_STATE = "purchaseState";
	public static final String COLUMN_NAME_ENERGY_ID_CREATION_DATE = "energyIdCreationDate";
	public static final String COLUMN_NAME_ENERGY_IDENTIFICATION_TYPE = "energyIdentificationType";


	/* PublicTransportPurchase */
	public static final String TABLE_NAME_PUBLIC_TRANSPORT_PURCHASE = "PublicTransportPurchase";
	/**
	 * "price", "priceAmount" and "priceCurrency" are three distinct names; code reading one does
	 * not see the others.
	 */
	public static final String COLUMN_NAME_ABO_NR = "aboNr";
	public static final String COLUMN_NAME_BOOKING_ID = "bookingId";
	public static final String COLUMN_NAME_PRODUCT_NAME = "productName";
	public static final String COLUMN_NAME_PRICE = "price";
	public static final String COLUMN_NAME_PRICE_AMOUNT = "priceAmount";
	public static final String COLUMN_NAME_PRICE_CURRENCY = "priceCurrency";
	public static final String COLUMN_NAME_DATE_OF_PURCHASE = "dateOfPurchase";
	public static final String COLUMN_NAME_IMAGE_UID = "imageUid";
	public static final String COLUMN_NAME_IMAGE_RELATION_UUID = "imageRelationUuid";
	public static final String COLUMN_NAME_FALLBACK_URL = "fallbackUrl";
	public static final String COLUMN_NAME_VALIDITY_TIME_SPAN = "validityTimeSpan";
	public static final String COLUMN_NAME_CHECKOUT_URL = "checkoutUrl";
	/**
	 * The stored value ends in "Raw" ("onInternalBrowserCloseRaw"), which the constant name leaves
	 * out; the suffixed string is what any lookup by name must use.
	 */
	public static final String COLUMN_NAME_ON_INTERNAL_BROWSER_CLOSE = "onInternalBrowserCloseRaw";
	public static final String COLUMN_NAME_PRESENT_AT_DATE_TIME = "presentAtDateTime";
	public static final String COLUMN_NAME_LATEST_CANCELLATION_DATE_TIME = "latestCancellationDateTime";
	public static final String COLUMN_NAME_TRACKING_TITLE = "trackingTitle";


	/* PublicTransportPurchaseImage */
	public static final String TABLE_NAME_PUBLIC_TRANSPORT_PURCHASE_IMAGE = "PublicTransportPurchaseImage";


	/* HandyTicket */
	public static final String TABLE_NAME_HANDY_TICKET = "HandyTicket";


	/* PublicTransportStation */
	public static final String TABLE_NAME_PUBLIC_TRANSPORT_STATION = "PublicTransportStation";


	/* NewsArticle */
	public static final String TABLE_NAME_NEWS_ARTICLE = "NewsArticle";
	/**
	 * "publisherId" and "entityFileId" end in "Id", unlike the "Uid" references used elsewhere in
	 * this class.
	 */
	public static final String COLUMN_NAME_PUBLISHER_ID = "publisherId";
	public static final String COLUMN_NAME_ENTITY_FILE_ID = "entityFileId";


	/* Real Estate Offer */
	public static final String TABLE_NAME_REAL_ESTATE_OFFER = "RealEstateOffer";
	public static final String COLUMN_NAME_AUTHORIZED = "authorized";
	public static final String COLUMN_NAME_APARTMENT_ID = "apartmentId";
	/**
	 * The constant name says DETAIL_AD_ID, but the value is only "adId".
	 */
	public static final String COLUMN_NAME_DETAIL_AD_ID = "adId";
	public static final String COLUMN_NAME_CITY = "city";
	public static final String COLUMN_NAME_REGION = "region";

	public static final String COLUMN_NAME_FITTED_KITCHEN = "fittedKitchen";
	public static final String COLUMN_NAME_BALCONY = "balcony";
	public static final String COLUMN_NAME_BROKERAGE = "brokerage";

	/**
	 * The second value extends the first, "additionalMonthlyCosts" to
	 * "additionalMonthlyCostsIncludeHeating", so prefix matching on the shorter name would catch
	 * both.
	 */
	public static final String COLUMN_NAME_ADDITIONAL_MONTHLY_COSTS = "additionalMonthlyCosts";
	public static final String COLUMN_NAME_ADDITIONAL_MONTHLY_COSTS_INCLUDE_HEATING = "additionalMonthlyCostsIncludeHeating";

	public static final String COLUMN_NAME_LIVING_SPACE = "livingSpace";
	public static final String COLUMN_NAME_ROOM_AMOUNT = "roomAmount";
	public static final String COLUMN_NAME_TOTAL_MONTHLY_RENT_PRICE = "totalMonthlyRentPrice";
	public static final String COLUMN_NAME_BASIC_MONTHLY_RENT_PRICE = "basicMonthlyRentPrice";
	public static final String COLUMN_NAME_SECURITY_DEPOSIT = "securityDeposit";
	public static final String COLUMN_NAME_FLOOR_AMOUNT = "floorAmount";
	public static final String COLUMN_NAME_FLOOR = "floor";

	public static final String COLUMN_NAME_YEAR_OF_CONSTRUCTION = "yearOfConstruction";
	public static final String COLUMN_NAME_BARRIER_FREE = "barrierFree";
	public static final String COLUMN_NAME_FURNITURE_QUALITY = "furnitureQuality";
	public static final String COLUMN_NAME_PROPERTY_CONDITION = "propertyCondition";
	public static final String COLUMN_NAME_DASHBOARD_IMAGE_UID = "dashboardImageUid";

	public static final String COLUMN_NAME_DISCOUNT_INFORMATION_TEXT = "discountInformationText";
	public static final String COLUMN_NAME_DESTINATION_TEXT = "destinationText";
	public static final String COLUMN_NAME_ORIGIN_TEXT = "originText";
	public static final String COLUMN_NAME_VIA_TEXT = "viaText";
	public static final String COLUMN_NAME_SUPPLIER = "supplier";
	public static final String COLUMN_NAME_SUPPLIER_IMAGE_UID= "supplierImageUid";
	public static final String COLUMN_NAME_OWNER_FIRST_NAME = "ownerFirstName";
	public static final String COLUMN_NAME_OWNER_LAST_NAME = "ownerLastName";
	public static final String COLUMN_NAME_PHONE_NUMBER = "phoneNumber";
	public static final String COLUMN_NAME_OWNER_BIRTH_DATE = "ownerBirthDate";
	public static final String COLUMN_NAME_VALID_UNTIL = "validUntil";
	public static final String COLUMN_NAME_HEATING_TYPE = "heatingType";
	public static final String COLUMN_NAME_ULTIMATE_ENERGY_DEMAND = "ultimateEnergyDemand";
	public static final String COLUMN_NAME_ULTIMATE_ENERGY_DEMAND_UNIT = "ultimateEnergyDemandUnit";
	public static final String COLUMN_NAME_CAR_SPACE= "carSpace";
	public static final String COLUMN_NAME_LIFT = "lift";
	public static final String COLUMN_NAME_GUEST_TOILET = "guestToilet";
	public static final String COLUMN_NAME_ALMOST_NO_BARRIER = "almostNoBarrier";
	public static final String COLUMN_NAME_CELLAR = "cellar";
	public static final String COLUMN_NAME_PETS_ALLOWED = "petsAllowed";
	public static final String COLUMN_NAME_ELECTRIC_VEHICLE_CHARGING_STATION = "electricVehicleChargingStation";
	public static final String COLUMN_NAME_EXCLUSIVE_LIVING_BADGE = "exclusiveLivingBadge";
	/**
	 * The constant is spelled FOCUSSED with a double "s", but the value "seniorFocusedLiving" has
	 * one; the stored string is the single-s form.
	 */
	public static final String COLUMN_NAME_SENIOR_FOCUSSED_LIVING = "seniorFocusedLiving";
	public static final String COLUMN_NAME_GARDEN_USAGE = "gardenUsage";


	/* Horizontal Real Estate Offer Sort Information */
	public static final String TABLE_NAME_HORIZONTAL_REAL_ESTATE_OFFER_SORT_INFORMATION = "HorizontalRealEstateOfferSortInformation";


	/* Shop Product */
	public static final String TABLE_NAME_SHOP_PRODUCT = "ShopProduct";
	/**
	 * Each contact name starts with "contact", which keeps them apart from the generic "zipCode",
	 * "street" and "phoneNumber" names in earlier groups.
	 */
	public static final String COLUMN_NAME_CONTACT_SALUTATION = "contactSalutation";
	public static final String COLUMN_NAME_CONTACT_FAX_NUMBER = "contactFaxNumber";
	public static final String COLUMN_NAME_CONTACT_HOMEPAGE = "contactHomepage";
	public static final String COLUMN_NAME_CONTACT_EMAIL_ADDRESS = "contactEmailAddress";
	public static final String COLUMN_NAME_CONTACT_TELEPHONE_NUMBER = "contactTelephoneNumber";
	public static final String COLUMN_NAME_CONTACT_ZIP_CODE = "contactZipCode";
	public static final String COLUMN_NAME_CONTACT_STREET_AND_HOUSE_NUMBER = "contactStreetAndHouseNumber";
	public static final String COLUMN_NAME_CONTACT_CITY = "contactCity";
	public static final String COLUMN_NAME_CONTACT_CALL_PHONE_NUMBER = "contactCallPhoneNumber";


	/* Shop Product Image */
	public static final String TABLE_NAME_SHOP_IMAGE = "ShopImage";


	/* Product Image */
	public static final String TABLE_NAME_PRODUCT_IMAGE = "ProductImage";


	/* Shop Purchase */
	public static final String TABLE_NAME_SHOP_PURCHASE = "ShopPurchase";


	/* Emergency Number */
	public static final String TABLE_NAME_EMERGENCY_NUMBER = "EmergencyNumber";


	/* CollectionCalendarStreet*/
	public static final String TABLE_NAME_COLLECTION_CALENDAR_STREET = "CollectionCalendarStreet";


	/* Bath Reservation */
	public static final String TABLE_NAME_BATH_RESERVATION = "BathReservation";


	/* Advertisement */
	public static final String TABLE_ADVERTISEMENTS = "Advertisements";
	/**
	 * The Advertisements table constant just above is named TABLE_ADVERTISEMENTS, without the
	 * NAME_ part that the other table constants carry, so a search for TABLE_NAME_ does not find
	 * it.
	 */
	public static final String COLUMN_NAME_REFERENCE_ID = "referenceId";

}
