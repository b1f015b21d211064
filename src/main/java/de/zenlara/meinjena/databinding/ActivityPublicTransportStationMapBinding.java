/*
 * Gives typed access to the views of the public transport station map screen, so callers never
 * look them up by ID themselves. Each inflate overload builds the view tree from the layout
 * resource, optionally adds it to a parent, and then hands the root to bind. bind finds every
 * required child by ID in a fixed order and either returns a binding holding all of them or
 * throws, naming the first ID it could not find. The offline reload child is exposed as its own
 * nested binding rather than as a plain view.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.zenlara.meinjena.R;

/**
 * One instance belongs to one inflated view tree, and all fields are final, so they keep pointing
 * at the same views for the life of the binding.
 */
public final class ActivityPublicTransportStationMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabMap;

  @NonNull
  public final ImageButton ibMap;

  @NonNull
  public final FrameLayout mapBottomSheetFragmentContainer;

  /**
   * Holds the nested binding of the included offline reload layout, so its children are reached
   * through this field's own fields.
   */
  @NonNull
  public final OfflineReloadLayoutBinding offlineReloadLayout;

  @NonNull
  public final LinearLayout publicTransportMapBottomSheet;

  @NonNull
  public final ConstraintLayout publicTransportMapContainer;

  @NonNull
  public final LinearLayout publicTransportMapNoInternetConnectionContainer;

  /**
   * Private, so the only route in is bind, which has already checked every view against null
   * before calling it.
   */
  private ActivityPublicTransportStationMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabMap, @NonNull ImageButton ibMap,
      @NonNull FrameLayout mapBottomSheetFragmentContainer,
      @NonNull OfflineReloadLayoutBinding offlineReloadLayout,
      @NonNull LinearLayout publicTransportMapBottomSheet,
      @NonNull ConstraintLayout publicTransportMapContainer,
      @NonNull LinearLayout publicTransportMapNoInternetConnectionContainer) {
    this.rootView = rootView;
    this.fabMap = fabMap;
    this.ibMap = ibMap;
    this.mapBottomSheetFragmentContainer = mapBottomSheetFragmentContainer;
    this.offlineReloadLayout = offlineReloadLayout;
    this.publicTransportMapBottomSheet = publicTransportMapBottomSheet;
    this.publicTransportMapContainer = publicTransportMapContainer;
    this.publicTransportMapNoInternetConnectionContainer = publicTransportMapNoInternetConnectionContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicTransportStationMapBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the tree is built without layout params from any
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicTransportStationMapBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the layout's own top view and not the
    // parent, while the parent, if given, still supplies layout params; attaching is then done by
    // hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_public_transport_station_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicTransportStationMapBinding bind(@NonNull View rootView) {
    // Kept outside the block so that after a break it still holds the ID of the lookup that
    // failed.
    int id;
    // Any missing view breaks out of this labeled block to the throw below; only a run in which
    // all seven lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.fab_map;
      FloatingActionButton fabMap = ViewBindings.findChildViewById(rootView, id);
      if (fabMap == null) {
        break missingId;
      }

      id = R.id.ib_map;
      ImageButton ibMap = ViewBindings.findChildViewById(rootView, id);
      if (ibMap == null) {
        break missingId;
      }

      id = R.id.map_bottom_sheet_fragment_container;
      FrameLayout mapBottomSheetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomSheetFragmentContainer == null) {
        break missingId;
      }

      id = R.id.offline_reload_layout;
      View offlineReloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineReloadLayout == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the included layout's children and can throw in the
      // same way if one of them is missing.
      OfflineReloadLayoutBinding binding_offlineReloadLayout = OfflineReloadLayoutBinding.bind(offlineReloadLayout);

      id = R.id.public_transport_map_bottomSheet;
      LinearLayout publicTransportMapBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapBottomSheet == null) {
        break missingId;
      }

      id = R.id.publicTransportMapContainer;
      ConstraintLayout publicTransportMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapContainer == null) {
        break missingId;
      }

      id = R.id.publicTransportMapNoInternetConnectionContainer;
      LinearLayout publicTransportMapNoInternetConnectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportMapNoInternetConnectionContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CoordinatorLayout; any other root type
      // fails here with a ClassCastException.
      return new ActivityPublicTransportStationMapBinding((CoordinatorLayout) rootView, fabMap,
          ibMap, mapBottomSheetFragmentContainer, binding_offlineReloadLayout,
          publicTransportMapBottomSheet, publicTransportMapContainer,
          publicTransportMapNoInternetConnectionContainer);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing image button
    // yields "Missing required view with ID: de.zenlara.meinjena:id/ib_map".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
