/*
 * Reads cultural event locations from the local database, one by uid or all at once, and wraps
 * each read in an RxJava Observable that runs on the shared database executor. The private methods
 * make the blocking DAO calls and the public Threaded methods wrap them, so nothing touches the
 * database until something subscribes.
 */
package de.zenlara.meinjena.manager;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.model.middleware.entities.CulturalEventLocation;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CulturalEventLocationManager extends AbstractManager {
    private static CulturalEventLocationManager INSTANCE;
    private IDaoService<CulturalEventLocation, String> culturalEventLocationDao;

    private CulturalEventLocationManager() {
        // The DAO comes from the CoreManager for the API locale at construction time and is kept
        // for the singleton's lifetime, so a later locale change does not switch it.
        this.culturalEventLocationDao = getCoreManager().getDaoServiceByClass(CulturalEventLocation.class);
    }

    public static CulturalEventLocationManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CulturalEventLocationManager();
        }

        return INSTANCE;
    }

    private CulturalEventLocation getCulturalEventLocationById(String uid) throws Exception {
        return culturalEventLocationDao.queryById(uid);
    }

    public Observable<CulturalEventLocation> getCulturalEventLocationByIdThreaded(final String uid) {
       // Emits one result, or passes the exception to onError, and the finally block then calls
       // onCompleted on both paths.
       return Observable.create(new Observable.OnSubscribe<CulturalEventLocation>() {
            @Override
            public void call(Subscriber<? super CulturalEventLocation> subscriber) {
                try {
                    subscriber.onNext(getCulturalEventLocationById(uid));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    subscriber.onError(exception);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    private List<CulturalEventLocation> getAllCulturalEventLocations() throws Exception {
        // Expands to SELECT * FROM CulturalEventLocation cel.
        String rawQueryString = "SELECT * FROM " + culturalEventLocationTableWithAbbr();

        return culturalEventLocationDao.getObjectsByRawQuery(rawQueryString);
    }

    public Observable<List<CulturalEventLocation>> getAllCulturalEventLocationsThreaded() {
        return Observable.create(new Observable.OnSubscribe<List<CulturalEventLocation>>() {
            @Override
            public void call(Subscriber<? super List<CulturalEventLocation>> subscriber) {
                try {
                    subscriber.onNext(getAllCulturalEventLocations());
                } catch (Exception exception) {
                    exception.printStackTrace();
                    subscriber.onError(exception);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    public List<String> getExistingCulturalEventLocationUids() {
        return getExistingUids(culturalEventLocationTableWithAbbr(), culturalEventLocationDao);
    }
}
