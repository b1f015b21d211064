/*
 * Binds the parking place marker layout, made of a MeinJenaTextView for the empty-space text and
 * an image view. inflate adds the layout to a required parent and binds that parent as the root.
 * bind looks up the two children in order. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class ParkingPlaceMarkerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeinJenaTextView parkingPlaceMarkerEmptySpaceTextView;

  @NonNull
  public final ImageView parkingPlaceMarkerImageView;

  private ParkingPlaceMarkerViewBinding(@NonNull View rootView,
      @NonNull MeinJenaTextView parkingPlaceMarkerEmptySpaceTextView,
      @NonNull ImageView parkingPlaceMarkerImageView) {
    this.rootView = rootView;
    this.parkingPlaceMarkerEmptySpaceTextView = parkingPlaceMarkerEmptySpaceTextView;
    this.parkingPlaceMarkerImageView = parkingPlaceMarkerImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingPlaceMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs at runtime because @NonNull is only an annotation, and it fails with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as the root attaches the views to it. The returned binding's root is
    // the parent itself, so lookups cover all of its children.
    inflater.inflate(R.layout.parking_place_marker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ParkingPlaceMarkerViewBinding bind(@NonNull View rootView) {
    int id;
    // The text view is checked before the image view, so with both missing only the text view's id
    // is reported.
    missingId: {
      MeinJenaTextView parkingPlaceMarkerEmptySpaceTextView = ViewBindings.findChildViewById(rootView, R.id.parking_place_marker_empty_space_textView);
      if (parkingPlaceMarkerEmptySpaceTextView == null) {
        id = R.id.parking_place_marker_empty_space_textView;
        break missingId;
      }
      ImageView parkingPlaceMarkerImageView = ViewBindings.findChildViewById(rootView, R.id.parking_place_marker_imageView);
      if (parkingPlaceMarkerImageView == null) {
        id = R.id.parking_place_marker_imageView;
        break missingId;
      }
      // The root stays a plain View, so no cast can fail here.
      return new ParkingPlaceMarkerViewBinding(rootView, parkingPlaceMarkerEmptySpaceTextView,
          parkingPlaceMarkerImageView);
    }
    // getResourceName gives the readable name of the missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
