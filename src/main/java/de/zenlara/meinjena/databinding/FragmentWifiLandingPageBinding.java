/*
 * Gives typed access to the single fragment container view of the Wi-Fi landing page layout, plus
 * static helpers that inflate that layout or bind to an inflated copy. Overloads without a
 * component fetch DataBindingUtil's default component. They forward to the ones passing
 * R.layout.fragment_wifi_landing_page to ViewDataBinding.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_wifi_landing_page.
 */
public abstract class FragmentWifiLandingPageBinding extends ViewDataBinding {
  /**
   * Host view for a child fragment; the binding only keeps the reference and adds no fragment to
   * it.
   */
  @NonNull
  public final FragmentContainerView wifiLandingPageFragmentContainerView;

  /**
   * A subclass passes in the located container; the field is final and set only here.
   */
  protected FragmentWifiLandingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView wifiLandingPageFragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wifiLandingPageFragmentContainerView = wifiLandingPageFragmentContainerView;
  }

  @NonNull
  public static FragmentWifiLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and attaches it to root only if attachToRoot is true.
    return ViewDataBinding.<FragmentWifiLandingPageBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWifiLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: the caller is responsible for placing the root view.
    return ViewDataBinding.<FragmentWifiLandingPageBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page, null, false, component);
  }

  public static FragmentWifiLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_wifi_landing_page.
    return (FragmentWifiLandingPageBinding)bind(component, view, R.layout.fragment_wifi_landing_page);
  }
}
