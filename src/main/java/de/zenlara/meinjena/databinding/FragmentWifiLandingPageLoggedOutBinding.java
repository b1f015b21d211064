/*
 * Holds typed references to the login and register buttons, the title text and two image-with-text
 * pair views of the logged-out wifi landing layout, and gives static factories that return them.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.fragment_wifi_landing_page_logged_out. Every bind overload ends in ViewDataBinding.bind
 * with that same layout id, so the library picks the concrete subclass from the layout. The
 * overloads without a component argument fill it in with DataBindingUtil.getDefaultComponent().
 * The view fields are final and set once in the constructor.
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
import de.zenlara.meinjena.ui.view.WifiImageWithTextPairView;

/**
 * Abstract, so callers get instances only through inflate or bind, which return a concrete
 * subclass that supplies the view references.
 */
public abstract class FragmentWifiLandingPageLoggedOutBinding extends ViewDataBinding {
  @NonNull
  public final Button wifiLandingPageLoggedOutLoginButton;

  @NonNull
  public final WifiImageWithTextPairView wifiLandingPageLoggedOutPairView1;

  @NonNull
  public final WifiImageWithTextPairView wifiLandingPageLoggedOutPairView3;

  @NonNull
  public final Button wifiLandingPageLoggedOutRegisterButton;

  @NonNull
  public final MeinJenaTextView wifiLandingPageLoggedOutTitleTextView;

  /**
   * Hands the component, the root and the number of observed local fields to ViewDataBinding
   * before storing the views; which child view goes into which parameter is decided by the
   * subclass.
   */
  protected FragmentWifiLandingPageLoggedOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button wifiLandingPageLoggedOutLoginButton,
      WifiImageWithTextPairView wifiLandingPageLoggedOutPairView1,
      WifiImageWithTextPairView wifiLandingPageLoggedOutPairView3,
      Button wifiLandingPageLoggedOutRegisterButton,
      MeinJenaTextView wifiLandingPageLoggedOutTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wifiLandingPageLoggedOutLoginButton = wifiLandingPageLoggedOutLoginButton;
    this.wifiLandingPageLoggedOutPairView1 = wifiLandingPageLoggedOutPairView1;
    this.wifiLandingPageLoggedOutPairView3 = wifiLandingPageLoggedOutPairView3;
    this.wifiLandingPageLoggedOutRegisterButton = wifiLandingPageLoggedOutRegisterButton;
    this.wifiLandingPageLoggedOutTitleTextView = wifiLandingPageLoggedOutTitleTextView;
  }

  @NonNull
  public static FragmentWifiLandingPageLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so a component set globally through DataBindingUtil also applies
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiLandingPageLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters. A null root yields a detached view.
    return ViewDataBinding.<FragmentWifiLandingPageLoggedOutBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page_logged_out, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWifiLandingPageLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWifiLandingPageLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no container layout
    // parameters until it is added somewhere.
    return ViewDataBinding.<FragmentWifiLandingPageLoggedOutBinding>inflateInternal(inflater, R.layout.fragment_wifi_landing_page_logged_out, null, false, component);
  }

  public static FragmentWifiLandingPageLoggedOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWifiLandingPageLoggedOutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of the fragment_wifi_landing_page_logged_out
    // layout.
    return (FragmentWifiLandingPageLoggedOutBinding)bind(component, view, R.layout.fragment_wifi_landing_page_logged_out);
  }
}
