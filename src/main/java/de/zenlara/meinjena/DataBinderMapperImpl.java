/*
 * Turns an inflated layout's root view into the matching data-binding object, and answers the
 * reverse and naming questions the Android data binding library asks of a mapper. A layout
 * resource id is first translated through a static table into an internal code from 1 to 39. A
 * switch on that code checks the root view's tag against the one string expected for that layout,
 * and only then constructs the binding class. A second table maps those tag strings back to
 * resource ids, and a one-entry table names binding variable ids; all tables are filled once in
 * static initialisers and only read afterwards.
 */
package de.zenlara.meinjena;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.databinding.ActivityArchivedHandyTicketBindingImpl;
import de.zenlara.meinjena.databinding.ActivityArchivedHandyTicketsBindingImpl;
import de.zenlara.meinjena.databinding.ActivityPrivacySettingsBindingImpl;
import de.zenlara.meinjena.databinding.ActivityQrCodeImageFullscreenBindingImpl;
import de.zenlara.meinjena.databinding.ActivityValidationHintBindingImpl;
import de.zenlara.meinjena.databinding.ActivityWebviewBindingImpl;
import de.zenlara.meinjena.databinding.ButtonProgressOverlayBindingImpl;
import de.zenlara.meinjena.databinding.DialogServerDrivenBindingImpl;
import de.zenlara.meinjena.databinding.EticketTicketDataViewBindingImpl;
import de.zenlara.meinjena.databinding.FragmentBathTicketBindingImpl;
import de.zenlara.meinjena.databinding.FragmentCulturalEventLandingPageBindingImpl;
import de.zenlara.meinjena.databinding.FragmentCulturalEventListBindingImpl;
import de.zenlara.meinjena.databinding.FragmentDashboardBindingImpl;
import de.zenlara.meinjena.databinding.FragmentDashboardListviewHeaderBindingImpl;
import de.zenlara.meinjena.databinding.FragmentEticketBindingImpl;
import de.zenlara.meinjena.databinding.FragmentHandyTicketBindingImpl;
import de.zenlara.meinjena.databinding.FragmentHorizontalCulturalEventBindingImpl;
import de.zenlara.meinjena.databinding.FragmentLivingLandingPageBindingImpl;
import de.zenlara.meinjena.databinding.FragmentMobilityLandingPageBindingImpl;
import de.zenlara.meinjena.databinding.FragmentNewsLandingPageBindingImpl;
import de.zenlara.meinjena.databinding.FragmentParkingMapBindingImpl;
import de.zenlara.meinjena.databinding.FragmentParkingPlaceDetailBindingImpl;
import de.zenlara.meinjena.databinding.FragmentPrivacySettingsBindingImpl;
import de.zenlara.meinjena.databinding.FragmentPrivacySettingsOnboardingBindingImpl;
import de.zenlara.meinjena.databinding.FragmentPublicTransportMapSearchBottomSheetBindingImpl;
import de.zenlara.meinjena.databinding.FragmentPurchasedProductsBindingImpl;
import de.zenlara.meinjena.databinding.FragmentShopCheckoutBindingImpl;
import de.zenlara.meinjena.databinding.FragmentShopLandingPageBindingImpl;
import de.zenlara.meinjena.databinding.FragmentShopProductSelectionBindingImpl;
import de.zenlara.meinjena.databinding.FragmentWebviewBindingImpl;
import de.zenlara.meinjena.databinding.FragmentWifiLandingPageBindingImpl;
import de.zenlara.meinjena.databinding.FragmentWifiLandingPageLoggedInBindingImpl;
import de.zenlara.meinjena.databinding.FragmentWifiLandingPageLoggedOutBindingImpl;
import de.zenlara.meinjena.databinding.FragmentWifiLandingPagePermissionBindingImpl;
import de.zenlara.meinjena.databinding.OfflineReloadLayoutBindingImpl;
import de.zenlara.meinjena.databinding.ToolbarDashboardBindingImpl;
import de.zenlara.meinjena.databinding.ToolbarSimpleBlueBindingImpl;
import de.zenlara.meinjena.databinding.ToolbarSimpleWhiteBindingImpl;
import de.zenlara.meinjena.databinding.ToolbarWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding library calls these overrides with a layout id, a tag or a variable id. Every
 * method answers from the static tables below and returns null or 0 for anything outside them, so
 * this mapper only speaks for the 39 layouts listed here and names one further mapper in
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1, not 0, because SparseIntArray.get returns 0 for an absent key. 0
   * therefore means "not one of these layouts", and getDataBinder tests localizedLayoutId > 0 on
   * that basis. Each code must be unique and must have its own case in the switch.
   */
  private static final int LAYOUT_ACTIVITYARCHIVEDHANDYTICKET = 1;

  private static final int LAYOUT_ACTIVITYARCHIVEDHANDYTICKETS = 2;

  private static final int LAYOUT_ACTIVITYPRIVACYSETTINGS = 3;

  private static final int LAYOUT_ACTIVITYQRCODEIMAGEFULLSCREEN = 4;

  private static final int LAYOUT_ACTIVITYVALIDATIONHINT = 5;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 6;

  private static final int LAYOUT_BUTTONPROGRESSOVERLAY = 7;

  private static final int LAYOUT_DIALOGSERVERDRIVEN = 8;

  private static final int LAYOUT_ETICKETTICKETDATAVIEW = 9;

  private static final int LAYOUT_FRAGMENTBATHTICKET = 10;

  private static final int LAYOUT_FRAGMENTCULTURALEVENTLANDINGPAGE = 11;

  private static final int LAYOUT_FRAGMENTCULTURALEVENTLIST = 12;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 13;

  private static final int LAYOUT_FRAGMENTDASHBOARDLISTVIEWHEADER = 14;

  private static final int LAYOUT_FRAGMENTETICKET = 15;

  private static final int LAYOUT_FRAGMENTHANDYTICKET = 16;

  private static final int LAYOUT_FRAGMENTHORIZONTALCULTURALEVENT = 17;

  private static final int LAYOUT_FRAGMENTLIVINGLANDINGPAGE = 18;

  private static final int LAYOUT_FRAGMENTMOBILITYLANDINGPAGE = 19;

  private static final int LAYOUT_FRAGMENTNEWSLANDINGPAGE = 20;

  private static final int LAYOUT_FRAGMENTPARKINGMAP = 21;

  private static final int LAYOUT_FRAGMENTPARKINGPLACEDETAIL = 22;

  private static final int LAYOUT_FRAGMENTPRIVACYSETTINGS = 23;

  private static final int LAYOUT_FRAGMENTPRIVACYSETTINGSONBOARDING = 24;

  private static final int LAYOUT_FRAGMENTPUBLICTRANSPORTMAPSEARCHBOTTOMSHEET = 25;

  private static final int LAYOUT_FRAGMENTPURCHASEDPRODUCTS = 26;

  private static final int LAYOUT_FRAGMENTSHOPCHECKOUT = 27;

  private static final int LAYOUT_FRAGMENTSHOPLANDINGPAGE = 28;

  private static final int LAYOUT_FRAGMENTSHOPPRODUCTSELECTION = 29;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 30;

  private static final int LAYOUT_FRAGMENTWIFILANDINGPAGE = 31;

  private static final int LAYOUT_FRAGMENTWIFILANDINGPAGELOGGEDIN = 32;

  private static final int LAYOUT_FRAGMENTWIFILANDINGPAGELOGGEDOUT = 33;

  private static final int LAYOUT_FRAGMENTWIFILANDINGPAGEPERMISSION = 34;

  private static final int LAYOUT_OFFLINERELOADLAYOUT = 35;

  private static final int LAYOUT_TOOLBARDASHBOARD = 36;

  private static final int LAYOUT_TOOLBARSIMPLEBLUE = 37;

  private static final int LAYOUT_TOOLBARSIMPLEWHITE = 38;

  /**
   * 39 is the highest code and equals the number of layouts, which is also the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_TOOLBARWEBVIEW = 39;

  /**
   * Keys are R.layout resource ids and values are the internal codes above. The initial capacity
   * of 39 equals the number of entries put in the static block, so the array does not need to grow
   * while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Runs once when the class is initialised, before any method can read the table. Adding a
    // layout takes four matching edits: a new LAYOUT_ constant, a put here, a case in
    // getDataBinder and a tag entry in InnerLayoutIdLookup. Leaving out the put makes the lookup
    // return 0, and getDataBinder then returns null for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.activity_archived_handy_ticket, LAYOUT_ACTIVITYARCHIVEDHANDYTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.activity_archived_handy_tickets, LAYOUT_ACTIVITYARCHIVEDHANDYTICKETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.activity_privacy_settings, LAYOUT_ACTIVITYPRIVACYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.activity_qr_code_image_fullscreen, LAYOUT_ACTIVITYQRCODEIMAGEFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.activity_validation_hint, LAYOUT_ACTIVITYVALIDATIONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.button_progress_overlay, LAYOUT_BUTTONPROGRESSOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.dialog_server_driven, LAYOUT_DIALOGSERVERDRIVEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.eticket_ticket_data_view, LAYOUT_ETICKETTICKETDATAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_bath_ticket, LAYOUT_FRAGMENTBATHTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_cultural_event_landing_page, LAYOUT_FRAGMENTCULTURALEVENTLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_cultural_event_list, LAYOUT_FRAGMENTCULTURALEVENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_dashboard_listview_header, LAYOUT_FRAGMENTDASHBOARDLISTVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_eticket, LAYOUT_FRAGMENTETICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_handy_ticket, LAYOUT_FRAGMENTHANDYTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_horizontal_cultural_event, LAYOUT_FRAGMENTHORIZONTALCULTURALEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_living_landing_page, LAYOUT_FRAGMENTLIVINGLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_mobility_landing_page, LAYOUT_FRAGMENTMOBILITYLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_news_landing_page, LAYOUT_FRAGMENTNEWSLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_parking_map, LAYOUT_FRAGMENTPARKINGMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_parking_place_detail, LAYOUT_FRAGMENTPARKINGPLACEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_privacy_settings, LAYOUT_FRAGMENTPRIVACYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_privacy_settings_onboarding, LAYOUT_FRAGMENTPRIVACYSETTINGSONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_public_transport_map_search_bottom_sheet, LAYOUT_FRAGMENTPUBLICTRANSPORTMAPSEARCHBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_purchased_products, LAYOUT_FRAGMENTPURCHASEDPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_shop_checkout, LAYOUT_FRAGMENTSHOPCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_shop_landing_page, LAYOUT_FRAGMENTSHOPLANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_shop_product_selection, LAYOUT_FRAGMENTSHOPPRODUCTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_wifi_landing_page, LAYOUT_FRAGMENTWIFILANDINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_wifi_landing_page_logged_in, LAYOUT_FRAGMENTWIFILANDINGPAGELOGGEDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_wifi_landing_page_logged_out, LAYOUT_FRAGMENTWIFILANDINGPAGELOGGEDOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.fragment_wifi_landing_page_permission, LAYOUT_FRAGMENTWIFILANDINGPAGEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.offline_reload_layout, LAYOUT_OFFLINERELOADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.toolbar_dashboard, LAYOUT_TOOLBARDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.toolbar_simple_blue, LAYOUT_TOOLBARSIMPLEBLUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.toolbar_simple_white, LAYOUT_TOOLBARSIMPLEWHITE);
    // The order of these puts does not matter, because SparseIntArray keeps its keys sorted and
    // binary-searches them on get.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.zenlara.meinjena.R.layout.toolbar_web_view, LAYOUT_TOOLBARWEBVIEW);
  }

  /**
   * Builds the binding for a single root view in three steps: translate layoutId to an internal
   * code, require a non-null tag on the view, then let the case for that code compare the tag with
   * its expected string and construct the binding from the given component and view. Unknown
   * layouts return null without reading the view's tag; known layouts with a missing or wrong tag
   * throw instead of returning.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_dashboard yields 13, while an id that is not in the table
    // yields the SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only codes above zero are known layouts, so the tag checks below run only for layouts this
    // mapper owns.
    if(localizedLayoutId > 0) {
      // The tag is read once here and shared by whichever case matches.
      final Object tag = view.getTag();
      // A null tag is rejected with a plain RuntimeException for every known layout alike, before
      // any per-layout message below could name the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same shape: if the tag equals "layout/<layout name>_0", the binding is
      // built; otherwise an IllegalArgumentException reports the tag actually received. Every code
      // from 1 to 39 has a case, so no known code falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARCHIVEDHANDYTICKET: {
          // Calling equals on the literal rather than on tag lets a tag of any type enter the
          // comparison; a non-String tag simply compares unequal and ends in the exception below.
          if ("layout/activity_archived_handy_ticket_0".equals(tag)) {
            return new ActivityArchivedHandyTicketBindingImpl(component, view);
          }
          // String concatenation renders the received tag through its toString, so a view inflated
          // from a different layout shows which tag it actually carried.
          throw new IllegalArgumentException("The tag for activity_archived_handy_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYARCHIVEDHANDYTICKETS: {
          if ("layout/activity_archived_handy_tickets_0".equals(tag)) {
            return new ActivityArchivedHandyTicketsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_archived_handy_tickets is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYSETTINGS: {
          if ("layout/activity_privacy_settings_0".equals(tag)) {
            return new ActivityPrivacySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODEIMAGEFULLSCREEN: {
          if ("layout/activity_qr_code_image_fullscreen_0".equals(tag)) {
            return new ActivityQrCodeImageFullscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code_image_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVALIDATIONHINT: {
          if ("layout/activity_validation_hint_0".equals(tag)) {
            return new ActivityValidationHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_validation_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONPROGRESSOVERLAY: {
          if ("layout/button_progress_overlay_0".equals(tag)) {
            return new ButtonProgressOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for button_progress_overlay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVERDRIVEN: {
          if ("layout/dialog_server_driven_0".equals(tag)) {
            return new DialogServerDrivenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_server_driven is invalid. Received: " + tag);
        }
        case  LAYOUT_ETICKETTICKETDATAVIEW: {
          if ("layout/eticket_ticket_data_view_0".equals(tag)) {
            return new EticketTicketDataViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for eticket_ticket_data_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBATHTICKET: {
          if ("layout/fragment_bath_ticket_0".equals(tag)) {
            return new FragmentBathTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bath_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCULTURALEVENTLANDINGPAGE: {
          if ("layout/fragment_cultural_event_landing_page_0".equals(tag)) {
            return new FragmentCulturalEventLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cultural_event_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCULTURALEVENTLIST: {
          if ("layout/fragment_cultural_event_list_0".equals(tag)) {
            return new FragmentCulturalEventListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cultural_event_list is invalid. Received: " + tag);
        }
        // Worked trace: getDataBinder(component, view, R.layout.fragment_dashboard) looks up 13
        // and lands here. With the tag "layout/fragment_dashboard_0" it returns a new
        // FragmentDashboardBindingImpl. With "layout/toolbar_dashboard_0" it throws, even though
        // that tag is valid for code 36.
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        // This layout shares the "fragment_dashboard" prefix with code 13 but has its own code 14
        // and its own full tag. The two are never confused, because equals needs the whole string,
        // not a prefix.
        case  LAYOUT_FRAGMENTDASHBOARDLISTVIEWHEADER: {
          if ("layout/fragment_dashboard_listview_header_0".equals(tag)) {
            return new FragmentDashboardListviewHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard_listview_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTETICKET: {
          if ("layout/fragment_eticket_0".equals(tag)) {
            return new FragmentEticketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHANDYTICKET: {
          if ("layout/fragment_handy_ticket_0".equals(tag)) {
            return new FragmentHandyTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_handy_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHORIZONTALCULTURALEVENT: {
          if ("layout/fragment_horizontal_cultural_event_0".equals(tag)) {
            return new FragmentHorizontalCulturalEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_horizontal_cultural_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIVINGLANDINGPAGE: {
          if ("layout/fragment_living_landing_page_0".equals(tag)) {
            return new FragmentLivingLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_living_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOBILITYLANDINGPAGE: {
          if ("layout/fragment_mobility_landing_page_0".equals(tag)) {
            return new FragmentMobilityLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mobility_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSLANDINGPAGE: {
          if ("layout/fragment_news_landing_page_0".equals(tag)) {
            return new FragmentNewsLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARKINGMAP: {
          if ("layout/fragment_parking_map_0".equals(tag)) {
            return new FragmentParkingMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPARKINGPLACEDETAIL: {
          if ("layout/fragment_parking_place_detail_0".equals(tag)) {
            return new FragmentParkingPlaceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parking_place_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYSETTINGS: {
          if ("layout/fragment_privacy_settings_0".equals(tag)) {
            return new FragmentPrivacySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYSETTINGSONBOARDING: {
          if ("layout/fragment_privacy_settings_onboarding_0".equals(tag)) {
            return new FragmentPrivacySettingsOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_settings_onboarding is invalid. Received: " + tag);
        }
        // Even for this long name the check is a single equals on the full literal, so the tag
        // must match exactly, including the "_0" suffix.
        case  LAYOUT_FRAGMENTPUBLICTRANSPORTMAPSEARCHBOTTOMSHEET: {
          if ("layout/fragment_public_transport_map_search_bottom_sheet_0".equals(tag)) {
            return new FragmentPublicTransportMapSearchBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_public_transport_map_search_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPURCHASEDPRODUCTS: {
          if ("layout/fragment_purchased_products_0".equals(tag)) {
            return new FragmentPurchasedProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_purchased_products is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPCHECKOUT: {
          if ("layout/fragment_shop_checkout_0".equals(tag)) {
            return new FragmentShopCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPLANDINGPAGE: {
          if ("layout/fragment_shop_landing_page_0".equals(tag)) {
            return new FragmentShopLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPPRODUCTSELECTION: {
          if ("layout/fragment_shop_product_selection_0".equals(tag)) {
            return new FragmentShopProductSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_product_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        // The four WiFi landing page layouts, codes 31 to 34, each get a separate binding class. A
        // view must carry the tag of exactly the layout id passed in, so passing one variant's
        // layout id for another variant's view throws rather than binding the wrong class.
        case  LAYOUT_FRAGMENTWIFILANDINGPAGE: {
          if ("layout/fragment_wifi_landing_page_0".equals(tag)) {
            return new FragmentWifiLandingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_landing_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFILANDINGPAGELOGGEDIN: {
          if ("layout/fragment_wifi_landing_page_logged_in_0".equals(tag)) {
            return new FragmentWifiLandingPageLoggedInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_landing_page_logged_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFILANDINGPAGELOGGEDOUT: {
          if ("layout/fragment_wifi_landing_page_logged_out_0".equals(tag)) {
            return new FragmentWifiLandingPageLoggedOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_landing_page_logged_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIFILANDINGPAGEPERMISSION: {
          if ("layout/fragment_wifi_landing_page_permission_0".equals(tag)) {
            return new FragmentWifiLandingPagePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wifi_landing_page_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFLINERELOADLAYOUT: {
          if ("layout/offline_reload_layout_0".equals(tag)) {
            return new OfflineReloadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for offline_reload_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARDASHBOARD: {
          if ("layout/toolbar_dashboard_0".equals(tag)) {
            return new ToolbarDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARSIMPLEBLUE: {
          if ("layout/toolbar_simple_blue_0".equals(tag)) {
            return new ToolbarSimpleBlueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_simple_blue is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARSIMPLEWHITE: {
          if ("layout/toolbar_simple_white_0".equals(tag)) {
            return new ToolbarSimpleWhiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_simple_white is invalid. Received: " + tag);
        }
        // Last case, code 39; a new layout would take the next free code and add its own case
        // after this one.
        case  LAYOUT_TOOLBARWEBVIEW: {
          if ("layout/toolbar_web_view_0".equals(tag)) {
            return new ToolbarWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // that this mapper offers no binding for that layout.
    return null;
  }

  /**
   * Variant taking an array of root views. It returns null for a null or empty array. For a known
   * layout it checks that the first view carries a tag, and it returns null on every path that
   * does not throw, since it has no switch over the codes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of causing an index
    // error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag strings used in getDataBinder: for example, "layout/toolbar_dashboard_0"
   * returns R.layout.toolbar_dashboard. A null tag or any string not in the table gives 0,
   * matching the 0-means-unknown convention of the internal lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 without touching InnerLayoutIdLookup, so a null tag does not trigger that class's
    // initialisation.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is checked before it is unboxed; returning it directly as an int would throw a
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id: 0 gives "_all", the only entry, and any other id gives null,
   * which is SparseArray.get's default for a missing key.
   */
  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  /**
   * Returns a fresh one-element list on every call, holding a new instance of the androidx
   * base-adapters mapper; the list is sized 1 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when convertBrIdToString first reads sKeys, because a
   * nested class is initialised on first use of its static field, not together with the outer
   * class.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only variable id this mapper can turn into a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-resource-id table read by getLayoutId. Like InnerBrLookup, it is
   * initialised on first access to sKeys rather than with the outer class.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds an initial capacity of 39 up to a table of 64 buckets with a resize threshold
     * of 48 at the default load factor of 0.75, so the 39 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(39);

    static {
      // Every key here must match, character for character, the string its case in getDataBinder
      // compares against, so that getLayoutId(tag) and getDataBinder agree. A mismatch would let a
      // tag resolve to a layout id whose case then rejects that same tag.
      sKeys.put("layout/activity_archived_handy_ticket_0", de.zenlara.meinjena.R.layout.activity_archived_handy_ticket);
      sKeys.put("layout/activity_archived_handy_tickets_0", de.zenlara.meinjena.R.layout.activity_archived_handy_tickets);
      sKeys.put("layout/activity_privacy_settings_0", de.zenlara.meinjena.R.layout.activity_privacy_settings);
      sKeys.put("layout/activity_qr_code_image_fullscreen_0", de.zenlara.meinjena.R.layout.activity_qr_code_image_fullscreen);
      sKeys.put("layout/activity_validation_hint_0", de.zenlara.meinjena.R.layout.activity_validation_hint);
      sKeys.put("layout/activity_webview_0", de.zenlara.meinjena.R.layout.activity_webview);
      sKeys.put("layout/button_progress_overlay_0", de.zenlara.meinjena.R.layout.button_progress_overlay);
      sKeys.put("layout/dialog_server_driven_0", de.zenlara.meinjena.R.layout.dialog_server_driven);
      sKeys.put("layout/eticket_ticket_data_view_0", de.zenlara.meinjena.R.layout.eticket_ticket_data_view);
      sKeys.put("layout/fragment_bath_ticket_0", de.zenlara.meinjena.R.layout.fragment_bath_ticket);
      sKeys.put("layout/fragment_cultural_event_landing_page_0", de.zenlara.meinjena.R.layout.fragment_cultural_event_landing_page);
      sKeys.put("layout/fragment_cultural_event_list_0", de.zenlara.meinjena.R.layout.fragment_cultural_event_list);
      sKeys.put("layout/fragment_dashboard_0", de.zenlara.meinjena.R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_dashboard_listview_header_0", de.zenlara.meinjena.R.layout.fragment_dashboard_listview_header);
      sKeys.put("layout/fragment_eticket_0", de.zenlara.meinjena.R.layout.fragment_eticket);
      sKeys.put("layout/fragment_handy_ticket_0", de.zenlara.meinjena.R.layout.fragment_handy_ticket);
      sKeys.put("layout/fragment_horizontal_cultural_event_0", de.zenlara.meinjena.R.layout.fragment_horizontal_cultural_event);
      sKeys.put("layout/fragment_living_landing_page_0", de.zenlara.meinjena.R.layout.fragment_living_landing_page);
      sKeys.put("layout/fragment_mobility_landing_page_0", de.zenlara.meinjena.R.layout.fragment_mobility_landing_page);
      sKeys.put("layout/fragment_news_landing_page_0", de.zenlara.meinjena.R.layout.fragment_news_landing_page);
      sKeys.put("layout/fragment_parking_map_0", de.zenlara.meinjena.R.layout.fragment_parking_map);
      sKeys.put("layout/fragment_parking_place_detail_0", de.zenlara.meinjena.R.layout.fragment_parking_place_detail);
      sKeys.put("layout/fragment_privacy_settings_0", de.zenlara.meinjena.R.layout.fragment_privacy_settings);
      sKeys.put("layout/fragment_privacy_settings_onboarding_0", de.zenlara.meinjena.R.layout.fragment_privacy_settings_onboarding);
      sKeys.put("layout/fragment_public_transport_map_search_bottom_sheet_0", de.zenlara.meinjena.R.layout.fragment_public_transport_map_search_bottom_sheet);
      sKeys.put("layout/fragment_purchased_products_0", de.zenlara.meinjena.R.layout.fragment_purchased_products);
      sKeys.put("layout/fragment_shop_checkout_0", de.zenlara.meinjena.R.layout.fragment_shop_checkout);
      sKeys.put("layout/fragment_shop_landing_page_0", de.zenlara.meinjena.R.layout.fragment_shop_landing_page);
      sKeys.put("layout/fragment_shop_product_selection_0", de.zenlara.meinjena.R.layout.fragment_shop_product_selection);
      sKeys.put("layout/fragment_webview_0", de.zenlara.meinjena.R.layout.fragment_webview);
      sKeys.put("layout/fragment_wifi_landing_page_0", de.zenlara.meinjena.R.layout.fragment_wifi_landing_page);
      sKeys.put("layout/fragment_wifi_landing_page_logged_in_0", de.zenlara.meinjena.R.layout.fragment_wifi_landing_page_logged_in);
      sKeys.put("layout/fragment_wifi_landing_page_logged_out_0", de.zenlara.meinjena.R.layout.fragment_wifi_landing_page_logged_out);
      sKeys.put("layout/fragment_wifi_landing_page_permission_0", de.zenlara.meinjena.R.layout.fragment_wifi_landing_page_permission);
      sKeys.put("layout/offline_reload_layout_0", de.zenlara.meinjena.R.layout.offline_reload_layout);
      sKeys.put("layout/toolbar_dashboard_0", de.zenlara.meinjena.R.layout.toolbar_dashboard);
      sKeys.put("layout/toolbar_simple_blue_0", de.zenlara.meinjena.R.layout.toolbar_simple_blue);
      sKeys.put("layout/toolbar_simple_white_0", de.zenlara.meinjena.R.layout.toolbar_simple_white);
      // Last of 39 entries, one for each internal code, so this table and
      // INTERNAL_LAYOUT_ID_LOOKUP hold the same layouts in opposite directions.
      sKeys.put("layout/toolbar_web_view_0", de.zenlara.meinjena.R.layout.toolbar_web_view);
    }
  }
}
