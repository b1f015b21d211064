/*
 * Gives typed access to the horizontal cultural-event layout's loading spinner, its list and its
 * empty-list text, with static factories that inflate that layout or attach to a view already
 * inflated from it. Every factory passes the fragment_horizontal_cultural_event id to
 * ViewDataBinding, which creates the concrete subclass that fills the three fields through the
 * protected constructor. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ListLoadingSpinnerView;

/**
 * Binding for layout/fragment_horizontal_cultural_event.
 */
public abstract class FragmentHorizontalCulturalEventBinding extends ViewDataBinding {
  /**
   * The three view fields are final and set only once, in the constructor.
   */
  @NonNull
  public final ListLoadingSpinnerView culturalEventLoadingSpinnerView;

  @NonNull
  public final RecyclerView culturalEventRecyclerView;

  @NonNull
  public final TextView emptyListInfoTextView;

  /**
   * A subclass passes the spinner, the list and the text view in this order; each is stored
   * unchanged.
   */
  protected FragmentHorizontalCulturalEventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListLoadingSpinnerView culturalEventLoadingSpinnerView,
      RecyclerView culturalEventRecyclerView, TextView emptyListInfoTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.culturalEventLoadingSpinnerView = culturalEventLoadingSpinnerView;
    this.culturalEventRecyclerView = culturalEventRecyclerView;
    this.emptyListInfoTextView = emptyListInfoTextView;
  }

  @NonNull
  public static FragmentHorizontalCulturalEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHorizontalCulturalEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentHorizontalCulturalEventBinding>inflateInternal(inflater, R.layout.fragment_horizontal_cultural_event, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHorizontalCulturalEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHorizontalCulturalEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds getRoot() to a container itself.
    return ViewDataBinding.<FragmentHorizontalCulturalEventBinding>inflateInternal(inflater, R.layout.fragment_horizontal_cultural_event, null, false, component);
  }

  public static FragmentHorizontalCulturalEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHorizontalCulturalEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library finds or creates for this layout on the given view, narrowed
    // to this type.
    return (FragmentHorizontalCulturalEventBinding)bind(component, view, R.layout.fragment_horizontal_cultural_event);
  }
}
