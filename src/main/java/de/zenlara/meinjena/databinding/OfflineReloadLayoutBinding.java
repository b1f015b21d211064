/*
 * Declares the data binding type for offline_reload_layout, exposing a reload button, a reload
 * text view and the enclosing LinearLayout. Every inflate and bind overload goes through
 * ViewDataBinding with this layout's id. The overloads without a component pass DataBindingUtil's
 * default component, and the deprecated overloads take an explicit one. The concrete subclass
 * fills the three fields in its constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class OfflineReloadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button reloadButton;

  @NonNull
  public final LinearLayout reloadLayout;

  @NonNull
  public final TextView reloadTextView;

  /**
   * _localFieldCount is handed to ViewDataBinding and sizes the set of observed fields; the
   * subclass passes zero.
   */
  protected OfflineReloadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button reloadButton, LinearLayout reloadLayout, TextView reloadTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reloadButton = reloadButton;
    this.reloadLayout = reloadLayout;
    this.reloadTextView = reloadTextView;
  }

  @NonNull
  public static OfflineReloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OfflineReloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching only when attachToRoot is true,
    // and returns the binding created for it, typed by the explicit type argument.
    return ViewDataBinding.<OfflineReloadLayoutBinding>inflateInternal(inflater, R.layout.offline_reload_layout, root, attachToRoot, component);
  }

  @NonNull
  public static OfflineReloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OfflineReloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the view gets no parent layout params.
    return ViewDataBinding.<OfflineReloadLayoutBinding>inflateInternal(inflater, R.layout.offline_reload_layout, null, false, component);
  }

  @NonNull
  public static OfflineReloadLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OfflineReloadLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, so the cast depends on view being the
    // root of offline_reload_layout.
    return (OfflineReloadLayoutBinding)bind(component, view, R.layout.offline_reload_layout);
  }
}
