/*
 * Loads real estate offers, city areas and sort information from local tables through three DAOs
 * that the private constructor of a lazily created singleton fetches once. Each private query
 * method builds a raw SQL string, runs it through the matching DAO and sorts the result in memory.
 * Each public Threaded method wraps one of these in an Observable whose body runs on the database
 * executor when subscribed and emits one value. The image gallery is fetched over the network
 * instead, and a callback responder turns the request outcome into Observable signals. Static
 * helpers build generated offers with random coordinates, and the remaining methods forward an
 * offer message to the API controller or open the detail screen.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.content.Intent;

import de.zenlara.meinjena.MeinJenaApplication;
import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.exception.LocalizedApiException;
import de.zenlara.meinjena.exception.RequestCancelledException;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.manager.realestateofferfilter.RealEstateOfferFilterManager;
import de.zenlara.meinjena.model.middleware.entities.CityArea;
import de.zenlara.meinjena.model.middleware.entities.HorizontalRealEstateOfferSortInformation;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOffer;
import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation;
import de.zenlara.meinjena.model.middleware.helper.RealEstateOfferImageGalleryResponseDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.RealEstateOfferRequestRequestDataWrapper;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.NetworkController;
import de.zenlara.meinjena.network.NetworkControllerResponder;
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest;
import de.zenlara.meinjena.network.requests.RealEstateOfferImageGalleryNetworkRequest;
import de.zenlara.meinjena.ui.activity.RealEstateOfferDetailActivity;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.UmlautInsideLetterStringComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;

public class RealEstateOfferManager extends AbstractManager {

    /**
     * Created on the first getInstance call and reused afterwards; the constructor fills all three
     * DAO fields below once.
     */
    private static RealEstateOfferManager INSTANCE;

    /**
     * DAO for offers keyed by String uid, shared by the offer queries, the distinct-column queries
     * and the count query.
     */
    private IDaoService<RealEstateOffer, String> realEstateOfferDao;
    /**
     * Supplies the rows whose natural order decides which offers count as exclusive and in what
     * order they appear.
     */
    private IDaoService<HorizontalRealEstateOfferSortInformation, String> horizontalRealEstateOfferSortInformationDao;
    private IDaoService<CityArea, String> cityAreaDao;

    private RealEstateOfferManager() {
        super();
        // Each DAO is looked up by entity class from the core manager, so all three are set before
        // any query method can run.
        CoreManager coreManager = getCoreManager();
        realEstateOfferDao = coreManager.getDaoServiceByClass(RealEstateOffer.class);
        horizontalRealEstateOfferSortInformationDao = coreManager.getDaoServiceByClass(HorizontalRealEstateOfferSortInformation.class);
        cityAreaDao = coreManager.getDaoServiceByClass(CityArea.class);
    }

    public static RealEstateOfferManager getInstance() {
        // Lazy creation on first call; later calls return the same object with the same DAOs.
        if (INSTANCE == null) {

            INSTANCE = new RealEstateOfferManager();
        }
        return INSTANCE;
    }

    /**
     * Tries the DAO's id lookup first. Only when that yields null does it load every offer and
     * scan for an equal uid, skipping offers whose uid is null. The fallback pays for the
     * full-table query and the date sort of getAllRealEstateOffers, and the result is null when
     * neither path matches.
     */
    private RealEstateOffer getRealEstateOfferById(String realEstateOfferUid) throws Exception {
        RealEstateOffer realEstateOffer = realEstateOfferDao.queryById(realEstateOfferUid);
        if (realEstateOffer == null) {
            List<RealEstateOffer> allRealEstateOffers = getAllRealEstateOffers();
            for (RealEstateOffer aRealEstateOffer : allRealEstateOffers) {
                String uid = aRealEstateOffer.getUid();
                if (uid != null) {
                    if (uid.equals(realEstateOfferUid)) {
                        realEstateOffer = aRealEstateOffer;
                        break;
                    }
                }
            }
        }
        return realEstateOffer;
    }

    /**
     * Deferred: nothing is read until subscription. The lookup then runs on the database executor
     * and emits the offer, which can be null when no uid matches. Exceptions are printed and
     * passed to onError.
     */
    public Observable<RealEstateOffer> getRealEstateOfferByIdThreaded(final String realEstateOfferUid) {
        return Observable.create(new Observable.OnSubscribe<RealEstateOffer>() {
            @Override
            public void call(Subscriber<? super RealEstateOffer> subscriber) {
                try {
                    RealEstateOffer offer = getRealEstateOfferById(realEstateOfferUid);
                    subscriber.onNext(offer);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Emits the list from getCityAreas, sorted in CityArea's natural order, computed on the
     * database executor.
     */
    public Observable<List<CityArea>> getCityAreasThreaded() {
        return Observable.create(new Observable.OnSubscribe<List<CityArea>>() {
            @Override
            public void call(Subscriber<? super List<CityArea>> subscriber) {
                try {
                    List<CityArea> cityAreas = getCityAreas();
                    subscriber.onNext(cityAreas);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Full-table read with no filter; the in-memory sort relies on CityArea being Comparable.
     */
    private List<CityArea> getCityAreas() throws Exception {
        String query = "SELECT * FROM " + cityAreaTableWithAbbr();
        List<CityArea> cityAreas = cityAreaDao.getObjectsByRawQuery(query);
        Collections.sort(cityAreas);
        return cityAreas;
    }

    /**
     * Varargs variant: emits one map keyed by column name, built on the database executor from one
     * DISTINCT query per name.
     */
    public Observable<HashMap<String, List<String>>> getDistinctColumnEntriesThreaded(final String... columnNames) {
        return Observable.create(new Observable.OnSubscribe<HashMap<String, List<String>>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, List<String>>> subscriber) {
                try {
                    subscriber.onNext(getDistinctColumnEntries(columnNames));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Single-column variant that emits only the sorted distinct values of that column.
     */
    public Observable<List<String>> getDistinctColumnEntriesThreaded(final String columnName) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    subscriber.onNext(getDistinctColumnEntries(columnName));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Reads every offer row and sorts with the offer's ascending date comparator. Callers and the
     * uid fallback above therefore see offers in that comparator's order, not in database order.
     */
    private List<RealEstateOffer> getAllRealEstateOffers() throws Exception {
        String query = "SELECT * FROM " + realEstateOfferTableWithAbbr();
        List<RealEstateOffer> realEstateOffers = realEstateOfferDao.getObjectsByRawQuery(query);
        Collections.sort(realEstateOffers, RealEstateOffer.getAscendingDateComparator());
        return realEstateOffers;
    }

    /**
     * Exclusive offers are those whose uid appears in the sort information table. The outer loop
     * walks the sort entries in their natural order, and the inner loop adds every offer with an
     * equal uid, so the result follows the sort entries rather than the offer dates. For example,
     * sort entries B then A give [offer B, offer A]. An offer with no sort entry is left out, and
     * a sort entry without a matching offer adds nothing.
     */
    private List<RealEstateOffer> getExclusiveRealEstateOffers() throws Exception {
        List<RealEstateOffer> allRealEstateOffers = getAllRealEstateOffers();
        String horizontalRealEstateOfferSortInfoQuery = "SELECT * FROM " + horizontalRealEstateOfferSortInformationTableWithAbbr();
        List<HorizontalRealEstateOfferSortInformation> horizontalRealEstateOfferSortInformations = horizontalRealEstateOfferSortInformationDao.getObjectsByRawQuery(horizontalRealEstateOfferSortInfoQuery);
        Collections.sort(horizontalRealEstateOfferSortInformations);
        List<RealEstateOffer> exclusiveRealEstateOffers = new ArrayList<>();
        for (HorizontalRealEstateOfferSortInformation horizontalRealEstateOfferSortInformation : horizontalRealEstateOfferSortInformations) {
            for (RealEstateOffer realEstateOffer : allRealEstateOffers) {
                if (realEstateOffer.getUid().equals(horizontalRealEstateOfferSortInformation.getUid())) {
                    exclusiveRealEstateOffers.add(realEstateOffer);
                }
            }
        }
        return exclusiveRealEstateOffers;
    }

    /**
     * Runs the single-column query once per name and stores the list under that name. A repeated
     * name only replaces its own entry, and passing no names gives an empty map.
     */
    private HashMap<String, List<String>> getDistinctColumnEntries(String... columnNames) throws Exception {
        HashMap<String, List<String>> distinctColumnEntries = new HashMap<>();
        for (String columnName : columnNames) {
            distinctColumnEntries.put(columnName, getDistinctColumnEntries(columnName));
        }
        return distinctColumnEntries;
    }

    /**
     * The column name is placed into the SQL as it is, so it must be a real column of the offer
     * table. queryRaw returns each row as a String array, and with one selected column only index
     * 0 is kept. The list is then sorted with UmlautInsideLetterStringComparator rather than left
     * in database order.
     */
    private List<String> getDistinctColumnEntries(String columnName) throws Exception {
        String query = "SELECT DISTINCT " + columnName + " FROM " + realEstateOfferTableWithAbbr();
        List<String[]> entryArrays = realEstateOfferDao.queryRaw(query);
        List<String> entries = new ArrayList<>();
        for (String[] entryArray : entryArrays) {
            entries.add(entryArray[0]);
        }
        Collections.sort(entries, new UmlautInsideLetterStringComparator());
        return entries;
    }

    /**
     * The filter for the given kind of use supplies a WHERE clause, appended directly after the
     * table name. The clause must therefore carry its own leading space and keyword, or be empty.
     * Results get the same date sort as the unfiltered list.
     */
    private List<RealEstateOffer> getFilteredRealEstateOffers(RealEstateOffer.KindOfUse kindOfUse) throws Exception {
        String whereClause = RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse).getWhereClause();
        String query = "SELECT * FROM " + realEstateOfferTableWithAbbr() + whereClause;
        List<RealEstateOffer> realEstateOffers = realEstateOfferDao.getObjectsByRawQuery(query);
        Collections.sort(realEstateOffers, RealEstateOffer.getAscendingDateComparator());
        return realEstateOffers;
    }

    /**
     * Uses the same clause as getFilteredRealEstateOffers but counts in SQL. count(*) yields one
     * row with one column returned as text, so [["17"]] parses to 17.
     */
    private int getFilteredRealEstateOffersCount(RealEstateOffer.KindOfUse kindOfUse) throws Exception {
        String whereClause = RealEstateOfferFilterManager.getInstance().getFilterInstance(kindOfUse).getWhereClause();
        String query = "SELECT count(*) FROM " + realEstateOfferTableWithAbbr() + whereClause;
        List<String[]> stringLists = realEstateOfferDao.queryRaw(query);
        String[] stringList = stringLists.get(0);
        String amount = stringList[0];
        return Integer.parseInt(amount);
    }

    /**
     * Emits the filtered count on the database executor, so a caller can show a number without
     * loading the offers.
     */
    public Observable<Integer> getFilteredRealEstateOffersCountThreaded(final RealEstateOffer.KindOfUse kindOfUse) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    subscriber.onNext(getFilteredRealEstateOffersCount(kindOfUse));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Emits the list from getExclusiveRealEstateOffers, computed on the database executor.
     */
    public Observable<List<RealEstateOffer>> getExclusiveRealEstateOffersThreaded() {
        return Observable.create(new Observable.OnSubscribe<List<RealEstateOffer>>() {
            @Override
            public void call(Subscriber<? super List<RealEstateOffer>> subscriber) {
                try {
                    subscriber.onNext(getExclusiveRealEstateOffers());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Emits the filtered, date-sorted list for the kind of use, computed on the database executor.
     */
    public Observable<List<RealEstateOffer>> getFilteredRealEstateOffersThreaded(final RealEstateOffer.KindOfUse kindOfUse) {
        return Observable.create(new Observable.OnSubscribe<List<RealEstateOffer>>() {
            @Override
            public void call(Subscriber<? super List<RealEstateOffer>> subscriber) {
                try {
                    subscriber.onNext(getFilteredRealEstateOffers(kindOfUse));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * The three getExisting Uids methods pass a table name and the matching DAO to the inherited
     * getExistingUids helper. They run on the caller's thread, unlike the Observable methods.
     */
    public List<String> getExistingRealEstateOfferUids() {
        return getExistingUids(realEstateOfferTableWithAbbr(), realEstateOfferDao);
    }

    public List<String> getExistingHorizontalRealEstateOfferSortInformationUids() {
        return getExistingUids(horizontalRealEstateOfferSortInformationTableWithAbbr(), horizontalRealEstateOfferSortInformationDao);
    }

    public List<String> getExistingCityAreaUids() {
        return getExistingUids(cityAreaTableWithAbbr(), cityAreaDao);
    }

    /**
     * Unlike the other Observables, this one gets its data from the network. Subscribing registers
     * a responder and starts the gallery fetch for the uid, and the result arrives later through
     * the responder callbacks.
     */
    public Observable<List<RealEstateOfferImageInformation>> getRealEstateOfferImageInformation(final Context context, final String realEstateOfferUid) {
        return Observable.create(new Observable.OnSubscribe<List<RealEstateOfferImageInformation>>() {
            @Override
            public void call(final Subscriber<? super List<RealEstateOfferImageInformation>> subscriber) {
                try {
                    NetworkController networkController = NetworkController.getInstance(context);

                    NetworkControllerResponder responder = new NetworkControllerResponder() {
                        @Override
                        public void requestDidFinish(NetworkController networkController, AbstractNetworkRequest request) {
                            // A failed request becomes an Exception. It is a LocalizedApiException
                            // carrying the error's message when the error reports itself as
                            // localized, and otherwise a plain Exception built from the error's
                            // string form.
                            if (request.hasError()) {
                                String errorDescription = request.getError().toString();
                                TDLog.e("received Request with error");
                                TDLog.e(errorDescription);
                                de.zenlara.meinjena.error.Error networkError = request.getError();
                                Exception error;
                                if (networkError.isLocalizedError()) {
                                    String detailedErrorMessage = networkError.getMessage();
                                    error = new LocalizedApiException(detailedErrorMessage);
                                } else {
                                    error = new Exception(errorDescription);
                                }
                                subscriber.onError(error);
                                subscriber.onCompleted();
                            } else if (request instanceof RealEstateOfferImageGalleryNetworkRequest) {
                                RealEstateOfferImageGalleryNetworkRequest realEstateOfferImageGalleryNetworkRequest = (RealEstateOfferImageGalleryNetworkRequest) request;
                                RealEstateOfferImageGalleryResponseDataWrapper responseObject = realEstateOfferImageGalleryNetworkRequest.getWrapperObject();
                                // A null wrapper is logged and the stream completes with no value.
                                // A wrapper whose gallery is null still emits null.
                                if (responseObject != null) {
                                    List<RealEstateOfferImageInformation> images = responseObject.getGallery();
                                    //sort by sort index
                                    if (images != null) {
                                        Collections.sort(images, new Comparator<RealEstateOfferImageInformation>() {
                                            @Override
                                            public int compare(RealEstateOfferImageInformation imageViewModel1, RealEstateOfferImageInformation imageViewModel2) {
                                                int sortIndex1 = imageViewModel1.getSortIndex();
                                                int sortIndex2 = imageViewModel2.getSortIndex();
                                                // Negative when the first index is smaller, so lower
                                                // indexes come first: indexes 3, 1, 2 end up as 1,
                                                // 2, 3.
                                                return (sortIndex1 - sortIndex2);
                                            }
                                        });
                                    }
                                    subscriber.onNext(images);

                                } else {
                                    TDLog.e("received empty response data wrapper");
                                }
                                subscriber.onCompleted();
                            } else {
                                subscriber.onCompleted();
                            }
                        }

                        @Override
                        public void requestWasCancelledByNetworkLayer(AbstractNetworkRequest request) {
                            // Cancellation by the network layer reaches subscribers as a
                            // RequestCancelledException error.
                            RequestCancelledException cancelledException = new RequestCancelledException();
                            subscriber.onError(cancelledException);
                            subscriber.onCompleted();
                        }
                    };

                    // Starts the asynchronous fetch. The subscribe body returns right after this,
                    // and the responder above sends all later signals.
                    networkController.fetchRealEstateOfferImageGallery(responder, realEstateOfferUid);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * Builds 25 in-memory offers whose values are derived from the index i, plus random
     * coordinates. Living space is 25 plus (i+1)*7.5 mod 100, so i=0 gives 32.5 and i=13 gives 25
     * + 105 mod 100 = 30. Basic rent is 300 plus i*42 mod 500, so i=12 gives 304; total rent is
     * (i+1)*52.
     */
    public static List<RealEstateOffer> getDummyRealEstateOffers() {
        List<RealEstateOffer> realEstateOffers = new ArrayList<>();

        for (int i = 0; i < 25; i++) {
            RealEstateOffer reo = new RealEstateOffer();
            reo.setLivingSpace(25 + ((i + 1) * 7.5) % 100);
            // Room counts cycle through 0 to 5.
            reo.setRoomAmount(i % 6);
            reo.setBasicMonthlyRentPrice(300 + ((i * 42) % 500));
            reo.setTotalMonthlyRentPrice((i + 1) * 52);
            String title = "";
            String teaserText = "";
            String descriptionText = "";
            // Each text repeats its word i+1 times, so titles grow with the index. The uid is the
            // title plus i, so i=0 gives "Titel 0" and no two offers share a uid.
            for (int j = 0; j <= i; j++) {
                teaserText += "Teaser ";
                title += "Titel ";
                descriptionText += "Description blabla ";
            }
            reo.setTitle(title);
            reo.setUid(title + i);
            reo.setTeaserText(teaserText);
            reo.setDescriptionText(descriptionText);
            reo.setFloor(i + ". Obergeschoss");

            reo.setCurrency("EUR");
            long L = i * 1000 * 60 * 60 * 24 * 5;
            // Even indexes move the vacancy date into the past and odd ones into the future,
            // relative to the current time.
            if (i % 2 == 0) {
                L = -L;
            }
            reo.setVacantFrom(new Date(System.currentTimeMillis() + L));
            // Every third offer, starting at i=1, gets the exclusive badge.
            reo.setExclusiveLivingBadge(i % 3 == 1);

            // Each coordinate is a fixed base plus a uniform offset in [-0.02, 0.02), so latitudes
            // fall between 50.911967 and 50.951967. A new Random is created for each value.
            reo.setLatitude(-0.02 + 0.04 * new Random().nextDouble() + 50.931967);
            reo.setLongitude(-0.02 + 0.04 * new Random().nextDouble() + 11.592392);
            realEstateOffers.add(reo);
        }
        return realEstateOffers;
    }

    /**
     * Same construction as getDummyRealEstateOffers but for 1000 offers. Living space, rooms and
     * basic rent are drawn with createRandom instead of derived from i. Text fields still repeat
     * their word i+1 times, so the last offer's title holds 1000 copies.
     */
    public static List<RealEstateOffer> getNewDummyRealEstateOffers() {
        List<RealEstateOffer> realEstateOffers = new ArrayList<>();
        for (int i = 0; i < 1000; i++) {
            RealEstateOffer reo = new RealEstateOffer();
            double livingSpace = createRandom(25, 125);
            reo.setLivingSpace(livingSpace);
            // Truncating a value in [1, 6) yields whole room counts from 1 to 5.
            reo.setRoomAmount((int) createRandom(1, 6));
            reo.setBasicMonthlyRentPrice(createRandom(300, 800));
            reo.setTotalMonthlyRentPrice((i + 1) * 52);
            String title = "";
            String teaserText = "";
            String descriptionText = "";
            for (int j = 0; j <= i; j++) {
                teaserText += "Teaser ";
                title += "Titel ";
                descriptionText += "Description blabla ";
            }
            reo.setTitle(title);
            reo.setUid(title + i);
            reo.setTeaserText(teaserText);
            reo.setDescriptionText(descriptionText);
            reo.setFloor(i + ". Obergeschoss");

            reo.setCurrency("EUR");
            long L = i * 1000 * 60 * 60 * 24 * 5;
            if (i % 2 == 0) {
                L = -L;
            }
            reo.setVacantFrom(new Date(System.currentTimeMillis() + L));
            reo.setExclusiveLivingBadge(i % 3 == 1);

            reo.setLatitude(-0.02 + 0.04 * new Random().nextDouble() + 50.931967);
            reo.setLongitude(-0.02 + 0.04 * new Random().nextDouble() + 11.592392);
            realEstateOffers.add(reo);
        }
        return realEstateOffers;
    }

    /**
     * Returns a uniform double in [minValue, maxValue), because nextDouble is in [0, 1) and is
     * scaled by the difference. For example, min 300, max 800 and a draw of 0.25 give 300 + 125 =
     * 425.
     */
    private static double createRandom(int minValue, int maxValue) {
        int dif = maxValue - minValue;
        double randomInDifDomain = (new Random()).nextDouble() * dif;
        return  minValue + randomInDifDomain;
    }

    /**
     * Hands the request and listener to the API controller instance built from the application
     * context. The outcome reaches the listener rather than being returned here.
     */
    public void sendOfferMessage(RealEstateOfferRequestRequestDataWrapper realEstateOfferRequest, APIController.APIControllerCompletionListener sendOfferMessageListener) {
        APIController apiController = APIController.Companion.getInstance(getContext());
        apiController.sendRealEstateOfferMessage(realEstateOfferRequest, sendOfferMessageListener);
    }

    /**
     * Application context from the application singleton, used instead of a caller's context when
     * getting the API controller.
     */
    private Context getContext() {
        return MeinJenaApplication.getInstance().getApplicationContext();
    }

    /**
     * Starts the detail screen for the offer. FLAG_ACTIVITY_NEW_TASK lets this work when the given
     * context is not an activity, as Android requires for starts from such contexts. Title, uid
     * and apartment id travel as extras under fixed string keys, so these keys must match the
     * names the detail screen reads.
     */
    public void showDetailPage(Context context, RealEstateOffer realEstateOffer) {
        Intent intent = new Intent(context, RealEstateOfferDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Title", realEstateOffer.getTitle());
        intent.putExtra("RealEstateOfferUid", realEstateOffer.getUid());
        intent.putExtra("RealEstateOfferApartmentId", realEstateOffer.getApartmentId());
        context.startActivity(intent);
    }
}
