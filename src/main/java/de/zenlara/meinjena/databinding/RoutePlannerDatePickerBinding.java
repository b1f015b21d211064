/*
 * Binds the route_planner_date_picker layout, a ConstraintLayout root whose three NumberPicker
 * children are exposed as routePlannerDatePickerDate, routePlannerDatePickerHour and
 * routePlannerDatePickerMinute. Each inflate overload inflates the layout and then calls bind.
 * bind finds the three pickers in that order and builds the object only when all of them exist;
 * otherwise it throws a NullPointerException that names the first missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class RoutePlannerDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NumberPicker routePlannerDatePickerDate;

  @NonNull
  public final NumberPicker routePlannerDatePickerHour;

  @NonNull
  public final NumberPicker routePlannerDatePickerMinute;

  private RoutePlannerDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull NumberPicker routePlannerDatePickerDate,
      @NonNull NumberPicker routePlannerDatePickerHour,
      @NonNull NumberPicker routePlannerDatePickerMinute) {
    this.rootView = rootView;
    this.routePlannerDatePickerDate = routePlannerDatePickerDate;
    this.routePlannerDatePickerHour = routePlannerDatePickerHour;
    this.routePlannerDatePickerMinute = routePlannerDatePickerMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false for the inflater so that the layout root, not the parent,
    // is returned. With a parent, the root still gets layout params from it, and the addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.route_planner_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.routePlannerDatePickerDate;
      // Every lookup must return a NumberPicker; a view of another class under this id throws
      // ClassCastException at the assignment.
      NumberPicker routePlannerDatePickerDate = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDatePickerDate == null) {
        break missingId;
      }

      id = R.id.routePlannerDatePickerHour;
      NumberPicker routePlannerDatePickerHour = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDatePickerHour == null) {
        break missingId;
      }

      id = R.id.routePlannerDatePickerMinute;
      NumberPicker routePlannerDatePickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerDatePickerMinute == null) {
        break missingId;
      }

      return new RoutePlannerDatePickerBinding((ConstraintLayout) rootView,
          routePlannerDatePickerDate, routePlannerDatePickerHour, routePlannerDatePickerMinute);
    }
    // For example, if the hour picker is missing, the date lookup succeeds and the hour check
    // breaks out. The minute lookup is never tried, and the message names
    // <package>:id/routePlannerDatePickerHour.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
