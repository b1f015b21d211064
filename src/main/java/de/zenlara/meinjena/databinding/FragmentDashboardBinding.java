/*
 * Declares typed access to the fragment_dashboard layout: a FragmentContainerView for the header,
 * a RecyclerView for news and the binding of an included dashboard toolbar. The overloads without
 * a component look up DataBindingUtil's default component and forward it to the overloads that
 * take one. Those pass this layout's id to ViewDataBinding, so it can construct the concrete
 * subclass.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_dashboard.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView dashboardHeaderFragmentContainerView;

  @NonNull
  public final RecyclerView dashboardNewsRecyclerView;

  /**
   * Nested binding of the included toolbar layout; its views are reached through it rather than
   * directly.
   */
  @NonNull
  public final ToolbarDashboardBinding toolbar;

  /**
   * Subclasses resolve all three members before calling this; _localFieldCount is how many
   * observable fields they track.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView dashboardHeaderFragmentContainerView,
      RecyclerView dashboardNewsRecyclerView, ToolbarDashboardBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboardHeaderFragmentContainerView = dashboardHeaderFragmentContainerView;
    this.dashboardNewsRecyclerView = dashboardNewsRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only informs
    // the layout params.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached.
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_dashboard.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
