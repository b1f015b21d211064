/*
 * Data-binding class for the archived tickets list activity layout, which exposes one fragment
 * container view. Each inflate overload without a component supplies DataBindingUtil's default
 * component to its deprecated twin. That twin inflates the layout through
 * ViewDataBinding.inflateInternal, optionally attaching it to root. bind passes the view and this
 * layout id to ViewDataBinding and casts the result. The class is abstract, so instances come from
 * a subclass.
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

import de.zenlara.meinjena.R;

/**
 * Binding for layout/activity_archived_handy_tickets.
 */
public abstract class ActivityArchivedHandyTicketsBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final FragmentContainerView archivedTicketsFragmentContainerView;

  protected ActivityArchivedHandyTicketsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView archivedTicketsFragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archivedTicketsFragmentContainerView = archivedTicketsFragmentContainerView;
  }

  @NonNull
  public static ActivityArchivedHandyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchivedHandyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityArchivedHandyTicketsBinding>inflateInternal(inflater, R.layout.activity_archived_handy_tickets, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArchivedHandyTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchivedHandyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout is inflated and returned unattached.
    return ViewDataBinding.<ActivityArchivedHandyTicketsBinding>inflateInternal(inflater, R.layout.activity_archived_handy_tickets, null, false, component);
  }

  public static ActivityArchivedHandyTicketsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArchivedHandyTicketsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_archived_tickets' layout id,
    // R.layout.activity_archived_handy_tickets.
    return (ActivityArchivedHandyTicketsBinding)bind(component, view, R.layout.activity_archived_handy_tickets);
  }
}
