/*
 * Wraps lookups of public transport stations and timetables in RxJava Observables, and keeps one
 * selected station as a serialized string in user preferences. Each Observable does its work on
 * subscription, on the database executor. It builds a NetworkControllerResponder and hands it to
 * the NetworkController singleton. The responder later turns request errors into onError and
 * response wrappers into onNext, and each of its paths ends with onCompleted. Station lookups go
 * through SubscriberShouldCallOnNextCallback, so each public method decides whether to emit the
 * first station, the whole list, or nothing for an empty list.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.exception.LocalizedApiException;
import de.zenlara.meinjena.exception.RequestCancelledException;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.model.helper.PublicTransportTimetableEntryDataWrapper;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableEntry;
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportMapSearchResponseDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportSearchResponseDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportTimetableMapResponseDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.PublicTransportTimetableResponseDataWrapper;
import de.zenlara.meinjena.network.NetworkController;
import de.zenlara.meinjena.network.NetworkControllerResponder;
import de.zenlara.meinjena.network.NetworkRequestAPIType;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.PublicTransportMapSearchRequest;
import de.zenlara.meinjena.network.requests.PublicTransportSearchRequest;
import de.zenlara.meinjena.network.requests.PublicTransportTimetableMapNetworkRequest;
import de.zenlara.meinjena.network.requests.PublicTransportTimetableNetworkRequest;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Lazily created singleton; the only instance comes from getInstance, which builds it on the first
 * call and returns the same object afterwards.
 */
public class PublicTransportStationManager extends AbstractManager {
    private static PublicTransportStationManager INSTANCE = null;
    /**
     * Preference key under which saveSelectedStationToPreferences writes the station JSON and
     * readSelectedStationFromPreferences reads it back.
     */
    private static final String STATION_USER_DATA_KEY = "STATION_USER_DATA_KEY";

    private static final float MAX_DISTANCE_IN_METER = 100000000000000000f;
    private static final float SKIP_DISTANCE_IN_METER = 10000f;

    public static PublicTransportStationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PublicTransportStationManager();
        }
        return INSTANCE;
    }

    /**
     * Private so callers must go through getInstance; it calls the inherited getCoreManager once
     * at construction and keeps no result.
     */
    private PublicTransportStationManager() {
        getCoreManager();
    }

    /**
     * Dashboard entry point: searches with an empty query string and reuses the single-station
     * observable, so the request is sent with filterStationsByDistance set to true.
     */
    public Observable<PublicTransportStation> getClosestStationWithLocationServiceForDashboardThreaded(final Context context, final Location location) {
        return getClosestStationWithLocationServiceThreaded(context, "", location);
    }

    /**
     * Emits at most one station, the element at index 0 of the list the server returned, and then
     * completes. A null or empty list emits nothing, so a subscriber sees only onCompleted. A
     * cancellation by the network layer arrives through the callback's onError as a
     * RequestCancelledException.
     */
    private Observable<PublicTransportStation> getClosestStationWithLocationServiceThreaded(final Context context, final String query, final Location location) {
        Observable<PublicTransportStation> stationObservable = Observable.create(new Observable.OnSubscribe<PublicTransportStation>() {
            @Override
            public void call(Subscriber<? super PublicTransportStation> subscriber) {
                SubscriberShouldCallOnNextCallback subscriberShouldCallOnNextCallback = new SubscriberShouldCallOnNextCallback() {
                    @Override
                    public void onNext(List<PublicTransportStation> publicTransportStations) {
                        // Both checks are needed: get(0) on an empty list would throw
                        // IndexOutOfBoundsException, and a null list would throw
                        // NullPointerException.
                        if ((publicTransportStations != null) && (publicTransportStations.size() > 0)) {
                            subscriber.onNext(publicTransportStations.get(0));
                            return;
                        }
                    }

                    @Override
                    public void onError() {
                        // fetchStations calls this only from requestWasCancelledByNetworkLayer, so
                        // this exception type means the request was cancelled, not that it failed.
                        subscriber.onError(new RequestCancelledException());
                        return;
                    }
                };
                // The subscriber is passed along as well as the callback, because fetchStations
                // reports errors and completion on the subscriber itself and uses the callback
                // only for data and cancellation.
                fetchStations(subscriber, context, query, location, true, subscriberShouldCallOnNextCallback);
            }
        })
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
        return stationObservable;
    }

    /**
     * Map variant: center and northEast are forwarded with currentStationsInMap to the map-search
     * request. The whole station list is emitted, but only when it is non-empty.
     * fetchStationsInMap handles a network-layer cancellation by completing without calling the
     * callback's onError.
     */
    public Observable<List<PublicTransportStation>> getClosestStationsInMapWithLocationServiceThreaded(final Context context, final LatLng center, final LatLng northEast, final List<String> currentStationsInMap) {
        Observable<List<PublicTransportStation>> stationObservable = Observable.create(new Observable.OnSubscribe<List<PublicTransportStation>>() {
            @Override
            public void call(Subscriber<? super List<PublicTransportStation>> subscriber) {

                SubscriberShouldCallOnNextCallback subscriberShouldCallOnNextCallback = new SubscriberShouldCallOnNextCallback() {
                    @Override
                    public void onNext(List<PublicTransportStation> publicTransportStations) {
                        // An empty or null result emits no list and leaves the stream to complete,
                        // so the subscriber never gets an empty list to draw.
                        if ((publicTransportStations != null) && (publicTransportStations.size() > 0)) {
                            subscriber.onNext(publicTransportStations);
                            return;
                        }
                    }

                    @Override
                    public void onError() {
                        subscriber.onError(new RequestCancelledException());
                        return;
                    }
                };
                fetchStationsInMap(subscriber, context, center, northEast, currentStationsInMap, subscriberShouldCallOnNextCallback);
            }
        })
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
        return stationObservable;
    }

    /**
     * Differs from getPublicTransportStationsWithoutLocationsThreaded only by passing false for
     * filterStationsByDistance. The list is emitted as received, so subscribers can get an empty
     * list or null.
     */
    public Observable<List<PublicTransportStation>> getPublicTransportStationsAndLocationsThreaded(final Context context, final String query, final Location location) {
        Observable<List<PublicTransportStation>> stationObservable = Observable.create(new Observable.OnSubscribe<List<PublicTransportStation>>() {
            @Override
            public void call(Subscriber<? super List<PublicTransportStation>> subscriber) {

                SubscriberShouldCallOnNextCallback subscriberShouldCallOnNextCallback = new SubscriberShouldCallOnNextCallback() {
                    @Override
                    public void onNext(List<PublicTransportStation> publicTransportStations) {
                        subscriber.onNext(publicTransportStations);
                    }

                    @Override
                    public void onError() {
                        subscriber.onError(new RequestCancelledException());
                        return;
                    }
                };
                fetchStations(subscriber, context, query, location, false, subscriberShouldCallOnNextCallback);
            }
        })
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
        return stationObservable;
    }

    /**
     * Same as getPublicTransportStationsAndLocationsThreaded except that filterStationsByDistance
     * is true. Like it, it forwards the raw list with no null or size check.
     */
    public Observable<List<PublicTransportStation>> getPublicTransportStationsWithoutLocationsThreaded(final Context context, final String query, final Location location) {
        Observable<List<PublicTransportStation>> stationObservable = Observable.create(new Observable.OnSubscribe<List<PublicTransportStation>>() {
            @Override
            public void call(Subscriber<? super List<PublicTransportStation>> subscriber) {

                SubscriberShouldCallOnNextCallback subscriberShouldCallOnNextCallback = new SubscriberShouldCallOnNextCallback() {
                    @Override
                    public void onNext(List<PublicTransportStation> publicTransportStations) {
                        subscriber.onNext(publicTransportStations);
                    }

                    @Override
                    public void onError() {
                        subscriber.onError(new RequestCancelledException());
                        return;
                    }
                };
                fetchStations(subscriber, context, query, location, true, subscriberShouldCallOnNextCallback);
            }
        })
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());

        return stationObservable;
    }

    /**
     * Starts a map-area station search and maps its outcome onto the subscriber. Data goes through
     * the callback, while errors and completion go straight to the subscriber.
     */
    private void fetchStationsInMap(final Subscriber<?> subscriber, final Context context, final LatLng center, final LatLng northEast, final List<String> currentStationsInMap, SubscriberShouldCallOnNextCallback subscriberShouldCallOnNextCallback) {

        try {
            // NetworkController calls this responder back when the request finishes or when it is
            // cancelled by the network layer.
            NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                @Override
                public void requestDidFinish(NetworkController sender, AbstractNetworkRequest abstractNetworkRequest) {
                    /** Handle Errors **/
                    if (abstractNetworkRequest.hasError()) {
                        // Errors marked as localized become a LocalizedApiException carrying the
                        // error's message. All other errors become a plain Exception built from
                        // the error's toString, so the message shown differs by error kind.
                        final String errorString = abstractNetworkRequest.getError().toString();
                        TDLog.e("received Request with error");
                        TDLog.e(errorString);
                        Error error = abstractNetworkRequest.getError();
                        Exception exception;
                        if (error.isLocalizedError()) {
                            String localizedErrorMessage = error.getMessage();
                            exception = new LocalizedApiException(localizedErrorMessage);
                        } else {
                            exception = new Exception(errorString);
                        }
                        subscriber.onError(exception);
                        subscriber.onCompleted();
                        return;
                    }

                    // Only a PublicTransportMapSearchRequest result is read here; any other
                    // request type falls through and just completes with no data.
                    if (abstractNetworkRequest instanceof PublicTransportMapSearchRequest) {
                        PublicTransportMapSearchRequest publicTransportSearchRequest = (PublicTransportMapSearchRequest) abstractNetworkRequest;
                        PublicTransportMapSearchResponseDataWrapper publicTransportSearchResponseDataWrapper = publicTransportSearchRequest.getWrapperObject();
                        // A null wrapper is only logged; nothing is emitted and the stream still
                        // completes below.
                        if (publicTransportSearchResponseDataWrapper == null) {
                            TDLog.e("received empty PublicTransportSearchResponseDataWrapper");
                        } else {
                            subscriberShouldCallOnNextCallback.onNext(publicTransportSearchResponseDataWrapper.getStations());
                        }
                    }
                    subscriber.onCompleted();

                }

                @Override
                public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                    subscriber.onCompleted();
                }
            };
            NetworkController.getInstance(context)
                    .fetchPublicTransportStationsForMaps(networkControllerResponder, center, northEast, currentStationsInMap);

        } catch (Exception exception) {
            // Catches exceptions thrown while setting up or starting the request, for example from
            // NetworkController.getInstance, and reports them as an error followed by completion.
            exception.printStackTrace();
            subscriber.onError(exception);
            subscriber.onCompleted();
        }
    }

    /**
     * filterStationsByDistance is forwarded unchanged to
     * NetworkController.fetchPublicTransportStations together with query and location. The
     * responder follows the same error mapping as fetchStationsInMap.
     */
    private void fetchStations(final Subscriber<?> subscriber, final Context context, final String query, final Location location, final boolean filterStationsByDistance, SubscriberShouldCallOnNextCallback subscriberShouldCallOnNextCallback) {

        try {
            NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                @Override
                public void requestDidFinish(NetworkController sender, AbstractNetworkRequest abstractNetworkRequest) {
                    /** Handle Errors **/
                    if (abstractNetworkRequest.hasError()) {
                        String errorString = abstractNetworkRequest.getError().toString();
                        TDLog.e("received Request with error");
                        TDLog.e(errorString);
                        Error error = abstractNetworkRequest.getError();
                        Exception exception;
                        if (error.isLocalizedError()) {
                            final String localizedErrorMessage = error.getMessage();
                            exception = new LocalizedApiException(localizedErrorMessage);
                        } else {
                            exception = new Exception(errorString);
                        }
                        subscriber.onError(exception);
                        subscriber.onCompleted();
                        return;
                    }

                    // Only PublicTransportSearchRequest results are used; the station list comes
                    // from the wrapper's getItems and is handed to the callback as it is, which
                    // may be null or empty.
                    if (abstractNetworkRequest instanceof PublicTransportSearchRequest) {
                        PublicTransportSearchRequest publicTransportSearchRequest = (PublicTransportSearchRequest) abstractNetworkRequest;
                        PublicTransportSearchResponseDataWrapper publicTransportSearchResponseDataWrapper = publicTransportSearchRequest.getWrapperObject();
                        if (publicTransportSearchResponseDataWrapper == null) {
                            TDLog.e("received empty PublicTransportSearchResponseDataWrapper");
                        } else {
                            List<PublicTransportStation> publicTransportStations = publicTransportSearchResponseDataWrapper.getItems();
                            subscriberShouldCallOnNextCallback.onNext(publicTransportStations);
                        }
                    }
                    subscriber.onCompleted();

                }

                @Override
                public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                    // Cancellation goes through the callback's onError, which in the public
                    // methods here raises RequestCancelledException, and onCompleted then follows.
                    subscriberShouldCallOnNextCallback.onError();
                    subscriber.onCompleted();
                }
            };
            NetworkController.getInstance(context)
                    .fetchPublicTransportStations(networkControllerResponder, query, location, filterStationsByDistance);

        } catch (Exception exception) {
            exception.printStackTrace();
            subscriber.onError(exception);
            subscriber.onCompleted();
        }
    }

    /**
     * Loads departures for the stop identified by extId at selectedDepartureDate and emits them as
     * one list. The list is built without the station callback, so even an empty list is emitted
     * when the wrapper is present.
     */
    public Observable<List<PublicTransportTimetableMapEntry>> getPublicTransportTimetableEntriesForMap(final Context context, final String extId, final Date selectedDepartureDate) {
        Observable<List<PublicTransportTimetableMapEntry>> timetableMapEntriesObservable = Observable.create(new Observable.OnSubscribe<List<PublicTransportTimetableMapEntry>>() {
            @Override
            public void call(final Subscriber<? super List<PublicTransportTimetableMapEntry>> subscriber) {

                try {
                    NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController sender, AbstractNetworkRequest abstractNetworkRequest) {
                            /** Handle Errors **/
                            if (abstractNetworkRequest.hasError()) {
                                final String errorString = abstractNetworkRequest.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorString);
                                Error error = abstractNetworkRequest.getError();
                                Exception exception;
                                if (error.isLocalizedError()) {
                                    final String localizedErrorMessage = error.getMessage();
                                    exception = new LocalizedApiException(localizedErrorMessage);
                                } else {
                                    exception = new Exception(errorString);
                                }
                                subscriber.onError(exception);
                                subscriber.onCompleted();
                                return;
                            }

                            if (abstractNetworkRequest instanceof PublicTransportTimetableMapNetworkRequest) {
                                PublicTransportTimetableMapNetworkRequest timetableMapNetworkRequest = (PublicTransportTimetableMapNetworkRequest) abstractNetworkRequest;
                                PublicTransportTimetableMapResponseDataWrapper publicTransportTimetableMapResponseDataWrapper = timetableMapNetworkRequest.getWrapperObject();
                                if (publicTransportTimetableMapResponseDataWrapper == null) {
                                    TDLog.e("received empty publicTransportTimetableMapResponseDataWrapper");
                                } else {
                                    // The server time offset comes once from the response wrapper
                                    // and is copied onto every entry before the list is emitted,
                                    // so each entry carries the same offset.
                                    List<PublicTransportTimetableMapEntry> timetableEntries = publicTransportTimetableMapResponseDataWrapper.getDepartures();
                                    long serverTimeOffset = publicTransportTimetableMapResponseDataWrapper.getServerTimeOffset();
                                    for (PublicTransportTimetableMapEntry timetableMapEntry : timetableEntries) {
                                        timetableMapEntry.setDepartureServerTimeOffset(serverTimeOffset);
                                    }
                                    subscriber.onNext(timetableEntries);
                                }
                            }
                            subscriber.onCompleted();
                        }

                        @Override
                        public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                            // Unlike the map station search, a cancelled timetable request ends in
                            // RequestCancelledException before completion.
                            subscriber.onError(new RequestCancelledException());
                            subscriber.onCompleted();
                        }
                    };

                    NetworkController.getInstance(context)
                            .fetchPublicTransportTimetableMap(networkControllerResponder, extId, selectedDepartureDate);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    subscriber.onError(exception);
                    subscriber.onCompleted();
                }


            }
        })

                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());

        return timetableMapEntriesObservable;
    }

    /**
     * Loads departures for one station and emits a single PublicTransportTimetableEntryDataWrapper
     * holding the entries and the server's refresh time. Errors and cancellation are handled as in
     * getPublicTransportTimetableEntriesForMap.
     */
    public Observable<PublicTransportTimetableEntryDataWrapper> getPublicTransportTimetableEntries(final Context context, final PublicTransportStation station) {
        Observable<PublicTransportTimetableEntryDataWrapper> timetableEntriesObservable = Observable.create(new Observable.OnSubscribe<PublicTransportTimetableEntryDataWrapper>() {
            @Override
            public void call(final Subscriber<? super PublicTransportTimetableEntryDataWrapper> subscriber) {

                try {
                    NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController sender, AbstractNetworkRequest abstractNetworkRequest) {
                            /** Handle Errors **/
                            if (abstractNetworkRequest.hasError()) {
                                final String errorString = abstractNetworkRequest.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorString);
                                Error error = abstractNetworkRequest.getError();
                                Exception exception;
                                if (error.isLocalizedError()) {
                                    String localizedErrorMessage = error.getMessage();
                                    exception = new LocalizedApiException(localizedErrorMessage);
                                } else {
                                    exception = new Exception(errorString);
                                }
                                subscriber.onError(exception);
                                subscriber.onCompleted();
                                return;
                            }

                            if (abstractNetworkRequest instanceof PublicTransportTimetableNetworkRequest) {
                                PublicTransportTimetableNetworkRequest timetableNetworkRequest = (PublicTransportTimetableNetworkRequest) abstractNetworkRequest;
                                // This request type exposes its result through getDataWrapper
                                // rather than getWrapperObject.
                                PublicTransportTimetableResponseDataWrapper publicTransportTimetableResponseDataWrapper = timetableNetworkRequest.getDataWrapper();
                                if (publicTransportTimetableResponseDataWrapper == null) {
                                    TDLog.e("received empty publicTransportTimetableResponseDataWrapper");
                                } else {
                                    List<PublicTransportTimetableEntry> timetableEntries = publicTransportTimetableResponseDataWrapper.getDepartures();
                                    long serverTimeOffset = publicTransportTimetableResponseDataWrapper.getServerTimeOffset();
                                    // Each entry receives the response's serverTimeOffset before
                                    // it is wrapped.
                                    for (PublicTransportTimetableEntry timetableEntry : timetableEntries) {
                                        timetableEntry.setDepartureServerTimeOffset(serverTimeOffset);
                                    }
                                    // The refresh date is the server's UTC datetime from the
                                    // response, not the device clock, so the stored time follows
                                    // the server's time.
                                    PublicTransportTimetableEntryDataWrapper publicTransportTimetableEntryDataWrapper = new PublicTransportTimetableEntryDataWrapper();
                                    publicTransportTimetableEntryDataWrapper.setRefreshDate(publicTransportTimetableResponseDataWrapper.getServerDatetimeUTC());
                                    publicTransportTimetableEntryDataWrapper.setTimetableEntries(timetableEntries);
                                    subscriber.onNext(publicTransportTimetableEntryDataWrapper);
                                }
                            }
                            subscriber.onCompleted();
                        }

                        @Override
                        public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                            subscriber.onError(new RequestCancelledException());
                            subscriber.onCompleted();
                        }
                    };

                    NetworkController.getInstance(context)
                            .fetchPublicTransportTimetable(networkControllerResponder,
                                    station);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    subscriber.onError(exception);
                    subscriber.onCompleted();
                }


            }
        })

                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());

        return timetableEntriesObservable;
    }

    /**
     * Cancels all pending requests of the PublicTransportSearch API type through
     * NetworkController.
     */
    public void cancelFetchingPublicTransportStations(Context context) {
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.PublicTransportSearch);
    }

    /**
     * Cancels pending timetable requests by their API type.
     */
    public void cancelFetchingPublicTransportTimetableEntries(Context context) {
        NetworkController.getInstance(context).cancelRequestsOfType(NetworkRequestAPIType.PublicTransportTimetableHafas);
    }

    /**
     * Serializes the station and stores the text under STATION_USER_DATA_KEY. A null result from
     * serialization is stored as an empty string. Any exception, whether from serialization or
     * from storing, is only logged, so the call never throws.
     */
    public void saveSelectedStationToPreferences(Context context, PublicTransportStation station) {
        try {
            MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
            String stationSerialized = objectMapper.writeValueAsString(station);

            if (stationSerialized == null) {
                stationSerialized = "";
            }
            UserDataManager.getInstance(context).saveString(STATION_USER_DATA_KEY, stationSerialized);
        } catch (Exception e) {
            TDLog.i("Cannot save station into shared preferences");
        }
    }

    public PublicTransportStation readSelectedStationFromPreferences(Context context) {
        // Passing null as the default makes a missing key return null, which is reported as no
        // saved station.
        final String stationUserData = UserDataManager.getInstance(context).getString(STATION_USER_DATA_KEY, null);
        if (stationUserData == null) {
            return null;
        }
        /**
         * A stored null station is treated as no station
         */
        if (stationUserData.equals("null")) {
            return null;
        }
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        PublicTransportStation station = null;
        try {
            // Any parse failure is logged and turned into null, so callers only need to handle a
            // null return.
            station = objectMapper.readValue(stationUserData, PublicTransportStation.class);
            return station;
        } catch (Exception e) {
            TDLog.i("Cannot load station from shared preferences");
            return null;
        }
    }

    /**
     * Bridge between fetchStations/fetchStationsInMap and the typed subscribers. onNext receives
     * the raw station list, which may be null, and each caller decides what to emit. onError is
     * called only on a network-layer cancellation in fetchStations.
     */
    interface SubscriberShouldCallOnNextCallback {
        void onNext(List<PublicTransportStation> publicTransportStations);

        void onError();
    }
}
