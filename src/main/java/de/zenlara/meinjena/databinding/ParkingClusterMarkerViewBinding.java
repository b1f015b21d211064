/*
 * Binds the parking cluster marker layout, which is inflated straight into a caller-supplied
 * parent and then bound with that parent as the root. bind looks up the background image view and
 * the count text view beneath the root, in that order. It throws a NullPointerException naming the
 * first missing id. No parentless inflate exists, so a parent is always required.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ParkingClusterMarkerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView parkingClusterMarkerBackgroundImageView;

  @NonNull
  public final TextView parkingClusterMarkerCountTextView;

  private ParkingClusterMarkerViewBinding(@NonNull View rootView,
      @NonNull ImageView parkingClusterMarkerBackgroundImageView,
      @NonNull TextView parkingClusterMarkerCountTextView) {
    this.rootView = rootView;
    this.parkingClusterMarkerBackgroundImageView = parkingClusterMarkerBackgroundImageView;
    this.parkingClusterMarkerCountTextView = parkingClusterMarkerCountTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingClusterMarkerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it. The binding's root is
    // therefore the parent, and lookups search the parent's children, including any it already
    // had.
    inflater.inflate(R.layout.parking_cluster_marker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ParkingClusterMarkerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background image view is searched first, so when both views are missing only its id is
      // reported.
      ImageView parkingClusterMarkerBackgroundImageView = ViewBindings.findChildViewById(rootView, R.id.parking_cluster_marker_background_imageView);
      if (parkingClusterMarkerBackgroundImageView == null) {
        id = R.id.parking_cluster_marker_background_imageView;
        break missingId;
      }
      TextView parkingClusterMarkerCountTextView = ViewBindings.findChildViewById(rootView, R.id.parking_cluster_marker_count_textView);
      if (parkingClusterMarkerCountTextView == null) {
        id = R.id.parking_cluster_marker_count_textView;
        break missingId;
      }
      // The root is kept as a plain View, so any view type is accepted without a cast.
      return new ParkingClusterMarkerViewBinding(rootView, parkingClusterMarkerBackgroundImageView,
          parkingClusterMarkerCountTextView);
    }
    // The id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
