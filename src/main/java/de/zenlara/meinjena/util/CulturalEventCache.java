/*
 * Keeps an in-memory copy of all cultural events and all event locations, loaded through the two
 * managers' threaded observables. startFetchingDataFromDatabase starts a chain: the event list
 * arrives first, and only its onNext starts the location load, whose result is turned into a map
 * keyed by uid. setData then stores both and posts OnCulturalEventCacheCachedNewDataEvent on the
 * event bus, so listeners know the getters now return data. Both loads are observed on the Android
 * main thread, so the fields are written there. Until that event, or after clearData, the getters
 * return null.
 */
package de.zenlara.meinjena.util;

import de.zenlara.meinjena.events.OnCulturalEventCacheCachedNewDataEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.CulturalEventLocationManager;
import de.zenlara.meinjena.manager.CulturalEventManager;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CulturalEventCache {

    /**
     * Created lazily on the first getInstance call and shared by every caller after that, together
     * with its cached data.
     */
    private static CulturalEventCache instance;
    private List<CulturalEvent> culturalEventList;
    /**
     * Locations keyed by their uid, built from the loaded location list so a lookup by uid needs
     * no scan.
     */
    private HashMap<String, CulturalEventLocation> culturalEventLocationList;

    public static CulturalEventCache getInstance() {
        if (instance == null) {
            instance = new CulturalEventCache();
        }
        return instance;
    }

    public void startFetchingDataFromDatabase() {
        initCulturalEvents();
    }

    private void initCulturalEvents() {
        // The manager's observable does the loading; observeOn moves the callbacks to the main
        // thread before they touch the cache fields.
        Observable<List<CulturalEvent>> culturalEventListObservable = CulturalEventManager.getInstance().getAllCulturalEventsThreaded();
        culturalEventListObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CulturalEvent>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CulturalEvent> culturalEventList) {
                        // The event list is stored before the location load starts, so when
                        // setData runs both fields refer to the newest data; the cast requires the
                        // observable to emit an ArrayList.
                        CulturalEventCache.this.culturalEventList = (ArrayList<CulturalEvent>)culturalEventList;
                        initCulturalEventLocations();
                    }
                });
    }

    private void initCulturalEventLocations() {
        Observable<List<CulturalEventLocation>> culturalEventLocationsObservable = CulturalEventLocationManager.getInstance().getAllCulturalEventLocationsThreaded();
        culturalEventLocationsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CulturalEventLocation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CulturalEventLocation> culturalEventLocationList) {
                        // transform list to hashmap
                        CulturalEventCache.this.culturalEventLocationList = new HashMap<>();
                        for (CulturalEventLocation culturalEventLocation : culturalEventLocationList) {
                            // A location whose uid repeats replaces the earlier one, so the map
                            // holds at most one location per uid.
                            CulturalEventCache.this.culturalEventLocationList.put(culturalEventLocation.getUid(), culturalEventLocation);
                        }
                        // Passes the fields just set, so the work left in setData is the bus post
                        // that announces the new data.
                        setData(CulturalEventCache.this.culturalEventList, CulturalEventCache.this.culturalEventLocationList);
                    }
                });
    }

    private void setData(List<CulturalEvent> culturalEventList, HashMap<String, CulturalEventLocation> culturalEventLocationList) {
        this.culturalEventList = culturalEventList;
        this.culturalEventLocationList = culturalEventLocationList;

        // post new data event to bus
        MeinJenaEventbus.getInstance().post(new OnCulturalEventCacheCachedNewDataEvent());
    }

    //*************************************************************************************************
    //**** getter and setter for elements from cache
    //*************************************************************************************************

    public List<CulturalEvent> getCulturalEventList() {
        // Null means nothing has been loaded yet or clearData ran, so callers must check before
        // use. The copy is shallow: the CulturalEvent objects are shared with the cache.
        if (this.culturalEventList == null) {
            return null;
        }

        TDLog.i("read cultural events from cache");
        // return an ArrayList instead of a reference to the internal list to protect the internal list against changes
        return new ArrayList<>(this.culturalEventList);
    }

    public HashMap<String, CulturalEventLocation> getCulturalEventLocationList() {
        // Same null rule as the event list; the copied map still shares the location objects with
        // the cache.
        if (this.culturalEventLocationList == null) {
            return null;
        }

        TDLog.i("read cultural event locations from cache");
        // return a copy instead of a reference to the internal map to protect the internal map against changes
        HashMap<String, CulturalEventLocation> copy = new HashMap<>(this.culturalEventLocationList);
        return copy;
    }

    /**
     * Only drops the references and posts no event; data comes back only after another
     * startFetchingDataFromDatabase.
     */
    public void clearData() {
        TDLog.i("clearing cached data");
        this.culturalEventList = null;
        this.culturalEventLocationList = null;
    }
}
