/*
 * Exposes parts of the logged-in Wi-Fi landing page layout, plus static inflate and bind helpers.
 * These are the location and logout buttons, a FrameLayout container, a permission fragment
 * container and an included progress overlay binding. Component-less overloads take
 * DataBindingUtil's default component and forward to the overloads that pass
 * R.layout.fragment_wifi_landing_page_logged_in to ViewDataBinding.
 * FragmentWifiLandingPageLoggedInBindingImpl fills the final fields once through the protected
 * constructor.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_wifi_landing_page_logged_in.
 */
public abstract class FragmentWifiLandingPageLoggedInBinding extends ViewDataBinding {
  /**
   * Binding of an included layout; the Impl's include table places it under
   * wifiLandingPageLoggedInLogoutButtonContainer.
   */
  @NonNull
  public final ButtonProgressOverlayBinding buttonProgressOverlay;

  @NonNull
  public final Button wifiLandingPageLoggedInLocationButton;

  @NonNull
  public final Button wifiLandingPageLoggedInLogoutButton;

  /**
   * The parent view of the included progress overlay.
   */
  @NonNull
  public final FrameLayout wifiLandingPageLoggedInLogoutButtonContainer;

  /**
   * Host view for a child fragment; the binding only keeps the reference.
   */
  @NonNull
  public final FragmentContainerView wifiLandingPageLoggedOutPermissionFragmentContainerView;

  /**
   * Two Button parameters sit side by side, so their order decides which button each field refers
   * to.
   */
  protected FragmentWifiLandingPageLoggedInBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonProgressOverlayBinding buttonProgressOverlay,
      Button wifiLandingPageLoggedInLocationButton, Button wifiLandingPageLoggedInLogoutButton,
      FrameLayout wifiLandingPageLoggedInLogoutButtonContainer,
      FragmentContainerView wifiLandingPageLoggedOutPermissionFragmentContainerView) {
    // The Impl passes 1: the single observed field is the overlay binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProgressOverlay = buttonProgressOverlay;
    this.wifiLandingPageLoggedInLocationButton = wifiLandingPageLoggedInLocationButton;
    this.wifiLandingPageLoggedInLogoutButton = wifiLandingPageLoggedInLogoutButton;
    this.wifiLandingPageLoggedInLogoutButtonContainer = wifiLandingPageLoggedInLogoutButtonContainer;
    this.wifiLandingPageLoggedOutPermissionFragmentContainerView = wifiLandingPageLoggedOutPermissionFragmentContainerView;
  }

  @NonNull
  public static FragmentWifiLandingPageLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiLandingPageLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentWifiLandingPageLoggedInBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page_logged_in, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiLandingPageLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiLandingPageLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: the caller places binding.getRoot() itself.
    return ViewDataBinding.<FragmentWifiLandingPageLoggedInBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page_logged_in, null, false, component);
  }

  public static FragmentWifiLandingPageLoggedInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiLandingPageLoggedInBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from fragment_wifi_landing_page_logged_in.
    return (FragmentWifiLandingPageLoggedInBinding)bind(component, view, R.layout.fragment_wifi_landing_page_logged_in);
  }
}
