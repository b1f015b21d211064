/*
 * Wraps the route_planner_connection_edit_text layout: a ConstraintLayout root holding one
 * ImageView, two TextViews and one EditText, each exposed as a public final field. Callers either
 * inflate the layout through one of the two inflate overloads or pass an already inflated view to
 * bind. Both paths end in bind, which finds every child by id before it builds the object. A
 * returned binding therefore never has a null field; if a child is absent, bind throws an
 * exception and returns nothing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class RoutePlannerConnectionEditTextBinding implements ViewBinding {
  /**
   * The view given to bind, kept as the ConstraintLayout it was cast to; getRoot returns this same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView routePlannerConnectionSettingsEditTextCloseImageView;

  @NonNull
  public final TextView routePlannerConnectionSettingsEditTextDummyTextView;

  @NonNull
  public final EditText routePlannerConnectionSettingsEditTextEditText;

  @NonNull
  public final TextView routePlannerConnectionSettingsEditTextPrefixTextView;

  private RoutePlannerConnectionEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView routePlannerConnectionSettingsEditTextCloseImageView,
      @NonNull TextView routePlannerConnectionSettingsEditTextDummyTextView,
      @NonNull EditText routePlannerConnectionSettingsEditTextEditText,
      @NonNull TextView routePlannerConnectionSettingsEditTextPrefixTextView) {
    this.rootView = rootView;
    this.routePlannerConnectionSettingsEditTextCloseImageView = routePlannerConnectionSettingsEditTextCloseImageView;
    this.routePlannerConnectionSettingsEditTextDummyTextView = routePlannerConnectionSettingsEditTextDummyTextView;
    this.routePlannerConnectionSettingsEditTextEditText = routePlannerConnectionSettingsEditTextEditText;
    this.routePlannerConnectionSettingsEditTextPrefixTextView = routePlannerConnectionSettingsEditTextPrefixTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerConnectionEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerConnectionEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params here. The addView below does the attaching, and a true flag with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.route_planner_connection_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerConnectionEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.routePlannerConnectionSettingsEditTextCloseImageView;
      // findChildViewById is generic, so a child whose id matches but whose class is not ImageView
      // throws ClassCastException at this assignment instead of returning null.
      ImageView routePlannerConnectionSettingsEditTextCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsEditTextCloseImageView == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsEditTextDummyTextView;
      TextView routePlannerConnectionSettingsEditTextDummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsEditTextDummyTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsEditTextEditText;
      EditText routePlannerConnectionSettingsEditTextEditText = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsEditTextEditText == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsEditTextPrefixTextView;
      TextView routePlannerConnectionSettingsEditTextPrefixTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsEditTextPrefixTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new RoutePlannerConnectionEditTextBinding((ConstraintLayout) rootView,
          routePlannerConnectionSettingsEditTextCloseImageView,
          routePlannerConnectionSettingsEditTextDummyTextView,
          routePlannerConnectionSettingsEditTextEditText,
          routePlannerConnectionSettingsEditTextPrefixTextView);
    }
    // For example, if only the EditText is absent, the first two lookups pass and id holds
    // R.id.routePlannerConnectionSettingsEditTextEditText, so the message ends in
    // <package>:id/routePlannerConnectionSettingsEditTextEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
