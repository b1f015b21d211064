/*
 * Data-binding base for the toolbar_simple_blue layout, exposing its Toolbar as a final field. The
 * inflate overloads go through ViewDataBinding.inflateInternal and the bind overloads go through
 * the inherited bind, all with R.layout.toolbar_simple_blue. Variants without a component argument
 * fill in DataBindingUtil's default component.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class ToolbarSimpleBlueBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ToolbarSimpleBlueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarSimpleBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarSimpleBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarSimpleBlueBinding>inflateInternal(inflater, R.layout.toolbar_simple_blue, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarSimpleBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarSimpleBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means the layout's root layout params are not resolved against any
    // container.
    return ViewDataBinding.<ToolbarSimpleBlueBinding>inflateInternal(inflater, R.layout.toolbar_simple_blue, null, false, component);
  }

  public static ToolbarSimpleBlueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarSimpleBlueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (ToolbarSimpleBlueBinding)bind(component, view, R.layout.toolbar_simple_blue);
  }
}
