/*
 * Binds the route_planner_trip_detail_additional_information_list_item layout, whose
 * ConstraintLayout root contains one required TextView,
 * routePlannerTripDetailBikeCarriageInformationTextView. Inflation goes through bind, which does a
 * single lookup and throws a NullPointerException naming the id when that TextView is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class RoutePlannerTripDetailAdditionalInformationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView routePlannerTripDetailBikeCarriageInformationTextView;

  private RoutePlannerTripDetailAdditionalInformationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView routePlannerTripDetailBikeCarriageInformationTextView) {
    this.rootView = rootView;
    this.routePlannerTripDetailBikeCarriageInformationTextView = routePlannerTripDetailBikeCarriageInformationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerTripDetailAdditionalInformationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerTripDetailAdditionalInformationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root is what gets returned; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.route_planner_trip_detail_additional_information_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerTripDetailAdditionalInformationListItemBinding bind(
      @NonNull View rootView) {
    // Only one child needs checking, so the id is set once and the failure is thrown inline, with
    // no labeled block.
    int id = R.id.routePlannerTripDetailBikeCarriageInformationTextView;
    TextView routePlannerTripDetailBikeCarriageInformationTextView = ViewBindings.findChildViewById(rootView, id);
    if (routePlannerTripDetailBikeCarriageInformationTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the bound root to be a ConstraintLayout; any other class throws
    // ClassCastException here, after the child lookup has succeeded.
    return new RoutePlannerTripDetailAdditionalInformationListItemBinding((ConstraintLayout) rootView,
        routePlannerTripDetailBikeCarriageInformationTextView);
  }
}
