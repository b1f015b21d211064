/*
 * Holds the four child views of an emergency_number_list_item tree, whose root is a
 * ConstraintLayout, as public final fields. inflate builds the tree from
 * R.layout.emergency_number_list_item and hands its root to bind, and bind alone serves for an
 * existing tree. bind checks the icon, info, phone-number and title ids in that order. It reports
 * the first missing one in a NullPointerException, so an instance exists only when all four are
 * present.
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
import de.zenlara.meinjena.ui.view.LayoutedTextView;

@SuppressWarnings("ALL")
public final class EmergencyNumberListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emergencyNumberListItemIconImageView;

  @NonNull
  public final ImageView emergencyNumberListItemInfoImageView;

  @NonNull
  public final TextView emergencyNumberListItemPhoneNumberTextView;

  /**
   * Uses the app's LayoutedTextView type, so the view with this id must be of that class or a
   * subclass, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LayoutedTextView emergencyNumberListItemTitleTextView;

  private EmergencyNumberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emergencyNumberListItemIconImageView,
      @NonNull ImageView emergencyNumberListItemInfoImageView,
      @NonNull TextView emergencyNumberListItemPhoneNumberTextView,
      @NonNull LayoutedTextView emergencyNumberListItemTitleTextView) {
    this.rootView = rootView;
    this.emergencyNumberListItemIconImageView = emergencyNumberListItemIconImageView;
    this.emergencyNumberListItemInfoImageView = emergencyNumberListItemInfoImageView;
    this.emergencyNumberListItemPhoneNumberTextView = emergencyNumberListItemPhoneNumberTextView;
    this.emergencyNumberListItemTitleTextView = emergencyNumberListItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyNumberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent. Inflation itself always passes false,
   * so the item's own root comes back, and the add is done separately.
   */
  @NonNull
  public static EmergencyNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emergency_number_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyNumberListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and lands on the throw, and id then holds the id of the failed
    // lookup.
    missingId: {
      id = R.id.emergencyNumberListItemIconImageView;
      ImageView emergencyNumberListItemIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberListItemIconImageView == null) {
        break missingId;
      }

      id = R.id.emergencyNumberListItemInfoImageView;
      ImageView emergencyNumberListItemInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberListItemInfoImageView == null) {
        break missingId;
      }

      id = R.id.emergencyNumberListItemPhoneNumberTextView;
      TextView emergencyNumberListItemPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberListItemPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.emergencyNumberListItemTitleTextView;
      LayoutedTextView emergencyNumberListItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberListItemTitleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four children are found, so a missing
      // child is reported first.
      return new EmergencyNumberListItemBinding((ConstraintLayout) rootView,
          emergencyNumberListItemIconImageView, emergencyNumberListItemInfoImageView,
          emergencyNumberListItemPhoneNumberTextView, emergencyNumberListItemTitleTextView);
    }
    // The failed id's resource name, in the form package:id/emergencyNumberListItemTitleTextView,
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
