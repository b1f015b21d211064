/*
 * Binds the route_planner_trip_detail_interim_step_list_item layout, a ConstraintLayout root with
 * seven required children: a LinearLayout, five TextViews and one plain View. Both inflate
 * overloads end in bind, which checks the seven ids in a fixed sequence and builds the binding
 * only if every one resolves. When a child is absent, binding stops at that child and throws a
 * NullPointerException naming its resource. A returned instance therefore never has a null field.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class RoutePlannerTripDetailInterimStepListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass; any
   * other class throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout routePlannerTripDetailInterimStepDelayContainer;

  @NonNull
  public final TextView routePlannerTripDetailInterimStepEndDelayTextView;

  @NonNull
  public final TextView routePlannerTripDetailInterimStepNameTextView;

  @NonNull
  public final TextView routePlannerTripDetailInterimStepPlannedEndTextView;

  @NonNull
  public final TextView routePlannerTripDetailInterimStepPlannedStartTextView;

  @NonNull
  public final TextView routePlannerTripDetailInterimStepStartDelayTextView;

  /**
   * Declared as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View routePlannerTripDetailInterimStepTimelineCircleView;

  /**
   * Private, and bind is the only caller; it passes references it has already checked for null, so
   * this constructor does no checks of its own.
   */
  private RoutePlannerTripDetailInterimStepListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout routePlannerTripDetailInterimStepDelayContainer,
      @NonNull TextView routePlannerTripDetailInterimStepEndDelayTextView,
      @NonNull TextView routePlannerTripDetailInterimStepNameTextView,
      @NonNull TextView routePlannerTripDetailInterimStepPlannedEndTextView,
      @NonNull TextView routePlannerTripDetailInterimStepPlannedStartTextView,
      @NonNull TextView routePlannerTripDetailInterimStepStartDelayTextView,
      @NonNull View routePlannerTripDetailInterimStepTimelineCircleView) {
    this.rootView = rootView;
    this.routePlannerTripDetailInterimStepDelayContainer = routePlannerTripDetailInterimStepDelayContainer;
    this.routePlannerTripDetailInterimStepEndDelayTextView = routePlannerTripDetailInterimStepEndDelayTextView;
    this.routePlannerTripDetailInterimStepNameTextView = routePlannerTripDetailInterimStepNameTextView;
    this.routePlannerTripDetailInterimStepPlannedEndTextView = routePlannerTripDetailInterimStepPlannedEndTextView;
    this.routePlannerTripDetailInterimStepPlannedStartTextView = routePlannerTripDetailInterimStepPlannedStartTextView;
    this.routePlannerTripDetailInterimStepStartDelayTextView = routePlannerTripDetailInterimStepStartDelayTextView;
    this.routePlannerTripDetailInterimStepTimelineCircleView = routePlannerTripDetailInterimStepTimelineCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerTripDetailInterimStepListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the root is neither attached nor given layout params
    // from a parent, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerTripDetailInterimStepListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the inflater returns the layout root itself,
    // which bind needs even when the caller asked for attachment. Attaching then happens through
    // addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.route_planner_trip_detail_interim_step_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerTripDetailInterimStepListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      // The order here matches the constructor parameters and decides which id is reported when
      // several children are missing at once.
      id = R.id.routePlannerTripDetailInterimStepDelayContainer;
      LinearLayout routePlannerTripDetailInterimStepDelayContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepDelayContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailInterimStepEndDelayTextView;
      TextView routePlannerTripDetailInterimStepEndDelayTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepEndDelayTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailInterimStepNameTextView;
      TextView routePlannerTripDetailInterimStepNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepNameTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailInterimStepPlannedEndTextView;
      TextView routePlannerTripDetailInterimStepPlannedEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepPlannedEndTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailInterimStepPlannedStartTextView;
      TextView routePlannerTripDetailInterimStepPlannedStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepPlannedStartTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailInterimStepStartDelayTextView;
      // Five lookups have passed by this point. A null here breaks out with id naming the start
      // delay TextView, and the timeline circle lookup is never tried.
      TextView routePlannerTripDetailInterimStepStartDelayTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepStartDelayTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripDetailInterimStepTimelineCircleView;
      View routePlannerTripDetailInterimStepTimelineCircleView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripDetailInterimStepTimelineCircleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the ConstraintLayout cast throws
      // ClassCastException for a root of any other class.
      return new RoutePlannerTripDetailInterimStepListItemBinding((ConstraintLayout) rootView,
          routePlannerTripDetailInterimStepDelayContainer,
          routePlannerTripDetailInterimStepEndDelayTextView,
          routePlannerTripDetailInterimStepNameTextView,
          routePlannerTripDetailInterimStepPlannedEndTextView,
          routePlannerTripDetailInterimStepPlannedStartTextView,
          routePlannerTripDetailInterimStepStartDelayTextView,
          routePlannerTripDetailInterimStepTimelineCircleView);
    }
    // For example, a layout missing both planned-time TextViews fails at the planned end check
    // first, because it comes before planned start, so the message names
    // <package>:id/routePlannerTripDetailInterimStepPlannedEndTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
