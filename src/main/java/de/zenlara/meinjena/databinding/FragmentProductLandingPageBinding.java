/*
 * Holds the views of the product landing page layout: an app bar with its toolbar, a RecyclerView
 * and two ConstraintLayout containers, one for the empty state and one for a spinner. Inflation
 * always ends in bind, which looks up the five required children in a fixed order and either
 * constructs the object or throws naming the first child it could not find. The root is cast to
 * LinearLayout, so the layout's top element has to be one.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import de.zenlara.meinjena.R;

public final class FragmentProductLandingPageBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout productLandingPageEmptyContainer;

  @NonNull
  public final RecyclerView productLandingPageRecyclerView;

  @NonNull
  public final ConstraintLayout productLandingPageSpinnerContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already found every argument.
   */
  private FragmentProductLandingPageBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout productLandingPageEmptyContainer,
      @NonNull RecyclerView productLandingPageRecyclerView,
      @NonNull ConstraintLayout productLandingPageSpinnerContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.productLandingPageEmptyContainer = productLandingPageEmptyContainer;
    this.productLandingPageRecyclerView = productLandingPageRecyclerView;
    this.productLandingPageSpinnerContainer = productLandingPageSpinnerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not parent, keeping the
    // LinearLayout cast in bind valid; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_product_landing_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductLandingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets every failed lookup jump straight to the shared error path with id
    // still holding the failing id; if appBarLayout is found but the empty container is not, id
    // equals R.id.productLandingPageEmptyContainer at the break.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.productLandingPageEmptyContainer;
      ConstraintLayout productLandingPageEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (productLandingPageEmptyContainer == null) {
        break missingId;
      }

      id = R.id.productLandingPageRecyclerView;
      RecyclerView productLandingPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productLandingPageRecyclerView == null) {
        break missingId;
      }

      id = R.id.productLandingPageSpinnerContainer;
      ConstraintLayout productLandingPageSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (productLandingPageSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is searched for from the root, not from appBarLayout, so it is found wherever
      // it sits below the root.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new FragmentProductLandingPageBinding((LinearLayout) rootView, appBarLayout,
          productLandingPageEmptyContainer, productLandingPageRecyclerView,
          productLandingPageSpinnerContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
