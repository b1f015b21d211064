/*
 * Binds the parking map bottom sheet content layout: a LinearLayout root holding a title, a row
 * button and a NestedScrollView. Both inflate overloads inflate the layout, add it to a parent
 * only on request, and pass the result to bind. bind looks up the three children in order. It
 * builds the binding only if all three exist, otherwise it throws a NullPointerException naming
 * the first one missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ParkingMapBottomSheetContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSheetTitle;

  @NonNull
  public final Button establecimientoSucursalRowButton;

  @NonNull
  public final NestedScrollView parkingMapBottomSheet;

  private ParkingMapBottomSheetContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomSheetTitle, @NonNull Button establecimientoSucursalRowButton,
      @NonNull NestedScrollView parkingMapBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetTitle = bottomSheetTitle;
    this.establecimientoSucursalRowButton = establecimientoSucursalRowButton;
    this.parkingMapBottomSheet = parkingMapBottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingMapBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root is not attached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingMapBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.parking_map_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingMapBottomSheetContentBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is title, button, scroll view. For example, if only the button and the
    // scroll view are missing, the message names establecimiento_sucursal_row_button.
    missingId: {
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_title);
      if (bottomSheetTitle == null) {
        id = R.id.bottom_sheet_title;
        break missingId;
      }
      Button establecimientoSucursalRowButton = ViewBindings.findChildViewById(rootView, R.id.establecimiento_sucursal_row_button);
      if (establecimientoSucursalRowButton == null) {
        id = R.id.establecimiento_sucursal_row_button;
        break missingId;
      }
      NestedScrollView parkingMapBottomSheet = ViewBindings.findChildViewById(rootView, R.id.parking_map_bottomSheet);
      if (parkingMapBottomSheet == null) {
        id = R.id.parking_map_bottomSheet;
        break missingId;
      }
      // The cast requires the bound view to be a LinearLayout, or it throws ClassCastException.
      return new ParkingMapBottomSheetContentBinding((LinearLayout) rootView, bottomSheetTitle,
          establecimientoSucursalRowButton, parkingMapBottomSheet);
    }
    // Converts the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
