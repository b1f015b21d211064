/*
 * Reads cultural events from the local database through the DAO supplied by the core manager, and
 * opens their detail page. Each public Threaded method wraps a private blocking query in an RxJava
 * Observable that runs on the database executor once subscribed; the result goes to onNext and
 * exceptions are printed and passed to onError. The list queries build SQL with the date bounds
 * written in as text, then sort the rows ascending by date in memory. showDetailPage records a
 * tracking impression and then opens the web view. It uses the navigation action chosen by Source,
 * or in the deprecated overload a new WebViewActivity.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.content.Intent;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.CulturalEvent;
import de.zenlara.meinjena.ui.activity.WebViewActivity;
import de.zenlara.meinjena.ui.fragment.CulturalEventLandingPageFragmentDirections;
import de.zenlara.meinjena.ui.fragment.DashboardFragmentDirections;
import de.zenlara.meinjena.ui.fragment.LeisureLandingPageFragmentDirections;
import de.zenlara.meinjena.util.DateHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;

public class CulturalEventManager extends AbstractManager {

    /**
     * Identifies the screen the detail page is opened from; showDetailPage maps each value both to
     * a tracking label and to that screen's navigation action.
     */
    public enum Source {
        Dashboard,
        CulturalEventLandingPage,
        LeisureLandingPage
    }

    /**
     * Lazily created by getInstance and then reused, so every caller shares one manager and its
     * DAO.
     */
    private static CulturalEventManager INSTANCE;

    /**
     * DAO keyed by the event's String id; set once in the constructor and used by every query
     * method here.
     */
    private IDaoService<CulturalEvent, String> culturalEventDao;

    /**
     * CONSTRUCTOR
     */
    private CulturalEventManager(){
        // The DAO is looked up by entity class from the core manager that AbstractManager
        // provides.
        this.culturalEventDao = getCoreManager().getDaoServiceByClass(CulturalEvent.class);
    }

    /**
     * INSTANCE GETTER
     */
    public static CulturalEventManager getInstance(){
        // Created on the first call; every later call returns that same object.
        if(INSTANCE == null){
            INSTANCE = new CulturalEventManager();
        }
        return INSTANCE;
    }

    /**
     * GETTER
     */
    private CulturalEvent getCulturalEventById(final String culturalEventSerialId) throws Exception {
        // Runs on the calling thread; the public route is getCulturalEventByIdThreaded, which
        // moves this lookup to the database executor.
        return culturalEventDao.queryById(culturalEventSerialId);
    }

    public Observable<CulturalEvent> getCulturalEventByIdThreaded(final String culturalEventSerialId){
        // Nothing runs until subscription; subscribeOn then moves the DAO call onto the database
        // executor, so subscribers receive the event or the exception on that thread unless they
        // add observeOn.
        return Observable
                .create(
                        new Observable.OnSubscribe<CulturalEvent>(){
                            @Override
                            public void call(Subscriber<? super CulturalEvent> sub) {
                                try {
                                    CulturalEvent culturalEvent = getCulturalEventById(culturalEventSerialId);
                                    sub.onNext(culturalEvent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    sub.onError(e);
                                } finally{
                                    sub.onCompleted();
                                }
                            }
                        }
                )
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    private List<CulturalEvent> getAllCulturalEvents() throws Exception {

        // The day part is formatted in CET, so "today" means the calendar day in that zone; a day
        // D becomes the lower bound "D 00:00:00.000000".
        SimpleDateFormat dateFormatDb = new SimpleDateFormat("yyyy-MM-dd");
        dateFormatDb.setTimeZone(TimeZone.getTimeZone("CET"));

        Date nowDate = new Date();
        String todayBeginningString = dateFormatDb.format(nowDate) +" 00:00:00.000000";
        // This second format has no time zone set, so it uses the device default; its fixed-width,
        // zero-padded fields make string comparison in the WHERE clause follow the same order as
        // the times themselves.
        SimpleDateFormat dateFormatComplete = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
        String nowCompleteString = dateFormatComplete.format(nowDate);

        // Keeps events that start at or after today's midnight and have not yet ended, so an event
        // that began yesterday and is still running is left out. The ce. prefixes require
        // culturalEventTableWithAbbr() to alias the table as ce.
        String rawQuery = "SELECT * FROM " + culturalEventTableWithAbbr() +
                " WHERE ce.startDatetimeUTC >= '" + todayBeginningString + "'" +
                " AND ce.endDatetimeUTC > '" + nowCompleteString + "'" ;

        List<CulturalEvent> culturalEvents = culturalEventDao.getObjectsByRawQuery(rawQuery);
        // The query has no ORDER BY, so the order comes only from this in-place sort, which needs
        // the list returned by the DAO to be modifiable.
        Collections.sort(culturalEvents, CulturalEvent.getAscendingDateComparator());
        return culturalEvents;
    }

    private List<CulturalEvent> getTodaysCulturalEvents() throws Exception {

        SimpleDateFormat dateFormatDb = new SimpleDateFormat("yyyy-MM-dd");
        dateFormatDb.setTimeZone(TimeZone.getTimeZone("CET"));
        Date nowDate = new Date();
        String todayBeginningString = dateFormatDb.format(nowDate) + " 00:00:00.000000";
        // The upper bound is the next day's midnight, also formatted in CET, giving a half-open
        // window from today's midnight up to but excluding tomorrow's.
        String tomorrowBeginningString = dateFormatDb.format(DateHelper.getDateOfNextDay(nowDate)) + " 00:00:00.000000";
        SimpleDateFormat dateFormatComplete = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
        String nowCompleteString = dateFormatComplete.format(nowDate);

        // Same filter as getAllCulturalEvents plus the upper start bound, so an event starting
        // today counts only while its end is still after now; one that ended an hour ago drops
        // out.
        String rawQuery = "SELECT * FROM " + culturalEventTableWithAbbr() +
                " WHERE ce.startDatetimeUTC >= '" + todayBeginningString + "'" +
                " AND ce.startDatetimeUTC < '" + tomorrowBeginningString + "'" +
                " AND ce.endDatetimeUTC > '" + nowCompleteString + "'" ;

        List<CulturalEvent> culturalEvents = culturalEventDao.getObjectsByRawQuery(rawQuery);
        Collections.sort(culturalEvents, CulturalEvent.getAscendingDateComparator());
        return culturalEvents;
    }

    public Observable<List<CulturalEvent>> getAllCulturalEventsThreaded(){
        // Deferred wrapper around getAllCulturalEvents: each subscription runs the query again on
        // the database executor and emits the sorted list as a single item.
        return Observable
                .create(
                        new Observable.OnSubscribe<List<CulturalEvent>>() {
                            @Override
                            public void call(Subscriber<? super List<CulturalEvent>> sub) {
                                try {
                                    List<CulturalEvent> culturalEvents = getAllCulturalEvents();
                                    sub.onNext(culturalEvents);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    sub.onError(e);
                                } finally{
                                    sub.onCompleted();
                                }
                            }
                        }
                )
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    public Observable<List<CulturalEvent>> getTodaysCulturalEventsThreaded(){
        // Same pattern as getAllCulturalEventsThreaded but for the today-only window; since the
        // bounds are computed at subscription time, subscribing again after midnight yields the
        // next day's events.
        return Observable
                .create(
                        new Observable.OnSubscribe<List<CulturalEvent>>() {
                            @Override
                            public void call(Subscriber<? super List<CulturalEvent>> sub) {
                                try {
                                    List<CulturalEvent> culturalEvents = getTodaysCulturalEvents();
                                    sub.onNext(culturalEvents);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    sub.onError(e);
                                } finally{
                                    sub.onCompleted();
                                }
                            }
                        }
                )
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    public List<String> getExistingCulturalEventUids(){
        // Delegates to the inherited getExistingUids with the same aliased table expression the
        // queries use.
        return getExistingUids(culturalEventTableWithAbbr(), culturalEventDao);
    }

    /**
     * ACTION
     */
    public void showDetailPage(final Context context, final CulturalEvent culturalEvent, Source source, NavController navController) {
        // Every case must set both the tracking label and the directions; the default branch
        // returns early, so then nothing is tracked and no navigation happens.
        String trackingEventSource;
        NavDirections directions;
        switch (source) {
            case Dashboard:
                trackingEventSource = "Dashboard";
                // All three actions get the same arguments in the positional order fixed by their
                // generated directions classes; only the origin fragment differs, so a change to
                // one argument list belongs in all three cases.
                directions =
                        DashboardFragmentDirections.Companion
                                .actionDashboardFragmentToWebViewFragment(
                                        culturalEvent.getExternalURL(),
                                        false,
                                        false,
                                        true,
                                        true,
                                        culturalEvent.getTitle(),
                                        culturalEvent.getUid(),
                                        true,
                                        true
                                );
                break;
            case CulturalEventLandingPage:
                trackingEventSource = "CulturalEventLandingPage";
                directions =
                        CulturalEventLandingPageFragmentDirections.Companion
                                .actionCulturalEventsLandingPageFragmentToWebViewFragment(
                                        culturalEvent.getExternalURL(),
                                        false,
                                        false,
                                        true,
                                        true,
                                        culturalEvent.getTitle(),
                                        culturalEvent.getUid(),
                                        true,
                                        true
                                );
                break;
            case LeisureLandingPage:
                trackingEventSource = "LeisureLandingPage";
                directions =
                    LeisureLandingPageFragmentDirections.Companion
                            .actionLeisureLandingPageFragmentToWebViewFragment(
                                    culturalEvent.getExternalURL(),
                                    false,
                                    false,
                                    true,
                                    true,
                                    culturalEvent.getTitle(),
                                    culturalEvent.getUid(),
                                    true,
                                    true
                            );
                break;
            default:
                TDLog.e("unknown source, can not navigate to fragment");
                return;
        }

        // perform tracking
        TrackingManager.getInstance(context)
                .trackCulturalEventDetailPageImpression(
                        trackingEventSource,
                        culturalEvent.getTitle(),
                        culturalEvent.getExternalURL());

        // Navigation runs only after the impression has been sent to the tracking manager.
        navController.navigate(directions);
    }

    /**
     * Older route that bypasses the navigation graph: the caller passes the tracking label as a
     * string, and a WebViewActivity is started with extras instead of a fragment action.
     */
    @Deprecated
    public void showDetailPage(final Context context, final CulturalEvent culturalEvent, final String trackingEventSource) {

        // perform tracking
        TrackingManager.getInstance(context)
                .trackCulturalEventDetailPageImpression(
                        trackingEventSource,
                        culturalEvent.getTitle(),
                        culturalEvent.getExternalURL());

        // init new activity structure
        Intent newActivityIntent = new Intent(context, WebViewActivity.class);
        // start the activity in a new task
        newActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // set title and target url for webview
        newActivityIntent.putExtra(WebViewActivity.Extra.Title.name(), culturalEvent.getTitle());
        // Extras are keyed by the enum constants' name(), so WebViewActivity has to read them with
        // the same keys.
        newActivityIntent.putExtra(WebViewActivity.Extra.TargetUrl.name(), culturalEvent.getExternalURL());
        // Back/forward navigation is turned off while share and favorite buttons are on, and the
        // event uid is passed along with them.
        newActivityIntent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), false);
        newActivityIntent.putExtra(WebViewActivity.Extra.ShareButton.name(), true);
        newActivityIntent.putExtra(WebViewActivity.Extra.CulturalEventUid.name(), culturalEvent.getUid());
        newActivityIntent.putExtra(WebViewActivity.Extra.FavoriteButton.name(), true);

        // open activity
        context.startActivity(newActivityIntent);
    }
}
