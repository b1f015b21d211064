/*
 * Binds the list_item_public_transport_station layout, whose root is a CardView holding an
 * ImageView and two TextViews. bind exposes the root twice, as the private rootView and as the
 * public itemPublicStation, and then resolves the three children by id. The first child that
 * cannot be found ends binding with a NullPointerException naming its id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ListItemPublicTransportStationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, exposed publicly as a CardView.
   */
  @NonNull
  public final CardView itemPublicStation;

  @NonNull
  public final ImageView ivLogoStation;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationPlace;

  private ListItemPublicTransportStationBinding(@NonNull CardView rootView,
      @NonNull CardView itemPublicStation, @NonNull ImageView ivLogoStation,
      @NonNull TextView stationName, @NonNull TextView stationPlace) {
    this.rootView = rootView;
    this.itemPublicStation = itemPublicStation;
    this.ivLogoStation = ivLogoStation;
    this.stationName = stationName;
    this.stationPlace = stationPlace;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPublicTransportStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPublicTransportStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The root joins parent only through the addView
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.list_item_public_transport_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPublicTransportStationBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only below rootView and never matches rootView
      // itself, so the root's own id is resolved by a cast. The cast throws ClassCastException if
      // the root is not a CardView.
      CardView itemPublicStation = (CardView) rootView;

      // Each id is assigned before its lookup, so a break leaves id on the view that was missing.
      id = R.id.iv_logo_station;
      ImageView ivLogoStation = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoStation == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.station_place;
      TextView stationPlace = ViewBindings.findChildViewById(rootView, id);
      if (stationPlace == null) {
        break missingId;
      }

      // The root is passed twice: once as the value getRoot returns and once as the
      // itemPublicStation field.
      return new ListItemPublicTransportStationBinding((CardView) rootView, itemPublicStation,
          ivLogoStation, stationName, stationPlace);
    }
    // getResourceName yields the package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
