/*
 * Looks up HTML content rows by uid in the local database and exposes the lookup as an RxJava
 * Observable that runs on the database executor. getHtmlThreaded defers to getHtml, which builds a
 * raw SQL query against the hc-aliased table and returns the first match or null.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.model.middleware.entities.HtmlContent;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class HtmlContentManager extends AbstractManager {

    /**
     * Fixed uid values a caller can pass to getHtmlThreaded to select one specific row.
     */
    public final static String TERMS_OF_USE_UID = "e4891732-aa47-11e6-80f5-76304dec7eb7";
    public final static String PRIVACY_POLICY_UID = "e4891818-aa47-11e6-80f5-76304dec7eb7";
    public final static String IMPRINT_UID = "e4891390-aa47-11e6-80f5-76304dec7eb7";

    private static HtmlContentManager INSTANCE;

    /**
     * DAO resolved once in the constructor and shared by the uid lookup and
     * getExistingHtmlContentUids.
     */
    private IDaoService<HtmlContent, String> dao;

    /**
     * CONSTRUCTOR
     */
    private HtmlContentManager(){
        this.dao = getCoreManager().getDaoServiceByClass(HtmlContent.class);
    }

    /**
     * INSTANCE GETTER
     */
    public static HtmlContentManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new HtmlContentManager();
        }
        return INSTANCE;
    }

    /**
     * GETTER / SETTER
     */
    public Observable<HtmlContent> getHtmlThreaded(final Context context, final String externalId) {
        // Deferred: the query runs on the database executor at each subscription, and a missing
        // row arrives as a null onNext item rather than as an error.
        return Observable
                .create(
                        new Observable.OnSubscribe<HtmlContent>(){
                            @Override
                            public void call(Subscriber<? super HtmlContent> sub) {
                                try {
                                    HtmlContent htmlContent = getHtml(context, externalId);
                                    sub.onNext(htmlContent);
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

    private HtmlContent getHtml(final Context context, final String htmlContentUid) throws Exception {

        // escape single quotes so the uid cannot break out of the SQL string literal
        String escapedUid = htmlContentUid == null ? null : htmlContentUid.replace("'", "''");
        // The hc. prefix requires htmlContentTableWithAbbr() to alias the table as hc; with the
        // escaping above, a uid of o'x is sent as 'o''x'.
        String rawQuery = "SELECT * FROM " + htmlContentTableWithAbbr() +
                " WHERE hc.uid = '" + escapedUid + "'";
        List<HtmlContent> objects = dao.getObjectsByRawQuery(rawQuery);
        // A null or empty result maps to null; if several rows share the uid, only the first in
        // the DAO's order is returned.
        if (objects == null || objects.size() == 0) {
            return null;
        } else{
            return objects.get(0);
        }
    }

    public List<String> getExistingHtmlContentUids(){
        // Delegates to the inherited getExistingUids with the same aliased table expression
        // getHtml queries.
        return getExistingUids(htmlContentTableWithAbbr(), dao);
    }
}
