/*
 * Declares the typed views of the privacy onboarding screen. The inflate overloads build the tree
 * from fragment_privacy_settings_onboarding, and the bind overloads wrap an existing tree.
 * Overloads without a component forward to their deprecated twins with DataBindingUtil's default
 * component, and those twins call the ViewDataBinding helpers with this layout's id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

/**
 * Abstract; the instance returned by inflateInternal or bind is a subclass that supplies the six
 * views through the protected constructor.
 */
public abstract class FragmentPrivacySettingsOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final Button privacySettingsOnboardingAcceptButton;

  @NonNull
  public final TextView privacySettingsOnboardingMessageTextView;

  @NonNull
  public final RelativeLayout privacySettingsOnboardingRootView;

  @NonNull
  public final Button privacySettingsOnboardingSettingsButton;

  @NonNull
  public final ImageView privacySettingsOnboardingTitleImageView;

  @NonNull
  public final TextView privacySettingsOnboardingTitleTextView;

  /**
   * The parameter order fixes which view lands in which field, so a subclass must pass the views
   * in exactly this order.
   */
  protected FragmentPrivacySettingsOnboardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button privacySettingsOnboardingAcceptButton,
      TextView privacySettingsOnboardingMessageTextView,
      RelativeLayout privacySettingsOnboardingRootView,
      Button privacySettingsOnboardingSettingsButton,
      ImageView privacySettingsOnboardingTitleImageView,
      TextView privacySettingsOnboardingTitleTextView) {
    // _localFieldCount tells the superclass how many observable fields the subclass watches; the
    // final view fields are assigned only after this call.
    super(_bindingComponent, _root, _localFieldCount);
    this.privacySettingsOnboardingAcceptButton = privacySettingsOnboardingAcceptButton;
    this.privacySettingsOnboardingMessageTextView = privacySettingsOnboardingMessageTextView;
    this.privacySettingsOnboardingRootView = privacySettingsOnboardingRootView;
    this.privacySettingsOnboardingSettingsButton = privacySettingsOnboardingSettingsButton;
    this.privacySettingsOnboardingTitleImageView = privacySettingsOnboardingTitleImageView;
    this.privacySettingsOnboardingTitleTextView = privacySettingsOnboardingTitleTextView;
  }

  @NonNull
  public static FragmentPrivacySettingsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacySettingsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrivacySettingsOnboardingBinding>inflateInternal(inflater, R.layout.fragment_privacy_settings_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacySettingsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacySettingsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the tree comes back detached and the caller must add its root
    // to a container itself.
    return ViewDataBinding.<FragmentPrivacySettingsOnboardingBinding>inflateInternal(inflater, R.layout.fragment_privacy_settings_onboarding, null, false, component);
  }

  /**
   * For a view already inflated from fragment_privacy_settings_onboarding.
   */
  public static FragmentPrivacySettingsOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacySettingsOnboardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view, and the result
    // is narrowed to this type.
    return (FragmentPrivacySettingsOnboardingBinding)bind(component, view, R.layout.fragment_privacy_settings_onboarding);
  }
}
