package de.zenlara.meinjena.manager.downloading;

import static org.junit.Assert.assertEquals;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.manager.NewsArticleManager;
import de.zenlara.meinjena.ui.activity.MainActivity;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main sync from the app's start fills the database with the stand-in's data, without what it deleted. */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest extends AppTestBase {

    @Test
    public void theMainSyncFromTheStartFillsTheDatabase() {
        storeBoolean("onboardingCompleted");

        assertEquals(MainActivity.class, startAndFollow(AppStart.launcherIntent(), 5000).getClass());

        Set<String> news = new TreeSet<>(NewsArticleManager.getInstance().getExistingNewsArticleUids());
        assertEquals(Set.of("news-1001", "news-1002", "news-1003"), news);
    }
}
