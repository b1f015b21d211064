/*
 * View binding for the bath reservation landing page, whose root is a LinearLayout holding a
 * RecyclerView. inflate inflates the layout and adds it to the parent only on request, then hands
 * the root to bind. bind looks the RecyclerView up by id and either builds the binding or throws
 * naming the missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityBathReservationLandingPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bathReservationRecyclerView;

  private ActivityBathReservationLandingPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bathReservationRecyclerView) {
    this.rootView = rootView;
    this.bathReservationRecyclerView = bathReservationRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBathReservationLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBathReservationLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the root itself is returned. When attachToParent
    // is true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bath_reservation_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBathReservationLandingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before the lookup, so after the break it still names the view that was
      // not found.
      id = R.id.bathReservationRecyclerView;
      RecyclerView bathReservationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationRecyclerView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new ActivityBathReservationLandingPageBinding((LinearLayout) rootView,
          bathReservationRecyclerView);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
