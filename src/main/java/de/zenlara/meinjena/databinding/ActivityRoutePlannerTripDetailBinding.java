/*
 * Binds the trip-detail layout to typed fields: a checkout button container, a custom button view,
 * an empty-state container with its text, a recycler view, a tariff information button and a plain
 * elevation view. Callers either inflate through one of the two inflate methods or hand an
 * existing root to bind. Both paths end in bind, which checks seven child ids in a fixed order and
 * throws NullPointerException naming the first one absent. The root itself fills two fields,
 * rootView and routePlannerRootLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.FairtiqButtonView;

public final class ActivityRoutePlannerTripDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of finding it by
   * id.
   */
  @NonNull
  public final ConstraintLayout routePlannerRootLayout;

  @NonNull
  public final ConstraintLayout routePlannerTripDetailCheckoutButtonContainer;

  /**
   * Typed as the app's own view class, so the view under this id must be that class or the typed
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final FairtiqButtonView routePlannerTripDetailFairtiqButton;

  @NonNull
  public final LinearLayout routePlannerTripDetailNoCurrentResultsContainer;

  @NonNull
  public final TextView routePlannerTripDetailNoResultsTextView;

  @NonNull
  public final RecyclerView routePlannerTripDetailRecyclerView;

  @NonNull
  public final Button routePlannerTripDetailTariffInformationButton;

  /**
   * Typed as plain View, so any widget under this id satisfies the lookup.
   */
  @NonNull
  public final View shopProductSelectionCheckoutButtonContainerElevation;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityRoutePlannerTripDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout routePlannerRootLayout,
      @NonNull ConstraintLayout routePlannerTripDetailCheckoutButtonContainer,
      @NonNull FairtiqButtonView routePlannerTripDetailFairtiqButton,
      @NonNull LinearLayout routePlannerTripDetailNoCurrentResultsContainer,
      @NonNull TextView routePlannerTripDetailNoResultsTextView,
      @NonNull RecyclerView routePlannerTripDetailRecyclerView,
      @NonNull Button routePlannerTripDetailTariffInformationButton,
      @NonNull View shopProductSelectionCheckoutButtonContainerElevation) {
    this.rootView = rootView;
    this.routePlannerRootLayout = routePlannerRootLayout;
    this.routePlannerTripDetailCheckoutButtonContainer = routePlannerTripDetailCheckoutButtonContainer;
    this.routePlannerTripDetailFairtiqButton = routePlannerTripDetailFairtiqButton;
    this.routePlannerTripDetailNoCurrentResultsContainer = routePlannerTripDetailNoCurrentResultsContainer;
    this.routePlannerTripDetailNoResultsTextView = routePlannerTripDetailNoResultsTextView;
    this.routePlannerTripDetailRecyclerView = routePlannerTripDetailRecyclerView;
    this.routePlannerTripDetailTariffInformationButton = routePlannerTripDetailTariffInformationButton;
    this.shopProductSelectionCheckoutButtonContainerElevation = shopProductSelectionCheckoutButtonContainerElevation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no container layout
   * parameters.
   */
  @NonNull
  public static ActivityRoutePlannerTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlannerTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent; the parent only supplies layout
    // parameters, and attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_route_planner_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlannerTripDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so after a break, id names the first missing view in
    // this order.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException and never reaches the missing-id message.
      ConstraintLayout routePlannerRootLayout = (ConstraintLayout) rootView;

      id = R.id.routePlannerTripDetailCheckoutButtonContainer;
      ConstraintLayout routePlannerTripDetailCheckoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailCheckoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.route_planner_trip_detail_fairtiq_button;
      // As with every lookup here, a view of the wrong class under this id throws
      // ClassCastException at this assignment instead of breaking out.
      FairtiqButtonView routePlannerTripDetailFairtiqButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailFairtiqButton == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailNoCurrentResultsContainer;
      LinearLayout routePlannerTripDetailNoCurrentResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailNoCurrentResultsContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailNoResultsTextView;
      TextView routePlannerTripDetailNoResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailNoResultsTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailRecyclerView;
      RecyclerView routePlannerTripDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.route_planner_trip_detail_tariff_information_button;
      Button routePlannerTripDetailTariffInformationButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailTariffInformationButton == null) {
        break missingId;
      }

      // Last check; passing it means every field is non-null, matching the constructor's @NonNull
      // parameters.
      id = R.id.shopProductSelectionCheckoutButtonContainerElevation;
      View shopProductSelectionCheckoutButtonContainerElevation = ViewBindings.findChildViewById(rootView, id);
      if (shopProductSelectionCheckoutButtonContainerElevation == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as routePlannerRootLayout, both the
      // same instance.
      return new ActivityRoutePlannerTripDetailBinding((ConstraintLayout) rootView,
          routePlannerRootLayout, routePlannerTripDetailCheckoutButtonContainer,
          routePlannerTripDetailFairtiqButton, routePlannerTripDetailNoCurrentResultsContainer,
          routePlannerTripDetailNoResultsTextView, routePlannerTripDetailRecyclerView,
          routePlannerTripDetailTariffInformationButton,
          shopProductSelectionCheckoutButtonContainerElevation);
    }
    // Only a break reaches this; the resource name makes the message show which layout id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
