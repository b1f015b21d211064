/*
 * Sends every backend call the app makes and tracks each call until it finishes. Each public
 * fetch, perform or send method builds headers from the locale, the display density and sometimes
 * an access token, composes an endpoint URL and a request body, and passes them to
 * startRequestForType. That method creates the request class named by the type's metadata, gives
 * it the next numeric ID, checks it against the blocked-device gate, records it in the pending
 * Queue keyed by that ID, and starts it. When the request reports back through requestDidFinish,
 * finishRequest removes it from the Queue and notifies its responders. A connectivity broadcast
 * receiver registered at construction notifies the static listeners whenever a connection is up.
 */
package de.zenlara.meinjena.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.okhttp.Headers;

import de.zenlara.meinjena.error.BlockedDeviceError;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.BlockedDeviceManager;
import de.zenlara.meinjena.manager.CulturalEventLocationManager;
import de.zenlara.meinjena.manager.CulturalEventManager;
import de.zenlara.meinjena.manager.EmergencyNumberManager;
import de.zenlara.meinjena.manager.HtmlContentManager;
import de.zenlara.meinjena.manager.ImageManager;
import de.zenlara.meinjena.manager.NewsArticleManager;
import de.zenlara.meinjena.manager.ProductManager;
import de.zenlara.meinjena.manager.RealEstateOfferManager;
import de.zenlara.meinjena.manager.ReservationAvailabilityManager;
import de.zenlara.meinjena.manager.ShopManager;
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager;
import de.zenlara.meinjena.manager.purchase.ServiceInformationManager;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;
import de.zenlara.meinjena.model.middleware.helper.AppLoginRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.AppRegisterRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.BlockReservationAvailabilityRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.BookReservationRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.Coordinates;
import de.zenlara.meinjena.model.middleware.helper.EnergyPortalLoginRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.HandyTicketAddTicketRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.HandyTicketRemoveTicketRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.MainSyncRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PrivacySettingsRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.ProductSyncRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportMapSearchRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportSearchRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportTimetableMapRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PushNotificationStateRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.RealEstateOfferRequestRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.RefreshTokenRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerAddressForLocationRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.RoutePlannerTripsRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.ServiceLogoutRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.ShopSyncRequestDataWrapper;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.util.DensityHelper;
import de.zenlara.meinjena.util.HeaderHelper;
import de.zenlara.meinjena.util.LocaleHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Process-wide controller, reached through getInstance, that is also the NetworkRequestListener
 * handed to every request it creates, so each request's completion comes back to this object.
 */
public class NetworkController implements NetworkRequestListener {

    /**
     * Created lazily by getInstance and kept for the process lifetime; it holds on to the Context
     * passed in the first call.
     */
    private static NetworkController INSTANCE;

    /**
     * Stays null until the first request is queued by addPendingRequest, which is why the cancel
     * and count methods check it for null before use.
     */
    private Queue pendingRequests = null;
    private Context context = null;
    /**
     * Static, so listeners registered through any instance share one list; ConnectivityReceiver
     * walks it on each connectivity broadcast that finds the network connected.
     */
    private static final List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();

    /**
     * Incremented before each use in nextRequestID, so the first issued ID is 1.
     * PendingRequestData.isValid treats an ID of 0 as "no request", so 0 never names a real
     * request.
     */
    private Long currentRequestID = new Long(0);

    /**
     * Private so that instances come only from getInstance; the receiver registration below makes
     * the controller hear connectivity changes from the moment it exists.
     */
    private NetworkController(Context context) {
        this.context = context;

        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        // Filters for the platform's connectivity change broadcast only, so onReceive runs
        // whenever the active network changes, in either direction.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Only the first call uses its context argument; every later call returns the existing
     * controller and ignores the one it is given.
     */
    public static NetworkController getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NetworkController(context);
        }

        return INSTANCE;
    }

    /**
     * Cancels one running request and removes it from the Queue. Because the entry is removed
     * here, a later requestDidFinish for the same request finds nothing in finishRequest and
     * notifies no responder. Returns false when nothing has ever been queued or when the ID is
     * unknown, for example after the request has already finished.
     */
    public boolean cancelRequestForID(long reqID) {
        if (pendingRequests == null) {
            return false;
        }

        AbstractNetworkRequest req = pendingRequests.requestForID(reqID);
        if (req == null) {
            return false;
        }
        req.cancel();
        pendingRequests.remove(req);
        return true;
    }

    /**
     * Convenience for the RequestData returned by the start methods. A RequestData whose id stayed
     * 0 cannot match anything, since issued IDs start at 1.
     */
    public boolean cancelRequestForData(RequestData requestData) {
        if (requestData == null) {
            return false;
        }

        return cancelRequestForID(requestData.id);
    }

    /**
     * Cancels and dequeues every pending request of the given API type. It works on a list taken
     * from the Queue first, so the removals below do not alter the collection being looped over.
     */
    public boolean cancelRequestsOfType(NetworkRequestAPIType type) {
        try {
            TDLog.i("Trying to cancel Requests for type " + type);
            // Can throw ConcurrentModificationException when another thread changes the Queue
            // during the scan; the catch below turns that into a false return.
            List<AbstractNetworkRequest> requests = getRequestsForType(type);
            int cancelCount = 0;
            for (AbstractNetworkRequest r : requests) {
                r.cancel();
                // Removing the entry means the cancelled request's later completion callback
                // reaches no responder.
                pendingRequests.remove(r);
                cancelCount++;
            }
            TDLog.i("Found " + requests.size() + " requests of type " + type + " to cancel. Cancelled " + cancelCount);

            // cancelCount rises once per loop pass, so reaching this line without an exception
            // means the counts match. A type with no pending requests also gives 0 == 0 and
            // returns true.
            if (requests.size() == cancelCount) {
                return true;
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Cancels everything pending by cancelling, in turn, the type of every entry. The values are
     * copied into a new list first because each cancelRequestsOfType call removes entries from the
     * live map. With three pending requests of two types, the first pass of a type cancels all of
     * its entries and a later entry of that type finds nothing left to cancel. Returns whether the
     * Queue ended up empty; when no Queue exists yet it returns true.
     */
    public boolean cancelAllRequests() {
        if (pendingRequests != null) {
            if (pendingRequests.requestList != null) {
                for (PendingRequestData data : new ArrayList<PendingRequestData>(pendingRequests.requestList.values())) {
                    cancelRequestsOfType(data.type);
                }
            }
            return (pendingRequests.size() == 0);
        }
        return true;
    }

    /**
     * Returns the request objects of one API type in ascending ID order, which is the order of the
     * Queue's sorted map. pendingRequests is only created right before a put, and put creates the
     * map, so a non-null Queue always has a map here.
     */
    public List<AbstractNetworkRequest> getRequestsForType(NetworkRequestAPIType type) throws ConcurrentModificationException {
        List<AbstractNetworkRequest> requests = new ArrayList<AbstractNetworkRequest>();
        if (pendingRequests != null) {
            List<PendingRequestData> datas = pendingRequests.requestDataForType(type);
            for (PendingRequestData d : datas) {
                // Skips entries whose request reference is null, so callers can call cancel on
                // every element without a null check.
                if (d.request != null) {
                    requests.add(d.request);
                }
            }
        }
        return requests;
    }

    /**
     * Builds a backend API URL from a path and an optional suffix. A null path is logged and
     * replaced by the literal text "null" so that concatenation still works.
     */
    private final String getApiUrl(final String url, String postFix) {
        String newUrl = url;
        if (url == null) {
            TDLog.e("Url is null!");
            newUrl = "null";
        }

        String urlWithPostFix = newUrl;
        //append the postfix if one is set
        if (!TextUtils.isEmpty(postFix)) {
            // Appending the suffix and then inserting the path at index 0 gives path + suffix with
            // no separator added. For example "parking/map/" and "42" become "parking/map/42", so
            // callers supply the trailing slash in the path.
            StringBuilder sb = new StringBuilder();
            sb.append(postFix);
            sb.insert(0, newUrl);

            urlWithPostFix = sb.toString();
        }

        // build url and return it to caller
        String apiUrl = UrlBuilder.buildApiUrl(urlWithPostFix);
        TDLog.i("getApiUrl: " + apiUrl);
        return apiUrl;
    }

    /**
     * Same path + suffix concatenation as getApiUrl, but finishes with UrlBuilder.buildUrl instead
     * of buildApiUrl, and does not replace a null path before concatenating.
     */
    private final String getNonApiUrl(final String url, String postFix) {
        String urlWithPostFix = url;
        //append the postfix if one is set
        if (!TextUtils.isEmpty(postFix)) {
            StringBuilder sb = new StringBuilder();
            sb.append(postFix);
            sb.insert(0, url);

            urlWithPostFix = sb.toString();
        }

        String apiUrl = UrlBuilder.buildUrl(urlWithPostFix);
        TDLog.i("getApiUrl: " + apiUrl);
        return apiUrl;
    }

    /**
     * Starts the main content sync. It gathers the UIDs of items already stored locally from each
     * content manager and sends them with the last-update timestamp in one request body. The
     * locally built RequestData is not what is returned; the caller receives the one built by
     * startRequestForType.
     */
    public RequestData fetchMainSync(NetworkControllerResponder networkControllerResponder, Date lastUpdatedAt, String locale, String displayDensity, String token) throws IOException {
        TDLog.i("Started fetchMainSync lastUpdatedAt " + lastUpdatedAt + " locale: " + locale + " displayDensity: " + displayDensity);
        RequestData requestData = new RequestData();

        MainSyncRequestDataWrapper wrapper = new MainSyncRequestDataWrapper();

        // These lookups run on the calling thread before the request starts, so their cost adds to
        // the time this method takes to return.
        List<String> existingNewsArticles = NewsArticleManager.getInstance().getExistingNewsArticleUids();
        List<String> existingCulturalEvents = CulturalEventManager.getInstance().getExistingCulturalEventUids();
        List<String> existingCulturalEventLocations = CulturalEventLocationManager.getInstance().getExistingCulturalEventLocationUids();
        List<String> existingImages = ImageManager.getInstance().getExistingImageUids();
        List<String> existingHtmlContentItems = HtmlContentManager.getInstance().getExistingHtmlContentUids();
        List<String> existingRealEstateOffers = RealEstateOfferManager.getInstance().getExistingRealEstateOfferUids();
        List<String> existingRealEstateOfferCityAreas = RealEstateOfferManager.getInstance().getExistingCityAreaUids();
        List<String> existingEmergencyNumbers = EmergencyNumberManager.Companion.getInstance(context).getExistingEmergencyNumberUids();
        List<String> existingBathReservations = ReservationAvailabilityManager.Companion.getInstance(context).getBathReservationUids();
        List<String> existingWasteDisposalCalendarStreets = WasteDisposalCalendarManager.getInstance().getExistingCollectionCalendarStreetUids();
        List<String> existingServiceUids = ServiceInformationManager.getInstance().getExistingServiceUids();

        wrapper.setLastUpdateTimestamp(lastUpdatedAt);
        wrapper.setExistingNewsArticleUids(existingNewsArticles);
        wrapper.setExistingCulturalEventUids(existingCulturalEvents);
        wrapper.setExistingCulturalEventLocationUids(existingCulturalEventLocations);
        wrapper.setExistingImageUids(existingImages);
        wrapper.setExistingHtmlContentItemUids(existingHtmlContentItems);
        wrapper.setExistingRealEstateOfferUids(existingRealEstateOffers);
        wrapper.setExistingCityAreaUids(existingRealEstateOfferCityAreas);
        wrapper.setExistingEmergencyNumberUids(existingEmergencyNumbers);
        wrapper.setExistingBathReservationUids(existingBathReservations);
        wrapper.setExistingCollectionCalendarStreetUids(existingWasteDisposalCalendarStreets);
        wrapper.setExistingServiceUids(existingServiceUids);

        // The token is optional here: a null token selects the header overload without an access
        // token, unlike the shop and product syncs, which always pass theirs.
        Headers headers = token == null ? getHeadersForRequest(locale, displayDensity) : getHeadersForRequest(locale, displayDensity, token);

        // An empty suffix leaves the path unchanged, so the URL is just the API form of
        // "sync/main".
        final String url = getApiUrl("sync/main", "");

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.SyncMain, data, networkControllerResponder);
    }

    /**
     * Shop sync sends the shop-related UIDs known locally and the last-update timestamp. It always
     * uses the token-carrying header overload, whatever value the access token has.
     */
    public RequestData fetchShopSync(NetworkControllerResponder networkControllerResponder, Date lastUpdatedAt, String locale, String displayDensity, String accessToken) {
        TDLog.i("Started fetchShopSync lastUpdatedAt " + lastUpdatedAt + " locale: " + locale + " displayDensity: " + displayDensity);

        ShopSyncRequestDataWrapper wrapper = new ShopSyncRequestDataWrapper();
        // The ShopManager instance is looked up again for each list; all six lists are read before
        // any of them is put into the wrapper.
        List<String> shopCategoryUids = ShopManager.Companion.getInstance(context).getExistingShopCategoryUids();
        List<String> shopSubcategoryUids = ShopManager.Companion.getInstance(context).getExistingShopSubcategoryUids();
        List<String> shopProductUids = ShopManager.Companion.getInstance(context).getExistingShopProductUids();
        List<String> gradientUids = ShopManager.Companion.getInstance(context).getExistingGradientUids();
        List<String> shopPurchaseUids = ShopManager.Companion.getInstance(context).getExistingShopPurchaseUids();
        List<String> shopImageUids = ShopManager.Companion.getInstance(context).getExistingShopImageUids();

        wrapper.setExistingShopCategoryUids(shopCategoryUids);
        wrapper.setExistingShopSubcategoryUids(shopSubcategoryUids);
        wrapper.setExistingShopProductUids(shopProductUids);
        wrapper.setExistingGradientUids(gradientUids);
        wrapper.setExistingShopPurchaseUids(shopPurchaseUids);
        wrapper.setExistingImageUids(shopImageUids);
        wrapper.setLastUpdateTimestamp(lastUpdatedAt);

        Headers headers = getHeadersForRequest(locale, displayDensity, accessToken);

        final String url = getApiUrl("shop/sync", "");

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.ShopSync, data, networkControllerResponder);
    }

    /**
     * Product sync works like the shop sync, with the UIDs of product categories, category links
     * and product images that are already stored.
     */
    public RequestData fetchProductSync(NetworkControllerResponder networkControllerResponder, Date lastUpdatedAt, String locale, String displayDensity, String accessToken) {
        TDLog.i("Started fetchProductSync lastUpdatedAt " + lastUpdatedAt + " locale: " + locale + " displayDensity: " + displayDensity);

        ProductSyncRequestDataWrapper wrapper = new ProductSyncRequestDataWrapper();
        List<String> productCategoryUids = ProductManager.Companion.getInstance(context).getExistingProductCategoryUids();
        List<String> productCategoryLinkUids = ProductManager.Companion.getInstance(context).getExistingProductCategoryLinkUids();
        List<String> productImageUids = ProductManager.Companion.getInstance(context).getExistingProductImageUids();

        wrapper.setExistingProductCategoryUids(productCategoryUids);
        wrapper.setExistingProductCategoryLinkUids(productCategoryLinkUids);
        wrapper.setExistingImageUids(productImageUids);
        wrapper.setLastUpdateTimestamp(lastUpdatedAt);

        Headers headers = getHeadersForRequest(locale, displayDensity, accessToken);

        final String url = getApiUrl("products/sync", "");

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.ProductSync, data, networkControllerResponder);
    }

    /**
     * Requests the stations inside the map area given by its top-right and bottom-left corners,
     * plus the caller's custom entity list. Like most methods below, it reads locale and density
     * from the helpers instead of taking them as parameters, and sends no access token.
     */
    public RequestData fetchPublicTransportStationsForMaps(NetworkControllerResponder responder, LatLng topRight, LatLng bottomLeft, List<String> customEntities) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        PublicTransportMapSearchRequestDataWrapper wrapper = new PublicTransportMapSearchRequestDataWrapper(topRight, bottomLeft, customEntities);

        final String url = getApiUrl("publictransport/stations", "");

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.PublicTransportMapSearch, data, responder);
    }

    /**
     * Requests departures for one station at a chosen time. The station ID goes into the path and
     * the date into the body; for example stationId "123" yields
     * "publictransport/station/123/departure".
     */
    public RequestData fetchPublicTransportTimetableMap(NetworkControllerResponder responder, String stationId, Date selectedDate) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        PublicTransportTimetableMapRequestDataWrapper wrapper = new PublicTransportTimetableMapRequestDataWrapper();
        wrapper.setDepartureDateTime(selectedDate);

        final String url = getApiUrl("publictransport/station/", stationId + "/departure");

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.PublicTransportTimetableMapHafas, data, responder);
    }

    /**
     * Free-text transport search. Coordinates are added only when a location is known; with a null
     * location the wrapper's coordinates stay unset and the query, together with the onlyStations
     * flag, is all that is sent.
     */
    public RequestData fetchPublicTransportStations(final NetworkControllerResponder responder, final String searchText, Location location, boolean onlyStations) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        PublicTransportSearchRequestDataWrapper wrapper = new PublicTransportSearchRequestDataWrapper();
        wrapper.setQuery(searchText);
        wrapper.setLoadOnlyStations(onlyStations);
        // Only latitude and longitude are copied from the Location; accuracy, altitude and the
        // other fields are dropped.
        if (location != null) {
            Coordinates coordinates = new Coordinates(location.getLatitude(), location.getLongitude());
            wrapper.setCoordinates(coordinates);
        }

        final String url = getApiUrl("public-transport/search", "");

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.PublicTransportSearch, data, responder);
    }

    /**
     * Fetches a station timetable by appending the station's external ID to the path. It has no
     * body, so the null wrapper goes into NetworkRequestData.
     */
    public RequestData fetchPublicTransportTimetable(NetworkControllerResponder responder, PublicTransportStation station) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("public-transport/timetable_hafas/", station.getExtId());

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.PublicTransportTimetableHafas, data, responder);
    }

    /**
     * App login with username and password in the request body. No access token is sent, because
     * this call obtains one.
     */
    public RequestData login(final NetworkControllerResponder responder, String login, String password) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("login", "");

        AppLoginRequestDataWrapper wrapper = new AppLoginRequestDataWrapper();
        wrapper.setUsername(login);
        wrapper.setPassword(password);

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.Login, data, responder);
    }

    /**
     * Logs the user out of one service, named by its UID in the body, using the app access token.
     */
    public RequestData sendLogoutForService(NetworkControllerResponder responder, String serviceUid, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("service/logout", "");

        ServiceLogoutRequestDataWrapper wrapper = new ServiceLogoutRequestDataWrapper();
        wrapper.setServiceUid(serviceUid);

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.LogoutService, data, responder);
    }

    /**
     * Refreshes the auth token, with at most one refresh request in flight. If a Refresh request
     * is already pending, the responder is attached to it and null is returned instead of a
     * RequestData, so callers must accept a null result. The headers and wrapper are built in both
     * cases but are used only when a new request starts.
     */
    public RequestData loginWithRefreshToken(NetworkControllerResponder responder, String refreshToken) {
        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("refresh", "");

        RefreshTokenRequestDataWrapper wrapper = new RefreshTokenRequestDataWrapper();
        wrapper.setRefreshToken(refreshToken);

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);

        // No try/catch here, so a ConcurrentModificationException from the type scan reaches the
        // caller.
        List<AbstractNetworkRequest> refreshRequest = getRequestsForType(NetworkRequestAPIType.Refresh);
        RequestData requestData;
        if (refreshRequest.isEmpty()) {
            TDLog.i("Added new auth token refresh request to network queue");
            requestData = startRequestForType(NetworkRequestAPIType.Refresh, data, responder);
        } else {
            // get request and add responder
            AbstractNetworkRequest request = refreshRequest.get(0);

            PendingRequestData pendingRequestData = pendingRequests.get(request);
            // The responders list is the mutable list built in the single-responder
            // startRequestForType, so adding to it here means finishRequest will notify this
            // responder along with the first one when the shared refresh completes.
            if(pendingRequestData != null && pendingRequestData.responders != null) {
                TDLog.i("Added responder to existing auth token refresh request");
                pendingRequestData.responders.add(responder);
            }

            // no new request was started
            requestData = null;
        }

        return requestData;
    }

    /**
     * Ends the app session on the backend: a token-authenticated call with no body.
     */
    public RequestData performLogout(NetworkControllerResponder responder, final String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("auth/logout", "");

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.Logout, data, responder);
    }

    /**
     * Registers a new account with email and password in the body; no access token is needed.
     */
    public RequestData performRegisterUser(final NetworkControllerResponder responder, final String email, final String password) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("register", "");

        AppRegisterRequestDataWrapper wrapper = new AppRegisterRequestDataWrapper();
        wrapper.setEmail(email);
        wrapper.setPassword(password);

        NetworkRequestData data = new NetworkRequestData(wrapper, headers, url);


        return startRequestForType(NetworkRequestAPIType.Register, data, responder);
    }

    /**
     * Fetches the current user's data with the access token and no body.
     */
    public RequestData fetchUser(NetworkControllerResponder responder, final String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("user", "");

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.User, data, responder);
    }

    /**
     * Calls "auth/mac" with no body and no access token; the request carries only the standard
     * headers.
     */
    public RequestData registerMacAddress(NetworkControllerResponder responder) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("auth/mac", "");

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.RegisterMacAddress, data, responder);
    }

    /**
     * Fetches an offer's image gallery by appending the offer ID to the path. Its path starts with
     * a slash, unlike the other paths in this class, and is passed to UrlBuilder unchanged.
     */
    public RequestData fetchRealEstateOfferImageGallery(NetworkControllerResponder responder, String realEstateOfferId) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("/realEstateOffer/gallery/", realEstateOfferId);

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.RealEstateOfferImageGallery, data, responder);
    }

    /**
     * Sends a contact message for an offer. The caller builds the whole body, and the access token
     * goes into the headers.
     */
    public RequestData performSendRealEstateOfferMessage(NetworkControllerResponder responder, RealEstateOfferRequestRequestDataWrapper requestDataWrapper, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("realEstateOffer/contact", "");

        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.RealEstateOfferMessage, data, responder);
    }

    /**
     * Looks up disposal locations for one street by appending the street's UID to the path.
     */
    public RequestData fetchWasteDisposalLocations(NetworkControllerResponder responder, CollectionCalendarStreet collectionCalendarStreet) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("waste-disposal/streets/", collectionCalendarStreet.getUid());

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.WasteDisposalLocation, data, responder);
    }

    /**
     * Looks up disposal locations near a point, sent as query parameters built by UrlBuilder. This
     * shares the API type WasteDisposalLocation with the street overload, so cancelRequestsOfType
     * for that type cancels both kinds.
     */
    public RequestData fetchWasteDisposalLocations(NetworkControllerResponder responder, double latitude, double longitude) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        // The anonymous HashMap subclass fills the map in its initializer; latitude and longitude
        // are turned into text with String.valueOf, for example 50.92 becomes "50.92".
        String postFix = UrlBuilder.generatePostfixWithGetParameters(new HashMap<String, String>() {{
            put("latitude", String.valueOf(latitude));
            put("longitude", String.valueOf(longitude));
        }});

        final String url = getApiUrl("waste-disposal/objects", postFix);

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.WasteDisposalLocation, data, responder);
    }

    /**
     * Fetches collection rhythms for a location, using the ID string that the location object
     * generates as the path suffix.
     */
    public RequestData fetchWasteDisposalRhythms(NetworkControllerResponder responder, WasteDisposalLocation wasteDisposalLocation) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("waste-disposal/rhythmWithStatus/", wasteDisposalLocation.generateObjectIdString());

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.WasteDisposalRhythm, data, responder);
    }

    /**
     * Sends the caller-built push notification states with the access token; the method name says
     * this follows a login.
     */
    public RequestData performSendPushNotificationStatesAfterLogin(NetworkControllerResponder responder, PushNotificationStateRequestDataWrapper pushNotificationStates, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("waste-disposal/push-notification/states", "");

        NetworkRequestData data = new NetworkRequestData(pushNotificationStates, headers, url);

        return startRequestForType(NetworkRequestAPIType.WasteDisposalPushNotificationState, data, responder);
    }

    /**
     * Fetches current weather for a city named in the "locationName" query parameter. A null city
     * name is still put into the map and passed to UrlBuilder.
     */
    public RequestData fetchCurrentWeatherInformation(NetworkControllerResponder responder, String cityName) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        String postFix = UrlBuilder.generatePostfixWithGetParameters(new HashMap<String, String>() {{
            put("locationName", cityName);
        }});

        final String url = getApiUrl("weather/current", postFix);

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.CurrentWeatherInformation, data, responder);
    }

    /**
     * Route planning: the caller supplies the full trip query as the body, and no access token is
     * sent.
     */
    public RequestData fetchRoutePlannerTrips(NetworkControllerResponder responder, RoutePlannerTripsRequestDataWrapper requestDataWrapper) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("public-transport/trips", "");

        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.RoutePlannerTrips, data, responder);
    }

    /**
     * Reverse lookup of an address for coordinates held in the caller's wrapper, sent to the
     * transport location endpoint.
     */
    public RequestData fetchAddressForCoordinates(NetworkControllerResponder responder, RoutePlannerAddressForLocationRequestDataWrapper requestDataWrapper) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("public-transport/location", "");

        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.AddressForLocation, data, responder);
    }

    /**
     * Sends the user's privacy settings, built by the caller, with the access token.
     */
    public RequestData sendPrivacySettings(NetworkControllerResponder responder, PrivacySettingsRequestDataWrapper requestDataWrapper, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("privacy/settings", "");

        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.PrivacySettings, data, responder);
    }

    /**
     * Fetches reservation availabilities without authentication.
     */
    public RequestData fetchReservationAvailabilities(NetworkControllerResponder responder) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("bathShop/availabilities", "");

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.ReservationAvailabilities, data, responder);
    }

    /**
     * Blocks one availability slot for the user. The availability object is wrapped into the
     * request body, and the access token authenticates the call.
     */
    public RequestData blockReservationAvailability(NetworkControllerResponder responder, ReservationAvailability reservationAvailability, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("bathShop/block", "");

        BlockReservationAvailabilityRequestDataWrapper requestDataWrapper = new BlockReservationAvailabilityRequestDataWrapper(reservationAvailability);
        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.BlockReservationAvailability, data, responder);
    }

    /**
     * Cancels a reservation by appending its ID to "bathShop/cancel/"; there is no body.
     */
    public RequestData cancelReservation(NetworkControllerResponder responder, String reservationId, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("bathShop/cancel/", reservationId);

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.CancelReservation, data, responder);
    }

    /**
     * Books a reservation using the caller's booking wrapper and the access token.
     */
    public RequestData bookReservation(NetworkControllerResponder responder, BookReservationRequestDataWrapper requestDataWrapper, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("bathShop/book/availability", "");

        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.BookReservation, data, responder);
    }

    /**
     * Logs into the energy portal: the portal credentials go in the body and the app's access
     * token goes in the headers.
     */
    public RequestData energyPortalLogin(NetworkControllerResponder responder, String username, String password, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("sjgpp/login", "");

        EnergyPortalLoginRequestDataWrapper requestDataWrapper = new EnergyPortalLoginRequestDataWrapper(username, password);
        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.EnergyPortalLogin, data, responder);
    }

    /**
     * Adds a ticket using its code, kind and recognition code. The token parameter fills the same
     * header slot as accessToken in the other methods.
     */
    public RequestData handyTicketGetTicket(final NetworkControllerResponder responder, final String ticketCode, final String ticketKind, final String recognitionCode, final String token) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, token);

        final String url = getApiUrl("handyticket", "");

        HandyTicketAddTicketRequestDataWrapper requestDataWrapper = new HandyTicketAddTicketRequestDataWrapper(ticketCode, ticketKind, recognitionCode);
        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.HandyTicketAddTicket, data, responder);
    }

    /**
     * Uses the same "handyticket" path as handyTicketGetTicket; the two calls differ in API type
     * and body, so the request type passed to startRequestForType is what keeps them apart here.
     */
    public RequestData handyTicketRemoveTicket(NetworkControllerResponder responder, String receiptID, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("handyticket", "");

        HandyTicketRemoveTicketRequestDataWrapper requestDataWrapper = new HandyTicketRemoveTicketRequestDataWrapper(receiptID);
        NetworkRequestData data = new NetworkRequestData(requestDataWrapper, headers, url);

        return startRequestForType(NetworkRequestAPIType.HandyTicketRemoveTicket, data, responder);
    }

    /**
     * Fetches all parking map entries without authentication or body.
     */
    public RequestData fetchParkingMapEntries(NetworkControllerResponder responder) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("parking/map", "");

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.ParkingMapEntries, data, responder);
    }

    /**
     * Fetches one parking place; the int ID is appended as text, for example 42 gives
     * "parking/map/42".
     */
    public RequestData fetchParkingPlaceDetail(NetworkControllerResponder responder, int id) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi);

        final String url = getApiUrl("parking/map/", String.valueOf(id));

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.ParkingPlaceDetail, data, responder);
    }

    /**
     * Asks the backend for dialogs to show, authenticated with the access token.
     */
    public RequestData syncServerDrivenDialog(NetworkControllerResponder networkControllerResponder, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);
        final String url = getApiUrl("dialog/sync", "");

        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.ServerDrivenDialogSync, data, networkControllerResponder);
    }

    /**
     * Confirms a dialog by ID. The placeholder is replaced after UrlBuilder has built the URL, so
     * the braces pass through the builder and are swapped afterwards; dialogId 7 gives
     * ".../dialog/7/confirm", and a null dialogId gives ".../dialog/null/confirm".
     */
    public RequestData confirmServerDrivenDialog(NetworkControllerResponder responder, Integer dialogId, String accessToken) {
        RequestData requestData = new RequestData();

        final String locale = LocaleHelper.getInstance().getLocaleForApi();
        final String dpi = DensityHelper.getDensityStringForDevice(context);

        Headers headers = getHeadersForRequest(locale, dpi, accessToken);

        final String url = getApiUrl("dialog/{id-placeholder}/confirm", "").replace("{id-placeholder}", String.valueOf(dialogId));
        NetworkRequestData data = new NetworkRequestData(null, headers, url);

        return startRequestForType(NetworkRequestAPIType.ServerDrivenDialogConfirm, data, responder);
    }

    /**
     * Header set without authentication: locale and density only, as built by HeaderHelper.
     */
    private Headers getHeadersForRequest(String locale, String dpi) {
        return HeaderHelper.getHeadersForApiCall(locale, dpi);
    }

    /**
     * Same header set as the two-argument overload, with the access token added by HeaderHelper.
     */
    private Headers getHeadersForRequest(String locale, String dpi, String accessToken) {
        return HeaderHelper.getHeadersForApiCall(locale, dpi, accessToken);
    }

    /**
     * Reports whether the active network is connected right now; with no active network,
     * getActiveNetworkInfo returns null and this returns false.
     */
    public boolean isInternetConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Entry point for the requests created here, which were set up with this controller as their
     * listener; all completion handling happens in finishRequest.
     */
    @Override
    public void requestDidFinish(AbstractNetworkRequest finishedRequest) {
        finishRequest(finishedRequest);
    }

    // --------------------------------------------------------------------------------------------
    // Requests

    private RequestData startRequestForType(NetworkRequestAPIType requestAPIType, NetworkRequestData networkRequestData,
                                            final NetworkControllerResponder networkControllerResponder) {
        // Wraps the single responder in an anonymous ArrayList subclass. The list stays mutable,
        // which loginWithRefreshToken relies on when it adds more responders to a pending refresh.
        return startRequestForType(requestAPIType, networkRequestData, new ArrayList<NetworkControllerResponder>() {{
            add(networkControllerResponder);
        }});
    }

    /**
     * Shared start path for every request: create, check for setup errors, check the
     * blocked-device gate, enqueue, then start. The returned RequestData carries the ID the caller
     * can pass to cancelRequestForID, and any setup error.
     */
    private RequestData startRequestForType(NetworkRequestAPIType requestAPIType, NetworkRequestData networkRequestData, List<NetworkControllerResponder> networkControllerResponders) {
        final AbstractNetworkRequest networkRequest = createNetworkRequest(requestAPIType, networkRequestData);

        RequestData requestData = new RequestData();
        requestData.id = networkRequest.getId();
        requestData.error = networkRequest.getError();
        // A request whose setup recorded an error is returned at once: it is never queued or
        // started, so no responder callback follows and the caller must check hasError.
        if (requestData.hasError()) {
            return requestData;
        }

        // When the blocked-device gate stops the request, the returned RequestData still carries
        // an ID, but nothing was queued, so cancelling by that ID returns false.
        if (BlockedDeviceManager.requestPreventedFromStarting(networkRequest, networkControllerResponders)) {
            return requestData;
        }

        PendingRequestData pendingRequestData = new PendingRequestData();
        pendingRequestData.request = networkRequest;
        pendingRequestData.responders = networkControllerResponders;
        pendingRequestData.type = requestAPIType;
        // The entry goes into the Queue before start so that a request that finishes within
        // start() can still be found and removed by finishRequest.
        addPendingRequest(pendingRequestData);

        try {
            networkRequest.start();
        } catch (Exception e) {
            TDLog.e("error while starting request" + e.toString());
            finishRequest(networkRequest);
        }

        return requestData;
    }

    /**
     * Completes a request once: removing it from the Queue first means a second call, or a call
     * for a cancelled request, finds no entry and returns without notifying anyone. Each responder
     * is therefore told at most once per request.
     */
    private void finishRequest(AbstractNetworkRequest request) {
        PendingRequestData pendingRequest = pendingRequests.remove(request);
        if (pendingRequest == null) {
            return;
        }

        if (pendingRequest.responders != null) {
            Error requestError = request.getError();

            // Blocked-device errors go to BlockedDeviceManager once per responder instead of the
            // responder's own requestDidFinish, so responders receive no normal completion call
            // for these.
            if(requestError instanceof BlockedDeviceError) {
                for (NetworkControllerResponder listener : pendingRequest.responders) {
                    BlockedDeviceManager.requestFinishedWithBlockedDeviceError(request, listener);
                }
            } else {
                for(NetworkControllerResponder responder : pendingRequest.responders) {
                    responder.requestDidFinish(this, pendingRequest.request);
                }
            }
        }

        // The entry is already out of the Queue; clearing its fields drops its references to the
        // request and responders.
        pendingRequest.request = null;
        pendingRequest.responders = null;
    }

    /**
     * Instantiates the request class named in the type's metadata through its no-argument
     * constructor, then sets it up with the next ID, the context, the metadata, the body data and
     * this controller as listener. If instantiation throws, null is returned; if setup throws, the
     * instance is returned in whatever state setup left it.
     */
    private AbstractNetworkRequest createNetworkRequest(NetworkRequestAPIType apiType, NetworkRequestData data) {
        NetworkRequestMetaData metaData = NetworkRequestMetaData.metaDataForAPIType(apiType);

        AbstractNetworkRequest request = null;
        try {
            Class c = metaData.getRequestClass();
            request = (AbstractNetworkRequest) c.newInstance();

            request.setup(this.nextRequestID(), this.context, metaData, data, this);
        } catch (Exception e) {
            TDLog.e("createNetworkRequest" + e.toString());
        }
        return request;
    }

    /**
     * Rejects null entries and entries whose ID is not above 0. The Queue is created under the
     * controller's lock, so two threads adding at once cannot create two queues. The result
     * ignores whether put accepted the entry.
     */
    private boolean addPendingRequest(PendingRequestData requestData) {
        if (requestData == null || requestData.isValid() == false) {
            return false;
        }

        synchronized (this) {
            if (pendingRequests == null) {
                pendingRequests = new Queue();
            }
            pendingRequests.put(requestData);
            return true;
        }
    }

    /**
     * Number of queued requests, or 0 when no request has ever been queued.
     */
    public int pendingRequestsCount() {
        if (pendingRequests != null) {
            return pendingRequests.size();
        }
        return 0;
    }

    // --------------------------------------------------------------------------------------------
    // Helper

    private Long nextRequestID() {
        // Locked on the controller so concurrent callers get distinct IDs; the pre-increment makes
        // the first ID 1, keeping 0 free for "no request".
        synchronized (this) {
            currentRequestID++;
            return currentRequestID;
        }
    }

    // --------------------------------------------------------------------------------------------
    // Helper Class

    protected class Queue {
        /**
         * Pending entries keyed by request ID. The TreeMap keeps them in ascending ID order, which
         * is creation order. synchronizedSortedMap makes single operations like put, get and
         * remove synchronized, but not iteration, which is why the type scan declares
         * ConcurrentModificationException. It is created on the first put.
         */
        SortedMap<Long, PendingRequestData> requestList = null;

        /**
         * Adds an entry under its request's ID. A null entry or an ID already present is refused
         * and the existing entry is kept.
         */
        public boolean put(PendingRequestData data) {
            if (data == null) {
                return false;
            }

            this.createRequestListIfNecc();

            if (this.requestList.containsKey(data.getID())) {
                return false;
            }

            this.requestList.put(data.getID(), data);
            return true;
        }

        /**
         * Size of the map, or 0 before the map exists.
         */
        public final int count() {
            if (requestList != null) {
                return requestList.size();
            }
            return 0;
        }

        /**
         * Checking the count first avoids touching the map before it has been created.
         */
        public PendingRequestData requestDataForID(long reqID) {
            if (this.count() == 0) {
                return null;
            }

            return this.requestList.get(reqID);
        }

        /**
         * Linear scan over every pending entry. It iterates without holding the map's lock, so a
         * put or remove from another thread during the loop can throw the declared
         * ConcurrentModificationException, which callers either catch or pass on.
         */
        public List<PendingRequestData> requestDataForType(NetworkRequestAPIType type) throws ConcurrentModificationException {
            List<PendingRequestData> datas = new ArrayList<PendingRequestData>();
            for (Map.Entry<Long, PendingRequestData> entry : this.requestList.entrySet()) {
                PendingRequestData pendingRequest = entry.getValue();
                if (pendingRequest.type.equals(type)) {
                    datas.add(pendingRequest);
                }
            }
            return datas;
        }

        /**
         * Goes from an ID to its running request; returns null when the ID is absent.
         */
        public AbstractNetworkRequest requestForID(long reqID) {
            PendingRequestData data = this.requestDataForID(reqID);

            return (data == null) ? null : data.request;
        }

        /**
         * Removes by the request's own ID and returns the removed entry, or null when there was
         * none. finishRequest and the cancel methods use that null to tell whether they were the
         * first to handle the request.
         */
        public PendingRequestData remove(AbstractNetworkRequest request) {
            if (request == null) {
                return null;
            }

            if (this.requestList == null) {
                return null;
            }

            return this.requestList.remove(request.getId());
        }

        /**
         * Looks an entry up without removing it; loginWithRefreshToken uses this to reach the
         * responders of a pending refresh.
         */
        PendingRequestData get(AbstractNetworkRequest request) {
            if (request == null) {
                return null;
            }

            if (this.requestList == null) {
                return null;
            }

            return this.requestList.get(request.getId());
        }

        /**
         * Creates the map only on the first put; until then the read methods return empty results.
         */
        private void createRequestListIfNecc() {
            if (this.requestList == null) {
                this.requestList = Collections.synchronizedSortedMap(new TreeMap<Long, PendingRequestData>());
            }
        }

        /**
         * Same result as count: 0 before the map exists.
         */
        public int size() {
            return this.requestList != null ? this.requestList.size() : 0;
        }
    }

    /**
     * One Queue entry: the running request, the responders to notify when it ends, and its API
     * type, which the cancel-by-type and refresh-dedup scans match on.
     */
    private class PendingRequestData {
        public AbstractNetworkRequest request = null;
        public List<NetworkControllerResponder> responders = null;
        public NetworkRequestAPIType type = null;

        /**
         * Returns 0 when no request is attached, the same value isValid treats as invalid.
         */
        public long getID() {
            if (request != null) {
                return request.getId();
            } else {
                return 0;
            }
        }

        /**
         * True only for entries with an attached request and a positive ID, which is what
         * addPendingRequest requires before queueing.
         */
        public final boolean isValid() {
            return (this.getID() > 0);
        }
    }

    /**
     * Handle returned to callers of the start methods: id identifies the request for
     * cancelRequestForID, and error holds any error recorded during setup.
     */
    public class RequestData {
        public long id = 0;
        public Error error = null;

        /**
         * An error counts only when it is present and reports itself valid, so an Error object
         * that is not valid does not stop the request from starting.
         */
        public final boolean hasError() {
            return (error != null && error.isValid());
        }
    }

    /**
     * Inner class so that it can call the controller's isInternetConnectionAvailable. It acts on
     * every connectivity broadcast but notifies only when the current state is connected; losing
     * the connection produces no callback.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInternetConnectionAvailable()) {
                // Walks the shared static list on the thread that delivers the broadcast.
                for (ConnectivityListener listener : listeners) {
                    listener.internetConnectionAvailable();
                }
            }
        }
    }

    /**
     * Callback for code that wants to know when a connection becomes available, for example to
     * retry work.
     */
    public interface ConnectivityListener {
        void internetConnectionAvailable();
    }

    /**
     * The list does not check for duplicates, so a listener added twice is notified twice per
     * broadcast.
     */
    public void addConnectivityListener(ConnectivityListener listener) {
        listeners.add(listener);
    }

    /**
     * ArrayList.remove(Object) drops only the first matching occurrence, so a listener added twice
     * needs two removals.
     */
    public void removeConnectivityListener(ConnectivityListener listener) {
        listeners.remove(listener);
    }
}
