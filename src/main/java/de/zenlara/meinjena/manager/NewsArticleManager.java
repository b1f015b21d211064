/*
 * Reads news articles from the local database and opens one in a WebViewActivity. The Threaded
 * methods wrap blocking DAO calls in RxJava Observables that run on the database executor when
 * subscribed, emitting the result or passing the exception to onError. getAllNewsArticles loads
 * every row and sorts it in memory with the descending date comparator. showDetailPage picks a
 * tracking label from Source and adds campaign query parameters to the URL for one publisher. It
 * then starts the activity and afterwards records the impression.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.content.Intent;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.model.middleware.entities.NewsArticle;
import de.zenlara.meinjena.ui.activity.WebViewActivity;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.UrlUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NewsArticleManager extends AbstractManager {

    private static NewsArticleManager INSTANCE;

    /**
     * DAO keyed by the article's String id, resolved once in the constructor and used by every
     * query here.
     */
    private IDaoService<NewsArticle, String> newsArticleDao;

    /**
     * CONSTRUCTOR
     */
    private NewsArticleManager(){
        this.newsArticleDao = getCoreManager().getDaoServiceByClass(NewsArticle.class);
    }

    /**
     * INSTANCE GETTER
     */
    public static NewsArticleManager getInstance(){
        // Created on the first call; every later call returns that same object.
        if(INSTANCE == null){
            INSTANCE = new NewsArticleManager();
        }
        return INSTANCE;
    }

    /**
     * GETTER / SETTER
     */
    private NewsArticle getNewsArticleById(final String fuuid) throws Exception {
        // Blocking primary-key lookup on the calling thread; getNewsArticleByIdThreaded runs it on
        // the database executor instead.
        return newsArticleDao.queryById(fuuid);
    }

    public Observable<NewsArticle> getNewsArticleByIdThreaded(final String fuuid){
        return Observable
                .create(
                        new Observable.OnSubscribe<NewsArticle>(){
                            @Override
                            public void call(Subscriber<? super NewsArticle> sub) {
                                try {
                                    NewsArticle newsArticle = getNewsArticleById(fuuid);
                                    sub.onNext(newsArticle);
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

    private List<NewsArticle> getAllNewsArticles() throws Exception {

        // No WHERE clause: every stored article is returned, whatever its date or publisher.
        String rawQuery = "SELECT * FROM " + newsArticleTableWithAbbr();
        List<NewsArticle> newsArticles = newsArticleDao.getObjectsByRawQuery(rawQuery);
        // The query specifies no order, so this in-place sort alone decides the order callers see.
        Collections.sort(newsArticles, NewsArticle.getDescendingDateComparator());
        return newsArticles;
    }

    public Observable<List<NewsArticle>> getAllNewsArticlesThreaded(){
        // Each subscription reruns the full query on the database executor and emits the sorted
        // list as one item.
        return Observable
                .create(
                        new Observable.OnSubscribe<List<NewsArticle>>() {
                            @Override
                            public void call(Subscriber<? super List<NewsArticle>> sub) {
                                try {
                                    List<NewsArticle> newsArticles = getAllNewsArticles();
                                    sub.onNext(newsArticles);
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

    public List<String> getExistingNewsArticleUids(){
        // Delegates to the inherited getExistingUids with the same aliased table expression the
        // query uses.
        return getExistingUids(newsArticleTableWithAbbr(), newsArticleDao);
    }

    /**
     * ACTION
     */
    public void showDetailPage(final Context context, final NewsArticle newsArticle, Source source) {
        // create tracking information
        String trackingEventSource = null;
        // Both Source values set a label here; the variable starts as null, so any value the
        // switch does not handle reaches the tracking call as null.
        switch(source) {
            case Dashboard:
                trackingEventSource = "Dashboard";
            break;
            case NewsLandingPage:
                trackingEventSource = "NewsLandingPage";
            break;
        }

        // append tracking query parameters conditionally to url, if provider is "stadtwerke"
        String url;
        // These campaign parameters go only into the URL the web view opens; the tracking call
        // below still reports the unmodified external URL.
        final HashMap<String, String> trackingQueryParameters = new HashMap<String, String>() {{
            put("mtm_campaign", "MJ_News");
            put("mtm_medium", "referral");
            put("mtm_source", "meinJenaApp");
        }};

        // let's add tracking parameters, if we are handling Stadtwerke URIs
        if ("stadtwerke".equals(newsArticle.getPublisherId())) {
            // The literal-first equals lets a null publisher id take the else branch; the match is
            // exact and case-sensitive, so a publisher id of "Stadtwerke" gets no parameters.
            url = UrlUtil.addQueryParameters(newsArticle.getExternalURL(), trackingQueryParameters);
        } else {
            url = newsArticle.getExternalURL();
        }

        // init new activity structure
        final Intent newActivityIntent = new Intent(context, WebViewActivity.class);
        // start the activity in a new task
        newActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // set target url for webview
        newActivityIntent.putExtra(WebViewActivity.Extra.ShowDomainTitle.name(), true);
        // No title extra is passed here; ShowDomainTitle is set instead, and back/forward
        // navigation and user-navigation tracking are enabled.
        newActivityIntent.putExtra(WebViewActivity.Extra.TargetUrl.name(), url);
        newActivityIntent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), true);
        newActivityIntent.putExtra(WebViewActivity.Extra.ShareButton.name(), true);
        // startActivity is called before the tracking call, so the launch request is already made
        // when the impression is recorded.
        newActivityIntent.putExtra(WebViewActivity.Extra.TrackUserNavigation.name(), true);

        // open activity
        context.startActivity(newActivityIntent);

        // perform tracking
        TrackingManager
                .getInstance(context)
                .trackNewsArticlePageImpression(
                        trackingEventSource,
                        newsArticle.getTitle(),
                        newsArticle.getExternalURL());
    }

    /**
     * Screens a news detail page can be opened from; showDetailPage turns each one into its
     * tracking label.
     */
    public enum Source {
        Dashboard,
        NewsLandingPage,
    }
}
