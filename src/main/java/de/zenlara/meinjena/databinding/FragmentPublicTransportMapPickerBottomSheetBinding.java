/*
 * Holds the views of the public transport map picker bottom sheet: an accept button, a cancel
 * text, a FrameLayout container and a nested binding for an included station header. Inflation
 * always ends in bind, which checks the four required children in order, wraps the header in its
 * own binding, and builds the object or throws with the name of the first missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentPublicTransportMapPickerBottomSheetBinding implements ViewBinding {
  /**
   * Private root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bWheelsAccept;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A nested binding rather than a plain View, so the header's inner views are reached through it.
   */
  @NonNull
  public final PublicTransportMapBottomSheetStationHeaderBinding publicTransportMapStationHeader;

  @NonNull
  public final TextView tvWheelsCancel;

  private FragmentPublicTransportMapPickerBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button bWheelsAccept, @NonNull FrameLayout fragmentContainer,
      @NonNull PublicTransportMapBottomSheetStationHeaderBinding publicTransportMapStationHeader,
      @NonNull TextView tvWheelsCancel) {
    this.rootView = rootView;
    this.bWheelsAccept = bWheelsAccept;
    this.fragmentContainer = fragmentContainer;
    this.publicTransportMapStationHeader = publicTransportMapStationHeader;
    this.tvWheelsCancel = tvWheelsCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicTransportMapPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicTransportMapPickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind to cast;
    // attaching happens below.
    View root = inflater.inflate(R.layout.fragment_public_transport_map_picker_bottom_sheet, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPublicTransportMapPickerBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned ahead of every lookup so the error path after the block can name the
      // failing view.
      id = R.id.b_wheels_accept;
      Button bWheelsAccept = ViewBindings.findChildViewById(rootView, id);
      if (bWheelsAccept == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.publicTransportMapStationHeader;
      View publicTransportMapStationHeader = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapStationHeader == null) {
        break missingId;
      }
      // The header is bound before tv_wheels_cancel is checked, so an exception from the header's
      // own bind surfaces before a missing cancel view would be reported.
      PublicTransportMapBottomSheetStationHeaderBinding binding_publicTransportMapStationHeader = PublicTransportMapBottomSheetStationHeaderBinding.bind(publicTransportMapStationHeader);

      id = R.id.tv_wheels_cancel;
      TextView tvWheelsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvWheelsCancel == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's top element to
      // be a LinearLayout.
      return new FragmentPublicTransportMapPickerBottomSheetBinding((LinearLayout) rootView,
          bWheelsAccept, fragmentContainer, binding_publicTransportMapStationHeader, tvWheelsCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource name; a missing accept button yields a
    // name ending in id/b_wheels_accept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
