/*
 * Refreshes subclass views once the main sync finishes: at once when the activity is in the
 * foreground, otherwise on its next resume through a pending flag.
 */
package de.zenlara.meinjena.ui.activity;

import de.zenlara.meinjena.events.OnMainSyncingEvent;
import de.zenlara.meinjena.logging.TDLog;

public abstract class BaseSyncActivity extends BaseActivity {

    protected boolean refreshViewsOnResume = false;

    @Override
    protected void onResume() {
        super.onResume();

        if (refreshViewsOnResume) {
            TDLog.i("refresh views onResume");
            refreshViews();
        }
        // The flag is cleared after every resume, so any number of syncs finishing in the
        // background lead to a single refresh.
        refreshViewsOnResume = false;
    }

    @Override
    public void onEventMainThread(OnMainSyncingEvent event) {
        super.onEventMainThread(event);

        if (OnMainSyncingEvent.SYNC_FINISHED.equals(event)) {
            // A sync that ends while the activity is not in the foreground only sets the flag, so
            // views are not updated until the user returns.
            if (isActivityInForeground()) {
                TDLog.i("Syncing stopped, refreshing views");
                refreshViews();
            } else {
                TDLog.i("Syncing stopped, should refresh views onResume");
                refreshViewsOnResume = true;
            }
        }
    }

    /**
     * Will be called when the subclasses should refresh their Views as the Syncing is finished.
     */
    protected abstract void refreshViews();
}
