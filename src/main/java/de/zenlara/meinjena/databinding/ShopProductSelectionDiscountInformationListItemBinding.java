/*
 * Binds the discount information list item of the shop product selection: an ImageView named
 * imageView7 and a TextView under a ConstraintLayout root. bind requires both children and throws
 * otherwise, and both inflate overloads route through it.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ShopProductSelectionDiscountInformationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final TextView shopProductSelectionDiscountInformationListItemTextView;

  private ShopProductSelectionDiscountInformationListItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView imageView7,
      @NonNull TextView shopProductSelectionDiscountInformationListItemTextView) {
    this.rootView = rootView;
    this.imageView7 = imageView7;
    this.shopProductSelectionDiscountInformationListItemTextView = shopProductSelectionDiscountInformationListItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopProductSelectionDiscountInformationListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopProductSelectionDiscountInformationListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only shapes layout params; the inflated root itself, not the parent,
    // goes on to bind.
    View root = inflater.inflate(R.layout.shop_product_selection_discount_information_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopProductSelectionDiscountInformationListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // imageView7 is checked first; when it is absent, the text view is not looked up at all and
    // the image view's id ends up in the message.
    missingId: {
      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.shopProductSelectionDiscountInformationListItemTextView;
      TextView shopProductSelectionDiscountInformationListItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopProductSelectionDiscountInformationListItemTextView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout.
      return new ShopProductSelectionDiscountInformationListItemBinding(
          (ConstraintLayout) rootView, imageView7,
          shopProductSelectionDiscountInformationListItemTextView);
    }
    // getResourceName converts the numeric id back to its resource name for a readable exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
