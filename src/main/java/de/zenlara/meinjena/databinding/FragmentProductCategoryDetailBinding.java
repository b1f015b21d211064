/*
 * Looks up and holds the views of the product category detail layout: the root LinearLayout, a
 * RecyclerView and a nested binding for an included toolbar. Both inflate overloads end in bind,
 * which finds each required child by id and builds the object, or throws naming the first child
 * not found.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentProductCategoryDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so callers reach the root only through the ViewBinding
   * contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView productCategoryDetailRecyclerView;

  @NonNull
  public final ToolbarSimpleWhiteBinding toolbar;

  private FragmentProductCategoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productCategoryDetailRecyclerView,
      @NonNull ToolbarSimpleWhiteBinding toolbar) {
    this.rootView = rootView;
    this.productCategoryDetailRecyclerView = productCategoryDetailRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which bind needs for its LinearLayout cast; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_product_category_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductCategoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was absent.
      id = R.id.productCategoryDetailRecyclerView;
      RecyclerView productCategoryDetailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productCategoryDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar's root is wrapped in its own binding, which checks the toolbar's
      // inner views.
      ToolbarSimpleWhiteBinding binding_toolbar = ToolbarSimpleWhiteBinding.bind(toolbar);

      return new FragmentProductCategoryDetailBinding((LinearLayout) rootView,
          productCategoryDetailRecyclerView, binding_toolbar);
    }
    // Turns the numeric id into its resource name for the message; a missing toolbar gives a name
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
