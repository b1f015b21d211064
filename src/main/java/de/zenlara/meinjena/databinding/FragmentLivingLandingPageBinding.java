/*
 * Declares the data-binding type for the living landing page layout, exposing a scroll view, a
 * frame layout and the included toolbar's binding. Each inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_living_landing_page, and the overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). The class is abstract, so the
 * returned instance is a subclass picked by the data-binding runtime for this layout, which fills
 * the final fields through the protected constructor.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

@SuppressWarnings("deprecation")
public abstract class FragmentLivingLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView livingLandingPageScrollView;

  @NonNull
  public final FrameLayout quickLinkFrameLayout;

  @NonNull
  public final ToolbarSimpleBlueBinding toolbar;

  protected FragmentLivingLandingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView livingLandingPageScrollView, FrameLayout quickLinkFrameLayout,
      ToolbarSimpleBlueBinding toolbar) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.livingLandingPageScrollView = livingLandingPageScrollView;
    this.quickLinkFrameLayout = quickLinkFrameLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentLivingLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivingLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root becomes the inflated layout's parent; with a null root the
    // layout is inflated without a parent.
    return ViewDataBinding.<FragmentLivingLandingPageBinding>inflateInternal(inflater, R.layout.fragment_living_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLivingLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLivingLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLivingLandingPageBinding>inflateInternal(inflater, R.layout.fragment_living_landing_page, null, false, component);
  }

  @NonNull
  public static FragmentLivingLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLivingLandingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from fragment_living_landing_page, so the binding created
    // for it is a subclass of this type.
    return (FragmentLivingLandingPageBinding)bind(component, view, R.layout.fragment_living_landing_page);
  }
}
