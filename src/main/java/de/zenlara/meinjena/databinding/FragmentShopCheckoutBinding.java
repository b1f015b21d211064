/*
 * Declares the data-binding type for the shop checkout layout, exposing its message TextView and
 * the binding of an included toolbar layout. Every static inflate and bind overload ends in
 * ViewDataBinding's own helpers with R.layout.fragment_shop_checkout, and those helpers create the
 * concrete binding for that layout. The overloads without a component argument supply
 * DataBindingUtil's default component.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class FragmentShopCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageTextView;

  /**
   * A binding of the included toolbar layout rather than a view, so the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final ToolbarSimpleWhiteBinding toolbar;

  /**
   * _localFieldCount tells the base class how many observable local fields the subclass tracks.
   */
  protected FragmentShopCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageTextView, ToolbarSimpleWhiteBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageTextView = messageTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentShopCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type argument fixes the return type, so callers get this abstract type whatever
    // concrete class the helper creates.
    return ViewDataBinding.<FragmentShopCheckoutBinding>inflateInternal(inflater, R.layout.fragment_shop_checkout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<FragmentShopCheckoutBinding>inflateInternal(inflater, R.layout.fragment_shop_checkout, null, false, component);
  }

  @NonNull
  public static FragmentShopCheckoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopCheckoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout id being a
    // FragmentShopCheckoutBinding.
    return (FragmentShopCheckoutBinding)bind(component, view, R.layout.fragment_shop_checkout);
  }
}
