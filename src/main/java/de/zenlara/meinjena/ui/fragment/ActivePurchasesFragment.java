/*
 * Shows the user's active timed purchases as swipeable pages with a dot indicator, or an
 * empty-state container when there are none. setup looks up the views, expands or collapses a
 * no-internet banner, and asks TicketManager for the active tickets on an observable. The result
 * arrives on the main thread and rebuilds the adapter and indicator, reports the ticket count to
 * an optional listener and switches visibilities. After the next layout pass it jumps to the page
 * whose uid matches the product just purchased in MainActivity. setup runs again on refresh(),
 * after the all-services sync event and after a successful shop purchase event, while network
 * events only move the banner.
 */
package de.zenlara.meinjena.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.events.NetworkEvent;
import de.zenlara.meinjena.events.ShopPurchaseFinishedEvent;
import de.zenlara.meinjena.manager.TicketManager;
import de.zenlara.meinjena.model.middleware.entities.ShopPurchase;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase;
import de.zenlara.meinjena.service.events.ServiceDataSyncFinishedForAllServicesEvent;
import de.zenlara.meinjena.ui.activity.MainActivity;
import de.zenlara.meinjena.ui.view.viewpagerindicator.CirclePageIndicator;
import de.zenlara.meinjena.util.AnimationHelper;
import de.zenlara.meinjena.util.networking.NetworkingHelper;
import de.zenlara.meinjena.util.time.CountUpTimer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ActivePurchasesFragment extends BaseFragment implements BaseFragment.MainSyncRefresh, PurchasedProductsFragment.Refreshable {



    private ViewPager purchasesViewPager;
    private CirclePageIndicator purchasesPagerIndicator;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Replaced by the delivered list in each onNext; the adapter holds the same list instance, and
     * the deferred page selection reads this field.
     */
    private List<BaseTimedPurchase> activePurchases = new ArrayList<>();
    private LinearLayout emptyListContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_purchases, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup reads getView(), which is only set once onCreateView has returned, so it runs here
        // and not in onCreateView.
        setup();
    }

    private void setup() {

        ViewGroup rootView = (ViewGroup) getView();
        // Returns early when the view is gone, for example when a refresh or sync event arrives
        // after the view was destroyed.
        if (rootView == null) {
            return;
        }

        // Show or hide the no-internet container depending on the connection state
        if (NetworkingHelper.haveNetworkConnection(getContext())) {
            refreshNoInternetConnectionContainerVisibility(true);
        } else {
            refreshNoInternetConnectionContainerVisibility(false);
        }

        purchasesViewPager = (ViewPager) rootView.findViewById(R.id.purchasesViewPager);
        // Keeps up to three pages on each side of the current one alive, so swiping among a few
        // tickets does not rebuild their fragments.
        purchasesViewPager.setOffscreenPageLimit(3);

        emptyListContainer = (LinearLayout) rootView.findViewById(R.id.emptylist_container);

        initViewPager();
    }

    private void initViewPager() {

        readPurchases();
    }

    private void readPurchases() {

        final TicketManager ticketManager = TicketManager.Companion.getInstance(getContext());
        // The tickets are loaded through an observable; observeOn moves delivery to the main
        // thread because onNext touches views.
        Observable<List<BaseTimedPurchase>> observable = ticketManager.getActiveTicketsThreaded();
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<BaseTimedPurchase>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<BaseTimedPurchase> atlPurchaseDataList) {
                activePurchases = atlPurchaseDataList;
                // A new adapter is built for every delivery, so its ShopPurchase count and its
                // pages always match the delivered list.
                pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), activePurchases);
                purchasesViewPager.setAdapter(pagerAdapter);
                // Rebinds the indicator to the pager each time the adapter is replaced, and must
                // run before updateVisibilities, which uses the indicator field set here.
                initPurchasesPagerIndicator();
                // The listener is optional and stays null unless setActiveTicketCountListener was
                // called.
                if (activeTicketCountListener != null) {
                    activeTicketCountListener.refreshTicketCount(activePurchases.size());
                }
                updateVisibilities();
                // Select the purchased ticket if set
                purchasesViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        final String purchasedProductUid;
                        // Only MainActivity supplies the uid of the product just purchased.
                        if (getActivity() instanceof MainActivity) {
                            purchasedProductUid = ((MainActivity) getActivity()).getPurchasedProductUid();
                        } else {
                            purchasedProductUid = "";
                        }
                        // Falls back to the first page when no uid matches; the first match wins,
                        // so for uids a, b, c and a purchased b the index is 1.
                        int desiredIndex = 0;
                        for (int i = 0; i < activePurchases.size(); i++) {
                            if (activePurchases.get(i).getUid().equals(purchasedProductUid)) {
                                desiredIndex = i;
                                break;
                            }
                        }
                        // An empty list has no page to select, so setCurrentItem is skipped.
                        if (!activePurchases.isEmpty()) {
                            // Passing false jumps straight to the page without the smooth scroll
                            // animation.
                            purchasesViewPager.setCurrentItem(desiredIndex, false);
                        }
                    }
                });
            }
        });
    }

    private void initPurchasesPagerIndicator() {

        ViewGroup rootView = (ViewGroup) getView();

        purchasesPagerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.purchasesPagerIndicator);
        purchasesPagerIndicator.setViewPager(purchasesViewPager);
    }

    private void updateVisibilities() {

        // The pager and its indicator are always shown or hidden together, opposite to the
        // empty-list container.
        if (activePurchases.size() > 0) {
            purchasesViewPager.setVisibility(View.VISIBLE);
            purchasesPagerIndicator.setVisibility(View.VISIBLE);
            emptyListContainer.setVisibility(View.GONE);
        } else {
            purchasesViewPager.setVisibility(View.GONE);
            purchasesPagerIndicator.setVisibility(View.GONE);
            emptyListContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshViewsAfterMainSync() {
        // Refreshing is handled by refresh() and the sync event handlers
    }


    @Override
    public void refresh() {
        setup();
    }

    public void setActiveTicketCountListener(PurchasedProductsFragment.ActiveTicketCountListener activeTicketCountListener) {
        this.activeTicketCountListener = activeTicketCountListener;
    }

    private PurchasedProductsFragment.ActiveTicketCountListener activeTicketCountListener = null;

    /**
     * Builds one page per purchase in the list; a ShopPurchase becomes a BathTicketFragment.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<BaseTimedPurchase> purchases;
        /**
         * Number of ShopPurchase entries, counted once in the constructor and used to decide the
         * per-page rendering flag.
         */
        private int bathTicketCount;

        private ViewPagerAdapter(FragmentManager fragmentManager, List<BaseTimedPurchase> purchases) {

            super(fragmentManager);
            this.purchases = purchases;
            int bathTicketCount = 0;
            for (BaseTimedPurchase timedPurchase : purchases) {
                if (timedPurchase instanceof ShopPurchase) {
                    bathTicketCount++;
                }
            }
            this.bathTicketCount = bathTicketCount;
        }

        @Override
        public Fragment getItem(int position) {

            if (purchases != null && purchases.size() > 0) {

                BaseTimedPurchase ticket = purchases.get(position);
                if (ticket instanceof ShopPurchase) {

                    ShopPurchase shopPurchase = (ShopPurchase) ticket;
                    // The flag needs a capable device and at most ten bath tickets: with 12
                    // tickets it is false even on a fast phone, with 8 it follows
                    // isHighPerformingDevice.
                    final boolean isHighPerformingDevice = isHighPerformingDevice() && bathTicketCount <= 10;
                    BathTicketFragment bathTicketFragment = BathTicketFragment.Companion.newInstance(shopPurchase, isHighPerformingDevice);
                    return bathTicketFragment;
                }
            }
            return null;
        }

        @Override
        public int getCount() {

            if (purchases == null) {
                return 0;
            }
            return purchases.size();
        }

        // Intentionally don't store the state
        @Override
        public Parcelable saveState() {

            // The adapter adds no Parcelable to the pager's saved state, so it keeps no per-page
            // fragment states of its own across recreation.
            return null;
        }

    }

    private int counter = 0;
    CountUpTimer timerCount;

    public interface ImageAlreadyDownloadedCallback {
        void onImageAlreadyDownloaded(boolean imageAlreadyDownloaded);
    }

    /**
     * True only for a device that is not low-RAM, has at least six processors and a memory class
     * of at least 128 MB; 8 cores and 192 MB give true, 4 cores give false. When the fragment has
     * no context or no ActivityManager it returns false.
     */
    private boolean isHighPerformingDevice() {
        if (getContext() == null) {
            return false;
        }
        ActivityManager actManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (actManager == null) {
            return false;
        }
        return !actManager.isLowRamDevice()
                && Runtime.getRuntime().availableProcessors() >= 6
                && actManager.getMemoryClass() >= 128;
    }

    // ################################################## NO INTERNET CONNECTION #################################################################



    private void refreshNoInternetConnectionContainerVisibility(boolean isOnline) {
        // Online collapses the banner; offline expands it.
        if (isOnline) {
            expandOrCollapseNoCurrentResultsContainerView(false);
        } else {
            expandOrCollapseNoCurrentResultsContainerView(true);
        }
    }

    /**
     * Looks up the root ConstraintLayout and lets AnimationHelper animate the banner to the height
     * from the dimension resource; does nothing while the view or layout is absent.
     */
    private void expandOrCollapseNoCurrentResultsContainerView(boolean shouldExpand) {
        if (getView() == null) {
            return;
        }
        ConstraintLayout constraintLayout = ((ConstraintLayout) getView().findViewById(R.id.activeTicketsRootLayout));
        if (constraintLayout == null) {
            return;
        }
        AnimationHelper.INSTANCE.expandOrCollapseView(constraintLayout,
                R.id.activeTicketsNoInternetConnectionContainer,
                getResources().getDimensionPixelSize(R.dimen.active_tickets_no_internet_view_height),
                shouldExpand);
    }


    public void onEvent(NetworkEvent event) {
        // Any event other than ON_INTERNET_CONNECTED is treated as offline and shows the banner.
        if (NetworkEvent.ON_INTERNET_CONNECTED.equals(event)) {
            refreshNoInternetConnectionContainerVisibility(true);
        } else {
            refreshNoInternetConnectionContainerVisibility(false);
        }
    }

    // ################################################## Sync events #################################################################

    public void onEvent(ServiceDataSyncFinishedForAllServicesEvent event) {
        // Once every service has finished syncing, the full setup reruns to reload the tickets.
        setup();
    }


    public void onEvent(ShopPurchaseFinishedEvent event) {
        // Only successful purchases reload the pages; a failed purchase leaves the current ones in
        // place.
        if (event.isSuccessful()) {
            setup();
        }
    }

}
