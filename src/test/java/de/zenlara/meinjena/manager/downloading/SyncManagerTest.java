package de.zenlara.meinjena.manager.downloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.manager.NewsArticleManager;
import de.zenlara.meinjena.manager.ProductManager;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.middleware.MiddlewareServer.Exchange;
import de.zenlara.meinjena.model.middleware.entities.NewsArticle;
import de.zenlara.meinjena.model.middleware.entities.ProductCategory;
import de.zenlara.meinjena.ui.activity.MainActivity;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main sync from the app's start fills the database with the stand-in's data, without what it deleted, and the
 * product sync that follows fills the product tables; when the app comes to the foreground again, the sync sends the
 * stored timestamp and applies only what changed since.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest extends AppTestBase {

    @Test
    public void theMainSyncFromTheStartFillsTheDatabaseAndASecondSyncAppliesOnlyTheChanges() throws Exception {
        // The flag is stored before the start so that the launch ends on MainActivity, which the
        // next assertion requires.
        storeBoolean("onboardingCompleted");

        // 5000 ms of run time has to cover both the main sync and the product sync that follows
        // it.
        Activity main = startAndFollow(AppStart.launcherIntent(), 5000);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(Set.of("news-1001", "news-1002", "news-1003"), newsUids());

        ProductManager products = ProductManager.Companion.getInstance(RuntimeEnvironment.getApplication());
        // Wrapping the returned uids in a TreeSet lets them equal a Set regardless of order, and a
        // duplicate uid would collapse unnoticed.
        assertEquals(Set.of("pc-baeder", "pc-energie", "pc-mobilitaet"), new TreeSet<>(products.getExistingProductCategoryUids()));
        assertEquals(Set.of("pcl-deutschlandticket", "pcl-fahrplan", "pcl-fairtiq-app", "pcl-galaxsea", "pcl-tarifrechner"),
                new TreeSet<>(products.getExistingProductCategoryLinkUids()));
        assertEquals(Set.of("pimg-baeder", "pimg-energie", "pimg-icon-link", "pimg-mobilitaet"), new TreeSet<>(products.getExistingProductImageUids()));
        assertEquals("Strom & Gas", CoreManager.getInstance().queryById(ProductCategory.class, "pc-energie").getName());

        // the stored sync time is the stand-in's clock (epoch milliseconds), as the app compares it with its own
        long stored = UserDataManager.getInstance(RuntimeEnvironment.getApplication()).getDate("lastUpdateTimestamp", null).getTime();
        // The stored time must lie within a minute of the test's clock in milliseconds, so a value
        // stored in seconds (about a thousandth of currentTimeMillis) fails here.
        assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60_000);

        // the stand-in's data change after that sync
        Thread.sleep(10);
        // The 10 ms pause above puts these changes strictly after the stored sync time, so the
        // next sync counts them as newer.
        middleware.changeItem("main", "newsArticles", "news-1002", "title", "Fernwärmenetz in Lobeda ist fertig");
        middleware.deleteItem("main", "newsArticles", "news-1003");

        toForegroundAgain(main);
        // Coming to the foreground starts a second main sync, and 3000 ms lets it finish.
        runFor(3000);

        // Only main syncs count here; the last one is the foreground sync, and earlier ones came
        // from the start.
        List<Exchange> syncs = middleware.exchanges().stream().filter(e -> e.request.equals("POST sync/main")).toList();
        Exchange second = syncs.get(syncs.size() - 1);
        assertEquals(stored, second.body.get("lastUpdateTimestamp").asLong());
        // The changed article is the only one sent; the unchanged news-1001 is not resent.
        assertEquals(List.of("news-1002"), second.answer.get("newsArticles").findValuesAsText("uid"));
        // A deleted article arrives as a uid in its own list, not as an item.
        assertEquals("[\"news-1003\"]", second.answer.get("deletedNewsArticleUids").toString());

        assertEquals(Set.of("news-1001", "news-1002"), newsUids());
        assertEquals("Fernwärmenetz in Lobeda ist fertig",
                CoreManager.getInstance().queryById(NewsArticle.class, "news-1002").getTitle());
    }

    private static Set<String> newsUids() {
        return new TreeSet<>(NewsArticleManager.getInstance().getExistingNewsArticleUids());
    }
}
