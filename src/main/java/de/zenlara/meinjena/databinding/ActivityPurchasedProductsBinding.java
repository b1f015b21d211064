/*
 * Gives a view-binding wrapper for a layout whose root is a LinearLayout with no child views
 * captured, so the binding only exposes getRoot. inflate builds the tree detached, attaches it to
 * the parent if asked, and hands it to bind.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class ActivityPurchasedProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPurchasedProductsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_purchased_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasedProductsBinding bind(@NonNull View rootView) {
    // With no child lookups that would fail first, this check turns a null root into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a LinearLayout.
    return new ActivityPurchasedProductsBinding((LinearLayout) rootView);
  }
}
