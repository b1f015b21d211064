/*
 * Sets up app-wide services once when the process starts, and tracks whether any of its activities
 * is visible. onCreate stores the singleton and runs locale, asset, Branch, Firebase and tracking
 * setup. It then creates the sync managers and the service provider, registers a date-change
 * receiver that posts a day-changed event, and last registers itself for activity lifecycle
 * callbacks. The started and stopped callbacks keep a count of started activities and post active
 * or inactive events on the event bus when that count crosses between 0 and 1.
 */
package de.zenlara.meinjena;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import de.zenlara.meinjena.events.ApplicationEvent;
import de.zenlara.meinjena.events.DayChangedEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.initialization.AppVersionUpdater;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.MeinJenaShortcutManager;
import de.zenlara.meinjena.manager.PublicWifiManager;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.manager.UserRatingManager;
import de.zenlara.meinjena.manager.downloading.ProductSyncManager;
import de.zenlara.meinjena.manager.downloading.ShopSyncManager;
import de.zenlara.meinjena.manager.downloading.SyncManager;
import de.zenlara.meinjena.notifications.MeinJenaFirebaseTokenService;
import de.zenlara.meinjena.service.ServiceProvider;
import de.zenlara.meinjena.util.LocaleHelper;

import com.google.firebase.FirebaseApp;

import io.branch.referral.Branch;

public class MeinJenaApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs; isAppActive returns false in that case.
     */
    private static MeinJenaApplication INSTANCE = null;

    /**
     * Count of activities that are started and not yet stopped.
     */
    private int startedActivities = 0;

    public static MeinJenaApplication getInstance() {
        return INSTANCE;
    }

    /**
     * @return true while one of the app's activities is started (the app is in the foreground)
     */
    public static boolean isAppActive() {
        return INSTANCE != null && INSTANCE.startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup calls below, so getInstance is already non-null while they
        // run.
        INSTANCE = this;

        LocaleHelper.init(this);
        AppVersionUpdater.deleteAssetsIfNeeded(this);

        Branch.getAutoInstance(this);
        // normally done by Firebase's content provider, which hosts without providers (Robolectric) don't start
        FirebaseApp.initializeApp(this);
        MeinJenaFirebaseTokenService.Companion.fetchFirebasePushTokenIfNeeded(this);
        TrackingManager.getInstance(this).setupUserBehaviourTracking();
        TrackingManager.getInstance(this).setupPersonalizationTracking();

        // the sync managers register on the event bus and sync when the app becomes active
        SyncManager.getInstance(this);
        ProductSyncManager.Companion.getInstance(this);
        ShopSyncManager.Companion.getInstance(this);
        ServiceProvider.getInstance().setup(this);

        MeinJenaShortcutManager.initializeShortcuts();
        PublicWifiManager.getInstance().start(this);

        // The receiver is not unregistered here. Each date change posts a new DayChangedEvent.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MeinJenaEventbus.getInstance().post(new DayChangedEvent());
            }
        }, new IntentFilter(Intent.ACTION_DATE_CHANGED));

        // Registered last, so activity counting starts only after all setup above.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the change from 0 to 1 posts the become-active event and tells the rating manager.
        // Moving between activities keeps the count above 0, because the next activity starts
        // before the previous one stops.
        if (startedActivities == 1) {
            TDLog.i("application became active");
            MeinJenaEventbus.getInstance().post(ApplicationEvent.APPLICATION_BECOME_ACTIVE);
            UserRatingManager.INSTANCE.appEnteredForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        // Reaching 0 means no activity is started, as when the app goes to the background.
        if (startedActivities == 0) {
            TDLog.i("application became inactive");
            MeinJenaEventbus.getInstance().post(ApplicationEvent.APPLICATION_BECOME_INACTIVE);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
