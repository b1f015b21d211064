/*
 * Holds typed references to the views of the layout R.layout.fragment_parking_place_detail, so
 * callers can reach each view through a field instead of looking it up by id. The static inflate
 * overloads build a new view tree from that layout, and the bind overloads attach to a view tree
 * that already exists. Both paths go through ViewDataBinding, which produces the instance. The
 * protected constructor then stores every view once in a public final field. Fields never change
 * after construction, so the binding and the views it points to share one lifetime.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;
import de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView;
import de.zenlara.meinjena.ui.view.parking.ParkingDetailInfoView;
import de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView;

/**
 * Abstract, and the constructor is protected, so callers cannot use new on this class; they get
 * instances from the static inflate and bind methods, whose result the base class supplies. Every
 * view field is public and final: code outside may read the references and change the views'
 * state, but cannot swap a reference for another view.
 */
public abstract class FragmentParkingPlaceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parkingPlaceDetailHeaderContainer;

  /**
   * Container for the long-information block. The many fields whose names start with
   * parkingPlaceDetailLongInformation are declared alongside it.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationContainer;

  /**
   * The free-time and max-time pair views are of type ParkingDetailPairView, like most of the
   * capacity, contact and zone entries further down, so they share one API for setting their
   * content.
   */
  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationEcarFreeParkingTimePairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationEcarMaxParkingTimePairView;

  /**
   * Several sections repeat one pattern: a ConstraintLayout container and a MeinJenaTextView
   * title. Most sections also have a ParkingDetailDividerView and content views. This one has a
   * container and a title only, with no divider field.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationEcarPricesContainer;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationEcarPricesTitleTextView;

  /**
   * A plain TextView rather than MeinJenaTextView, so only TextView methods are guaranteed here;
   * the same holds for the spinner text field.
   */
  @NonNull
  public final TextView parkingPlaceDetailLongInformationErrorTextView;

  /**
   * Maintainer section: a container, a divider, a title, one ParkingDetailInfoView for free text,
   * and three pair views whose names refer to email, telephone and website.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationMaintainerContainer;

  /**
   * Typed ParkingDetailInfoView despite the TextView suffix in its name, so code that expects a
   * TextView cannot take this field without knowing that type's hierarchy.
   */
  @NonNull
  public final ParkingDetailInfoView parkingPlaceDetailLongInformationMaintainerContentTextView;

  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationMaintainerDivider;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationMaintainerEmailPairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationMaintainerTelephonePairView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationMaintainerTitleTextView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationMaintainerWebsitePairView;

  /**
   * Opening-times section. Its value holder is a LinearLayout rather than a pair view, so it can
   * stack any number of child views in one direction.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationOpeningTimesContainer;

  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationOpeningTimesDivider;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationOpeningTimesTitleTextView;

  /**
   * LinearLayout; any rows put in it are laid out in the order they are added.
   */
  @NonNull
  public final LinearLayout parkingPlaceDetailLongInformationOpeningTimesValueContainer;

  /**
   * Parking-details section, the largest: seven ParkingDetailPairView fields plus a title, divider
   * and spacing view.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationParkingDetailsContainer;

  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationParkingDetailsDivider;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsEcarWithChargingCapacityPairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsEcarWithoutChargingCapacityPairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsHandicappedCapacityPairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsMaximumHeightPairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsParentsAndChildCapacityPairView;

  /**
   * Declared as plain View, the most general type, so only base View methods such as setVisibility
   * are available without a cast.
   */
  @NonNull
  public final View parkingPlaceDetailLongInformationParkingDetailsTitleSpacing;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationParkingDetailsTitleTextView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsTotalCapacityPairView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsWomenCapacityPairView;

  /**
   * Payment-methods section. It contains a nested Handyparken block with its own container, title,
   * content view and parking-zone pair view. The two levels can therefore be shown or hidden on
   * their own.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationPaymentMethodsContainer;

  @NonNull
  public final ParkingDetailInfoView parkingPlaceDetailLongInformationPaymentMethodsContentTextView;

  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationPaymentMethodsDivider;

  /**
   * ConstraintLayout for the Handyparken sub-block; its title, content and zone views are the
   * three fields that follow.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContainer;

  @NonNull
  public final ParkingDetailInfoView parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView;

  @NonNull
  public final ParkingDetailPairView parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationPaymentMethodsHandyparkenTitleTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationPaymentMethodsTitleTextView;

  /**
   * Prices section. Like opening times, it uses a LinearLayout value container instead of fixed
   * pair views, so the number of price rows is not fixed by this class.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationPricesContainer;

  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationPricesDivider;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationPricesTitleTextView;

  @NonNull
  public final LinearLayout parkingPlaceDetailLongInformationPricesValueContainer;

  /**
   * Services section: a container, a divider, a title and one ParkingDetailInfoView for content.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailLongInformationServicesContainer;

  @NonNull
  public final ParkingDetailInfoView parkingPlaceDetailLongInformationServicesContentTextView;

  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationServicesDivider;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationServicesTitleTextView;

  /**
   * Spinner block: a LinearLayout holding a ProgressBar and a plain TextView, both kept as
   * separate fields so each can be changed on its own.
   */
  @NonNull
  public final LinearLayout parkingPlaceDetailLongInformationSpinnerContainer;

  /**
   * android.widget.ProgressBar, so its indeterminate state and visibility follow the platform's
   * ProgressBar API.
   */
  @NonNull
  public final ProgressBar parkingPlaceDetailLongInformationSpinnerProgressBar;

  @NonNull
  public final TextView parkingPlaceDetailLongInformationSpinnerTextView;

  /**
   * Status-info divider and text view; unlike the sections above they have no container field of
   * their own.
   */
  @NonNull
  public final ParkingDetailDividerView parkingPlaceDetailLongInformationStatusInfoDivider;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailLongInformationStatusInfoTextView;

  /**
   * NestedScrollView, which scrolls one direct child and takes part in nested scrolling with a
   * scrolling parent.
   */
  @NonNull
  public final NestedScrollView parkingPlaceDetailNestedScrollView;

  /**
   * Name text view in the header area, together with the sub-info and route-planner fields below.
   */
  @NonNull
  public final MeinJenaTextView parkingPlaceDetailParkingPlaceNameTextView;

  /**
   * A ConstraintLayout Group: calling setVisibility on it applies that visibility to every view it
   * references. Toggling this one field therefore shows or hides the steep-demand-trend views
   * together, in place of setting each view by hand.
   */
  @NonNull
  public final Group parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendGroup;

  /**
   * Image and text of the steep-demand-trend entry; their visibility can be driven through the
   * Group above.
   */
  @NonNull
  public final ImageView parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendImageView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailParkingPlaceSubInfoTextView;

  /**
   * ImageView for the route planner; it is a separate field so a click listener or image can be
   * set on it directly.
   */
  @NonNull
  public final ImageView parkingPlaceDetailRoutePlannerImageView;

  /**
   * Short-information block, made of two sub-containers, price and space. Each holds a value, a
   * unit and an alternative MeinJenaTextView, and the block also has one refresh-time text view.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailShortInformationContainer;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationPriceAlternativeTextView;

  /**
   * Price sub-container. It is a ConstraintLayout, so hiding the container hides its value and
   * unit text views as well.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailShortInformationPriceContainer;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationPriceUnitTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationPriceValueTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationRefreshTimeTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationSpaceAlternativeTextView;

  /**
   * Space sub-container, with the same shape as the price one: value, unit and alternative text
   * views.
   */
  @NonNull
  public final ConstraintLayout parkingPlaceDetailShortInformationSpaceContainer;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationSpaceUnitTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailShortInformationSpaceValueTextView;

  /**
   * Takes every view as a positional argument in the same order as the field declarations. Many
   * arguments share a type: 15 are ParkingDetailPairView and 24 are MeinJenaTextView. Swapping two
   * of them, for example the total-capacity and women-capacity pair views, still compiles but
   * wires each field to the wrong view. Any caller must keep the argument order exactly.
   */
  protected FragmentParkingPlaceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout parkingPlaceDetailHeaderContainer,
      ConstraintLayout parkingPlaceDetailLongInformationContainer,
      ParkingDetailPairView parkingPlaceDetailLongInformationEcarFreeParkingTimePairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationEcarMaxParkingTimePairView,
      ConstraintLayout parkingPlaceDetailLongInformationEcarPricesContainer,
      MeinJenaTextView parkingPlaceDetailLongInformationEcarPricesTitleTextView,
      TextView parkingPlaceDetailLongInformationErrorTextView,
      ConstraintLayout parkingPlaceDetailLongInformationMaintainerContainer,
      ParkingDetailInfoView parkingPlaceDetailLongInformationMaintainerContentTextView,
      ParkingDetailDividerView parkingPlaceDetailLongInformationMaintainerDivider,
      ParkingDetailPairView parkingPlaceDetailLongInformationMaintainerEmailPairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationMaintainerTelephonePairView,
      MeinJenaTextView parkingPlaceDetailLongInformationMaintainerTitleTextView,
      ParkingDetailPairView parkingPlaceDetailLongInformationMaintainerWebsitePairView,
      ConstraintLayout parkingPlaceDetailLongInformationOpeningTimesContainer,
      ParkingDetailDividerView parkingPlaceDetailLongInformationOpeningTimesDivider,
      MeinJenaTextView parkingPlaceDetailLongInformationOpeningTimesTitleTextView,
      LinearLayout parkingPlaceDetailLongInformationOpeningTimesValueContainer,
      ConstraintLayout parkingPlaceDetailLongInformationParkingDetailsContainer,
      ParkingDetailDividerView parkingPlaceDetailLongInformationParkingDetailsDivider,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsEcarWithChargingCapacityPairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsEcarWithoutChargingCapacityPairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsHandicappedCapacityPairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsMaximumHeightPairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsParentsAndChildCapacityPairView,
      View parkingPlaceDetailLongInformationParkingDetailsTitleSpacing,
      MeinJenaTextView parkingPlaceDetailLongInformationParkingDetailsTitleTextView,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsTotalCapacityPairView,
      ParkingDetailPairView parkingPlaceDetailLongInformationParkingDetailsWomenCapacityPairView,
      ConstraintLayout parkingPlaceDetailLongInformationPaymentMethodsContainer,
      ParkingDetailInfoView parkingPlaceDetailLongInformationPaymentMethodsContentTextView,
      ParkingDetailDividerView parkingPlaceDetailLongInformationPaymentMethodsDivider,
      ConstraintLayout parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContainer,
      ParkingDetailInfoView parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView,
      ParkingDetailPairView parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView,
      MeinJenaTextView parkingPlaceDetailLongInformationPaymentMethodsHandyparkenTitleTextView,
      MeinJenaTextView parkingPlaceDetailLongInformationPaymentMethodsTitleTextView,
      ConstraintLayout parkingPlaceDetailLongInformationPricesContainer,
      ParkingDetailDividerView parkingPlaceDetailLongInformationPricesDivider,
      MeinJenaTextView parkingPlaceDetailLongInformationPricesTitleTextView,
      LinearLayout parkingPlaceDetailLongInformationPricesValueContainer,
      ConstraintLayout parkingPlaceDetailLongInformationServicesContainer,
      ParkingDetailInfoView parkingPlaceDetailLongInformationServicesContentTextView,
      ParkingDetailDividerView parkingPlaceDetailLongInformationServicesDivider,
      MeinJenaTextView parkingPlaceDetailLongInformationServicesTitleTextView,
      LinearLayout parkingPlaceDetailLongInformationSpinnerContainer,
      ProgressBar parkingPlaceDetailLongInformationSpinnerProgressBar,
      TextView parkingPlaceDetailLongInformationSpinnerTextView,
      ParkingDetailDividerView parkingPlaceDetailLongInformationStatusInfoDivider,
      MeinJenaTextView parkingPlaceDetailLongInformationStatusInfoTextView,
      NestedScrollView parkingPlaceDetailNestedScrollView,
      MeinJenaTextView parkingPlaceDetailParkingPlaceNameTextView,
      Group parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendGroup,
      ImageView parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendImageView,
      MeinJenaTextView parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendTextView,
      MeinJenaTextView parkingPlaceDetailParkingPlaceSubInfoTextView,
      ImageView parkingPlaceDetailRoutePlannerImageView,
      ConstraintLayout parkingPlaceDetailShortInformationContainer,
      MeinJenaTextView parkingPlaceDetailShortInformationPriceAlternativeTextView,
      ConstraintLayout parkingPlaceDetailShortInformationPriceContainer,
      MeinJenaTextView parkingPlaceDetailShortInformationPriceUnitTextView,
      MeinJenaTextView parkingPlaceDetailShortInformationPriceValueTextView,
      MeinJenaTextView parkingPlaceDetailShortInformationRefreshTimeTextView,
      MeinJenaTextView parkingPlaceDetailShortInformationSpaceAlternativeTextView,
      ConstraintLayout parkingPlaceDetailShortInformationSpaceContainer,
      MeinJenaTextView parkingPlaceDetailShortInformationSpaceUnitTextView,
      MeinJenaTextView parkingPlaceDetailShortInformationSpaceValueTextView) {
    // The super call must be the first statement in Java. It hands the binding component, the root
    // view and _localFieldCount to ViewDataBinding unchanged, and the base class keeps its own
    // state from them.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field must be assigned exactly once before the constructor returns. Leaving one
    // out or assigning one twice is a compile error, which keeps the field list and this block in
    // step. No argument is checked here; each reference is stored as given.
    this.parkingPlaceDetailHeaderContainer = parkingPlaceDetailHeaderContainer;
    this.parkingPlaceDetailLongInformationContainer = parkingPlaceDetailLongInformationContainer;
    this.parkingPlaceDetailLongInformationEcarFreeParkingTimePairView = parkingPlaceDetailLongInformationEcarFreeParkingTimePairView;
    this.parkingPlaceDetailLongInformationEcarMaxParkingTimePairView = parkingPlaceDetailLongInformationEcarMaxParkingTimePairView;
    this.parkingPlaceDetailLongInformationEcarPricesContainer = parkingPlaceDetailLongInformationEcarPricesContainer;
    this.parkingPlaceDetailLongInformationEcarPricesTitleTextView = parkingPlaceDetailLongInformationEcarPricesTitleTextView;
    this.parkingPlaceDetailLongInformationErrorTextView = parkingPlaceDetailLongInformationErrorTextView;
    this.parkingPlaceDetailLongInformationMaintainerContainer = parkingPlaceDetailLongInformationMaintainerContainer;
    this.parkingPlaceDetailLongInformationMaintainerContentTextView = parkingPlaceDetailLongInformationMaintainerContentTextView;
    this.parkingPlaceDetailLongInformationMaintainerDivider = parkingPlaceDetailLongInformationMaintainerDivider;
    this.parkingPlaceDetailLongInformationMaintainerEmailPairView = parkingPlaceDetailLongInformationMaintainerEmailPairView;
    this.parkingPlaceDetailLongInformationMaintainerTelephonePairView = parkingPlaceDetailLongInformationMaintainerTelephonePairView;
    this.parkingPlaceDetailLongInformationMaintainerTitleTextView = parkingPlaceDetailLongInformationMaintainerTitleTextView;
    this.parkingPlaceDetailLongInformationMaintainerWebsitePairView = parkingPlaceDetailLongInformationMaintainerWebsitePairView;
    this.parkingPlaceDetailLongInformationOpeningTimesContainer = parkingPlaceDetailLongInformationOpeningTimesContainer;
    this.parkingPlaceDetailLongInformationOpeningTimesDivider = parkingPlaceDetailLongInformationOpeningTimesDivider;
    this.parkingPlaceDetailLongInformationOpeningTimesTitleTextView = parkingPlaceDetailLongInformationOpeningTimesTitleTextView;
    this.parkingPlaceDetailLongInformationOpeningTimesValueContainer = parkingPlaceDetailLongInformationOpeningTimesValueContainer;
    this.parkingPlaceDetailLongInformationParkingDetailsContainer = parkingPlaceDetailLongInformationParkingDetailsContainer;
    this.parkingPlaceDetailLongInformationParkingDetailsDivider = parkingPlaceDetailLongInformationParkingDetailsDivider;
    this.parkingPlaceDetailLongInformationParkingDetailsEcarWithChargingCapacityPairView = parkingPlaceDetailLongInformationParkingDetailsEcarWithChargingCapacityPairView;
    this.parkingPlaceDetailLongInformationParkingDetailsEcarWithoutChargingCapacityPairView = parkingPlaceDetailLongInformationParkingDetailsEcarWithoutChargingCapacityPairView;
    this.parkingPlaceDetailLongInformationParkingDetailsHandicappedCapacityPairView = parkingPlaceDetailLongInformationParkingDetailsHandicappedCapacityPairView;
    this.parkingPlaceDetailLongInformationParkingDetailsMaximumHeightPairView = parkingPlaceDetailLongInformationParkingDetailsMaximumHeightPairView;
    this.parkingPlaceDetailLongInformationParkingDetailsParentsAndChildCapacityPairView = parkingPlaceDetailLongInformationParkingDetailsParentsAndChildCapacityPairView;
    this.parkingPlaceDetailLongInformationParkingDetailsTitleSpacing = parkingPlaceDetailLongInformationParkingDetailsTitleSpacing;
    this.parkingPlaceDetailLongInformationParkingDetailsTitleTextView = parkingPlaceDetailLongInformationParkingDetailsTitleTextView;
    this.parkingPlaceDetailLongInformationParkingDetailsTotalCapacityPairView = parkingPlaceDetailLongInformationParkingDetailsTotalCapacityPairView;
    this.parkingPlaceDetailLongInformationParkingDetailsWomenCapacityPairView = parkingPlaceDetailLongInformationParkingDetailsWomenCapacityPairView;
    this.parkingPlaceDetailLongInformationPaymentMethodsContainer = parkingPlaceDetailLongInformationPaymentMethodsContainer;
    this.parkingPlaceDetailLongInformationPaymentMethodsContentTextView = parkingPlaceDetailLongInformationPaymentMethodsContentTextView;
    this.parkingPlaceDetailLongInformationPaymentMethodsDivider = parkingPlaceDetailLongInformationPaymentMethodsDivider;
    this.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContainer = parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContainer;
    this.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView = parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView;
    this.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView = parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView;
    this.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenTitleTextView = parkingPlaceDetailLongInformationPaymentMethodsHandyparkenTitleTextView;
    this.parkingPlaceDetailLongInformationPaymentMethodsTitleTextView = parkingPlaceDetailLongInformationPaymentMethodsTitleTextView;
    this.parkingPlaceDetailLongInformationPricesContainer = parkingPlaceDetailLongInformationPricesContainer;
    this.parkingPlaceDetailLongInformationPricesDivider = parkingPlaceDetailLongInformationPricesDivider;
    this.parkingPlaceDetailLongInformationPricesTitleTextView = parkingPlaceDetailLongInformationPricesTitleTextView;
    this.parkingPlaceDetailLongInformationPricesValueContainer = parkingPlaceDetailLongInformationPricesValueContainer;
    this.parkingPlaceDetailLongInformationServicesContainer = parkingPlaceDetailLongInformationServicesContainer;
    this.parkingPlaceDetailLongInformationServicesContentTextView = parkingPlaceDetailLongInformationServicesContentTextView;
    this.parkingPlaceDetailLongInformationServicesDivider = parkingPlaceDetailLongInformationServicesDivider;
    this.parkingPlaceDetailLongInformationServicesTitleTextView = parkingPlaceDetailLongInformationServicesTitleTextView;
    this.parkingPlaceDetailLongInformationSpinnerContainer = parkingPlaceDetailLongInformationSpinnerContainer;
    this.parkingPlaceDetailLongInformationSpinnerProgressBar = parkingPlaceDetailLongInformationSpinnerProgressBar;
    this.parkingPlaceDetailLongInformationSpinnerTextView = parkingPlaceDetailLongInformationSpinnerTextView;
    this.parkingPlaceDetailLongInformationStatusInfoDivider = parkingPlaceDetailLongInformationStatusInfoDivider;
    this.parkingPlaceDetailLongInformationStatusInfoTextView = parkingPlaceDetailLongInformationStatusInfoTextView;
    this.parkingPlaceDetailNestedScrollView = parkingPlaceDetailNestedScrollView;
    this.parkingPlaceDetailParkingPlaceNameTextView = parkingPlaceDetailParkingPlaceNameTextView;
    this.parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendGroup = parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendGroup;
    this.parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendImageView = parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendImageView;
    this.parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendTextView = parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendTextView;
    this.parkingPlaceDetailParkingPlaceSubInfoTextView = parkingPlaceDetailParkingPlaceSubInfoTextView;
    this.parkingPlaceDetailRoutePlannerImageView = parkingPlaceDetailRoutePlannerImageView;
    this.parkingPlaceDetailShortInformationContainer = parkingPlaceDetailShortInformationContainer;
    this.parkingPlaceDetailShortInformationPriceAlternativeTextView = parkingPlaceDetailShortInformationPriceAlternativeTextView;
    this.parkingPlaceDetailShortInformationPriceContainer = parkingPlaceDetailShortInformationPriceContainer;
    this.parkingPlaceDetailShortInformationPriceUnitTextView = parkingPlaceDetailShortInformationPriceUnitTextView;
    this.parkingPlaceDetailShortInformationPriceValueTextView = parkingPlaceDetailShortInformationPriceValueTextView;
    this.parkingPlaceDetailShortInformationRefreshTimeTextView = parkingPlaceDetailShortInformationRefreshTimeTextView;
    this.parkingPlaceDetailShortInformationSpaceAlternativeTextView = parkingPlaceDetailShortInformationSpaceAlternativeTextView;
    this.parkingPlaceDetailShortInformationSpaceContainer = parkingPlaceDetailShortInformationSpaceContainer;
    this.parkingPlaceDetailShortInformationSpaceUnitTextView = parkingPlaceDetailShortInformationSpaceUnitTextView;
    this.parkingPlaceDetailShortInformationSpaceValueTextView = parkingPlaceDetailShortInformationSpaceValueTextView;
  }

  /**
   * The form that creates a new view tree under a parent. It forwards to the four-argument
   * overload with DataBindingUtil.getDefaultComponent(), so callers do not deal with binding
   * components. root supplies layout parameters for the inflated root; if attachToRoot is true the
   * new view is also added to root, following LayoutInflater's rules.
   */
  @NonNull
  public static FragmentParkingPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing getDefaultComponent() keeps behaviour the same as any other binding that uses the
    // process-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with the fixed layout id, so this class only
    // ever inflates fragment_parking_place_detail. The explicit type argument ties the generic
    // result to this class, so no cast is needed here.
    return ViewDataBinding.<FragmentParkingPlaceDetailBinding>inflateInternal(inflater, R.layout.fragment_parking_place_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent. The root view's layout parameters from the layout file are not
   * resolved against a container. The caller must add the returned root to a parent before it is
   * shown.
   */
  @NonNull
  public static FragmentParkingPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload with the default component; that overload supplies
    // null for root and false for attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated for the same reason as the other component-taking overloads.
   */
  @Deprecated
  @NonNull
  public static FragmentParkingPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false is the only valid pairing here: attaching needs a
    // parent, and there is none.
    return ViewDataBinding.<FragmentParkingPlaceDetailBinding>inflateInternal(inflater, R.layout.fragment_parking_place_detail, null, false, component);
  }

  /**
   * For a view tree that already exists, for example one built elsewhere from the same layout. It
   * wraps that tree instead of inflating a new one, so a second set of views is not created.
   */
  @NonNull
  public static FragmentParkingPlaceDetailBinding bind(@NonNull View view) {
    // Uses the default component so the result matches what the non-deprecated inflate methods
    // produce.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; bind(View) is the form meant for callers and delivers the default component here.
   */
  @Deprecated
  @NonNull
  public static FragmentParkingPlaceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's protected static bind takes the component, the view and the layout id and
    // returns a ViewDataBinding. The cast narrows that result to this class; if the object
    // returned were of another binding type, the cast would throw ClassCastException at this line.
    return (FragmentParkingPlaceDetailBinding)bind(component, view, R.layout.fragment_parking_place_detail);
  }
}
