/*
 * Declares the data-binding base for the toolbar_dashboard layout, exposing the notification badge
 * image, two icons and the logo text view as final fields. Every inflate overload resolves to
 * ViewDataBinding.inflateInternal with R.layout.toolbar_dashboard, and every bind overload
 * resolves to the inherited bind with the same layout id. Overloads without a component argument
 * pass DataBindingUtil's default component.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaLogoTextView;

public abstract class ToolbarDashboardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView actionBarAccountNotificationBadge;

  @NonNull
  public final ImageView actionbarIcon;

  @NonNull
  public final ImageView actionbarWifiIcon;

  @NonNull
  public final MeinJenaLogoTextView meinJenaTextView;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable local fields to
   * track, and the view arguments are stored as given.
   */
  protected ToolbarDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView actionBarAccountNotificationBadge, ImageView actionbarIcon,
      ImageView actionbarWifiIcon, MeinJenaLogoTextView meinJenaTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarAccountNotificationBadge = actionBarAccountNotificationBadge;
    this.actionbarIcon = actionbarIcon;
    this.actionbarWifiIcon = actionbarWifiIcon;
    this.meinJenaTextView = meinJenaTextView;
  }

  @NonNull
  public static ToolbarDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated toolbar; with
    // true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarDashboardBinding>inflateInternal(inflater, R.layout.toolbar_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout params on the layout's root element are not resolved
    // against any container.
    return ViewDataBinding.<ToolbarDashboardBinding>inflateInternal(inflater, R.layout.toolbar_dashboard, null, false, component);
  }

  public static ToolbarDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding.
    return (ToolbarDashboardBinding)bind(component, view, R.layout.toolbar_dashboard);
  }
}
