/*
 * Exposes the views of the public transport map search bottom sheet layout as typed final fields,
 * and provides the static entry points that inflate that layout or attach to an already inflated
 * one. Each inflate or bind overload without a component argument fetches DataBindingUtil's
 * default component. It then forwards to the matching overload that takes one, which hands the
 * layout resource to ViewDataBinding. FragmentPublicTransportMapSearchBottomSheetBindingImpl
 * locates the views and passes them into the protected constructor, so every field is set once and
 * never reassigned.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResponsiveScrollView;

/**
 * Binding for layout/fragment_public_transport_map_search_bottom_sheet.
 */
public abstract class FragmentPublicTransportMapSearchBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView publicTransportMapSearchErrorTextView;

  @NonNull
  public final LinearLayout publicTransportMapSearchFavoritesContainer;

  @NonNull
  public final LinearLayout publicTransportMapSearchFetchingStationSpinnerContainer;

  @NonNull
  public final TextView publicTransportMapSearchNoSearchResultsTextView;

  @NonNull
  public final RecyclerView publicTransportMapSearchResultsRecyclerView;

  @NonNull
  public final TextView publicTransportMapSearchResultsTitleTextView;

  /**
   * Root view of the layout: the Impl fills it from slot 0 of its binding array, the slot that
   * holds the inflated root.
   */
  @NonNull
  public final ResponsiveScrollView publicTransportMapSearchScrollView;

  /**
   * Receives views already located by the subclass in parameter order, not layout slot order. Two
   * TextView and two LinearLayout parameters sit side by side, so swapping them would still
   * compile but put the wrong view behind a field.
   */
  protected FragmentPublicTransportMapSearchBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView publicTransportMapSearchErrorTextView,
      LinearLayout publicTransportMapSearchFavoritesContainer,
      LinearLayout publicTransportMapSearchFetchingStationSpinnerContainer,
      TextView publicTransportMapSearchNoSearchResultsTextView,
      RecyclerView publicTransportMapSearchResultsRecyclerView,
      TextView publicTransportMapSearchResultsTitleTextView,
      ResponsiveScrollView publicTransportMapSearchScrollView) {
    // _localFieldCount is the number of observed objects the binding tracks; the Impl passes 0
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.publicTransportMapSearchErrorTextView = publicTransportMapSearchErrorTextView;
    this.publicTransportMapSearchFavoritesContainer = publicTransportMapSearchFavoritesContainer;
    this.publicTransportMapSearchFetchingStationSpinnerContainer = publicTransportMapSearchFetchingStationSpinnerContainer;
    this.publicTransportMapSearchNoSearchResultsTextView = publicTransportMapSearchNoSearchResultsTextView;
    this.publicTransportMapSearchResultsRecyclerView = publicTransportMapSearchResultsRecyclerView;
    this.publicTransportMapSearchResultsTitleTextView = publicTransportMapSearchResultsTitleTextView;
    this.publicTransportMapSearchScrollView = publicTransportMapSearchScrollView;
  }

  @NonNull
  public static FragmentPublicTransportMapSearchBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component is set through DataBindingUtil, then takes the
    // component-accepting path below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublicTransportMapSearchBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource into root, attaching it only when attachToRoot
    // is true, and returns the binding created for that layout, cast to this type.
    return ViewDataBinding.<FragmentPublicTransportMapSearchBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_public_transport_map_search_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublicTransportMapSearchBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view comes back detached and its layout parameters
    // are not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublicTransportMapSearchBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPublicTransportMapSearchBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_public_transport_map_search_bottom_sheet, null, false, component);
  }

  public static FragmentPublicTransportMapSearchBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublicTransportMapSearchBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from fragment_public_transport_map_search_bottom_sheet;
    // the layout id tells ViewDataBinding which binding class to produce.
    return (FragmentPublicTransportMapSearchBottomSheetBinding)bind(component, view, R.layout.fragment_public_transport_map_search_bottom_sheet);
  }
}
