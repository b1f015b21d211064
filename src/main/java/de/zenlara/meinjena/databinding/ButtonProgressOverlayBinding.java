/*
 * Abstract data-binding holder for the button_progress_overlay layout, exposing its one
 * ProgressBar as a final field that the subclass constructor sets. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and every bind overload ends in
 * ViewDataBinding.bind for the same id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The data-binding runtime picks the concrete instance, so
 * callers depend only on this type.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

@SuppressWarnings("unused")
public abstract class ButtonProgressOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar buttonProgressOverlay;

  protected ButtonProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar buttonProgressOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProgressOverlay = buttonProgressOverlay;
  }

  @NonNull
  public static ButtonProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates the layout and builds the matching binding, with parent and attach flag
    // behaving as in LayoutInflater.inflate.
    return ViewDataBinding.<ButtonProgressOverlayBinding>inflateInternal(inflater, R.layout.button_progress_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ButtonProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ButtonProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the root gets no layout params from a container,
    // so the caller must add it to one.
    return ViewDataBinding.<ButtonProgressOverlayBinding>inflateInternal(inflater, R.layout.button_progress_overlay, null, false, component);
  }

  public static ButtonProgressOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonProgressOverlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from button_progress_overlay, because the
    // lookup is keyed by that layout id.
    return (ButtonProgressOverlayBinding)bind(component, view, R.layout.button_progress_overlay);
  }
}
