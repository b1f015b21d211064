/*
 * Gives typed access to the e-ticket layout's single RecyclerView and provides static factories
 * that inflate that layout or attach to a view already inflated from it. The factories without a
 * component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads, and all of
 * them reach ViewDataBinding with the fragment_eticket layout id, so a subclass chosen by the
 * library builds the object through the protected constructor.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_eticket.
 */
public abstract class FragmentEticketBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView eticketRecyclerView;

  /**
   * A subclass supplies the root, its observed-field count and the RecyclerView it looked up; the
   * field is set once here and never changes.
   */
  protected FragmentEticketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView eticketRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eticketRecyclerView = eticketRecyclerView;
  }

  @NonNull
  public static FragmentEticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false root can still shape
    // the layout parameters.
    return ViewDataBinding.<FragmentEticketBinding>inflateInternal(inflater, R.layout.fragment_eticket, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEticketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller attaches getRoot() itself.
    return ViewDataBinding.<FragmentEticketBinding>inflateInternal(inflater, R.layout.fragment_eticket, null, false, component);
  }

  public static FragmentEticketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEticketBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEticketBinding)bind(component, view, R.layout.fragment_eticket);
  }
}
