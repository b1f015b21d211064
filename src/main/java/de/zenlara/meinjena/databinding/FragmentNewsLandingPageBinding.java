/*
 * Declares the data-binding type for the news landing page layout, with a linear layout, a text
 * view, a recycler view and the included toolbar's binding as final fields. Every inflate and bind
 * overload reaches ViewDataBinding with R.layout.fragment_news_landing_page, defaulting the
 * component through DataBindingUtil.getDefaultComponent() when none is given.
 * FragmentNewsLandingPageBindingImpl extends it and passes its mapped views to the protected
 * constructor.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;

public abstract class FragmentNewsLandingPageBinding extends ViewDataBinding {
  /**
   * The implementation fills this from slot 0 of its mapped views, which is the layout's root.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final TextView emptyListInfoTextView;

  @NonNull
  public final RecyclerView newsLandingPageRecyclerView;

  /**
   * Filled from slot 1, the binding of the included toolbar_simple_blue layout.
   */
  @NonNull
  public final ToolbarSimpleBlueBinding toolbar;

  protected FragmentNewsLandingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout activityRootView, TextView emptyListInfoTextView,
      RecyclerView newsLandingPageRecyclerView, ToolbarSimpleBlueBinding toolbar) {
    // The implementation passes 1 here, matching its single observed field, the toolbar binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRootView = activityRootView;
    this.emptyListInfoTextView = emptyListInfoTextView;
    this.newsLandingPageRecyclerView = newsLandingPageRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentNewsLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewsLandingPageBinding>inflateInternal(inflater, R.layout.fragment_news_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNewsLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewsLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root has no layout params from a container.
    return ViewDataBinding.<FragmentNewsLandingPageBinding>inflateInternal(inflater, R.layout.fragment_news_landing_page, null, false, component);
  }

  @NonNull
  public static FragmentNewsLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewsLandingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires view to come from fragment_news_landing_page.
    return (FragmentNewsLandingPageBinding)bind(component, view, R.layout.fragment_news_landing_page);
  }
}
