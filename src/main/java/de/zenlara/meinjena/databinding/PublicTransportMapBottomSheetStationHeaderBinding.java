/*
 * Binds the station header shown in the public transport map's bottom sheet to its close button,
 * distance text, route-from-here icon and text, and the station's city and name texts. inflate
 * creates the header's root, optionally adds it to a parent and passes it to bind. bind finds the
 * six children by ID in a fixed order and fails on the first one missing, then wraps the root as a
 * ConstraintLayout. Callers read and fill the public fields; the binding itself sets no text or
 * listeners.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class PublicTransportMapBottomSheetStationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as ImageButton, so the view with this ID in the layout must be an
   * ImageButton or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageButton publicTransportMapCloseImageView;

  @NonNull
  public final TextView publicTransportMapDistanceTextView;

  @NonNull
  public final ImageView publicTransportMapRouteFromHereImageView;

  @NonNull
  public final TextView publicTransportMapRouteFromHereTextView;

  @NonNull
  public final TextView publicTransportMapStationCityTextView;

  @NonNull
  public final TextView publicTransportMapStationNameTextView;

  private PublicTransportMapBottomSheetStationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton publicTransportMapCloseImageView,
      @NonNull TextView publicTransportMapDistanceTextView,
      @NonNull ImageView publicTransportMapRouteFromHereImageView,
      @NonNull TextView publicTransportMapRouteFromHereTextView,
      @NonNull TextView publicTransportMapStationCityTextView,
      @NonNull TextView publicTransportMapStationNameTextView) {
    this.rootView = rootView;
    this.publicTransportMapCloseImageView = publicTransportMapCloseImageView;
    this.publicTransportMapDistanceTextView = publicTransportMapDistanceTextView;
    this.publicTransportMapRouteFromHereImageView = publicTransportMapRouteFromHereImageView;
    this.publicTransportMapRouteFromHereTextView = publicTransportMapRouteFromHereTextView;
    this.publicTransportMapStationCityTextView = publicTransportMapStationCityTextView;
    this.publicTransportMapStationNameTextView = publicTransportMapStationNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTransportMapBottomSheetStationHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTransportMapBottomSheetStationHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout parameters; attaching happens
    // separately below, which keeps the return value the header root rather than the parent.
    View root = inflater.inflate(R.layout.public_transport_map_bottom_sheet_station_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicTransportMapBottomSheetStationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each of the six lookups reassigns id before searching, so whichever break leaves the block,
    // id is the ID of the view just found missing; only when all six are present does control
    // reach the return.
    missingId: {
      id = R.id.publicTransportMapCloseImageView;
      ImageButton publicTransportMapCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapCloseImageView == null) {
        break missingId;
      }

      id = R.id.publicTransportMapDistanceTextView;
      TextView publicTransportMapDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapDistanceTextView == null) {
        break missingId;
      }

      id = R.id.publicTransportMapRouteFromHereImageView;
      ImageView publicTransportMapRouteFromHereImageView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapRouteFromHereImageView == null) {
        break missingId;
      }

      id = R.id.publicTransportMapRouteFromHereTextView;
      TextView publicTransportMapRouteFromHereTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapRouteFromHereTextView == null) {
        break missingId;
      }

      id = R.id.publicTransportMapStationCityTextView;
      TextView publicTransportMapStationCityTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapStationCityTextView == null) {
        break missingId;
      }

      // The station name lookup runs last, so it is reported only when every earlier view was
      // found.
      id = R.id.publicTransportMapStationNameTextView;
      TextView publicTransportMapStationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapStationNameTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is done only after the six lookups, so a
      // root of another type with all children present fails here with a ClassCastException.
      return new PublicTransportMapBottomSheetStationHeaderBinding((ConstraintLayout) rootView,
          publicTransportMapCloseImageView, publicTransportMapDistanceTextView,
          publicTransportMapRouteFromHereImageView, publicTransportMapRouteFromHereTextView,
          publicTransportMapStationCityTextView, publicTransportMapStationNameTextView);
    }
    // Reached only through a break; the numeric ID is converted to its resource name so the
    // exception states which of the six views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
