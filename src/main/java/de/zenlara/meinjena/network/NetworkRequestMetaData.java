/*
 * Keeps one fixed record per NetworkRequestAPIType that pairs the HTTP method and the
 * AbstractNetworkRequest subclass with a content type and a RequestType. The static table is
 * filled lazily: metaDataForAPIType first calls the synchronized initialize, which builds every
 * record in a single pass over the enum and then flips a flag so later calls skip the work. Record
 * fields are private, have no setters and are assigned only inside initialize, so what callers
 * read through the getters is what the switch chose. Callers need no setup call of their own,
 * because every lookup goes through initialize first.
 */
package de.zenlara.meinjena.network;

import de.zenlara.meinjena.network.NetworkConstants.HTTPMethods;
import de.zenlara.meinjena.network.NetworkConstants.RequestType;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.AddressForLocationNetworkRequest;
import de.zenlara.meinjena.network.requests.AppGetUserDataNetworkRequest;
import de.zenlara.meinjena.network.requests.AppLoginNetworkRequest;
import de.zenlara.meinjena.network.requests.AppLogoutNetworkRequest;
import de.zenlara.meinjena.network.requests.AppRefreshTokenNetworkRequest;
import de.zenlara.meinjena.network.requests.AppRegisterMacAddressRequest;
import de.zenlara.meinjena.network.requests.AppRegisterNetworkRequest;
import de.zenlara.meinjena.network.requests.BlockReservationAvailabilityNetworkRequest;
import de.zenlara.meinjena.network.requests.BookReservationNetworkRequest;
import de.zenlara.meinjena.network.requests.CancelReservationNetworkRequest;
import de.zenlara.meinjena.network.requests.CurrentWeatherInformationRequest;
import de.zenlara.meinjena.network.requests.EnergyPortalLoginNetworkRequest;
import de.zenlara.meinjena.network.requests.HandyTicketGetTicketNetworkRequest;
import de.zenlara.meinjena.network.requests.HandyTicketRemoveTicketNetworkRequest;
import de.zenlara.meinjena.network.requests.MainSyncNetworkRequest;
import de.zenlara.meinjena.network.requests.ParkingMapEntriesNetworkRequest;
import de.zenlara.meinjena.network.requests.ParkingPlaceDetailNetworkRequest;
import de.zenlara.meinjena.network.requests.PrivacySettingsNetworkRequest;
import de.zenlara.meinjena.network.requests.ProductSyncNetworkRequest;
import de.zenlara.meinjena.network.requests.PublicTransportMapSearchRequest;
import de.zenlara.meinjena.network.requests.PublicTransportSearchRequest;
import de.zenlara.meinjena.network.requests.PublicTransportTimetableMapNetworkRequest;
import de.zenlara.meinjena.network.requests.PublicTransportTimetableNetworkRequest;
import de.zenlara.meinjena.network.requests.PushNotificationStateRequest;
import de.zenlara.meinjena.network.requests.RealEstateOfferImageGalleryNetworkRequest;
import de.zenlara.meinjena.network.requests.RealEstateOfferMessageNetworkRequest;
import de.zenlara.meinjena.network.requests.ReservationAvailabilityNetworkRequest;
import de.zenlara.meinjena.network.requests.RoutePlannerTripsNetworkRequest;
import de.zenlara.meinjena.network.requests.ServerDrivenDialogConfirmNetworkRequest;
import de.zenlara.meinjena.network.requests.ServerDrivenDialogSyncNetworkRequest;
import de.zenlara.meinjena.network.requests.ServiceLogoutNetworkRequest;
import de.zenlara.meinjena.network.requests.ShopSyncNetworkRequest;
import de.zenlara.meinjena.network.requests.WasteDisposalLocationNetworkRequest;
import de.zenlara.meinjena.network.requests.WasteDisposalRhythmNetworkRequest;

import java.util.HashMap;

public class NetworkRequestMetaData {
    private HTTPMethods httpMethod;
    /**
     * Request class chosen for this API type by the switch in initialize; stays null for an enum
     * constant that has no case there.
     */
    private Class<? extends AbstractNetworkRequest> requestClass;
    /**
     * Set to "application/json" for every record, whatever the API type.
     */
    private String contentType;
    private NetworkRequestAPIType apiType;
    /**
     * Every case in the switch, as well as the default, assigns Download, so all records currently
     * share this value.
     */
    private RequestType requestType;

    /**
     * Null until initialize first completes the map; afterwards it holds exactly one entry per
     * NetworkRequestAPIType constant, keyed by that constant.
     */
    private static HashMap<NetworkRequestAPIType, NetworkRequestMetaData> allData;
    /**
     * Read and written only inside the synchronized initialize, so a lookup always passes the lock
     * before touching allData and sees the finished map.
     */
    private static boolean initialized = false;

    public Class<? extends AbstractNetworkRequest> getRequestClass() {
        return requestClass;
    }

    /**
     * Every call takes the initialize lock; after the first build that costs only a flag check
     * before the HashMap lookup. Because each enum constant was inserted, a non-null apiType
     * always finds a record, while a null apiType finds no key and yields null. Example: SyncMain
     * returns the record with POST and MainSyncNetworkRequest.
     */
    public static NetworkRequestMetaData metaDataForAPIType(NetworkRequestAPIType apiType) {
        initialize();
        return allData.get(apiType);
    }

    public HTTPMethods getHttpMethod() {
        return httpMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public NetworkRequestAPIType getApiType() {
        return apiType;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    // Builds the lookup table for all API types once, on first use
    private static synchronized void initialize() {
        // Once a full build has finished this returns at once, so the map is built at most once
        // after a successful run.
        if(initialized) {
            return;
        }

        // Sizing the map to the number of constants gives it room for one record per constant from
        // the start.
        int count = NetworkRequestAPIType.values().length;
        // A fresh map is created on each build attempt, so a retry after a failed build does not
        // keep records from the partial run.
        allData = new HashMap<>(count);

        for (int i = 0; i < count; ++i) {
            NetworkRequestAPIType apiType = NetworkRequestAPIType.values()[i];
            // Defaults used when the switch has no case for apiType: such a constant still gets a
            // record, with POST, Download and a null request class, instead of being left out of
            // the map.
            HTTPMethods httpMethod = HTTPMethods.POST;
            RequestType requestType = RequestType.Download;
            Class<? extends AbstractNetworkRequest> requestClass = null;
            // Each case below sets all three values even where they equal the defaults, so a case
            // never depends on what the defaults happen to be.
            switch (apiType) {
                case SyncMain:
                    httpMethod = HTTPMethods.POST;
                    requestClass = MainSyncNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case PublicTransportTimetableHafas:
                    // The timetable list uses GET, while its map variant
                    // PublicTransportTimetableMapHafas further down uses POST, so the two are not
                    // interchangeable when building requests.
                    httpMethod = HTTPMethods.GET;
                    requestClass = PublicTransportTimetableNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case PublicTransportSearch:
                    httpMethod = HTTPMethods.POST;
                    requestClass = PublicTransportSearchRequest.class;
                    requestType = RequestType.Download;
                    break;
                case PublicTransportMapSearch:
                    httpMethod = HTTPMethods.POST;
                    requestClass = PublicTransportMapSearchRequest.class;
                    requestType = RequestType.Download;
                    break;
                case Login:
                    httpMethod = HTTPMethods.POST;
                    requestClass = AppLoginNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case Logout:
                    httpMethod = HTTPMethods.POST;
                    requestClass = AppLogoutNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case Register:
                    httpMethod = HTTPMethods.POST;
                    requestClass = AppRegisterNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case RegisterMacAddress:
                    httpMethod = HTTPMethods.POST;
                    requestClass = AppRegisterMacAddressRequest.class;
                    requestType = RequestType.Download;
                    break;
                case Refresh:
                    httpMethod = HTTPMethods.POST;
                    requestClass = AppRefreshTokenNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case User:
                    // User, the waste disposal lookups, weather, the image gallery, reservation
                    // availabilities, parking and ServerDrivenDialogSync are the API types mapped
                    // to GET; the remaining ones use POST, PUT or DELETE.
                    httpMethod = HTTPMethods.GET;
                    requestClass = AppGetUserDataNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case RealEstateOfferMessage:
                    httpMethod = HTTPMethods.POST;
                    requestClass = RealEstateOfferMessageNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case WasteDisposalLocation:
                    httpMethod = HTTPMethods.GET;
                    requestClass = WasteDisposalLocationNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case WasteDisposalRhythm:
                    httpMethod = HTTPMethods.GET;
                    requestClass = WasteDisposalRhythmNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case WasteDisposalPushNotificationState:
                    httpMethod = HTTPMethods.POST;
                    requestClass = PushNotificationStateRequest.class;
                    requestType = RequestType.Download;
                    break;
                case CurrentWeatherInformation:
                    httpMethod = HTTPMethods.GET;
                    requestClass = CurrentWeatherInformationRequest.class;
                    requestType = RequestType.Download;
                    break;
                case LogoutService:
                    httpMethod = HTTPMethods.POST;
                    requestClass = ServiceLogoutNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case RoutePlannerTrips:
                    httpMethod = HTTPMethods.POST;
                    requestClass = RoutePlannerTripsNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case AddressForLocation:
                    httpMethod = HTTPMethods.POST;
                    requestClass = AddressForLocationNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case PublicTransportTimetableMapHafas:
                    httpMethod = HTTPMethods.POST;
                    requestClass = PublicTransportTimetableMapNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case RealEstateOfferImageGallery:
                    httpMethod = HTTPMethods.GET;
                    requestClass = RealEstateOfferImageGalleryNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ReservationAvailabilities:
                    httpMethod = HTTPMethods.GET;
                    requestClass = ReservationAvailabilityNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case BlockReservationAvailability:
                    httpMethod = HTTPMethods.POST;
                    requestClass = BlockReservationAvailabilityNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case CancelReservation:
                    // Cancelling a reservation is one of only two DELETE mappings, the other being
                    // HandyTicketRemoveTicket.
                    httpMethod = HTTPMethods.DELETE;
                    requestClass = CancelReservationNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case BookReservation:
                    httpMethod = HTTPMethods.POST;
                    requestClass = BookReservationNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case EnergyPortalLogin:
                    httpMethod = HTTPMethods.POST;
                    requestClass = EnergyPortalLoginNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case PrivacySettings:
                    // PrivacySettings and ServerDrivenDialogConfirm are the only types mapped to
                    // PUT.
                    httpMethod = HTTPMethods.PUT;
                    requestClass = PrivacySettingsNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ParkingMapEntries:
                    httpMethod = HTTPMethods.GET;
                    requestClass = ParkingMapEntriesNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ParkingPlaceDetail:
                    httpMethod = HTTPMethods.GET;
                    requestClass = ParkingPlaceDetailNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ServerDrivenDialogSync:
                    httpMethod = HTTPMethods.GET;
                    requestClass = ServerDrivenDialogSyncNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ServerDrivenDialogConfirm:
                    httpMethod = HTTPMethods.PUT;
                    requestClass = ServerDrivenDialogConfirmNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ShopSync:
                    httpMethod = HTTPMethods.POST;
                    requestClass = ShopSyncNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case ProductSync:
                    httpMethod = HTTPMethods.POST;
                    requestClass = ProductSyncNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case HandyTicketAddTicket:
                    httpMethod = HTTPMethods.POST;
                    // HandyTicketAddTicket is mapped to HandyTicketGetTicketNetworkRequest, so
                    // searching for this API type by the request class name will not find it under
                    // an "Add" class.
                    requestClass = HandyTicketGetTicketNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
                case HandyTicketRemoveTicket:
                    httpMethod = HTTPMethods.DELETE;
                    // DELETE here matches CancelReservation, the other case that removes a
                    // server-side item.
                    requestClass = HandyTicketRemoveTicketNetworkRequest.class;
                    requestType = RequestType.Download;
                    break;
            }

            // A new record per constant, with fields assigned directly because the class has no
            // setters and the fields are private.
            NetworkRequestMetaData meta = new NetworkRequestMetaData();
            meta.httpMethod = httpMethod;
            meta.requestClass = requestClass;
            // The content type is not part of the switch, so changing it here affects every API
            // type at once.
            meta.contentType = "application/json";
            meta.apiType = apiType;
            meta.requestType = requestType;

            // Enum constants are distinct keys, so no put overwrites another and the map ends with
            // one record per constant.
            allData.put(apiType, meta);
        }

        // Set only after the loop has filled the map; if anything throws earlier the flag stays
        // false and the next lookup rebuilds the table from a new map.
        initialized = true;
    }
}
