/*
 * Builds the fixed quick-link tiles for the living, mobility and leisure landing pages and decides
 * what a tap on one does. Each getter creates new QuickLinkItem objects with a uid, icon, label
 * and sometimes a web-view title; the living and mobility getters also derive each target URL from
 * the uid. showDetailPage first passes the tapped item to trackQuickLinkItemClick, then matches
 * its uid against the constants to pick a native screen, the caller's Listener,
 * EnergyPortalManager, a deep link or, for every other uid, a WebViewActivity loading the target
 * URL. The uid strings link list building, routing and tracking, so a changed uid must change in
 * all three.
 */
package de.zenlara.meinjena.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.model.middleware.entities.QuickLinkItem;
import de.zenlara.meinjena.model.middleware.entities.SectionedQuickLinks;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.ui.activity.BaseActivity;
import de.zenlara.meinjena.ui.activity.BathReservationLandingPageActivity;
import de.zenlara.meinjena.ui.activity.PublicTransportMapActivity;
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity;
import de.zenlara.meinjena.ui.activity.WebViewActivity;
import de.zenlara.meinjena.util.DeeplinkingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the shared instance, so every result depends only on the arguments passed
 * in.
 */
public class QuickLinkManager extends AbstractManager {

    /**
     * Each uid is compared with equals in showDetailPage and trackQuickLinkItemClick, and for
     * living and mobility items it is also appended to the quicklinks/ API path. One value
     * therefore fixes both the routing branch and the fetched URL.
     */
    public final static String PUBLIC_TRANSPORT_QUICK_LINK_UID = "e34cdf9a-1709-11e8-b642-0ed5f89f718b";
    public final static String ROUTE_PLANNER_QUICK_LINK_UID = "4385ff1c-490d-40f9-846d-9911e3867dbb";
    public final static String LEISURE_RESERVATION_LANDING_PAGE_QUICK_LINK_UID = "5a965824-2761-4ca7-bdc4-108c2fc71cce";
    public final static String PARKING_QUICK_LINK_UID = "d02eee8b-eef4-4be8-905a-99c90362b6cd";
    public static final String CHARGING_STATIONS_QUICK_LINK_UID = "0013c567-a6c3-4777-8c71-9034d4100e8f";
    public static final String ENERGY_PORTAL_QUICK_LINK_UID = "1593e90a-df36-497d-b6bd-3da65d544c89";
    /**
     * Unlike the other uids this is a plain word. Its tap opens a deep link, yet the mobility loop
     * still gives it a target URL of quicklinks/subscription.
     */
    public static final String MOBILITY_SUBSCRIPTION_QUICK_LINK_UID = "subscription";
    public final static String LIVING_PRICE_CALCULATOR_QUICK_LINK_UID = "9a2e1bdc-97b3-4942-ba11-94b355486a1e";
    public final static String LIVING_JOB_PORTAL_UID = "8b140f84-29e4-48d4-9079-671d672026db";
    public final static String LIVING_DEFICIENCY_REPORT_UID = "92478fa0-c8ee-407f-ae25-29133c67d3b0";

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static QuickLinkManager INSTANCE;

    private QuickLinkManager() {
    }

    /**
     * The first call creates the instance; each later call returns that same object.
     */
    public static QuickLinkManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new QuickLinkManager();
        }
        return INSTANCE;
    }

    // Living

    public List<SectionedQuickLinks> getLivingLandingPageQuickLinks(Context context) {
        // Sections come out in a fixed order, service first, then city. Each section's items are
        // built fresh from the given context on every call.
        final ArrayList<SectionedQuickLinks> sectionedQuickLinks = new ArrayList<>();
        sectionedQuickLinks.add(new SectionedQuickLinks(SectionedQuickLinks.LIVING_QUICK_LINK_SERVICE, context.getString(R.string.living_quick_links_section_service), getLivingLandingPageServiceQuickLinks(context)));
        sectionedQuickLinks.add(new SectionedQuickLinks(SectionedQuickLinks.LIVING_QUICK_LINK_CITY_JENA, context.getString(R.string.living_quick_links_section_city_jena), getLivingLandingPageCityJenaQuickLinks(context)));
        return sectionedQuickLinks;
    }

    /**
     * Items appear in insertion order: price calculator, then energy portal.
     */
    public List<QuickLinkItem> getLivingLandingPageServiceQuickLinks(Context context) {
        final List<QuickLinkItem> quickLinks = new ArrayList<>();

        final QuickLinkItem powerCalculator = new QuickLinkItem();
        powerCalculator.setUid(LIVING_PRICE_CALCULATOR_QUICK_LINK_UID);
        powerCalculator.setImageResourceId(R.drawable.ic_power_calculator);
        powerCalculator.setDescriptionText(context.getString(R.string.living_quick_links_price_calculator));
        powerCalculator.setWebViewTitleText(context.getString(R.string.living_quick_links_price_calculator_webview_title));
        quickLinks.add(powerCalculator);

        // No web-view title is set because a tap on this uid goes to EnergyPortalManager, not to
        // the web view.
        final QuickLinkItem energyPortal = new QuickLinkItem();
        energyPortal.setUid(ENERGY_PORTAL_QUICK_LINK_UID);
        energyPortal.setImageResourceId(R.drawable.ic_quicklink_kundenportal);
        energyPortal.setDescriptionText(context.getString(R.string.living_quick_links_energy_portal));
        quickLinks.add(energyPortal);

        // Runs after all items are added so that each one gets a URL from its uid, for example
        // buildApiUrl("quicklinks/" + LIVING_PRICE_CALCULATOR_QUICK_LINK_UID). An item added after
        // this loop would have no target URL for the web view to load.
        for (QuickLinkItem item : quickLinks) {
            item.setTargetUrl(UrlBuilder.buildApiUrl("quicklinks/" + item.getUid()));
        }

        return quickLinks;
    }

    /**
     * Both items here fall through to the web-view branch of showDetailPage, so each needs a title
     * and the target URL set by the loop below.
     */
    public List<QuickLinkItem> getLivingLandingPageCityJenaQuickLinks(Context context) {
        final List<QuickLinkItem> quickLinks = new ArrayList<>();

        final QuickLinkItem jobPortalItem = new QuickLinkItem();
        jobPortalItem.setUid(LIVING_JOB_PORTAL_UID);
        jobPortalItem.setImageResourceId(R.drawable.ic_stellenportal);
        jobPortalItem.setDescriptionText(context.getString(R.string.living_quick_links_job_portal));
        jobPortalItem.setWebViewTitleText(context.getString(R.string.living_quick_links_job_portal_webview_title));
        quickLinks.add(jobPortalItem);

        final QuickLinkItem deficiencyReportItem = new QuickLinkItem();
        deficiencyReportItem.setUid(LIVING_DEFICIENCY_REPORT_UID);
        deficiencyReportItem.setImageResourceId(R.drawable.ic_maengelmelder);
        deficiencyReportItem.setDescriptionText(context.getString(R.string.living_quick_links_deficiency_report));
        deficiencyReportItem.setWebViewTitleText(context.getString(R.string.living_quick_links_deficiency_report_webview_title));
        quickLinks.add(deficiencyReportItem);

        for (QuickLinkItem item : quickLinks) {
            item.setTargetUrl(UrlBuilder.buildApiUrl("quicklinks/" + item.getUid()));
        }

        return quickLinks;
    }

    // Mobility

    public List<QuickLinkItem> getMobilityLandingPageQuickLinks(Context context) {
        // Eight items in display order. The first, third, fourth and fifth uids are matched by
        // special branches in showDetailPage; the rest open in the web view.
        final List<QuickLinkItem> quickLinks = new ArrayList<>();

        final QuickLinkItem stopMonitorQuickLinkItem = new QuickLinkItem();
        stopMonitorQuickLinkItem.setUid(PUBLIC_TRANSPORT_QUICK_LINK_UID);
        stopMonitorQuickLinkItem.setImageResourceId(R.drawable.ic_stop_monitor);
        stopMonitorQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_stop_monitor));
        stopMonitorQuickLinkItem.setWebViewTitleText(context.getString(R.string.mobility_quick_links_stop_monitor_webview_title));
        quickLinks.add(stopMonitorQuickLinkItem);

        final QuickLinkItem routePlannerQuickLinkItem = new QuickLinkItem();
        routePlannerQuickLinkItem.setUid(ROUTE_PLANNER_QUICK_LINK_UID);
        routePlannerQuickLinkItem.setImageResourceId(R.drawable.ic_route_planner);
        routePlannerQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_route_planner));
        routePlannerQuickLinkItem.setWebViewTitleText(context.getString(R.string.mobility_quick_links_route_planner_webview_title));
        quickLinks.add(routePlannerQuickLinkItem);

        // No web-view title is set because this tap opens a deep link rather than the web view.
        final QuickLinkItem aboOnlineQuickLinkItem = new QuickLinkItem();
        aboOnlineQuickLinkItem.setUid(MOBILITY_SUBSCRIPTION_QUICK_LINK_UID);
        aboOnlineQuickLinkItem.setImageResourceId(R.drawable.ic_abo_online_circle);
        aboOnlineQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_subscription));
        quickLinks.add(aboOnlineQuickLinkItem);

        final QuickLinkItem parkingQuickLinkItem = new QuickLinkItem();
        parkingQuickLinkItem.setUid(PARKING_QUICK_LINK_UID);
        parkingQuickLinkItem.setImageResourceId(R.drawable.ic_parking);
        parkingQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_parking));
        parkingQuickLinkItem.setWebViewTitleText(context.getString(R.string.parking_toolbar_title));
        quickLinks.add(parkingQuickLinkItem);

        final QuickLinkItem eTanksaeulenQuickLinkItem = new QuickLinkItem();
        eTanksaeulenQuickLinkItem.setUid(CHARGING_STATIONS_QUICK_LINK_UID);
        eTanksaeulenQuickLinkItem.setImageResourceId(R.drawable.ic_quicklink_etanksaeulen);
        eTanksaeulenQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_e_tanksaeulen));
        eTanksaeulenQuickLinkItem.setWebViewTitleText(context.getString(R.string.mobility_quick_links_e_tanksaeulen_webview_title));
        quickLinks.add(eTanksaeulenQuickLinkItem);

        final QuickLinkItem taxiQuickLinkItem = new QuickLinkItem();
        // The taxi, network-plan and timetable items use inline uid literals instead of constants.
        // The same literals are repeated in trackQuickLinkItemClick, so a change must be made in
        // both places or tracking stops for that tile.
        taxiQuickLinkItem.setUid("98c66d1c-d6e1-42fe-b462-dde559d6dbb2");
        taxiQuickLinkItem.setImageResourceId(R.drawable.ic_taxi);
        taxiQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_taxi));
        taxiQuickLinkItem.setWebViewTitleText(context.getString(R.string.mobility_quick_links_taxi_webview_title));
        quickLinks.add(taxiQuickLinkItem);

        final QuickLinkItem networkPlanQuickLinkItem = new QuickLinkItem();
        networkPlanQuickLinkItem.setUid("466ee8b0-d94a-49c2-989e-fcc9280ff0da");
        networkPlanQuickLinkItem.setImageResourceId(R.drawable.ic_network_plan);
        networkPlanQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_network_plan_calculator));
        networkPlanQuickLinkItem.setWebViewTitleText(context.getString(R.string.mobility_quick_links_network_plan_webview_title));
        quickLinks.add(networkPlanQuickLinkItem);

        final QuickLinkItem changeInTheTimetableQuickLinkItem = new QuickLinkItem();
        changeInTheTimetableQuickLinkItem.setUid("34494043-6d53-44f1-b13c-7d44b680325c");
        changeInTheTimetableQuickLinkItem.setImageResourceId(R.drawable.ic_change_in_the_timetable);
        changeInTheTimetableQuickLinkItem.setDescriptionText(context.getString(R.string.mobility_quick_links_change_in_the_timetable));
        changeInTheTimetableQuickLinkItem.setWebViewTitleText(context.getString(R.string.mobility_quick_links_change_in_the_timetable_webview_title));
        quickLinks.add(changeInTheTimetableQuickLinkItem);

        // Same URL derivation as the living lists; it must stay after the last add.
        for (QuickLinkItem item : quickLinks) {
            item.setTargetUrl(UrlBuilder.buildApiUrl("quicklinks/" + item.getUid()));
        }

        return quickLinks;
    }

    // Leisure

    public List<QuickLinkItem> getLeisureLandingPageQuickLinks(Context context) {
        // A single item with no target URL. showDetailPage routes this uid to a native activity,
        // so no URL is needed.
        final List<QuickLinkItem> quickLinks = new ArrayList<>();

        final QuickLinkItem reservationQuickLinkItem = new QuickLinkItem();
        reservationQuickLinkItem.setUid(LEISURE_RESERVATION_LANDING_PAGE_QUICK_LINK_UID);
        reservationQuickLinkItem.setImageResourceId(R.drawable.ic_appointment);
        reservationQuickLinkItem.setDescriptionText(context.getString(R.string.leisure_quick_links_reservations));
        quickLinks.add(reservationQuickLinkItem);

        return quickLinks;
    }

    // Common

    public void showDetailPage(BaseActivity baseActivity, QuickLinkItem quickLinkItem, Listener listener) {
        // Tracking comes before routing so that the parking and energy-portal branches, which
        // return early, are still tracked.
        trackQuickLinkItemClick(baseActivity, quickLinkItem);

        final Intent intent;

        // The uid must be non-null because equals is called on it. Branches are checked in order,
        // and the first match decides the screen.
        if (quickLinkItem.getUid().equals(QuickLinkManager.PUBLIC_TRANSPORT_QUICK_LINK_UID)) {
            intent = new Intent(baseActivity, PublicTransportMapActivity.class);
        } else if (quickLinkItem.getUid().equals(QuickLinkManager.ROUTE_PLANNER_QUICK_LINK_UID)) {
            intent = new Intent(baseActivity, RoutePlannerConnectionSettingsActivity.class);
        } else if (quickLinkItem.getUid().equals(QuickLinkManager.LEISURE_RESERVATION_LANDING_PAGE_QUICK_LINK_UID)) {
            intent = new Intent(baseActivity, BathReservationLandingPageActivity.class);
        } else if (quickLinkItem.getUid().equals(QuickLinkManager.PARKING_QUICK_LINK_UID)) {
            // With a null listener, a parking tap only does the tracking. The return skips the
            // shared flag and startActivity step below, because no intent exists here.
            if (listener != null) {
                listener.onParkingClicked();
            }
            return;
        } else if (quickLinkItem.getUid().equals(QuickLinkManager.ENERGY_PORTAL_QUICK_LINK_UID)) {
            // Account checks and any dialogs are left to EnergyPortalManager. This method only
            // hands over the activity and starts nothing itself.
            final EnergyPortalManager energyPortalManager = EnergyPortalManager.Companion.getInstance(baseActivity);
            energyPortalManager.showEnergyPortalWithAccountValidationAndAccountConnectionDialog(baseActivity);
            return;
        } else if (quickLinkItem.getUid().equals(QuickLinkManager.MOBILITY_SUBSCRIPTION_QUICK_LINK_UID)) {
            // Builds an app-internal URI from the app's scheme, an authority taken from the
            // eticket-reader deeplink name, and an empty path segment. An ACTION_VIEW intent then
            // lets the system resolve it to the handling screen.
            Uri uri = new Uri.Builder().scheme("meinjena").authority(DeeplinkingHelper.Deeplink.OpenEticketReader.getDeeplinkName()).appendPath("").build();
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            // Fallback for every unmatched uid, including unknown ones. Back and forward
            // navigation is always enabled, and title and URL come from the item as the getters
            // set them.
            intent = new Intent(baseActivity, WebViewActivity.class);
            intent.putExtra(WebViewActivity.Extra.Title.name(), quickLinkItem.getWebViewTitleText());
            intent.putExtra(WebViewActivity.Extra.NavigationBackAndForward.name(), true);
            intent.putExtra(WebViewActivity.Extra.TargetUrl.name(), quickLinkItem.getTargetUrl());

            // Only the price calculator asks the web view for a confirmation before closing.
            if (quickLinkItem.getUid().equals(QuickLinkManager.LIVING_PRICE_CALCULATOR_QUICK_LINK_UID)) {
                intent.putExtra(WebViewActivity.Extra.HasCloseCertaintyCheck.name(), true);
            }

            // Only the charging-stations page turns off swipe-to-refresh.
            if (quickLinkItem.getUid().equals(QuickLinkManager.CHARGING_STATIONS_QUICK_LINK_UID)) {
                intent.putExtra(WebViewActivity.Extra.SwipeRefreshEnabled.name(), false);
            }
        }

        // Every intent that reaches this point, whether native screen, deep link or web view, is
        // started with FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        baseActivity.startActivity(intent);
    }

    /**
     * Uses independent if checks rather than else-if. Each uid matches at most one check, though
     * two different uids share the public-transport event. The page label is fixed per uid, such
     * as MobilityLandingPage or LivingLandingPage, whichever list the item came from. The
     * energy-portal uid and unknown uids produce no tracking call.
     */
    private void trackQuickLinkItemClick(Context context, QuickLinkItem quickLinkItem) {
        final String quickLinkItemUid = quickLinkItem.getUid();
        final String targetUrl = quickLinkItem.getTargetUrl();
        final String webViewTitle = quickLinkItem.getWebViewTitleText();

        // This literal uid is not created by any getter here; it is tracked the same way as
        // PUBLIC_TRANSPORT_QUICK_LINK_UID.
        if (quickLinkItemUid.equals("39efdeab-f7b6-436f-80b6-6a737b6a3a1c")
                || quickLinkItemUid.equals(QuickLinkManager.PUBLIC_TRANSPORT_QUICK_LINK_UID)) {
            // The public-transport event takes only the page label, not the title or URL.
            TrackingManager.getInstance(context).trackMobilityQuickLinkPublicTransportStation("MobilityLandingPage");
        }

        if (quickLinkItemUid.equals(QuickLinkManager.ROUTE_PLANNER_QUICK_LINK_UID)) {
            TrackingManager.getInstance(context).trackMobilityQuickLinkRoutePlanner("MobilityLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals(QuickLinkManager.LEISURE_RESERVATION_LANDING_PAGE_QUICK_LINK_UID)) {
            // The reservation event takes no arguments, since that item has neither a title nor a
            // URL.
            TrackingManager.getInstance(context).trackLeisureReservationQuickLink();
        }

        if (quickLinkItemUid.equals("98c66d1c-d6e1-42fe-b462-dde559d6dbb2")) {
            TrackingManager.getInstance(context).trackMobilityQuickLinkTaxi("MobilityLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals("466ee8b0-d94a-49c2-989e-fcc9280ff0da")) {
            TrackingManager.getInstance(context).trackMobilityQuickLinkNetworkPlan("MobilityLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals("34494043-6d53-44f1-b13c-7d44b680325c")) {
            TrackingManager.getInstance(context).trackMobilityQuickLinkTimetableChanges("MobilityLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals(CHARGING_STATIONS_QUICK_LINK_UID)) {
            TrackingManager.getInstance(context).trackMobilityQuickLinkChargingStations("MobilityLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals(LIVING_PRICE_CALCULATOR_QUICK_LINK_UID)) {
            TrackingManager.getInstance(context).trackLivingQuickLinkElectricityPriceCalculator("LivingLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals(LIVING_JOB_PORTAL_UID)) {
            TrackingManager.getInstance(context).trackLivingQuickLinkJobPortal("LivingLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals(LIVING_DEFICIENCY_REPORT_UID)) {
            TrackingManager.getInstance(context).trackLivingQuickLinkDefectWarner("LivingLandingPage", webViewTitle, targetUrl);
        }

        if (quickLinkItemUid.equals(PARKING_QUICK_LINK_UID)) {
            // The parking and subscription events pass only the page label and the title, not the
            // target URL.
            TrackingManager.getInstance(context).trackMobilityQuickLinkParkingMap("MobilityLandingPage", webViewTitle);
        }

        if (quickLinkItemUid.equals(MOBILITY_SUBSCRIPTION_QUICK_LINK_UID)) {
            TrackingManager.getInstance(context).trackMobilityQuickLinkSubscription("MobilityLandingPage", webViewTitle);
        }
    }

    /**
     * Implemented by the caller of showDetailPage to handle a parking tap, since this manager
     * builds no intent for that uid.
     */
    public interface Listener {
        void onParkingClicked();
    }
}
