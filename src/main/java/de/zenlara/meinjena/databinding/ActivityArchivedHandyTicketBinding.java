/*
 * Data-binding class for the archived ticket activity layout, holding its single fragment
 * container. The plain inflate overloads pass DataBindingUtil's default component on to the
 * deprecated ones, which inflate the layout through ViewDataBinding.inflateInternal. bind does the
 * same with the default component and casts the generic binding for this layout. Being abstract,
 * its instances come from a subclass.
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
 * Binding for layout/activity_archived_handy_ticket.
 */
public abstract class ActivityArchivedHandyTicketBinding extends ViewDataBinding {
  /**
   * Set once in the constructor.
   */
  @NonNull
  public final FragmentContainerView archivedTicketFragmentContainerView;

  protected ActivityArchivedHandyTicketBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView archivedTicketFragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archivedTicketFragmentContainerView = archivedTicketFragmentContainerView;
  }

  @NonNull
  public static ActivityArchivedHandyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchivedHandyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ActivityArchivedHandyTicketBinding>inflateInternal(inflater, R.layout.activity_archived_handy_ticket, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityArchivedHandyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityArchivedHandyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached.
    return ViewDataBinding.<ActivityArchivedHandyTicketBinding>inflateInternal(inflater, R.layout.activity_archived_handy_ticket, null, false, component);
  }

  public static ActivityArchivedHandyTicketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityArchivedHandyTicketBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_archived_handy_ticket.
    return (ActivityArchivedHandyTicketBinding)bind(component, view, R.layout.activity_archived_handy_ticket);
  }
}
