/*
 * Declares the typed view fields of the fragment_cultural_event_landing_page layout, along with
 * the static ways to obtain an instance. The fields are a loading spinner, a TabLayout, a
 * ViewPager and an included blue toolbar binding. The inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and pass it to the component-taking
 * overloads. Those overloads hand the layout id to ViewDataBinding, so the base library builds the
 * concrete subclass.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ListLoadingSpinnerView;

/**
 * Binding for layout/fragment_cultural_event_landing_page.
 */
public abstract class FragmentCulturalEventLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final ListLoadingSpinnerView culturalEventLoadingSpinnerView;

  @NonNull
  public final TabLayout eventLandingPageTabLayout;

  @NonNull
  public final ViewPager pager;

  /**
   * Holds the nested binding of the included toolbar layout, not a bare view.
   */
  @NonNull
  public final ToolbarSimpleBlueBinding toolbar;

  /**
   * Called only by subclasses, which resolve the views before passing them in; _localFieldCount is
   * the number of observable fields the subclass tracks.
   */
  protected FragmentCulturalEventLandingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ListLoadingSpinnerView culturalEventLoadingSpinnerView,
      TabLayout eventLandingPageTabLayout, ViewPager pager, ToolbarSimpleBlueBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.culturalEventLoadingSpinnerView = culturalEventLoadingSpinnerView;
    this.eventLandingPageTabLayout = eventLandingPageTabLayout;
    this.pager = pager;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCulturalEventLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCulturalEventLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it; the type argument
    // assumes that binding is of this type.
    return ViewDataBinding.<FragmentCulturalEventLandingPageBinding>inflateInternal(inflater, R.layout.fragment_cultural_event_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCulturalEventLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCulturalEventLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and no attaching.
    return ViewDataBinding.<FragmentCulturalEventLandingPageBinding>inflateInternal(inflater, R.layout.fragment_cultural_event_landing_page, null, false, component);
  }

  public static FragmentCulturalEventLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCulturalEventLandingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout; the layout id lets the base
    // class pick the matching binding.
    return (FragmentCulturalEventLandingPageBinding)bind(component, view, R.layout.fragment_cultural_event_landing_page);
  }
}
