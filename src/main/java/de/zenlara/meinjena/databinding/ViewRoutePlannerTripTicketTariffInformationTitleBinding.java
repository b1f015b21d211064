/*
 * Binds the two MeinJenaTextView children of the
 * view_route_planner_trip_ticket_tariff_information_title layout. The layout is inflated directly
 * into a required parent, which then serves as the root. bind resolves the left view before the
 * right one and fails on the first that is missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class ViewRoutePlannerTripTicketTariffInformationTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeinJenaTextView leftTextView;

  @NonNull
  public final MeinJenaTextView rightTextView;

  private ViewRoutePlannerTripTicketTariffInformationTitleBinding(@NonNull View rootView,
      @NonNull MeinJenaTextView leftTextView, @NonNull MeinJenaTextView rightTextView) {
    this.rootView = rootView;
    this.leftTextView = leftTextView;
    this.rightTextView = rightTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutePlannerTripTicketTariffInformationTitleBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The views are added into parent rather than into a fresh root, so without a parent there is
    // nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_route_planner_trip_ticket_tariff_information_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoutePlannerTripTicketTariffInformationTitleBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null sets id and leaves the block, skipping the constructor and
    // reaching the throw below.
    missingId: {
      MeinJenaTextView leftTextView = ViewBindings.findChildViewById(rootView, R.id.left_text_view);
      if (leftTextView == null) {
        id = R.id.left_text_view;
        break missingId;
      }

      MeinJenaTextView rightTextView = ViewBindings.findChildViewById(rootView, R.id.right_text_view);
      if (rightTextView == null) {
        id = R.id.right_text_view;
        break missingId;
      }

      return new ViewRoutePlannerTripTicketTariffInformationTitleBinding(rootView, leftTextView,
          rightTextView);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
