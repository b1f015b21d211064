/*
 * Binds the route-planner select-on-map layout to typed fields, so callers reach its search card,
 * confirm button, home image and two text views without looking them up by id themselves. Both
 * inflate overloads end in bind. Bind finds each child by id and throws as soon as one is absent,
 * with that id's resource name in the message. When all are present, it builds a holder of final
 * fields whose getRoot returns the inflated ConstraintLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityRoutePlannerSelectOnMapBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView activityRoutePlannerSearchFieldCardView;

  @NonNull
  public final Button activityRoutePlannerSelectOnMapConfirmButton;

  @NonNull
  public final ImageView activityRoutePlannerSelectOnMapHome;

  @NonNull
  public final TextView activityRoutePlannerSelectOnMapSearchHintTextView;

  @NonNull
  public final TextView activityRoutePlannerSelectOnMapSearchResultTextView;

  /**
   * Private so that every instance comes from bind, which has already confirmed each argument was
   * found.
   */
  private ActivityRoutePlannerSelectOnMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView activityRoutePlannerSearchFieldCardView,
      @NonNull Button activityRoutePlannerSelectOnMapConfirmButton,
      @NonNull ImageView activityRoutePlannerSelectOnMapHome,
      @NonNull TextView activityRoutePlannerSelectOnMapSearchHintTextView,
      @NonNull TextView activityRoutePlannerSelectOnMapSearchResultTextView) {
    this.rootView = rootView;
    this.activityRoutePlannerSearchFieldCardView = activityRoutePlannerSearchFieldCardView;
    this.activityRoutePlannerSelectOnMapConfirmButton = activityRoutePlannerSelectOnMapConfirmButton;
    this.activityRoutePlannerSelectOnMapHome = activityRoutePlannerSelectOnMapHome;
    this.activityRoutePlannerSelectOnMapSearchHintTextView = activityRoutePlannerSelectOnMapSearchHintTextView;
    this.activityRoutePlannerSelectOnMapSearchResultTextView = activityRoutePlannerSelectOnMapSearchResultTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout parameters from a container and is
   * attached to nothing.
   */
  @NonNull
  public static ActivityRoutePlannerSelectOnMapBinding inflate(
      @NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlannerSelectOnMapBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent
  ) {
    // Always passes false, so the inflater returns this layout's own root rather than the parent;
    // the parent only supplies layout parameters. Attaching is done separately below, and
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_route_planner_select_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlannerSelectOnMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores id before its lookup, so a break leaves id holding exactly the view that
    // was absent. With several missing, only the first in this order is reported, for example the
    // search card ahead of the confirm button.
    missingId: {
      id = R.id.activityRoutePlannerSearchFieldCardView;
      // Searches the root's descendants for the id. A view found under that id but of another
      // class fails this typed assignment with ClassCastException rather than breaking out.
      CardView activityRoutePlannerSearchFieldCardView = ViewBindings.findChildViewById(rootView, id);
      if (activityRoutePlannerSearchFieldCardView == null) {
        break missingId;
      }

      id = R.id.activityRoutePlannerSelectOnMapConfirmButton;
      Button activityRoutePlannerSelectOnMapConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (activityRoutePlannerSelectOnMapConfirmButton == null) {
        break missingId;
      }

      id = R.id.activityRoutePlannerSelectOnMapHome;
      ImageView activityRoutePlannerSelectOnMapHome = ViewBindings.findChildViewById(rootView, id);
      if (activityRoutePlannerSelectOnMapHome == null) {
        break missingId;
      }

      id = R.id.activityRoutePlannerSelectOnMapSearchHintTextView;
      TextView activityRoutePlannerSelectOnMapSearchHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityRoutePlannerSelectOnMapSearchHintTextView == null) {
        break missingId;
      }

      id = R.id.activityRoutePlannerSelectOnMapSearchResultTextView;
      TextView activityRoutePlannerSelectOnMapSearchResultTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityRoutePlannerSelectOnMapSearchResultTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityRoutePlannerSelectOnMapBinding((ConstraintLayout) rootView,
          activityRoutePlannerSearchFieldCardView, activityRoutePlannerSelectOnMapConfirmButton,
          activityRoutePlannerSelectOnMapHome, activityRoutePlannerSelectOnMapSearchHintTextView,
          activityRoutePlannerSelectOnMapSearchResultTextView);
    }
    // Reached only through a break. getResourceName turns the int id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
