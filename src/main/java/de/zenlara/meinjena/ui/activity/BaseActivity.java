/*
 * Serves as the common base for the app's activities. While an activity is resumed, it is
 * subscribed to the event bus and is the presenter the rating manager uses for the rate dialog;
 * onPause undoes both registrations. The activityInForeground flag is set in onResume and cleared
 * in onPause. It gates each handler that shows a dialog, so only the visible activity shows the
 * blocked-device, error or server-driven dialog. The class also offers intent-extra readers with
 * defaults and a blue close icon for the action bar.
 */
package de.zenlara.meinjena.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.AuthTokenRefreshFailedErrorEvent;
import de.zenlara.meinjena.events.BlockedDeviceErrorEvent;
import de.zenlara.meinjena.events.NetworkRequestErrorDialogEvent;
import de.zenlara.meinjena.events.OnAssetDownloadedEvent;
import de.zenlara.meinjena.events.OnMainSyncingEvent;
import de.zenlara.meinjena.events.OnUserLogoutEvent;
import de.zenlara.meinjena.events.RoutePlannerInputValidatedEvent;
import de.zenlara.meinjena.events.ServerDrivenDialogFetchedEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.BlockedDeviceManager;
import de.zenlara.meinjena.manager.UserRatingManager;
import de.zenlara.meinjena.manager.serverdrivendialog.ServerDrivenDialogManager;
import de.zenlara.meinjena.util.ErrorUtil;

public class BaseActivity extends AppCompatActivity implements UserRatingManager.RateDialogPresenter {

    private static final String BLOCKED_DEVICE_DIALOG_TAG = "BlockedDeviceDialog";

    /**
     * True between onResume and onPause; the event handlers check it before showing any dialog.
     */
    private boolean activityInForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityInForeground = true;

        // Register for eventBus events while shown
        MeinJenaEventbus.getInstance().register(this);
        // the shown activity presents the rate dialog
        UserRatingManager.INSTANCE.setListener(this);

        // This is checked on each resume, because events posted while the activity was
        // unregistered never reach it. A block that began meanwhile still gets its dialog this
        // way.
        if (BlockedDeviceManager.isCurrentlyBlockedForNetworkRequests()) {
            showBlockedDeviceDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityInForeground = false;

        // Unregister from eventBus events
        MeinJenaEventbus.getInstance().unregister(this);
        // Mirrors the registrations made in onResume, so both hold only while the activity is
        // shown.
        UserRatingManager.INSTANCE.removeListener(this);
    }

    @Override
    public void presentRateDialog() {
        UserRatingManager.INSTANCE.askForReview(this);
    }

    public boolean isActivityInForeground() {
        return activityInForeground;
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        // Returns defaultValue when the activity has no intent.
        return getIntent() != null ? getIntent().getBooleanExtra(key, defaultValue) : defaultValue;
    }

    public String getStringExtra(String key, String defaultValue) {
        // getStringExtra returns null for a missing key, so a missing intent and a missing key
        // both yield defaultValue.
        String value = getIntent() != null ? getIntent().getStringExtra(key) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * Shows a blue cross instead of the back arrow in the action bar.
     */
    public void setupBlueActionBarCrossButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_blue);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showBlockedDeviceDialog() {
        // Returns early in two cases. The first is when a dialog with this tag is already added,
        // so onResume and the event together do not stack two copies. The second is when the state
        // is already saved, because committing a fragment after onSaveInstanceState throws.
        if (getSupportFragmentManager().findFragmentByTag(BLOCKED_DEVICE_DIALOG_TAG) != null
                || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        BlockedDeviceManager.createDialog().show(getSupportFragmentManager(), BLOCKED_DEVICE_DIALOG_TAG);
    }

    public void onEventMainThread(BlockedDeviceErrorEvent event) {
        TDLog.i("BlockedDeviceErrorEvent until " + event.getBlockedUntil());
        if (isActivityInForeground()) {
            showBlockedDeviceDialog();
        }
    }

    public void onEventMainThread(AuthTokenRefreshFailedErrorEvent event) {
        TDLog.i("AuthTokenRefreshFailedErrorEvent");
        if (isActivityInForeground()) {
            ErrorUtil.INSTANCE.presentErrorDialog(this, event.getError(), null);
        }
    }

    public void onEventMainThread(NetworkRequestErrorDialogEvent event) {
        TDLog.i("NetworkRequestErrorDialogEvent");
        if (isActivityInForeground()) {
            ErrorUtil.INSTANCE.presentErrorDialog(this, event.getError(), null);
        }
    }

    public void onEventMainThread(OnMainSyncingEvent event) {
        TDLog.i("OnMainSyncingEvent: " + event);
    }

    public void onEvent(ServerDrivenDialogFetchedEvent event) {
        TDLog.i("ServerDrivenDialogFetchedEvent");
        if (isActivityInForeground()) {
            ServerDrivenDialogManager.INSTANCE.showDialog(this);
        }
    }

    public void onEvent(OnUserLogoutEvent event) {
        TDLog.i("OnUserLogoutEvent");
    }

    public void onEvent(OnAssetDownloadedEvent event) {
        TDLog.i("OnAssetDownloadedEvent");
    }

    public void onEvent(RoutePlannerInputValidatedEvent event) {
        TDLog.i("RoutePlannerInputValidatedEvent");
    }
}
