/*
 * Binds the three views of the view_route_planner_trip_ticket_tariff_information_content layout: a
 * divider and two MeinJenaTextView instances. inflate adds the layout's views straight into a
 * caller-supplied parent and then binds that parent, so the parent becomes the root. bind looks
 * each required child up beneath the root in field order and throws as soon as one is absent.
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

public final class ViewRoutePlannerTripTicketTariffInformationContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MeinJenaTextView leftTextView;

  @NonNull
  public final MeinJenaTextView rightTextView;

  private ViewRoutePlannerTripTicketTariffInformationContentBinding(@NonNull View rootView,
      @NonNull View bottomDivider, @NonNull MeinJenaTextView leftTextView,
      @NonNull MeinJenaTextView rightTextView) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.leftTextView = leftTextView;
    this.rightTextView = rightTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutePlannerTripTicketTariffInformationContentBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // because parent itself is what bind searches and stores as root.
    inflater.inflate(R.layout.view_route_planner_trip_ticket_tariff_information_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoutePlannerTripTicketTariffInformationContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its ID and breaks to the error path after the block, so only the
    // first missing view is reported: divider, then left, then right.
    missingId: {
      View bottomDivider = ViewBindings.findChildViewById(rootView, R.id.bottom_divider);
      if (bottomDivider == null) {
        id = R.id.bottom_divider;
        break missingId;
      }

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

      return new ViewRoutePlannerTripTicketTariffInformationContentBinding(rootView, bottomDivider,
          leftTextView, rightTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
