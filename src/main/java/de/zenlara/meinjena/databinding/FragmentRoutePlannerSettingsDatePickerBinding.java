/*
 * Binds the fragment_route_planner_settings_date_picker layout to typed fields under a
 * ConstraintLayout root. The tree holds a custom date picker, four buttons, two containers, a
 * separator and a Material TabLayout. inflate builds the tree and delegates to bind, which checks
 * the nine children by id in the order of the fields. bind builds the binding only when all nine
 * are found, so every public field is non-null on any instance. The first missing id stops the
 * checks and is named in a NullPointerException.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerSettingsSelectionDatePicker;

public final class FragmentRoutePlannerSettingsDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's RoutePlannerSettingsSelectionDatePicker; bind casts the found view to
   * this class.
   */
  @NonNull
  public final RoutePlannerSettingsSelectionDatePicker routePlannerSettingsSelectionDatePicker;

  @NonNull
  public final Button routePlannerSettingsSelectionDatePicker15MinButton;

  @NonNull
  public final Button routePlannerSettingsSelectionDatePicker1HourButton;

  /**
   * A LinearLayout found by its own id under the root; its children are also looked up directly
   * from the root in bind, not through this field.
   */
  @NonNull
  public final LinearLayout routePlannerSettingsSelectionDatePickerButtonContainer;

  @NonNull
  public final Button routePlannerSettingsSelectionDatePickerNowButton;

  @NonNull
  public final Button routePlannerSettingsSelectionDatePickerStartButton;

  /**
   * A second ConstraintLayout besides the root, found by id and not to be confused with rootView.
   */
  @NonNull
  public final ConstraintLayout routePlannerSettingsSelectionDatePickerStartButtonContainer;

  /**
   * Declared as plain View, so the lookup accepts a view of any class under this id; only its
   * absence fails.
   */
  @NonNull
  public final View routePlannerSettingsSelectionTimeTypeSeparator;

  /**
   * TabLayout comes from the Material components library; a view of another class with this id
   * fails the cast in bind.
   */
  @NonNull
  public final TabLayout routePlannerSettingsSelectionTimeTypeTabLayout;

  /**
   * Only bind calls this, passing the nine looked-up children in field order after each has passed
   * its null check.
   */
  private FragmentRoutePlannerSettingsDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoutePlannerSettingsSelectionDatePicker routePlannerSettingsSelectionDatePicker,
      @NonNull Button routePlannerSettingsSelectionDatePicker15MinButton,
      @NonNull Button routePlannerSettingsSelectionDatePicker1HourButton,
      @NonNull LinearLayout routePlannerSettingsSelectionDatePickerButtonContainer,
      @NonNull Button routePlannerSettingsSelectionDatePickerNowButton,
      @NonNull Button routePlannerSettingsSelectionDatePickerStartButton,
      @NonNull ConstraintLayout routePlannerSettingsSelectionDatePickerStartButtonContainer,
      @NonNull View routePlannerSettingsSelectionTimeTypeSeparator,
      @NonNull TabLayout routePlannerSettingsSelectionTimeTypeTabLayout) {
    this.rootView = rootView;
    this.routePlannerSettingsSelectionDatePicker = routePlannerSettingsSelectionDatePicker;
    this.routePlannerSettingsSelectionDatePicker15MinButton = routePlannerSettingsSelectionDatePicker15MinButton;
    this.routePlannerSettingsSelectionDatePicker1HourButton = routePlannerSettingsSelectionDatePicker1HourButton;
    this.routePlannerSettingsSelectionDatePickerButtonContainer = routePlannerSettingsSelectionDatePickerButtonContainer;
    this.routePlannerSettingsSelectionDatePickerNowButton = routePlannerSettingsSelectionDatePickerNowButton;
    this.routePlannerSettingsSelectionDatePickerStartButton = routePlannerSettingsSelectionDatePickerStartButton;
    this.routePlannerSettingsSelectionDatePickerStartButtonContainer = routePlannerSettingsSelectionDatePickerStartButtonContainer;
    this.routePlannerSettingsSelectionTimeTypeSeparator = routePlannerSettingsSelectionTimeTypeSeparator;
    this.routePlannerSettingsSelectionTimeTypeTabLayout = routePlannerSettingsSelectionTimeTypeTabLayout;
  }

  /**
   * Returns the same ConstraintLayout that bind received, not a lookup result.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static FragmentRoutePlannerSettingsDatePickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoutePlannerSettingsDatePickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false makes the inflater build layout params from
    // parent but not add the view. Adding is done below, and it requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_route_planner_settings_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoutePlannerSettingsDatePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Every step sets id before its lookup, so a break leaves id at the first child that came back
    // null. Example: if the 15 minute and 1 hour buttons are both absent, the picker passes, the
    // check on R.id.routePlannerSettingsSelectionDatePicker15MinButton breaks, and the 1 hour
    // button is never looked up.
    missingId: {
      id = R.id.routePlannerSettingsSelectionDatePicker;
      // Each assignment casts the lookup result to the declared type; a view of the wrong class
      // throws ClassCastException rather than the missing-view exception.
      RoutePlannerSettingsSelectionDatePicker routePlannerSettingsSelectionDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePicker == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsSelectionDatePicker15MinButton;
      Button routePlannerSettingsSelectionDatePicker15MinButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePicker15MinButton == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsSelectionDatePicker1HourButton;
      Button routePlannerSettingsSelectionDatePicker1HourButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePicker1HourButton == null) {
        break missingId;
      }

      // The container is checked by id like any other child. Buttons placed inside it were already
      // found from the root, so it is not needed to reach them.
      id = R.id.routePlannerSettingsSelectionDatePickerButtonContainer;
      LinearLayout routePlannerSettingsSelectionDatePickerButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePickerButtonContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsSelectionDatePickerNowButton;
      Button routePlannerSettingsSelectionDatePickerNowButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePickerNowButton == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsSelectionDatePickerStartButton;
      Button routePlannerSettingsSelectionDatePickerStartButton = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePickerStartButton == null) {
        break missingId;
      }

      // This lookup needs a view with this id somewhere under the root; the root itself, also a
      // ConstraintLayout, is not a match for it.
      id = R.id.routePlannerSettingsSelectionDatePickerStartButtonContainer;
      ConstraintLayout routePlannerSettingsSelectionDatePickerStartButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionDatePickerStartButtonContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsSelectionTimeTypeSeparator;
      // Because the target type is View, any widget with this id passes, and only a null result
      // leads to the break.
      View routePlannerSettingsSelectionTimeTypeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionTimeTypeSeparator == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsSelectionTimeTypeTabLayout;
      TabLayout routePlannerSettingsSelectionTimeTypeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsSelectionTimeTypeTabLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root fails here,
      // after all nine lookups have passed.
      return new FragmentRoutePlannerSettingsDatePickerBinding((ConstraintLayout) rootView,
          routePlannerSettingsSelectionDatePicker, routePlannerSettingsSelectionDatePicker15MinButton,
          routePlannerSettingsSelectionDatePicker1HourButton,
          routePlannerSettingsSelectionDatePickerButtonContainer,
          routePlannerSettingsSelectionDatePickerNowButton,
          routePlannerSettingsSelectionDatePickerStartButton,
          routePlannerSettingsSelectionDatePickerStartButtonContainer,
          routePlannerSettingsSelectionTimeTypeSeparator,
          routePlannerSettingsSelectionTimeTypeTabLayout);
    }
    // getResourceName maps the id left from the failed step to its resource name, so the message
    // points at the entry in the layout rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
