/*
 * Gives typed access to the views of the route planner step sub-item layout: an ImageView and a
 * TextView under a ConstraintLayout root. Either inflate overload builds the hierarchy from the
 * layout resource and hands its root to bind. bind finds both children by id, then either returns
 * a binding whose fields are all set or throws, naming the first child it could not find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class RoutePlannerTripsListStepSubItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView routePlannerTripsListStepImageView;

  @NonNull
  public final TextView routePlannerTripsListStepTextView;

  private RoutePlannerTripsListStepSubItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView routePlannerTripsListStepImageView,
      @NonNull TextView routePlannerTripsListStepTextView) {
    this.rootView = rootView;
    this.routePlannerTripsListStepImageView = routePlannerTripsListStepImageView;
    this.routePlannerTripsListStepTextView = routePlannerTripsListStepTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerTripsListStepSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerTripsListStepSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the parent only supplies
    // layout params and the returned view is the layout's own root. Attaching happens separately
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.route_planner_trips_list_step_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerTripsListStepSubItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before testing for null, so leaving the block early keeps in id
    // the first child that was missing; if both are absent, the image view's id is reported.
    missingId: {
      id = R.id.routePlannerTripsListStepImageView;
      ImageView routePlannerTripsListStepImageView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListStepImageView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListStepTextView;
      TextView routePlannerTripsListStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListStepTextView == null) {
        break missingId;
      }

      return new RoutePlannerTripsListStepSubItemBinding((ConstraintLayout) rootView,
          routePlannerTripsListStepImageView, routePlannerTripsListStepTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
