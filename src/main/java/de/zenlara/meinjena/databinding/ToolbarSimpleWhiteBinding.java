/*
 * Data-binding base for the toolbar_simple_white layout, exposing its Toolbar as a final field.
 * All inflate overloads call ViewDataBinding.inflateInternal and all bind overloads call the
 * inherited bind, each with R.layout.toolbar_simple_white. Overloads that take no component
 * substitute DataBindingUtil's default component.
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

public abstract class ToolbarSimpleWhiteBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  protected ToolbarSimpleWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarSimpleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root is used only for layout params; when true, the inflated
    // toolbar is added to root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarSimpleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarSimpleWhiteBinding>inflateInternal(inflater, R.layout.toolbar_simple_white, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarSimpleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarSimpleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root element's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ToolbarSimpleWhiteBinding>inflateInternal(inflater, R.layout.toolbar_simple_white, null, false, component);
  }

  public static ToolbarSimpleWhiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarSimpleWhiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns a plain ViewDataBinding, hence the cast to this type.
    return (ToolbarSimpleWhiteBinding)bind(component, view, R.layout.toolbar_simple_white);
  }
}
