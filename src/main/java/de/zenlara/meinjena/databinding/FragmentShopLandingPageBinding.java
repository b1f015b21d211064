/*
 * Declares the data-binding type for the shop landing page layout, with a field for each view the
 * layout gives an id. These are an app bar with a collapsing toolbar, a nested scroll container, a
 * RecyclerView, separate empty and spinner containers, an image, two text views and a progress
 * bar. The static inflate and bind overloads pass R.layout.fragment_shop_landing_page to
 * ViewDataBinding's helpers, which create the concrete binding. They use DataBindingUtil's default
 * component when none is given.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.zenlara.meinjena.R;

public abstract class FragmentShopLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * imageView6, textView7 and textView8 keep the names of their views' ids.
   */
  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final NestedScrollView shopLandingPageContentContainer;

  @NonNull
  public final ConstraintLayout shopLandingPageEmptyContainer;

  @NonNull
  public final RecyclerView shopLandingPageRecyclerView;

  @NonNull
  public final ConstraintLayout shopLandingPageSpinnerContainer;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Each field is filled once here from a view the subclass has already located; _localFieldCount
   * is the number of observable local fields that subclass tracks.
   */
  protected FragmentShopLandingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ImageView imageView6,
      ProgressBar progressBar3, NestedScrollView shopLandingPageContentContainer,
      ConstraintLayout shopLandingPageEmptyContainer, RecyclerView shopLandingPageRecyclerView,
      ConstraintLayout shopLandingPageSpinnerContainer, TextView textView7, TextView textView8,
      Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.imageView6 = imageView6;
    this.progressBar3 = progressBar3;
    this.shopLandingPageContentContainer = shopLandingPageContentContainer;
    this.shopLandingPageEmptyContainer = shopLandingPageEmptyContainer;
    this.shopLandingPageRecyclerView = shopLandingPageRecyclerView;
    this.shopLandingPageSpinnerContainer = shopLandingPageSpinnerContainer;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Uses the default component; a non-null root with attachToRoot true attaches the inflated
   * layout to it.
   */
  @NonNull
  public static FragmentShopLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path that takes a root ends here; the generic type argument fixes the return
    // type as this abstract class whatever concrete class the helper creates.
    return ViewDataBinding.<FragmentShopLandingPageBinding>inflateInternal(inflater, R.layout.fragment_shop_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout parameters from.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShopLandingPageBinding>inflateInternal(inflater, R.layout.fragment_shop_landing_page, null, false, component);
  }

  @NonNull
  public static FragmentShopLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShopLandingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for an existing view inflated from this layout; the cast assumes the
    // view's layout is R.layout.fragment_shop_landing_page.
    return (FragmentShopLandingPageBinding)bind(component, view, R.layout.fragment_shop_landing_page);
  }
}
