/*
 * Holds the toolbar, home-as-up image and title text views of the toolbar_web_view layout, found
 * when the layout is inflated or bound through the data binding base class. Every factory ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.toolbar_web_view. The overloads without
 * a component argument fill in DataBindingUtil's default component and pass on to the deprecated
 * overloads that take one.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/toolbar_web_view.
 */
public abstract class ToolbarWebViewBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView webViewToolbarHomeAsUpImageView;

  @NonNull
  public final TextView webViewToolbarTitleTextView;

  /**
   * The base class receives the binding component, root view and local field count; the three
   * views are handed in already found and kept final.
   */
  protected ToolbarWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, ImageView webViewToolbarHomeAsUpImageView,
      TextView webViewToolbarTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webViewToolbarHomeAsUpImageView = webViewToolbarHomeAsUpImageView;
    this.webViewToolbarTitleTextView = webViewToolbarTitleTextView;
  }

  @NonNull
  public static ToolbarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarWebViewBinding>inflateInternal(inflater, R.layout.toolbar_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the deprecated overload inflates with a null root and attachToRoot false,
    // so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarWebViewBinding>inflateInternal(inflater, R.layout.toolbar_web_view, null, false, component);
  }

  public static ToolbarWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, which is cast to this type because the
    // layout id passed is this binding's own.
    return (ToolbarWebViewBinding)bind(component, view, R.layout.toolbar_web_view);
  }
}
