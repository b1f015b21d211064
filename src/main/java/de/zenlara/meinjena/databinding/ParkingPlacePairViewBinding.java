/*
 * Binds the parking place pair layout, a name and a value shown as two MeinJenaTextViews. inflate
 * attaches the layout to a required parent and binds the parent as the root. bind looks up the
 * name view, then the value view. It builds the binding only when both exist.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class ParkingPlacePairViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailPairNameTextView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailPairValueTextView;

  private ParkingPlacePairViewBinding(@NonNull View rootView,
      @NonNull MeinJenaTextView parkingPlaceDetailPairNameTextView,
      @NonNull MeinJenaTextView parkingPlaceDetailPairValueTextView) {
    this.rootView = rootView;
    this.parkingPlaceDetailPairNameTextView = parkingPlaceDetailPairNameTextView;
    this.parkingPlaceDetailPairValueTextView = parkingPlaceDetailPairValueTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingPlacePairViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly with the message "parent", since @NonNull is not
    // enforced when the code runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent becomes the inflation root, so the views are added to it and the later lookups search
    // the parent.
    inflater.inflate(R.layout.parking_place_pair_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ParkingPlacePairViewBinding bind(@NonNull View rootView) {
    int id;
    // If the name view is missing, the value view is never looked up and only the name view's id
    // appears in the message.
    missingId: {
      MeinJenaTextView parkingPlaceDetailPairNameTextView = ViewBindings.findChildViewById(rootView, R.id.parking_place_detail_pair_name_textView);
      if (parkingPlaceDetailPairNameTextView == null) {
        id = R.id.parking_place_detail_pair_name_textView;
        break missingId;
      }
      MeinJenaTextView parkingPlaceDetailPairValueTextView = ViewBindings.findChildViewById(rootView, R.id.parking_place_detail_pair_value_textView);
      if (parkingPlaceDetailPairValueTextView == null) {
        id = R.id.parking_place_detail_pair_value_textView;
        break missingId;
      }
      // No cast is made, so the root may be a view of any type.
      return new ParkingPlacePairViewBinding(rootView, parkingPlaceDetailPairNameTextView,
          parkingPlaceDetailPairValueTextView);
    }
    // The missing id is turned into its resource name before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
