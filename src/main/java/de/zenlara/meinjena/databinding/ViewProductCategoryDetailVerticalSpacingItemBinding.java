/*
 * Binds the view_product_category_detail_vertical_spacing_item layout, which has no views with ids
 * to look up, so the binding only keeps its root. inflate adds the layout's views to the given
 * parent and wraps that parent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class ViewProductCategoryDetailVerticalSpacingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewProductCategoryDetailVerticalSpacingItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductCategoryDetailVerticalSpacingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_product_category_detail_vertical_spacing_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductCategoryDetailVerticalSpacingItemBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check left is for a null root, reported by
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewProductCategoryDetailVerticalSpacingItemBinding(rootView);
  }
}
