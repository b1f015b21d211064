/*
 * A base class for app screens that keeps each fragment subscribed to the app event bus from
 * onCreate to onDestroy and records on every resume a page impression chosen by the concrete
 * subclass type. The fragmentIsRunning flag, true between onStart and onStop, decides what happens
 * when a main, shop or product sync finishes: a visible fragment refreshes at once, while a
 * stopped one sets a matching flag that onResume consumes. Only subclasses that implement
 * MainSyncRefresh, ShopSyncRefresh or ProductSyncRefresh actually refresh; the others just log.
 */
package de.zenlara.meinjena.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.zenlara.meinjena.events.DayChangedEvent;
import de.zenlara.meinjena.events.OnAdvertisementCachedEvent;
import de.zenlara.meinjena.events.OnAllAssetsDownloadedEvent;
import de.zenlara.meinjena.events.OnAssetDownloadedEvent;
import de.zenlara.meinjena.events.OnDatabaseUpdatedEvent;
import de.zenlara.meinjena.events.OnMainSyncingEvent;
import de.zenlara.meinjena.events.OnProductSyncingEvent;
import de.zenlara.meinjena.events.OnShopSyncingEvent;
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.TrackingManager;
import de.zenlara.meinjena.ui.activity.BaseActivity;

public class BaseFragment extends Fragment {

    /**
     * Each of these three flags is set only by the matching sync handler while the fragment is
     * stopped, and onResume clears it.
     */
    protected boolean refreshViewsForMainSyncOnResume = false;
    protected boolean refreshViewsForShopSyncOnResume = false;
    protected boolean refreshViewsForProductSyncOnResume = false;
    /**
     * Handlers can still fire between onStop and onDestroy because the bus subscription spans
     * onCreate to onDestroy, so this flag is what tells them whether the views may be refreshed
     * now.
     */
    protected boolean fragmentIsRunning = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register for eventBus events
        MeinJenaEventbus.getInstance().registerSticky(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        fragmentIsRunning = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        fragmentIsRunning = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back to a screen from another screen or from the
        // background counts as another impression.
        trackPageImpression();

        // If a MainSync finished while the fragment was stopped, refresh views now
        if (this.refreshViewsForMainSyncOnResume) {
            TDLog.i("MainSync refresh views onResume");
            if (this instanceof MainSyncRefresh) {
                ((MainSyncRefresh) this).refreshViewsAfterMainSync();
            }
        }
        // The flag is cleared even when the subclass does not implement the interface, so a stale
        // request never carries over to a later resume.
        this.refreshViewsForMainSyncOnResume = false;

        // If a ShopSync finished while the fragment was stopped, refresh views now
        if (this.refreshViewsForShopSyncOnResume) {
            TDLog.i("ShopSync refresh views onResume");
            if (this instanceof ShopSyncRefresh) {
                ((ShopSyncRefresh) this).refreshViewsAfterShopSync();
            }
        }
        this.refreshViewsForShopSyncOnResume = false;

        // If a ProductSync finished while the fragment was stopped, refresh views now
        if (this.refreshViewsForProductSyncOnResume) {
            TDLog.i("ProductSync refresh views onResume");
            if (this instanceof ProductSyncRefresh) {
                ((ProductSyncRefresh) this).refreshViewsAfterProductSync();
            }
        }
        this.refreshViewsForProductSyncOnResume = false;

    }

    /**
     * Returns null while the fragment is not attached or when the host activity is not a
     * BaseActivity, so callers must check the result.
     */
    public BaseActivity getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /**
     * The first matching instanceof branch wins, so a subclass of a listed fragment is tracked
     * under whichever listed class appears first. Two screens report through their own method
     * instead of TrackingManager, and fragments that match no branch track nothing.
     */
    protected void trackPageImpression() {
        if (this instanceof DashboardFragment) {
            TrackingManager.getInstance(getContext()).trackDashboardPageImpression();
        } else if (this instanceof NewsLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackNewsLandingPageImpression();
        } else if (this instanceof PurchasedProductsFragment) {
            TrackingManager.getInstance(getContext()).trackMyTicketsLandingPage();
        } else if (this instanceof LeisureLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackLeisureLandingPagePageImpression();
        } else if (this instanceof ShopLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackShopLandingPagePageImpression();
        } else if (this instanceof ShopProductSelectionFragment) {
            ((ShopProductSelectionFragment) this).trackShopProductSelectionPageImpression();
        } else if (this instanceof MobilityLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackMobilityLandingPageImpression();
        } else if (this instanceof LivingLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackLivingLandingPageImpression();
        } else if (this instanceof CulturalEventLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackCulturalEventLandingPageImpression();
        } else if (this instanceof ParkingMapFragment) {
            TrackingManager.getInstance(getContext()).trackParkingMapPageImpression();
        } else if (this instanceof ProductLandingPageFragment) {
            TrackingManager.getInstance(getContext()).trackProductLandingPageImpression();
        } else if (this instanceof ProductCategoryDetailFragment) {
            ((ProductCategoryDetailFragment)this).trackPageImpression();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister from eventBus events
        MeinJenaEventbus.getInstance().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only SYNC_FINISHED acts; other event values are only logged. Several finished events while
     * stopped just set the same flag again, so the fragment still refreshes only once on resume.
     */
    public void onEventMainThread(OnMainSyncingEvent event) {

        TDLog.i("OnMainSyncingEvent: " + event);
        if (OnMainSyncingEvent.SYNC_FINISHED.equals(event)) {
            // While the fragment is stopped its views are not shown, so the refresh is put off
            // until onResume.
            if (fragmentIsRunning) {
                TDLog.i("MainSync stopped, refreshing views");
                if (this instanceof MainSyncRefresh) {
                    ((MainSyncRefresh) this).refreshViewsAfterMainSync();
                }
            } else {
                TDLog.i("MainSync stopped, should refresh views onResume");
                refreshViewsForMainSyncOnResume = true;
            }
        }
    }

    public void onEventMainThread(OnShopSyncingEvent event) {

        TDLog.i("OnShopSyncingEvent: " + event);
        if (OnShopSyncingEvent.SYNC_FINISHED.equals(event)) {
            if (fragmentIsRunning) {
                TDLog.i("ShopSync stopped, refreshing views");
                if (this instanceof ShopSyncRefresh) {
                    ((ShopSyncRefresh) this).refreshViewsAfterShopSync();
                }
            } else {
                TDLog.i("ShopSync stopped, should refresh views onResume");
                refreshViewsForShopSyncOnResume = true;
            }
        }
    }

    public void onEventMainThread(OnProductSyncingEvent event) {

        TDLog.i("OnProductSyncingEvent: " + event);
        if (OnProductSyncingEvent.SYNC_FINISHED.equals(event)) {
            if (fragmentIsRunning) {
                TDLog.i("ProductSync stopped, refreshing views");
                if (this instanceof ProductSyncRefresh) {
                    ((ProductSyncRefresh) this).refreshViewsAfterProductSync();
                }
            } else {
                TDLog.i("ProductSync stopped, should refresh views onResume");
                refreshViewsForProductSyncOnResume = true;
            }
        }
    }

    /**
     * These handlers only log. Subclasses override them to react to database, asset, advertisement
     * or day-change events.
     */
    public void onEvent(OnDatabaseUpdatedEvent event) {

        TDLog.i("OnDatabaseUpdatedEvent");
    }

    public void onEvent(OnAllAssetsDownloadedEvent event) {
        TDLog.i("OnAllAssetsDownloadedEvent");
    }

    public void onEvent(OnAssetDownloadedEvent event) {
        TDLog.i("OnAssetDownloadedEvent");
    }

    public void onEvent(OnAdvertisementCachedEvent event) {
        TDLog.i("OnAdvertisementCachedEvent");
    }

    public void onEvent(DayChangedEvent event) {
        TDLog.i("DayChangedEvent");
    }

    /**
     * Implemented by a subclass to opt in to view refreshes when a MainSync finishes, either
     * immediately or deferred to onResume.
     */
    public interface MainSyncRefresh {

        void refreshViewsAfterMainSync();
    }

    /**
     * Same opt-in contract as MainSyncRefresh, for ShopSync completion.
     */
    public interface ShopSyncRefresh {

        void refreshViewsAfterShopSync();
    }

    /**
     * Same opt-in contract as MainSyncRefresh, for ProductSync completion.
     */
    public interface ProductSyncRefresh {

        void refreshViewsAfterProductSync();
    }
}
