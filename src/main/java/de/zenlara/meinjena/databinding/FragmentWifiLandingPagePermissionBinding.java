/*
 * Holds typed references to the button and text view of the wifi permission layout, and returns
 * them through static inflate and bind factories. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_wifi_landing_page_permission. Every bind
 * overload ends in ViewDataBinding.bind with that same id. The overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

/**
 * Abstract; FragmentWifiLandingPagePermissionBindingImpl supplies the concrete views and the
 * rebind logic.
 */
public abstract class FragmentWifiLandingPagePermissionBinding extends ViewDataBinding {
  @NonNull
  public final Button wifiLandingPagePermissionButton;

  @NonNull
  public final MeinJenaTextView wifiLandingPagePermissionTextView;

  /**
   * The subclass passes bindings[2] as the button and bindings[1] as the text view, following its
   * id-to-slot table.
   */
  protected FragmentWifiLandingPagePermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button wifiLandingPagePermissionButton,
      MeinJenaTextView wifiLandingPagePermissionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wifiLandingPagePermissionButton = wifiLandingPagePermissionButton;
    this.wifiLandingPagePermissionTextView = wifiLandingPagePermissionTextView;
  }

  @NonNull
  public static FragmentWifiLandingPagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lets a globally configured DataBindingUtil component apply without
    // callers passing one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiLandingPagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is also added to it.
    return ViewDataBinding.<FragmentWifiLandingPagePermissionBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page_permission, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiLandingPagePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiLandingPagePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view carries no container layout parameters.
    return ViewDataBinding.<FragmentWifiLandingPagePermissionBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page_permission, null, false, component);
  }

  public static FragmentWifiLandingPagePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiLandingPagePermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of the fragment_wifi_landing_page_permission
    // layout.
    return (FragmentWifiLandingPagePermissionBinding)bind(component, view, R.layout.fragment_wifi_landing_page_permission);
  }
}
