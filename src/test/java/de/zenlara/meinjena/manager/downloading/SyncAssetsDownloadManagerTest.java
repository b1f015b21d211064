/*
 * Starts the app, gathers the static images of ImageManager, ShopManager and ProductManager, and
 * waits until each one has a downloaded DownloadAsset row in CoreManager's database. Each image's
 * file on disk is then compared byte for byte with what its URL serves, so a truncated file or one
 * taken from another image fails.
 */
package de.zenlara.meinjena.manager.downloading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.zenlara.meinjena.AppStart;
import de.zenlara.meinjena.AppTestBase;
import de.zenlara.meinjena.manager.ImageManager;
import de.zenlara.meinjena.manager.ProductManager;
import de.zenlara.meinjena.manager.ShopManager;
import de.zenlara.meinjena.manager.core.CoreManager;
import de.zenlara.meinjena.model.internal.DownloadAsset;
import de.zenlara.meinjena.model.middleware.BaseImage;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After the syncs from the app's start, the images marked for download (staticDownload) are fetched from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncAssetsDownloadManagerTest extends AppTestBase {

    @Test
    public void theImagesMarkedForDownloadAreFetchedAfterTheSyncs() throws Exception {
        storeBoolean("onboardingCompleted");
        startAndFollow(AppStart.launcherIntent(), 5000);

        List<BaseImage> marked = new ArrayList<>(ImageManager.getInstance().getStaticImages());
        marked.addAll(ShopManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getStaticImages());
        marked.addAll(ProductManager.Companion.getInstance(RuntimeEnvironment.getApplication()).getStaticImages());
        // The marked images must include at least these uids; any other marked image is allowed
        // and is checked below as well.
        assertTrue(marked.stream().map(BaseImage::getUid).collect(Collectors.toSet()).containsAll(Set.of(
                "img-supplier-jenawohnen", "img-icon-police", "img-icon-fire", "img-icon-doctor", "img-icon-sjgpp",
                "simg-einzelfahrt", "simg-tageskarte")));

        Map<String, String> downloaded = new HashMap<>();
        // Up to 100 rounds of 200 ms of looper time, about 20 s, until as many assets are
        // downloaded as images are marked; the map is keyed on the entity file id, so duplicate
        // ids count once.
        for (int i = 0; i < 100 && downloaded.size() < marked.size(); i++) {
            runFor(200);
            // The map is rebuilt from the database each round, so it reflects only the current
            // state.
            downloaded.clear();
            for (DownloadAsset asset : CoreManager.getInstance().queryForAll(DownloadAsset.class)) {
                if (asset.isDownloaded()) downloaded.put(asset.getEntityFileId(), asset.getFileName());
            }
        }
        for (BaseImage image : marked) {
            // Images are matched to assets by image id; the uid only names the image in the
            // failure message.
            String file = downloaded.get(image.getImageId());
            assertNotNull(image.getUid() + " not downloaded", file);
            // Fetches the image's URL again, and try-with-resources closes the stream.
            try (InputStream served = new URL(image.getURL()).openStream()) {
                assertArrayEquals(image.getUid(), served.readAllBytes(), Files.readAllBytes(Path.of(file)));
            }
        }
    }
}
