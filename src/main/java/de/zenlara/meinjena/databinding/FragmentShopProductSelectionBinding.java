/*
 * Holds the checkout and reset buttons, the product list and an included toolbar binding of the
 * shop product selection layout, plus the static inflate and bind entry points for that layout.
 * The overloads without a component argument take DataBindingUtil's default component. They
 * forward to the overload that passes R.layout.fragment_shop_product_selection to ViewDataBinding.
 * The fields are final and are filled only through the protected constructor by a subclass.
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
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_shop_product_selection.
 */
public abstract class FragmentShopProductSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button shopProductSelectionCheckoutButton;

  @NonNull
  public final RecyclerView shopProductSelectionRecyclerView;

  @NonNull
  public final Button shopProductSelectionResetButton;

  /**
   * A nested binding for the included toolbar layout rather than a view; the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final ToolbarSimpleWhiteBinding toolbar;

  /**
   * The parameter order decides which located object lands in which field; the two Button
   * parameters could be swapped without a compile error.
   */
  protected FragmentShopProductSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button shopProductSelectionCheckoutButton,
      RecyclerView shopProductSelectionRecyclerView, Button shopProductSelectionResetButton,
      ToolbarSimpleWhiteBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shopProductSelectionCheckoutButton = shopProductSelectionCheckoutButton;
    this.shopProductSelectionRecyclerView = shopProductSelectionRecyclerView;
    this.shopProductSelectionResetButton = shopProductSelectionResetButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentShopProductSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopProductSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only if attachToRoot is true, and returns the binding for the
    // inflated layout.
    return ViewDataBinding.<FragmentShopProductSelectionBinding>inflateInternal(inflater, R.layout.fragment_shop_product_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopProductSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopProductSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller has to add binding.getRoot() to a container itself.
    return ViewDataBinding.<FragmentShopProductSelectionBinding>inflateInternal(inflater, R.layout.fragment_shop_product_selection, null, false, component);
  }

  public static FragmentShopProductSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopProductSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_shop_product_selection.
    return (FragmentShopProductSelectionBinding)bind(component, view, R.layout.fragment_shop_product_selection);
  }
}
