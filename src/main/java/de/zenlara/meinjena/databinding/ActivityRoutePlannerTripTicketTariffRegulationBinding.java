/*
 * Binds the tariff-regulation layout, whose root is a ScrollView wrapping a LinearLayout, and
 * exposes that inner container as a field. Both inflate overloads end in bind. Bind requires the
 * container's id and throws NullPointerException with its resource name when it is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityRoutePlannerTripTicketTariffRegulationBinding implements ViewBinding {
  /**
   * Typed ScrollView, so getRoot here returns ScrollView, unlike the ConstraintLayout roots of the
   * other route-planner bindings.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout routePlannerTripTicketTariffRegulationContainer;

  /**
   * Private; only bind creates instances, once the container has been found.
   */
  private ActivityRoutePlannerTripTicketTariffRegulationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout routePlannerTripTicketTariffRegulationContainer) {
    this.rootView = rootView;
    this.routePlannerTripTicketTariffRegulationContainer = routePlannerTripTicketTariffRegulationContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePlannerTripTicketTariffRegulationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlannerTripTicketTariffRegulationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the root afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_route_planner_trip_ticket_tariff_regulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlannerTripTicketTariffRegulationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The one lookup sets id first, so a break reports this container's id.
    missingId: {
      id = R.id.routePlannerTripTicketTariffRegulationContainer;
      LinearLayout routePlannerTripTicketTariffRegulationContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripTicketTariffRegulationContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView and throws ClassCastException
      // otherwise.
      return new ActivityRoutePlannerTripTicketTariffRegulationBinding((ScrollView) rootView,
          routePlannerTripTicketTariffRegulationContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
