/*
 * Binds a shop list item layout: a title TextView, a nested RecyclerView and a divider View under
 * a ConstraintLayout root. bind checks the divider, the recycler view and the title in that order.
 * The binding is built only after all three lookups succeed, so callers can use the RecyclerView
 * field without null checks.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ShopListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView shopListItemRecyclerView;

  @NonNull
  public final TextView shopListItemTitleTextView;

  private ShopListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull RecyclerView shopListItemRecyclerView,
      @NonNull TextView shopListItemTitleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.shopListItemRecyclerView = shopListItemRecyclerView;
    this.shopListItemTitleTextView = shopListItemTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the divider is missing, its id is reported even when the other two children are missing
    // as well, since checking stops at the first null.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.shopListItemRecyclerView;
      RecyclerView shopListItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shopListItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.shopListItemTitleTextView;
      TextView shopListItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shopListItemTitleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root class fails here with
      // ClassCastException.
      return new ShopListItemBinding((ConstraintLayout) rootView, divider,
          shopListItemRecyclerView, shopListItemTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
