/*
 * Holds the five child views of the route_planner_trip_detail_destination_list_item layout: three
 * TextViews and two plain Views under a ConstraintLayout root. inflate creates the layout and
 * passes it to bind. bind resolves the five ids one after another and calls the private
 * constructor only when none is null, so a returned binding always has every field set. A missing
 * child ends binding with a NullPointerException carrying the resource name of the first id that
 * failed.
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

public final class RoutePlannerTripDetailDestinationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView routePlannerTripDetailDelayTextView;

  @NonNull
  public final TextView routePlannerTripDetailNameTextView;

  @NonNull
  public final TextView routePlannerTripDetailPlannedStartTextView;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View routePlannerTripDetailTimelineCircleView;

  @NonNull
  public final View routePlannerTripDetailTimelineView;

  /**
   * Only bind calls this constructor, and it does so after checking each argument for null.
   */
  private RoutePlannerTripDetailDestinationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView routePlannerTripDetailDelayTextView,
      @NonNull TextView routePlannerTripDetailNameTextView,
      @NonNull TextView routePlannerTripDetailPlannedStartTextView,
      @NonNull View routePlannerTripDetailTimelineCircleView,
      @NonNull View routePlannerTripDetailTimelineView) {
    this.rootView = rootView;
    this.routePlannerTripDetailDelayTextView = routePlannerTripDetailDelayTextView;
    this.routePlannerTripDetailNameTextView = routePlannerTripDetailNameTextView;
    this.routePlannerTripDetailPlannedStartTextView = routePlannerTripDetailPlannedStartTextView;
    this.routePlannerTripDetailTimelineCircleView = routePlannerTripDetailTimelineCircleView;
    this.routePlannerTripDetailTimelineView = routePlannerTripDetailTimelineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerTripDetailDestinationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerTripDetailDestinationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, so root stays the
    // layout root. Attaching happens through addView, which throws NullPointerException if parent
    // is null.
    View root = inflater.inflate(R.layout.route_planner_trip_detail_destination_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerTripDetailDestinationListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.routePlannerTripDetailDelayTextView;
      // Each TextView field must match its declared class; a view of another class under one of
      // these ids throws ClassCastException before the null check is reached.
      TextView routePlannerTripDetailDelayTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailDelayTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailNameTextView;
      TextView routePlannerTripDetailNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailNameTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailPlannedStartTextView;
      TextView routePlannerTripDetailPlannedStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailPlannedStartTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailTimelineCircleView;
      View routePlannerTripDetailTimelineCircleView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailTimelineCircleView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailTimelineView;
      View routePlannerTripDetailTimelineView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailTimelineView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException when the
      // given root is not a ConstraintLayout.
      return new RoutePlannerTripDetailDestinationListItemBinding((ConstraintLayout) rootView,
          routePlannerTripDetailDelayTextView, routePlannerTripDetailNameTextView,
          routePlannerTripDetailPlannedStartTextView, routePlannerTripDetailTimelineCircleView,
          routePlannerTripDetailTimelineView);
    }
    // Example: if both timeline views are missing, the circle view's check breaks out first, so
    // the message names <package>:id/routePlannerTripDetailTimelineCircleView and not the other
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
