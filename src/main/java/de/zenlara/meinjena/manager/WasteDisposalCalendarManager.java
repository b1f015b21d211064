/*
 * Serves the waste collection calendar screens by reading collection-calendar streets from the
 * local database and fetching waste disposal locations and pickup rhythms from the network, each
 * wrapped as an RxJava Observable subscribed on the app's database executor. The network methods
 * turn NetworkControllerResponder callbacks into subscriber calls: an errored request becomes
 * onError with a LocalizedApiException or plain Exception, a matching request type with data
 * becomes onNext, and onCompleted follows. The selected location is kept as a JSON string in user
 * data. Push notification on/off states per waste type are built from FavoritesManager and sent
 * through APIController, and the outcome of that send is stored in user data for later reading.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.events.PushNotificationStateRequestFailedEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.exception.LocalizedApiException;
import de.zenlara.meinjena.exception.RequestCancelledException;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.model.middleware.entities.CollectionCalendarStreet;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalRhythm;
import de.zenlara.meinjena.model.middleware.helper.WasteDisposalLocationsResponseDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.WasteDisposalRhythmsResponseDataWrapper;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.NetworkController;
import de.zenlara.meinjena.network.NetworkControllerResponder;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.WasteDisposalLocationNetworkRequest;
import de.zenlara.meinjena.network.requests.WasteDisposalRhythmNetworkRequest;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Lazily created single instance whose constructor pulls its street DAO from the core manager
 * provided by AbstractManager.
 */
public class WasteDisposalCalendarManager extends AbstractManager {

    /**
     * Built on the first getInstance call and reused by every later call.
     */
    private static WasteDisposalCalendarManager INSTANCE;

    /**
     * DAO for streets keyed by String uid, obtained once in the constructor; every street query in
     * this class goes through it.
     */
    private IDaoService<CollectionCalendarStreet, String> collectionCalendarStreetDao;

    /**
     * User-data key where saveSelectedWasteDisposalLocation writes the location JSON and
     * getSelectedWasteDisposalLocation reads it back; it is public so other code can address the
     * same entry.
     */
    public static final String WASTE_DISPOSAL_LOCATION_USER_DATA_KEY = "WASTE_DISPOSAL_LOCATION_USER_DATA_KEY";

    /**
     * Keys for the outcome of the last push state send: a boolean success flag and the text of the
     * last reported error.
     */
    private static final String PUSH_NOTIFICATION_STATE_SEND_SUCCESS = "PUSH_NOTIFICATION_STATE_SEND_SUCCESS";
    private static final String PUSH_NOTIFICATION_STATE_NETWORK_ERROR = "PUSH_NOTIFICATION_STATE_NETWORK_ERROR";

    private WasteDisposalCalendarManager() {
        super();
        // The DAO lookup runs here, so the core manager must be ready before the first getInstance
        // call.
        collectionCalendarStreetDao = getCoreManager().getDaoServiceByClass(CollectionCalendarStreet.class);
    }

    /**
     * The first call builds the instance and later calls return that same object.
     */
    public static WasteDisposalCalendarManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WasteDisposalCalendarManager();
        }
        return INSTANCE;
    }

    /**
     * Returns whatever queryById yields for the uid; any DAO exception propagates to the caller.
     */
    private CollectionCalendarStreet getCollectionCalendarStreetById(String uid) throws Exception {
        return collectionCalendarStreetDao.queryById(uid);
    }

    /**
     * Emits the single street for uid on the database executor; a DAO exception is printed and
     * passed to onError, and the finally block then calls onCompleted whether or not the query
     * succeeded.
     */
    public Observable<CollectionCalendarStreet> getCollectionCalendarStreetByIdThreaded(final String uid) {
        return Observable.create(new Observable.OnSubscribe<CollectionCalendarStreet>() {
            @Override
            public void call(Subscriber<? super CollectionCalendarStreet> subscriber) {
                try {
                    subscriber.onNext(getCollectionCalendarStreetById(uid));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Loads every row with a raw SELECT on the table named by
     * collectionCalendarStreetTableWithAbbr, then sorts the list in place by
     * CollectionCalendarStreet's natural ordering before returning it.
     */
    private List<CollectionCalendarStreet> getAllCollectionCalendarStreets() throws Exception {
        List<CollectionCalendarStreet> ccs = collectionCalendarStreetDao.getObjectsByRawQuery(
                "SELECT * FROM " + collectionCalendarStreetTableWithAbbr()
        );
        Collections.sort(ccs);
        return ccs;
    }

    /**
     * Threaded form of getAllCollectionCalendarStreets: one onNext with the sorted list or one
     * onError, then onCompleted from the finally block.
     */
    public Observable<List<CollectionCalendarStreet>> getAllCollectionCalendarStreetsThreaded() {
        return Observable.create(new Observable.OnSubscribe<List<CollectionCalendarStreet>>() {
            @Override
            public void call(Subscriber<? super List<CollectionCalendarStreet>> subscriber) {
                try {
                    subscriber.onNext(getAllCollectionCalendarStreets());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Delegates to the inherited getExistingUids with the street table and DAO, and runs
     * synchronously on the calling thread, unlike the Observable methods.
     */
    public List<String> getExistingCollectionCalendarStreetUids() {
        return getExistingUids(
                collectionCalendarStreetTableWithAbbr(),
                collectionCalendarStreetDao
        );
    }

    /**
     * Fetches the locations for one street. Nothing happens until subscription; call then runs on
     * the database executor, builds the responder and starts the fetch. The subscriber hears the
     * result later from the responder callbacks, not from call itself.
     */
    public Observable<List<WasteDisposalLocation>> getWasteDisposalLocations(final Context context,
                                                                             final CollectionCalendarStreet cur) {

        return Observable.create(new Observable.OnSubscribe<List<WasteDisposalLocation>>() {
            @Override
            public void call(final Subscriber<? super List<WasteDisposalLocation>> subscriber) {
                try {

                    // Turns the request's outcome into subscriber calls; the network controller
                    // holds it until the request finishes or is cancelled.
                    NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController networkController, AbstractNetworkRequest abstractNetworkRequest) {

                            // check if the request had an error
                            if (abstractNetworkRequest.hasError()) {

                                // The full error text is logged and becomes the exception message
                                // unless the error is localized.
                                String errorMessageJson = abstractNetworkRequest.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorMessageJson);
                                Exception exception = null;
                                de.zenlara.meinjena.error.Error error = abstractNetworkRequest.getError();
                                // Localized errors carry their own message and are wrapped as
                                // LocalizedApiException, so subscribers can tell them apart by
                                // type from other failures, which carry the whole error string.
                                if(error.isLocalizedError()) {
                                    String errorMessage = error.getMessage();
                                    exception = new LocalizedApiException(errorMessage);
                                } else {
                                    exception = new Exception(errorMessageJson);
                                }

                                subscriber.onError(exception);
                                subscriber.onCompleted();

                                // Returning here keeps the data branch and the final onCompleted
                                // from running after an error.
                                return;

                            }

                            // Only a WasteDisposalLocationNetworkRequest carries location data;
                            // for any other request type the stream completes with no value.
                            if(abstractNetworkRequest instanceof WasteDisposalLocationNetworkRequest) {

                                WasteDisposalLocationsResponseDataWrapper dataWrapper = ((WasteDisposalLocationNetworkRequest) abstractNetworkRequest).getDataWrapper();

                                // A null wrapper is only logged, so subscribers see an empty
                                // completion rather than an error.
                                if(dataWrapper == null) {
                                    TDLog.e("received empty WasteDisposalLocationsResponseDataWrapper");
                                    //currently no action because subscriber will be notified at the end
                                }
                                else {
                                    List<WasteDisposalLocation> wasteDisposalLocs = dataWrapper.getWasteDisposalLocations();

                                    // The list from the wrapper is reordered in place by
                                    // WasteDisposalLocation's natural order before it is emitted.
                                    Collections.sort(wasteDisposalLocs);
                                    subscriber.onNext(wasteDisposalLocs);
                                }

                            }

                            // Ends the stream on the success path and on the null-wrapper and
                            // other-type paths.
                            subscriber.onCompleted();

                        }

                        // Cancellation by the network layer reaches the subscriber as a
                        // RequestCancelledException through onError.
                        @Override
                        public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest abstractNetworkRequest) {
                            subscriber.onError(new RequestCancelledException());
                            subscriber.onCompleted();
                        }
                    };

                    // start request for abfuhrplatzadresse
                    NetworkController.getInstance(context).
                            fetchWasteDisposalLocations(networkControllerResponder, cur);

                } catch (Exception e) {
                    // Exceptions thrown while getting the controller or starting the fetch go
                    // straight to the subscriber, since no responder callback will follow.
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Same flow as the street overload, but the fetch is keyed on a latitude/longitude pair; the
     * responder logic is duplicated, so a change to result handling has to be made in both.
     */
    public Observable<List<WasteDisposalLocation>> getWasteDisposalLocations(final Context context,
                                                                             final double lat,
                                                                             final double lng) {

        return Observable.create(new Observable.OnSubscribe<List<WasteDisposalLocation>>() {
            @Override
            public void call(final Subscriber<? super List<WasteDisposalLocation>> subscriber) {
                try {

                    NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController networkController, AbstractNetworkRequest abstractNetworkRequest) {

                            // check if the request had an error
                            if (abstractNetworkRequest.hasError()) {

                                String errorMessageJson = abstractNetworkRequest.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorMessageJson);
                                Exception exception = null;
                                de.zenlara.meinjena.error.Error error = abstractNetworkRequest.getError();
                                if(error.isLocalizedError()) {
                                    String errorMessage = error.getMessage();
                                    exception = new LocalizedApiException(errorMessage);
                                } else {
                                    exception = new Exception(errorMessageJson);
                                }

                                subscriber.onError(exception);
                                subscriber.onCompleted();

                                return;

                            }

                            if(abstractNetworkRequest instanceof WasteDisposalLocationNetworkRequest) {

                                WasteDisposalLocationsResponseDataWrapper dataWrapper = ((WasteDisposalLocationNetworkRequest) abstractNetworkRequest).getDataWrapper();

                                if(dataWrapper == null) {
                                    TDLog.e("received empty WasteDisposalLocationsResponseDataWrapper");
                                    //currently no action because subscriber will be notified at the end
                                }
                                else {
                                    List<WasteDisposalLocation> wasteDisposalLocs = dataWrapper.getWasteDisposalLocations();

                                    Collections.sort(wasteDisposalLocs);
                                    subscriber.onNext(wasteDisposalLocs);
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

                    // start request for abfuhrplatzadresse
                    NetworkController.getInstance(context).
                            fetchWasteDisposalLocations(networkControllerResponder, lat, lng);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Fetches the pickup rhythms for one location and emits the whole response wrapper, unsorted,
     * instead of a list; errors and cancellation are mapped as in the location fetches.
     */
    public Observable<WasteDisposalRhythmsResponseDataWrapper> getWasteDisposalRhythms(final Context context,
                                                                                       final WasteDisposalLocation wasteDisposalLocation) {
        return Observable.create(new Observable.OnSubscribe<WasteDisposalRhythmsResponseDataWrapper>() {
            @Override
            public void call(final Subscriber<? super WasteDisposalRhythmsResponseDataWrapper> subscriber) {
                try {

                    NetworkControllerResponder networkControllerResponder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController networkController, AbstractNetworkRequest abstractNetworkRequest) {

                            // check if the request had an error
                            if (abstractNetworkRequest.hasError()) {

                                String errorMessageJson = abstractNetworkRequest.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorMessageJson);
                                Exception exception = null;
                                de.zenlara.meinjena.error.Error error = abstractNetworkRequest.getError();
                                if(error.isLocalizedError()) {
                                    String errorMessage = error.getMessage();
                                    exception = new LocalizedApiException(errorMessage);
                                } else {
                                    exception = new Exception(errorMessageJson);
                                }

                                subscriber.onError(exception);
                                subscriber.onCompleted();

                                return;

                            }

                            // Only a WasteDisposalRhythmNetworkRequest yields data; a null wrapper
                            // is logged and the stream completes empty.
                            if(abstractNetworkRequest instanceof WasteDisposalRhythmNetworkRequest) {

                                WasteDisposalRhythmsResponseDataWrapper dataWrapper = ((WasteDisposalRhythmNetworkRequest) abstractNetworkRequest).getDataWrapper();

                                if(dataWrapper == null) {
                                    TDLog.e("received empty WasteDisposalRhythmsResponseDataWrapper");
                                }
                                else {
                                    subscriber.onNext(dataWrapper);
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

                    // start request for waste disposal rhythms
                    NetworkController.getInstance(context).
                            fetchWasteDisposalRhythms(networkControllerResponder, wasteDisposalLocation);

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Fixed list of four waste types in a set order; each call builds a new list, and
     * getWasteTypePushNotificationStates builds one map entry per element.
     */
    public ArrayList<WasteDisposalRhythm.WasteType> getAllWasteTypes() {
        return new ArrayList<WasteDisposalRhythm.WasteType>() {{
            add(WasteDisposalRhythm.WasteType.ResidualWaste);
            add(WasteDisposalRhythm.WasteType.BioWaste);
            add(WasteDisposalRhythm.WasteType.WastePaper);
            add(WasteDisposalRhythm.WasteType.LightweightPackaging);
        }};
    }

    /**
     * Serializes wdl to JSON and stores it under WASTE_DISPOSAL_LOCATION_USER_DATA_KEY; returns
     * true once stored, and false if serializing or saving throws, with the error logged rather
     * than rethrown.
     */
    public boolean saveSelectedWasteDisposalLocation(Context context, WasteDisposalLocation wdl) {
        try {
            String serializedWastweDisposalLocation = new MeinJenaObjectMapper().writeValueAsString(wdl);
            // Makes sure a string, not null, is written under the key.
            serializedWastweDisposalLocation = serializedWastweDisposalLocation == null ? "" : serializedWastweDisposalLocation;
            UserDataManager.getInstance(context).saveString(WASTE_DISPOSAL_LOCATION_USER_DATA_KEY, serializedWastweDisposalLocation);
            return true;
        }
        catch (Exception e) {
            TDLog.e("Cannot save wasteDisposalLocation into shared preferences");
        }

        return false;
    }

    /**
     * Reads back the JSON written by saveSelectedWasteDisposalLocation; returns null when nothing
     * is stored, when the stored text is "null", or when parsing fails.
     */
    public WasteDisposalLocation getSelectedWasteDisposalLocation(Context context) {
        UserDataManager userDataManager = UserDataManager.getInstance(context);
        String serializedWastweDisposalLocation = userDataManager.getString(WASTE_DISPOSAL_LOCATION_USER_DATA_KEY, null);

        if(serializedWastweDisposalLocation == null)
            return null;

        // Jackson writes a null object as the literal text "null", so a saved null location is
        // treated like a missing entry without calling the mapper.
        if(serializedWastweDisposalLocation.equals("null"))
            return null;

        MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();

        WasteDisposalLocation returnWasteDisposalLocation = null;

        try {

            returnWasteDisposalLocation = mapper.readValue(serializedWastweDisposalLocation, WasteDisposalLocation.class);

        } catch (Exception e) {
            // Parse failures are logged and swallowed, so the caller gets null exactly as for no
            // selection.
            TDLog.e("Cannot load wasteDisposalLocation from shared preferences");
        }

        return returnWasteDisposalLocation;
    }

    /**
     * Maps each waste type's uid to whether FavoritesManager lists it as activated; with only the
     * bio waste uid activated, BioWaste maps to true and the other three to false. Returns null
     * rather than an empty map while the push screen has never been used, so callers must check
     * for null.
     */
    public Map<String, Boolean> getWasteTypePushNotificationStates(Context context) {
        Map<String, Boolean> wasteTypePushStateMap = null;
        List<WasteDisposalRhythm.WasteType> allWasteTypes = getAllWasteTypes();
        FavoritesManager favoritesManager = FavoritesManager.getInstance();
        // FavoritesManager is initialized with the context before any of its flags or uid lists
        // are read.
        favoritesManager.initialize(context);
        boolean isPushScreenUsedBefore = favoritesManager.wasPushNoticiationScreenUsedBefore();
        if (!isPushScreenUsedBefore) {
            TDLog.i("Push notification screen was never been visited before - cancelling send push notication states");
            return wasteTypePushStateMap;
        }
        Collection<String> activatedPushNotificationUids = favoritesManager.getActivatedPushNotificationUids();
        // The map is created only after the early return, so null against a filled map separates
        // "never set up" from "set up".
        wasteTypePushStateMap = new HashMap<>();
        for (WasteDisposalRhythm.WasteType wasteType : allWasteTypes) {
            String wasteTypeUid = WasteDisposalRhythm.WasteType.getUid(wasteType);
            wasteTypePushStateMap.put(wasteTypeUid, activatedPushNotificationUids.contains(wasteTypeUid));
        }
        return wasteTypePushStateMap;
    }


    /**
     * Sends the current states through APIController and records the outcome in user data; results
     * reach callers only through the preference getters and, for shown errors, through the event
     * bus.
     */
    public void sendPushNotificationStates(final Context context, final boolean shouldShowErrorDialog) {

        APIController.APIControllerCompletionListener completionListener = new APIController.APIControllerCompletionListener() {
            @Override
            public void finished(AbstractNetworkRequest request, boolean success, de.zenlara.meinjena.error.Error error) {
                if (!success) {
                    // A bad connection stores success=false so a later
                    // getPushNotificationStateSendSuccessFromPreferences call shows the states did
                    // not reach the server; this case posts no event even when
                    // shouldShowErrorDialog is true.
                    if (error != null && de.zenlara.meinjena.error.Error.Code.BadInternetConnectionError.equals(error.getCode())) {
                        savePushNotificationStateSendSuccessToPreferences(context, false);
                        TDLog.e("push notification could not be updated on server, save to preferences");
                    } else if (shouldShowErrorDialog) {
                        String errorMessage = error != null ? error.getMessage() : "";
                        savePushNotificationStateErrorNetworkConnectionErrorToPreferences(context, errorMessage);
                        MeinJenaEventbus.getInstance().post(new PushNotificationStateRequestFailedEvent(error));
                    }
                } else {
                    TDLog.i("push notification state on server updated successfully");
                    // A successful send resets the flag to true after any earlier connection
                    // failure.
                    savePushNotificationStateSendSuccessToPreferences(context, true);
                }
            }

            // Cancellation leaves both stored values unchanged.
            @Override
            public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {

            }
        };

        APIController.Companion.getInstance(context).sendPushNotificationStates(completionListener);
    }

    public void savePushNotificationStateSendSuccessToPreferences(Context context, boolean isSuccess) {
        UserDataManager userDataManager = UserDataManager.getInstance(context);
        userDataManager.saveBoolean(PUSH_NOTIFICATION_STATE_SEND_SUCCESS, isSuccess);
    }

    /**
     * Defaults to true when never written, so a device that has never sent states counts as
     * successful.
     */
    public boolean getPushNotificationStateSendSuccessFromPreferences(Context context) {
        UserDataManager userDataManager = UserDataManager.getInstance(context);
        return userDataManager.getBoolean(PUSH_NOTIFICATION_STATE_SEND_SUCCESS, true);
    }

    /**
     * Holds the message of the last failure other than a bad connection, stored only when the send
     * asked for an error dialog.
     */
    public void savePushNotificationStateErrorNetworkConnectionErrorToPreferences(Context context, String errorMessage) {
        UserDataManager userDataManager = UserDataManager.getInstance(context);
        userDataManager.saveString(PUSH_NOTIFICATION_STATE_NETWORK_ERROR, errorMessage);
    }

    /**
     * Returns null when no such message has been stored.
     */
    public String getPushNotificationStateErrorNetworkConnectionErrorFromPreferences(Context context) {
        UserDataManager userDataManager = UserDataManager.getInstance(context);
        return userDataManager.getString(PUSH_NOTIFICATION_STATE_NETWORK_ERROR, null);
    }

}
