/*
 * Binds the view_product_category_detail_image_item layout, which has a single required ImageView.
 * inflate puts the layout's views into the given parent and binds that parent as root. bind looks
 * up R.id.imageView below the root and throws when it is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ViewProductCategoryDetailImageItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  private ViewProductCategoryDetailImageItemBinding(@NonNull View rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductCategoryDetailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_product_category_detail_image_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductCategoryDetailImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      // A null result skips the return and sends control to the exception below instead of
      // producing a binding.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ViewProductCategoryDetailImageItemBinding(rootView, imageView);
    }
    // The message carries the full resource name of R.id.imageView, since that is the only id this
    // block can fail on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
