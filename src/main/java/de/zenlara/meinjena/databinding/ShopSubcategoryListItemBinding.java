/*
 * Binds the shop subcategory item layout under a ConstraintLayout root: a FrameLayout and a nested
 * ConstraintLayout named as gradient views, an icon ImageView and a title TextView. bind resolves
 * these four children in that order and only then builds the binding, so each public field is
 * non-null. inflate reaches the same result by inflating the layout first.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ShopSubcategoryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout shopSubcategoryListItemGradientBottomView;

  /**
   * Typed as ConstraintLayout like the root, but filled from the id lookup in bind rather than
   * from the root cast.
   */
  @NonNull
  public final ConstraintLayout shopSubcategoryListItemGradientTopView;

  @NonNull
  public final ImageView shopSubcategoryListItemIconImageView;

  @NonNull
  public final TextView shopSubcategoryListItemTitleTextView;

  private ShopSubcategoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout shopSubcategoryListItemGradientBottomView,
      @NonNull ConstraintLayout shopSubcategoryListItemGradientTopView,
      @NonNull ImageView shopSubcategoryListItemIconImageView,
      @NonNull TextView shopSubcategoryListItemTitleTextView) {
    this.rootView = rootView;
    this.shopSubcategoryListItemGradientBottomView = shopSubcategoryListItemGradientBottomView;
    this.shopSubcategoryListItemGradientTopView = shopSubcategoryListItemGradientTopView;
    this.shopSubcategoryListItemIconImageView = shopSubcategoryListItemIconImageView;
    this.shopSubcategoryListItemTitleTextView = shopSubcategoryListItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopSubcategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the item gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopSubcategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_subcategory_list_item, parent, false);
    if (attachToParent) {
      // Runs after inflation so that bind receives the item root; a null parent with
      // attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopSubcategoryListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is bottom gradient, top gradient, icon, title. A layout missing both the icon
    // and the title, for instance, fails with the icon's resource name because the title is never
    // checked.
    missingId: {
      id = R.id.shopSubcategoryListItemGradientBottomView;
      FrameLayout shopSubcategoryListItemGradientBottomView = ViewBindings.findChildViewById(rootView, id);
      if (shopSubcategoryListItemGradientBottomView == null) {
        break missingId;
      }

      id = R.id.shopSubcategoryListItemGradientTopView;
      ConstraintLayout shopSubcategoryListItemGradientTopView = ViewBindings.findChildViewById(rootView, id);
      if (shopSubcategoryListItemGradientTopView == null) {
        break missingId;
      }

      id = R.id.shopSubcategoryListItemIconImageView;
      ImageView shopSubcategoryListItemIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (shopSubcategoryListItemIconImageView == null) {
        break missingId;
      }

      id = R.id.shopSubcategoryListItemTitleTextView;
      TextView shopSubcategoryListItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopSubcategoryListItemTitleTextView == null) {
        break missingId;
      }

      // The root and the four children are passed in field order; the root cast throws
      // ClassCastException for any other root class.
      return new ShopSubcategoryListItemBinding((ConstraintLayout) rootView,
          shopSubcategoryListItemGradientBottomView, shopSubcategoryListItemGradientTopView,
          shopSubcategoryListItemIconImageView, shopSubcategoryListItemTitleTextView);
    }
    // Reached only through a break, so id holds the first child that was not found, and the
    // message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
