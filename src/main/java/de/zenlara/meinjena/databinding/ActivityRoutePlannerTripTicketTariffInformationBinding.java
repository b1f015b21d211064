/*
 * Binds the tariff-information layout, whose ConstraintLayout root holds a FragmentContainerView,
 * so callers can reach that container through a field. Both inflate overloads feed into bind. Bind
 * looks up the container's id and throws NullPointerException naming it when it is absent;
 * otherwise it wraps the root and the container.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityRoutePlannerTripTicketTariffInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This class only locates the container; it adds no fragment to it.
   */
  @NonNull
  public final FragmentContainerView routePlannerTripTicketTariffInformationFragmentContainerView;

  /**
   * Private so that construction goes through bind's lookup.
   */
  private ActivityRoutePlannerTripTicketTariffInformationBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView routePlannerTripTicketTariffInformationFragmentContainerView) {
    this.rootView = rootView;
    this.routePlannerTripTicketTariffInformationFragmentContainerView = routePlannerTripTicketTariffInformationFragmentContainerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePlannerTripTicketTariffInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlannerTripTicketTariffInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent by hand; a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_route_planner_trip_ticket_tariff_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlannerTripTicketTariffInformationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, id at a break can only be the container's id.
    missingId: {
      id = R.id.route_planner_trip_ticket_tariff_information_fragment_container_view;
      FragmentContainerView routePlannerTripTicketTariffInformationFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketTariffInformationFragmentContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityRoutePlannerTripTicketTariffInformationBinding((ConstraintLayout) rootView,
          routePlannerTripTicketTariffInformationFragmentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
