/*
 * Binds the view_product_category_detail_teaser_text_item layout, which holds one
 * MeinJenaTextView. inflate adds the layout's views to the given parent and binds that parent as
 * root. bind returns a binding only when R.id.textView is found below the root.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class ViewProductCategoryDetailTeaserTextItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeinJenaTextView textView;

  private ViewProductCategoryDetailTeaserTextItemBinding(@NonNull View rootView,
      @NonNull MeinJenaTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductCategoryDetailTeaserTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the argument name, before the inflater is called with a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_product_category_detail_teaser_text_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductCategoryDetailTeaserTextItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textView;
      MeinJenaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewProductCategoryDetailTeaserTextItemBinding(rootView, textView);
    }
    // A missing text view ends here as a NullPointerException whose message names R.id.textView by
    // its resource name, rather than as a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
