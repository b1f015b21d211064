/*
 * Binds the view_product_category_detail_link_item layout: a divider View, an icon ImageView and a
 * MeinJenaTextView. inflate adds the layout's views to the given parent and binds that parent.
 * bind looks the three up in the order divider, icon, text and stops at the first one not found.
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
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class ViewProductCategoryDetailLinkItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final MeinJenaTextView textView;

  private ViewProductCategoryDetailLinkItemBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView iconImageView, @NonNull MeinJenaTextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconImageView = iconImageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductCategoryDetailLinkItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_product_category_detail_link_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewProductCategoryDetailLinkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // The divider is held as a plain View, so any view type with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      // The text view must be of the app's MeinJenaTextView class. By the time this lookup runs,
      // id has moved past the divider and icon ids.
      MeinJenaTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewProductCategoryDetailLinkItemBinding(rootView, divider, iconImageView,
          textView);
    }
    // For example, if the divider and icon are present but the text view is missing, id equals
    // R.id.textView here, and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
