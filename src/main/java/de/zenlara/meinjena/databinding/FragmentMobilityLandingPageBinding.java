/*
 * Declares the data-binding type for the mobility landing page layout, exposing a card view, a
 * relative layout, an image view, a frame layout and the included toolbar's binding, all held in
 * final fields set once by the protected constructor. Every overload reaches ViewDataBinding with
 * R.layout.fragment_mobility_landing_page; those without a component argument substitute
 * DataBindingUtil.getDefaultComponent(), so both forms bind the same way.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public abstract class FragmentMobilityLandingPageBinding extends ViewDataBinding {
  @NonNull
  public final CardView adContainer;

  @NonNull
  public final RelativeLayout advertisementImageContainer;

  @NonNull
  public final ImageView advertisementImageView;

  @NonNull
  public final FrameLayout quickLinkFrameLayout;

  @NonNull
  public final ToolbarSimpleBlueBinding toolbar;

  /**
   * Called by a concrete subclass with the views it mapped; being abstract, this class never
   * creates an instance itself.
   */
  protected FragmentMobilityLandingPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView adContainer, RelativeLayout advertisementImageContainer,
      ImageView advertisementImageView, FrameLayout quickLinkFrameLayout,
      ToolbarSimpleBlueBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.advertisementImageContainer = advertisementImageContainer;
    this.advertisementImageView = advertisementImageView;
    this.quickLinkFrameLayout = quickLinkFrameLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentMobilityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMobilityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; root becomes the parent when
    // attachToRoot is true and otherwise only supplies layout params.
    return ViewDataBinding.<FragmentMobilityLandingPageBinding>inflateInternal(inflater, R.layout.fragment_mobility_landing_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMobilityLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMobilityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attaching is off, so the caller must place the returned root into a
    // hierarchy.
    return ViewDataBinding.<FragmentMobilityLandingPageBinding>inflateInternal(inflater, R.layout.fragment_mobility_landing_page, null, false, component);
  }

  @NonNull
  public static FragmentMobilityLandingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMobilityLandingPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view came from fragment_mobility_landing_page.
    return (FragmentMobilityLandingPageBinding)bind(component, view, R.layout.fragment_mobility_landing_page);
  }
}
