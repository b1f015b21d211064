/*
 * Declares the single typed view field of the fragment_cultural_event_list layout, a ListView,
 * together with its inflate and bind entry points. The overloads without a component supply
 * DataBindingUtil's default component and delegate. The base ViewDataBinding then creates the
 * concrete binding for this layout id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

/**
 * Binding for layout/fragment_cultural_event_list.
 */
public abstract class FragmentCulturalEventListBinding extends ViewDataBinding {
  @NonNull
  public final ListView culturalEventListView;

  /**
   * For subclasses only; _localFieldCount tells the base class how many observable fields the
   * subclass tracks.
   */
  protected FragmentCulturalEventListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListView culturalEventListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.culturalEventListView = culturalEventListView;
  }

  @NonNull
  public static FragmentCulturalEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and the attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCulturalEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCulturalEventListBinding>inflateInternal(inflater, R.layout.fragment_cultural_event_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCulturalEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCulturalEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned binding's root is detached.
    return ViewDataBinding.<FragmentCulturalEventListBinding>inflateInternal(inflater, R.layout.fragment_cultural_event_list, null, false, component);
  }

  public static FragmentCulturalEventListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCulturalEventListBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned object is cast to this type, which holds when the view came from this layout.
    return (FragmentCulturalEventListBinding)bind(component, view, R.layout.fragment_cultural_event_list);
  }
}
