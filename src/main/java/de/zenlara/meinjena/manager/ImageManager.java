/*
 * Gives access to stored Image rows through the DAO that the core manager hands out for the Image
 * class. It offers a lookup by uid wrapped in an Observable that runs on the database executor, a
 * raw query for images flagged staticDownload, and the list of existing uids.
 */
package de.zenlara.meinjena.manager;

import de.zenlara.meinjena.database.dao.IDaoService;
import de.zenlara.meinjena.model.middleware.entities.Image;
import de.zenlara.meinjena.util.MeinJenaExecutors;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ImageManager extends AbstractManager {
    private static ImageManager INSTANCE;
    private IDaoService<Image, String> imageDao;

    private ImageManager() {
        this.imageDao = getCoreManager().getDaoServiceByClass(Image.class);
    }

    public static ImageManager getInstance() {
        // The instance is created lazily on the first call, and the DAO is fetched once, in the
        // constructor.
        if (INSTANCE == null) {
            INSTANCE = new ImageManager();
        }

        return INSTANCE;
    }

    private Image getImageById(String uid) throws Exception {
        return imageDao.queryById(uid);
    }

    public Observable<Image> getImageByIdThreaded(final String uid) {
        // The query runs only when subscribed, on the database executor. A DAO exception is
        // printed and passed to onError.
        return Observable.create(new Observable.OnSubscribe<Image>() {
            @Override
            public void call(Subscriber<? super Image> subscriber) {
                try {
                    subscriber.onNext(getImageById(uid));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    subscriber.onError(exception);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor());
    }

    /**
     * @return all images which are downloaded with the sync (not lazily)
     */
    public List<Image> getStaticImages() throws Exception {
        // The table name comes from imageTableWithAbbr, which getExistingImageUids uses as well.
        String rawQueryString = "SELECT * FROM " + imageTableWithAbbr() + " WHERE staticDownload = 1";

        return imageDao.getObjectsByRawQuery(rawQueryString);
    }

    public List<String> getExistingImageUids() {
        return getExistingUids(imageTableWithAbbr(), imageDao);
    }
}
