package de.zenlara.meinjena;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import de.zenlara.meinjena.manager.user.UserDataManager;
import de.zenlara.meinjena.middleware.MiddlewareServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in (stubs/middleware) on a free port of this machine and points the app at it before
 * the app starts; drives the app as a user does: activities are followed as the app starts them.
 */
public abstract class AppTestBase {

    protected static MiddlewareServer middleware;

    @BeforeClass
    public static void startMiddleware() throws Exception {
        middleware = MiddlewareServer.start(0);
        System.setProperty("meinjena.server.url", middleware.url());
    }

    @AfterClass
    public static void stopMiddleware() {
        middleware.stop();
    }

    protected static void storeBoolean(String key) {
        UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveBoolean(key, true);
    }

    /** Lets the main looper and the app's background work run for the given (virtual) milliseconds. */
    protected static void runFor(long millis) {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity the intent resolves to and follows each activity it starts; returns the one shown last. */
    protected static Activity startAndFollow(Intent intent, long waitMillis) {
        ActivityController<? extends Activity> shown = start(intent);
        for (int step = 0; step < 20; step++) {
            runFor(waitMillis);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (!shown.get().isFinishing()) shown.pause().stop();
            shown = start(next);
        }
        return shown.get();
    }

    protected static ActivityController<? extends Activity> start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) throw new IllegalStateException("no activity for " + intent);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
