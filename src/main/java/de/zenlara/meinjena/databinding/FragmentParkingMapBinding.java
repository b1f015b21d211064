/*
 * Declares the typed holder for the fragment_parking_map data binding layout: bottom sheet,
 * coordinator layout, location button, offline container, two ReloadView instances, root container
 * and the nested toolbar binding. The class is abstract. Its static inflate and bind methods
 * delegate to ViewDataBinding, which creates the concrete binding for the layout ID. The
 * non-deprecated overloads fill in the default binding component from DataBindingUtil. The
 * constructor is only for subclasses, which pass in views already found in the tree.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ReloadView;

public abstract class FragmentParkingMapBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout parkingMapBottomSheet;

  @NonNull
  public final CoordinatorLayout parkingMapCoordinatorLayout;

  @NonNull
  public final ImageButton parkingMapLocationImageButton;

  @NonNull
  public final LinearLayout parkingMapNoInternetConnectionContainer;

  @NonNull
  public final ReloadView parkingMapOfflineReloadView;

  @NonNull
  public final ReloadView parkingMapResultErrorReloadView;

  @NonNull
  public final ConstraintLayout parkingMapRootContainer;

  /**
   * A binding of the included toolbar layout rather than a plain view, so the toolbar's own fields
   * and pending bindings are reached through it.
   */
  @NonNull
  public final ToolbarSimpleWhiteBinding toolbar;

  protected FragmentParkingMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout parkingMapBottomSheet, CoordinatorLayout parkingMapCoordinatorLayout,
      ImageButton parkingMapLocationImageButton,
      LinearLayout parkingMapNoInternetConnectionContainer, ReloadView parkingMapOfflineReloadView,
      ReloadView parkingMapResultErrorReloadView, ConstraintLayout parkingMapRootContainer,
      ToolbarSimpleWhiteBinding toolbar) {
    // The superclass keeps the component, the root and the count of observed local fields; the
    // views are stored here as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.parkingMapBottomSheet = parkingMapBottomSheet;
    this.parkingMapCoordinatorLayout = parkingMapCoordinatorLayout;
    this.parkingMapLocationImageButton = parkingMapLocationImageButton;
    this.parkingMapNoInternetConnectionContainer = parkingMapNoInternetConnectionContainer;
    this.parkingMapOfflineReloadView = parkingMapOfflineReloadView;
    this.parkingMapResultErrorReloadView = parkingMapResultErrorReloadView;
    this.parkingMapRootContainer = parkingMapRootContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil, which is null when none was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingMapBinding>inflateInternal(inflater, R.layout.fragment_parking_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and detached, matching the one-argument inflate.
    return ViewDataBinding.<FragmentParkingMapBinding>inflateInternal(inflater, R.layout.fragment_parking_map, null, false, component);
  }

  @NonNull
  public static FragmentParkingMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout ID lets the library pick the binding for this layout; the result is cast
    // to this abstract type.
    return (FragmentParkingMapBinding)bind(component, view, R.layout.fragment_parking_map);
  }
}
