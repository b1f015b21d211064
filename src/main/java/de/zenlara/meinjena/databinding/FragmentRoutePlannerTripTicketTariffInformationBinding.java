/*
 * Binds the trip ticket tariff information layout, whose ConstraintLayout root contains a button
 * container, a custom button view and a RecyclerView. Both inflate overloads go through bind,
 * which resolves the three children by their underscored resource ids in a fixed order. It
 * constructs the binding only when all three exist; otherwise it throws with the name of the first
 * missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.FairtiqButtonView;

public final class FragmentRoutePlannerTripTicketTariffInformationBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a ConstraintLayout; bind casts the incoming view to
   * that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout routePlannerTripTicketTariffInformationButtonContainer;

  /**
   * Typed as an app-specific button view class, so the view under its id must be an instance of it
   * for bind to succeed.
   */
  @NonNull
  public final FairtiqButtonView routePlannerTripTicketTariffInformationFairtiqButton;

  @NonNull
  public final RecyclerView routePlannerTripTicketTariffInformationRecyclerView;

  /**
   * Only bind calls this constructor, passing views it has already checked for null.
   */
  private FragmentRoutePlannerTripTicketTariffInformationBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout routePlannerTripTicketTariffInformationButtonContainer,
      @NonNull FairtiqButtonView routePlannerTripTicketTariffInformationFairtiqButton,
      @NonNull RecyclerView routePlannerTripTicketTariffInformationRecyclerView) {
    this.rootView = rootView;
    this.routePlannerTripTicketTariffInformationButtonContainer = routePlannerTripTicketTariffInformationButtonContainer;
    this.routePlannerTripTicketTariffInformationFairtiqButton = routePlannerTripTicketTariffInformationFairtiqButton;
    this.routePlannerTripTicketTariffInformationRecyclerView = routePlannerTripTicketTariffInformationRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without parent-derived layout
   * parameters.
   */
  @NonNull
  public static FragmentRoutePlannerTripTicketTariffInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent with attachToRoot false so the parent only supplies layout parameters and bind
   * gets the layout root; the root is attached by hand when attachToParent is true, which requires
   * a non-null parent.
   */
  @NonNull
  public static FragmentRoutePlannerTripTicketTariffInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route_planner_trip_ticket_tariff_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutePlannerTripTicketTariffInformationBinding bind(
      @NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it at the first id not found, in the order
    // button container, button, recycler view.
    missingId: {
      id = R.id.route_planner_trip_ticket_tariff_information_button_container;
      ConstraintLayout routePlannerTripTicketTariffInformationButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketTariffInformationButtonContainer == null) {
        break missingId;
      }

      id = R.id.route_planner_trip_ticket_tariff_information_fairtiq_button;
      FairtiqButtonView routePlannerTripTicketTariffInformationFairtiqButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketTariffInformationFairtiqButton == null) {
        break missingId;
      }

      id = R.id.route_planner_trip_ticket_tariff_information_recycler_view;
      RecyclerView routePlannerTripTicketTariffInformationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketTariffInformationRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new FragmentRoutePlannerTripTicketTariffInformationBinding((ConstraintLayout) rootView,
          routePlannerTripTicketTariffInformationButtonContainer,
          routePlannerTripTicketTariffInformationFairtiqButton,
          routePlannerTripTicketTariffInformationRecyclerView);
    }
    // Converts the failing numeric id into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
