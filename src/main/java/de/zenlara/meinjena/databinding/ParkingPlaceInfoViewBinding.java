/*
 * Binds the parking place info layout, which holds one MeinJenaTextView for detail text. inflate
 * adds the layout to a required parent and binds that parent as the root. bind finds the text view
 * beneath it or throws a NullPointerException naming the missing id.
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

public final class ParkingPlaceInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeinJenaTextView parkingPlaceDetailInfoTextView;

  private ParkingPlaceInfoViewBinding(@NonNull View rootView,
      @NonNull MeinJenaTextView parkingPlaceDetailInfoTextView) {
    this.rootView = rootView;
    this.parkingPlaceDetailInfoTextView = parkingPlaceDetailInfoTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingPlaceInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so it is checked explicitly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, and bind then searches the parent rather than a separate
    // inflated root.
    inflater.inflate(R.layout.parking_place_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ParkingPlaceInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      MeinJenaTextView parkingPlaceDetailInfoTextView = ViewBindings.findChildViewById(rootView, R.id.parking_place_detail_info_textView);
      if (parkingPlaceDetailInfoTextView == null) {
        id = R.id.parking_place_detail_info_textView;
        break missingId;
      }
      // No cast is done, so the root may be any View.
      return new ParkingPlaceInfoViewBinding(rootView, parkingPlaceDetailInfoTextView);
    }
    // The missing id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
