/*
 * Binds the activity_emergency_number_landing_page layout and gives typed access to its
 * LinearLayout root, a RecyclerView and a TextView. Both inflate paths go through bind, which
 * checks the two children in turn and throws, naming the first one missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityEmergencyNumberLandingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emergencyNumberLandingPageNoContentTextView;

  @NonNull
  public final RecyclerView emergencyNumberLandingPageRecyclerView;

  private ActivityEmergencyNumberLandingPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emergencyNumberLandingPageNoContentTextView,
      @NonNull RecyclerView emergencyNumberLandingPageRecyclerView) {
    this.rootView = rootView;
    this.emergencyNumberLandingPageNoContentTextView = emergencyNumberLandingPageNoContentTextView;
    this.emergencyNumberLandingPageRecyclerView = emergencyNumberLandingPageRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyNumberLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyNumberLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; the attach step below runs separately and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_emergency_number_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyNumberLandingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The text view is looked up before the recycler view, so when both are absent the text view's
    // id is reported.
    missingId: {
      id = R.id.emergencyNumberLandingPageNoContentTextView;
      TextView emergencyNumberLandingPageNoContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberLandingPageNoContentTextView == null) {
        break missingId;
      }

      id = R.id.emergencyNumberLandingPageRecyclerView;
      RecyclerView emergencyNumberLandingPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberLandingPageRecyclerView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root class fails the cast.
      return new ActivityEmergencyNumberLandingPageBinding((LinearLayout) rootView,
          emergencyNumberLandingPageNoContentTextView, emergencyNumberLandingPageRecyclerView);
    }
    // Reached only after a break, with id still holding the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
