/*
 * Records app usage with Firebase Analytics and turns Branch, Firebase Analytics and Firebase
 * In-App Messaging on or off to match the privacy switches in PrivacySettingsManager. Most public
 * track methods feed one of two paths. Page impressions go through trackPageImpression or
 * trackPageImpressionWithAdditionalParameters into sendFirebasePageImpression. Events go through
 * sendEvent or sendAdditionalEventForUrl into sendFirebaseEvent, and
 * trackPurchaseCompletedWithGoogle logs the standard purchase event directly. Both paths read the
 * user-behaviour switch again on every call, refresh four user properties, and reshape names and
 * values with firebaseKey, firebaseValue and firebaseEventName before logEvent. One lazily created
 * instance holds the Context that every SDK call here uses, and the two setup methods push the
 * current switch values to the SDKs only at the moment they are called.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability;
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.PermissionUtil;

import io.branch.referral.Branch;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TrackingManager {

    private static final String PREFERENCES_TRACKING_ENABLED = "PREFERENCES_TRACKING_ENABLED";
    /**
     * Shared instance handed out by getInstance; it keeps the Context it was first built with
     * until getInstance sees it as null or with a null context.
     */
    private static TrackingManager INSTANCE;
    /**
     * Maps the numeric dimension ids that callers put into dimension maps to display names, which
     * firebaseKey turns into parameter keys. Any id missing here, such as 5, is dropped silently
     * by getFirebaseDimensionsFromParams.
     */
    private static final HashMap<Integer, String> dimensionNames = new HashMap<Integer, String>() {{
        put(4, "RealEstateOfferID");
        put(6, "route planner origin");
        put(7, "route planner destination");
        put(8, "selected ticket count");
        put(9, "total price");
        put(10, "ReservationData");
        put(11, "SubCategoryName");
    }};
    /**
     * Context for every Firebase call, permission check and APIController lookup in this class; it
     * is set once in the constructor.
     */
    private Context context;

    private TrackingManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on first use, or again if the stored one was built with a null context.
     * Otherwise the argument is ignored, so a later call with a different Context still gets the
     * instance holding the first one.
     */
    public static TrackingManager getInstance(Context context) {
        if (INSTANCE == null || INSTANCE.context == null) {
            INSTANCE = new TrackingManager(context);
        }

        return INSTANCE;
    }

    /**
     * Applies the user-behaviour switch to Branch and Firebase Analytics together; the same switch
     * also gates every page impression and event through isFirebaseEnabled. A changed switch
     * reaches the SDKs only when this method is called again.
     */
    public void setupUserBehaviourTracking() {
        boolean enableTracking = PrivacySettingsManager.INSTANCE.getPrivacySettingUserBehaviourSwitchActivated();
        enableDisableBranch(enableTracking);
        enableDisableFirebaseAnalytics(enableTracking);
    }

    /**
     * Applies the personalization switch, which only drives in-app message suppression and has no
     * effect on analytics logging.
     */
    public void setupPersonalizationTracking() {
        boolean enableTracking = PrivacySettingsManager.INSTANCE.getPrivacySettingPersonalizationSwitchActivated();
        enableDisableFirebaseInAppMessaging(enableTracking);
    }

    /**
     * Branch.getInstance can return null, for example before the Branch SDK is set up; in that
     * case nothing is changed, and the setting is applied only on a later setup call.
     */
    private void enableDisableBranch(boolean enableTracking) {
        Branch instance = Branch.getInstance();

        if (instance == null) {
            return;
        }

        // Branch takes a "disable" flag, so the enable value is inverted: with the switch on,
        // disableTracking(false) is called.
        instance.disableTracking(!enableTracking);
    }

    private void enableDisableFirebaseAnalytics(boolean enableTracking) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(enableTracking);
    }

    /**
     * The default FirebaseApp is initialised only on the enable path, before
     * FirebaseInAppMessaging.getInstance() is called. Disabling suppresses messages and does not
     * initialise anything.
     */
    private void enableDisableFirebaseInAppMessaging(boolean enableTracking) {
        if (enableTracking) {
            FirebaseApp.initializeApp(context);
        }

        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(!enableTracking);
    }


    /**
     * Read fresh on each call, not cached, so switching the user-behaviour setting off stops page
     * impressions and events right away even if setupUserBehaviourTracking has not run again.
     */
    private boolean isFirebaseEnabled() {
        return PrivacySettingsManager.INSTANCE.getPrivacySettingUserBehaviourSwitchActivated();
    }

    /**
     * Plain page impression with an empty dimension map, so its bundle carries no custom
     * parameters.
     */
    public void trackPageImpression(String objectName) {
        trackPageImpressionWithAdditionalParameters(objectName, new HashMap<>());
    }

    /**
     * Logs the page impression first, then a separate event under the same page name. The
     * impression gets the "SV_" prefix and the event does not, so both appear as distinct event
     * names.
     */
    private void trackPageImpressionWithEventForUrl(String pageName, String calledFrom, String action, String url) {
        trackPageImpression(pageName);
        sendAdditionalEventForUrl(pageName, calledFrom, action, url);
    }

    /**
     * A null calledFrom reads "nowhere" in the log, but the Firebase event gets "Unknown" for that
     * parameter through firebaseValue.
     */
    private void sendAdditionalEventForUrl(String pageName, String calledFrom, String action, String url) {
        TDLog.i("tracking event " + pageName + " with action " + action + " for url: " + url + ", called from: " + (calledFrom != null ? calledFrom : "nowhere"));
        sendFirebaseEvent(pageName, calledFrom, action, url);
    }

    /**
     * calledFrom is passed as null, so every sendEvent call logs the "unknown dimension" error
     * once and sends "Unknown" as called_from.
     */
    public void sendEvent(String objectName, String action, String label) {
        TDLog.i("tracking event category " + objectName + " with action " + action + " for label: " + label);
        sendFirebaseEvent(objectName, null, action, label);
    }

    private void trackPageImpressionWithAdditionalParameters(String objectName, HashMap<Integer, Object> dimensionValues) {
        TDLog.i("tracking " + objectName);
        sendFirebasePageImpression(objectName, dimensionValues);
    }

    /**
     * Order matters. The privacy check comes first so nothing, including user properties, is sent
     * when tracking is off. Then user properties are refreshed, dimensions are converted, and the
     * name is prefixed and trimmed before logEvent.
     */
    private void sendFirebasePageImpression(String objectName, Map<Integer, Object> dimensionValues) {
        if (!isFirebaseEnabled()) {
            return;
        }

        TDLog.i("tracking page impression " + objectName + " with Firebase");

        updateBasicFirebaseUserData();

        Bundle bundle = getFirebaseDimensionsFromParams(dimensionValues);

        objectName = firebaseEventName(objectName, true);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        firebaseAnalytics.logEvent(objectName, bundle);
    }

    /**
     * Sends three fixed string parameters whose keys come out of firebaseKey as "called_from",
     * "action" and "label". Each value is cut to 40 characters and replaced by "Unknown" when
     * null.
     */
    private void sendFirebaseEvent(String category, String calledFrom, String action, String label) {
        if (!isFirebaseEnabled()) {
            return;
        }

        TDLog.i("tracking event " + category + " with Firebase");

        updateBasicFirebaseUserData();

        category = firebaseEventName(category, false);

        Bundle bundle = new Bundle();

        bundle.putString(firebaseKey("called from"), firebaseValue(calledFrom));
        bundle.putString(firebaseKey("action"), firebaseValue(action));
        bundle.putString(firebaseKey("label"), firebaseValue(label));

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        firebaseAnalytics.logEvent(category, bundle);
    }

    /**
     * Builds the parameter bundle from the dimension map. Keys not present in dimensionNames are
     * skipped, and null values are skipped without a log. A value of any type not handled below is
     * logged as an error and left out.
     */
    private Bundle getFirebaseDimensionsFromParams(Map<Integer, Object> dimensionValues) {
        Bundle bundle = new Bundle();

        for (int dimension : dimensionValues.keySet()) {
            if (TrackingManager.dimensionNames.keySet().contains(dimension)) {
                Object dimensionValue = dimensionValues.get(dimension);

                // Example: trackRealEstateOfferDetailsPageImpression puts an offer id under 4.
                // That String becomes parameter "RealEstateOfferID", with the value cut to 40
                // characters.
                if (dimensionValue instanceof String) {
                    bundle.putString(firebaseKey(TrackingManager.dimensionNames.get(dimension)), firebaseValue((String) dimensionValue));
                } else if (dimensionValue instanceof Double) {
                    bundle.putDouble(firebaseKey(TrackingManager.dimensionNames.get(dimension)), (Double) dimensionValue);
                } else if (dimensionValue instanceof Float) {
                    bundle.putFloat(firebaseKey(TrackingManager.dimensionNames.get(dimension)), (Float) dimensionValue);
                } else if (dimensionValue instanceof Integer) {
                    // Integer values are stored as doubles, so an Integer 3 arrives in Firebase as
                    // 3.0, the same as a Double dimension would.
                    bundle.putDouble(firebaseKey(TrackingManager.dimensionNames.get(dimension)), (Integer) dimensionValue);
                } else if (dimensionValue instanceof Boolean) {
                    bundle.putBoolean(firebaseKey(TrackingManager.dimensionNames.get(dimension)), (Boolean) dimensionValue);
                } else if (dimensionValue != null) {
                    TDLog.e("missing class " + dimensionValue.getClass().getSimpleName() + " for dimension");
                }
            }
        }

        return bundle;
    }

    /**
     * Turns a display name into a parameter key. Spaces become underscores, every other character
     * outside letters, digits and underscore is removed, "mj_" is prepended when the result is
     * empty or does not start with a letter, and the key is cut to 20 characters. Example: "route
     * planner destination" becomes "route_planner_destination" (25 characters), then
     * "route_planner_destin". "route planner origin" is exactly 20 characters and is kept whole.
     */
    private String firebaseKey(String displayedKey) {
        if (displayedKey == null) {
            TDLog.e("Trying to log an unknown dimension.");
            displayedKey = "Unknown";
        }

        displayedKey = displayedKey.replaceAll(" ", "_");
        displayedKey = displayedKey.replaceAll("[^a-zA-Z0-9_]", "");

        // The length check must come first, because substring(0, 1) would throw on an empty
        // string. After the prefix, an empty key becomes "mj_".
        if (displayedKey.length() == 0 || !displayedKey.substring(0, 1).matches("[a-zA-Z]")) {
            displayedKey = "mj_" + displayedKey;
        }

        displayedKey = displayedKey.substring(0, Math.min(20, displayedKey.length()));
        return displayedKey;
    }

    /**
     * Values are only shortened, never filtered. A null becomes "Unknown" and logs the same error
     * text as a missing key, and anything longer than 40 characters keeps its first 40.
     */
    private String firebaseValue(String displayedValue) {
        if (displayedValue == null) {
            TDLog.e("Trying to log an unknown dimension.");
            displayedValue = "Unknown";
        }

        displayedValue = displayedValue.substring(0, Math.min(40, displayedValue.length()));
        return displayedValue;
    }

    /**
     * Page impressions get the "SV_" prefix before the length check, so the prefix counts toward
     * the 40 characters. Example: "RoutePlannerTripTicketTariffInformation" has 39 characters, and
     * "SV_" makes 42. It is trimmed to 40, losing the final "on". Names are not filtered the way
     * keys are, so spaces or other characters pass through unchanged.
     */
    private String firebaseEventName(String name, boolean isPageImpression) {
        if (name == null) {
            TDLog.e("Trying to log an unknown page name.");
            name = "Unknown";
        }

        if (isPageImpression) {
            name = "SV_" + name;
        }

        if (name.length() > 40) {
            String originalName = name;
            name = name.substring(0, 40);

            TDLog.e("Firebase Event name too long! Trimming " + originalName + " to " + name);
        }

        return name;
    }

    /**
     * Runs before every page impression and event so the user properties match the current state.
     * "location enabled" follows the fine-location permission, and "push enabled" is always sent
     * as "1". "public wifi enabled" is "1" only when the device is on public wifi and the user is
     * logged in.
     */
    private void updateBasicFirebaseUserData() {
        FirebaseAnalytics.getInstance(context).setUserProperty(firebaseKey("location enabled"), PermissionUtil.isPermissionGranted(context, "android.permission.ACCESS_FINE_LOCATION") ? "1" : "0");
        FirebaseAnalytics.getInstance(context).setUserProperty(firebaseKey("push enabled"), "1");
        FirebaseAnalytics.getInstance(context).setUserProperty(firebaseKey("logged in"), APIController.Companion.getInstance(context).isUserLoggedIn() ? "1" : "0");
        // APIController.isUserLoggedIn is asked only when the public wifi check is true. Otherwise
        // the property is "0" without that lookup.
        FirebaseAnalytics.getInstance(context).setUserProperty(firebaseKey("public wifi enabled"), PublicWifiManager.getInstance().isConnectedToPublicWifi(context) ? (APIController.Companion.getInstance(context).isUserLoggedIn() ? "1" : "0") : "0");
    }

    /**
     * Logs Firebase's standard purchase event. Unlike the two paths above, it does not call
     * isFirebaseEnabled or refresh user properties. A missing VAT amount is sent as tax 0.
     */
    public void trackPurchaseCompletedWithGoogle(ShopPurchase purchase) {
        Integer tax = purchase.getIncludedVAT();
        if (tax == null) {
            tax = 0;
        }

        // A new random id on each call, so tracking the same purchase twice produces two separate
        // transaction ids.
        String transactionId = UUID.randomUUID().toString();

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, purchase.getName());
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        // The same price amount is sent as both PRICE and VALUE. The Integer tax above is stored
        // with putDouble, so 19 arrives as 19.0.
        params.putDouble(FirebaseAnalytics.Param.PRICE, purchase.getPriceAmount());
        params.putDouble(FirebaseAnalytics.Param.TAX, tax);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, purchase.getProductUid());
        params.putString(FirebaseAnalytics.Param.CURRENCY, purchase.getPriceCurrency());
        params.putDouble(FirebaseAnalytics.Param.VALUE, purchase.getPriceAmount());

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

    /**
     * Only delegates to trackPurchaseCompletedWithGoogle, so both entry points log the same single
     * purchase event.
     */
    public void trackPurchaseCompleted(ShopPurchase purchase) {
        trackPurchaseCompletedWithGoogle(purchase);
    }

    public void trackWeatherFragmentClicked(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("WeatherDetailPage", calledFrom, action, url);
    }

    public void trackRealEstateOfferSupplierHomepage(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("RealEstateOfferSupplierHomepage", calledFrom, action, url);
    }

    public void trackOnboardingPageImpression() {
        trackPageImpression("OnboardingPage");
    }

    public void trackDashboardPageImpression() {
        trackPageImpression("Dashboard");
    }

    public void trackTopicsPageImpression() {
        trackPageImpression("TopicsPage");
    }

    public void trackNewsLandingPageImpression() {
        trackPageImpression("NewsLandingPage");
    }

    /**
     * The rating counter is bumped after tracking and outside any privacy check, so it counts even
     * while the user-behaviour switch is off.
     */
    public void trackNewsArticlePageImpression(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("NewsArticlePage", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackCulturalEventLandingPageImpression() {
        trackPageImpression("CulturalEventLandingPage");
    }

    public void trackCulturalEventDetailPageImpression(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("CulturalEventDetailPage", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackLivingLandingPageImpression() {
        trackPageImpression("LivingLandingPage");
    }

    public void trackLivingQuickLinkElectricityPriceCalculator(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("LivingQuickLinkElectricityPriceCalculator", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackLivingQuickLinkJobPortal(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("LivingQuickLinkJobPortal", calledFrom, action, url);
    }

    public void trackLivingQuickLinkDefectWarner(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("LivingQuickLinkDefectWarner", calledFrom, action, url);
    }

    public void trackRealEstateOffersPageImpression() {
        trackPageImpression("RealEstateOffersPage");
    }

    /**
     * Dimension 4 maps to "RealEstateOfferID". The same id-only map pattern is used by the gallery
     * and request-form pages below.
     */
    public void trackRealEstateOfferDetailsPageImpression(String offerId) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(4, offerId);
        trackPageImpressionWithAdditionalParameters("RealEstateOfferDetailsPage", dimensionValues);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackRealEstateOfferGalleryPage(String offerId) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(4, offerId);
        trackPageImpressionWithAdditionalParameters("RealEstateOfferGalleryPage", dimensionValues);
    }

    public void trackRealEstateOfferRequestPage(String offerId) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(4, offerId);
        trackPageImpressionWithAdditionalParameters("RealEstateOfferRequestForm", dimensionValues);
    }

    public void trackRealEstateOffersFilterPageImpression() {
        trackPageImpression("RealEstateOffersFilterPage");
    }

    public void trackMobilityLandingPageImpression() {
        trackPageImpression("MobilityLandingPage");
    }

    /**
     * Logs the same station-map event as trackPublicTransportStationMapEvent and additionally
     * counts a significant event for rating.
     */
    public void trackMobilityQuickLinkPublicTransportStation(String calledFrom) {
        trackPublicTransportStationEvent(calledFrom);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    /**
     * Event only, with action "open" and an empty label, and no page impression. The station map's
     * page impression is logged separately by trackPublicTransportStationMapPageImpression.
     */
    public void trackPublicTransportStationEvent(String calledFrom) {
        sendAdditionalEventForUrl("PublicTransportStationMap", calledFrom, "open", "");
    }

    /**
     * Unlike most quick links here, this one sends only the event, with no page impression before
     * it.
     */
    public void trackMobilityQuickLinkRoutePlanner(String calledFrom, String action, String url) {
        sendAdditionalEventForUrl("MobilityQuickLinkRoutePlanner", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackMobilityQuickLinkTaxi(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("MobilityQuickLinkTaxi", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackMobilityQuickLinkNetworkPlan(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("MobilityQuickLinkNetworkPlan", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackMobilityQuickLinkTimetableChanges(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("MobilityQuickLinkTimetableChanges", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackMobilityQuickLinkChargingStations(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("MobilityQuickLinkChargingStations", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackLoginPageImpression() {
        trackPageImpression("LoginPage");
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackRegistrationPageImpression() {
        trackPageImpression("RegistrationPage");
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    public void trackMyTicketsLandingPage() {
        trackPageImpression("MyTicketsLandingPage");
    }

    public void trackMyTicketsLandingPageActiveTickets() {
        trackPageImpression("MyTicketsLandingPageActiveTickets");
    }

    public void trackMyTicketsLandingPageETickets() {
        trackPageImpression("MyTicketsLandingPageETickets");
    }

    public void trackMyTicketsLandingPageArchivedTickets() {
        trackPageImpression("MyTicketsLandingPageArchivedTickets");
    }

    public void sendAllEvents() {

    }

    public void trackWifiLandingPageImpression() {
        trackPageImpression("WifiLandingPage");
    }

    public void trackSettingsPageImpression() {
        trackPageImpression("SettingsPage");
    }

    public void trackAdvertisementPageImpression(String calledFrom, String action, String url) {
        trackPageImpressionWithEventForUrl("AdvertisementPage", calledFrom, action, url);
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    /**
     * The map URL travels as the label, so only its first 40 characters reach Firebase.
     */
    public void trackStartRoutePlannerFromMapEvent(String url) {
        sendEvent("StartRoutePlannerFromMap", "click", url);
    }

    public void trackPublicTransportStationMapEvent(String calledFrom) {
        trackPublicTransportStationEvent(calledFrom);
    }

    public void trackRoutePlannerChoosePositionOnMapPageImpression() {
        trackPageImpression("RoutePlannerChoosePositionOnMap");
    }

    public void trackRoutePlannerResultDetailsPageImpression() {
        trackPageImpression("RoutePlannerResultDetails");
    }

    public void trackRoutePlannerTripTicketTariffInformationActivityPageImpression() {
        trackPageImpression("RoutePlannerTripTicketTariffInformation");
    }

    public void trackPublicTransportStationMapPageImpression() {
        trackPageImpression("PublicTransportStationMap");
    }

    public void trackRoutePlannerConnectionSettingsAdjustmentPageImpression() {
        trackPageImpression("RoutePlannerConnectionSettingsEdit");
    }

    /**
     * Origin goes under dimension 6 and destination under 7, which arrive as parameters
     * "route_planner_origin" and "route_planner_destin".
     */
    public void trackRoutePlannerResultsPageImpression(String from, String to) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(6, from);
        dimensionValues.put(7, to);
        trackPageImpressionWithAdditionalParameters("RoutePlannerResults", dimensionValues);
    }

    /**
     * Only the origin is known at this point, so the bundle carries a single
     * "route_planner_origin" parameter.
     */
    public void trackRoutePlannerConnectionSettingsInitialPageImpression(String origin) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(6, origin);
        trackPageImpressionWithAdditionalParameters("RoutePlannerConnectionSettingsInitial", dimensionValues);
    }

    public void trackRoutePlannerConnectionSettingsEditOriginPageImpression() {
        trackPageImpression("RoutePlannerConnectionSettingsEditOrigin");
    }

    public void trackRoutePlannerConnectionSettingsEditDestinationPageImpression() {
        trackPageImpression("RoutePlannerConnectionSettingsEditDestination");
    }

    public void trackRoutePlannerConnectionSettingsEditTimePageImpression() {
        trackPageImpression("RoutePlannerConnectionSettingsEditTime");
    }

    /**
     * The request id is sent as the event label; any id longer than 40 characters is cut by
     * firebaseValue.
     */
    public void sendRealEstateOfferRequestEvent(String id) {
        sendEvent("RealEstateOfferRequest", "send", id);
    }

    public void trackAccountsPageImpression() {
        trackPageImpression("AccountsPage");
    }

    public void trackEmergencyNumberLandingPagePageImpression() {
        trackPageImpression("EmergencyNumberLandingPage");
    }

    /**
     * The reservation summary goes under dimension 10, which arrives as parameter
     * "ReservationData". Checkout below sends the same value.
     */
    public void trackReservationDetailPageImpression(ReservationAvailability reservation) {
        trackPageImpressionWithAdditionalParameters("ReservationDetailPage", getReservationDataDimensionValue(reservation));
    }

    public void trackReservationCheckoutPageImpression(ReservationAvailability reservation) {
        trackPageImpressionWithAdditionalParameters("ReservationCheckout", getReservationDataDimensionValue(reservation));
    }

    public void trackLeisureReservationLandingPagePageImpression() {
        trackPageImpression("LeisureReservationLandingPage");
    }

    public void trackEnergyPortalPageImpression() {
        trackPageImpression("EnergyPortalPage");
    }

    public void trackPublicTransportStationFavoriteRemovedEvent(String stationNameText) {
        sendEvent("PublicTransportStationFavorite", "remove", stationNameText);
    }

    public void trackPublicTransportStationFavoriteAddedEvent(String stationNameText) {
        sendEvent("PublicTransportStationFavorite", "add", stationNameText);
    }

    public void trackInAppBrowserEvent(String action, String url) {
        sendEvent("InAppBrowser", action, url);
    }

    /**
     * The outcome is carried in the action ("success" or "error"), and the label is left empty.
     */
    public void trackMJRegisteredEvent(boolean success) {
        sendEvent("MJRegister", success ? "success" : "error", "");
    }

    public void trackCulturalEventFavoriteRemovedEvent(String culturalEventId) {
        sendEvent("CulturalEventFavorite", "remove", culturalEventId);
    }

    public void trackCulturalEventFavoriteAddedEvent(String culturalEventId) {
        sendEvent("CulturalEventFavorite", "add", culturalEventId);
    }

    public void trackRoutePlannerDetectLocationClickedEvent() {
        sendEvent("RoutePlannerDetectLocationClicked", "click", "");
    }

    public void trackRoutePlannerMapSearchedEvent() {
        sendEvent("RoutePlannerMapSearched", "click", "");
    }

    /**
     * The label is whatever station.createStationNameText builds with this class's context,
     * limited to 40 characters.
     */
    public void trackRoutePlannerFavoriteClickedEvent(PublicTransportStation station) {
        sendEvent("RoutePlannerFavoriteClicked", "click", station.createStationNameText(context));
    }

    /**
     * The emergency number's title field is sent as the label, not the number itself.
     */
    public void trackEmergencyNumberCallEvent(EmergencyNumber emergencyNumber) {
        sendEvent("EmergencyNumber", "call", emergencyNumber.title);
    }

    public void trackLeisureLandingPagePageImpression() {
        trackPageImpression("LeisureLandingPage");
    }

    public void trackLeisureReservationQuickLink() {
        sendEvent("LeisureReservationQuickLink", "click", "");
        UserRatingManager.INSTANCE.userDidSignificantEvent();
    }

    /**
     * Cancelling takes provider and start time directly, while booking derives them from a
     * ReservationAvailability. Both produce the same label format, so a cancel and a book for the
     * same slot share a label.
     */
    public void trackReservationCanceledEvent(String provider, Date startDateTime) {
        sendEvent("Reservation", "cancel", getReservationDataValue(provider, startDateTime));
    }

    public void trackReservationBookedEvent(ReservationAvailability reservationAvailability) {
        sendEvent("Reservation", "book", getReservationDataValue(reservationAvailability));
    }

    /**
     * Wraps the reservation summary in a one-entry map under dimension 10 for the page impression
     * path.
     */
    private HashMap<Integer, Object> getReservationDataDimensionValue(ReservationAvailability reservation) {
        HashMap<Integer, Object> dimensionValues = new HashMap<Integer, Object>();
        dimensionValues.put(10, getReservationDataValue(reservation));
        return dimensionValues;
    }

    private String getReservationDataValue(ReservationAvailability reservation) {
        return getReservationDataValue(reservation.name, reservation.startDateTime);
    }

    /**
     * Builds "provider" plus a space plus the start time in "dd.MM.yyyy, HH:mm" (17 characters).
     * With the 40-character value limit, a provider name longer than 22 characters cuts into the
     * time. A null provider is written as "null" by string concatenation.
     */
    private String getReservationDataValue(String provider, Date startDateTime) {
        return provider + " " + DateHelper.getStringFromDateWithFormat(startDateTime, "dd.MM.yyyy, HH:mm");
    }

    public void trackEnergyPortalLoginPagePageImpression() {
        trackPageImpression("EnergyPortalLoginPage");
    }

    /**
     * The caller's category becomes the Firebase event name as is. It is only trimmed to 40
     * characters and gets no prefix.
     */
    public void trackEnergyPortalEvent(String category, String action, String label) {
        sendEvent(category, action, label);
    }

    public void trackEnergyCustomerRequestPageImpression() {
        trackPageImpression("EnergyCustomerRequest");
    }

    public void trackEnergyCustomerRequestClickedCustomer() {
        trackEnergyCustomerRequestClicked("isCustomer");
    }

    public void trackEnergyCustomerRequestClickedNoCustomer() {
        trackEnergyCustomerRequestClicked("isNoCustomer");
    }

    /**
     * Both customer buttons share one event. The choice, "isCustomer" or "isNoCustomer", is
     * carried in the label.
     */
    private void trackEnergyCustomerRequestClicked(String value) {
        sendEvent("EnergyCustomer", "click", value);
    }

    public void trackEnergySeasonPassRedeemedPageImpression() {
        trackPageImpression("SeasonPassRedeemed");
    }

    public void trackShopLandingPagePageImpression() {
        trackPageImpression("ShopLandingPage");
    }

    /**
     * The sub-category name goes under dimension 11, which arrives as parameter "SubCategoryName".
     * Checkout below sends it the same way.
     */
    public void trackShopProductSelectionPageImpression(String subCategoryName) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(11, subCategoryName);
        trackPageImpressionWithAdditionalParameters("ShopProductSelection", dimensionValues);
    }

    public void trackShopProductCheckoutPageImpression(String subCategoryName) {
        HashMap<Integer, Object> dimensionValues = new HashMap<>();
        dimensionValues.put(11, subCategoryName);
        trackPageImpressionWithAdditionalParameters("ShopProductCheckout", dimensionValues);
    }

    public void trackFaqClickedEvent() {
        sendEvent("FAQPage", "click", "");
    }

    public void trackFairtiqInfoModalPageImpression() {
        trackPageImpression("FairtiqInfoModalPage");
    }

    /**
     * The caller's value is placed in the called_from parameter, and the action is fixed to
     * "click".
     */
    public void trackFairtiqInfoModalEvent(String action) {
        sendAdditionalEventForUrl("FairtiqInfoModalPage", action, "click", "");
    }

    /**
     * The url argument is sent as called_from, not as the label, which stays empty.
     * trackFairtiqPlayStoreEvent below passes it the same way.
     */
    public void trackFairtiqAppPagePageEvent(String url) {
        sendAdditionalEventForUrl("FairtiqAppPage", url, "open", "");
    }

    public void trackFairtiqPlayStoreEvent(String url) {
        sendAdditionalEventForUrl("FairtiqPlayStore", url, "open", "");
    }

    public void trackHandyTicketsLandingPageActiveTickets() {
        trackPageImpression("HandyTicketsLandingPageActiveTickets");
    }

    public void trackHandyTicketAddTicketPageImpression() {
        trackPageImpression("HandyTicketAddTicketPage");
    }

    public void trackHandyTicketArchivedTicketsPageImpression() {
        trackPageImpression("HandyTicketArchivedTicketsLandingPage");
    }

    public void trackHandyTicketArchivedTicketPageImpression() {
        trackPageImpression("HandyTicketArchivedTicketDetailPage");
    }

    /**
     * Adding and removing a ticket share the event name "HandyTicketAccount" and differ only in
     * the action.
     */
    public void trackHandyTicketAddTicketEvent() {
        sendEvent("HandyTicketAccount", "add", "");
    }

    public void trackHandyTicketRemoveTicketEvent() {
        sendEvent("HandyTicketAccount", "remove", "");
    }

    public void trackParkingMapPageImpression() {
        trackPageImpression("ParkingMap");
    }

    /**
     * Event only, with an empty label; the parking map's page impression comes from
     * trackParkingMapPageImpression.
     */
    public void trackMobilityQuickLinkParkingMap(String calledFrom, String action) {
        sendAdditionalEventForUrl("MobilityQuickLinkParkingMap", calledFrom, action, "");
    }

    public void trackParkingMapPoiClicked(String poiTitle) {
        sendEvent("ParkingMapPoiClicked", "click", poiTitle);
    }

    public void trackParkingMapPoiStartRouteClicked(String poiTitle) {
        sendEvent("ParkingMapPoiStartRouteClicked", "click", poiTitle);
    }

    public void trackParkingMapPoiParkingZoneClicked(String poiTitle) {
        sendEvent("ParkingMapPoiParkingZoneClicked", "click", poiTitle);
    }

    /**
     * Each shortcut sends its own event name with called_from fixed to "Shortcut" and action
     * "clicked". Nothing is logged as a page impression.
     */
    public void trackShortcutPublicTransportStationClicked() {
        sendAdditionalEventForUrl("ShortcutPublicTransportStationClicked", "Shortcut", "clicked", "");
    }

    public void trackShortcutEmergencyNumbersClicked() {
        sendAdditionalEventForUrl("ShortcutEmergencyNumbersClicked", "Shortcut", "clicked", "");
    }

    public void trackShortcutParkingMapClicked() {
        sendAdditionalEventForUrl("ShortcutParkingMapClicked", "Shortcut", "clicked", "");
    }

    public void trackShortcutRoutePlannerClicked() {
        sendAdditionalEventForUrl("ShortcutRoutePlannerClicked", "Shortcut", "clicked", "");
    }

    /**
     * The dialog identifier travels as the event label and is cut to 40 characters. The
     * called_from value is the empty string, which firebaseValue passes through unchanged, so it
     * is not replaced by "Unknown".
     */
    public void trackServerDrivenUIDialog(String dialogIdentifier) {
        trackPageImpressionWithEventForUrl("ServerDrivenUIDialog", "", "open", dialogIdentifier);
    }

    /**
     * The primary, secondary and close clicks each use their own event name, and each carries the
     * dialog identifier as the label.
     */
    public void trackServerDrivenUIDialogPrimaryClicked(String dialogIdentifier) {
        sendAdditionalEventForUrl("ServerDrivenUIDialogPrimaryClicked", "", "click", dialogIdentifier);
    }

    public void trackServerDrivenUIDialogSecondaryClicked(String dialogIdentifier) {
        sendAdditionalEventForUrl("ServerDrivenUIDialogSecondaryClicked", "", "click", dialogIdentifier);
    }

    public void trackServerDrivenUIDialogCloseClicked(String dialogIdentifier) {
        sendAdditionalEventForUrl("ServerDrivenUIDialogCloseClicked", "", "click", dialogIdentifier);
    }

    public void trackEticketReadEvent() {
        sendAdditionalEventForUrl("ETicket", "", "read", "");
    }

    public void trackProductLandingPageImpression() {
        trackPageImpression("ProductLandingPage");
    }

    /**
     * The page name is built from the product name, so each product gets its own impression name.
     * For example, "Abo" gives "SV_AboProductPage" after the prefix, and a null product gives
     * "SV_nullProductPage".
     */
    public void trackProductPageImpression(String productName) {
        trackPageImpression(productName + "ProductPage");
    }

    public void trackProductPageCategoryClicked(String subCategory) {
        sendEvent("ProductPage", "open", subCategory);
    }

    public void trackProductCategoryLinkClicked(String categoryName) {
        sendEvent("CategoryLink", "open", categoryName);
    }

    /**
     * The caller's value goes into called_from, and the action is fixed to "open".
     */
    public void trackRoutePlannerButtonClickEvent(String action) {
        sendAdditionalEventForUrl("RoutePlanner", action, "open", "");
    }

    /**
     * Event only, with an empty label; calledFrom and action are passed through as given.
     */
    public void trackMobilityQuickLinkSubscription(String calledFrom, String action) {
        sendAdditionalEventForUrl("MobilityQuickLinkSubscription", calledFrom, action, "");
    }
}
