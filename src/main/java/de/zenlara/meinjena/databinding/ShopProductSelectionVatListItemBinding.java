/*
 * Binds the VAT list item layout, which exposes no child views, only its ConstraintLayout root
 * through getRoot.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class ShopProductSelectionVatListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ShopProductSelectionVatListItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductSelectionVatListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductSelectionVatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.shop_product_selection_vat_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductSelectionVatListItemBinding bind(@NonNull View rootView) {
    // With no children to look up there is no labeled block; the only checks are this explicit
    // null test on the root and the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view handed to bind is not a ConstraintLayout.
    return new ShopProductSelectionVatListItemBinding((ConstraintLayout) rootView);
  }
}
