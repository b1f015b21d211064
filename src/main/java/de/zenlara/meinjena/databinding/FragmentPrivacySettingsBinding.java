/*
 * Declares the typed views of the privacy settings screen and the ways to obtain an instance. The
 * inflate overloads build the view tree from the fragment_privacy_settings layout, and the bind
 * overloads wrap a tree that already exists. Each overload without a component argument forwards
 * to its deprecated twin with DataBindingUtil's default component, and those twins call the
 * ViewDataBinding helpers with this layout's id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.PrivacySwitchView;

/**
 * Abstract, so callers see only the view fields; a subclass such as
 * FragmentPrivacySettingsBindingImpl supplies the views through the protected constructor.
 */
public abstract class FragmentPrivacySettingsBinding extends ViewDataBinding {
  @NonNull
  public final PrivacySwitchView privacySettingsCrashReportSwitchView;

  @NonNull
  public final TextView privacySettingsHeaderDescriptionTextView;

  @NonNull
  public final View privacySettingsHeaderDivider;

  @NonNull
  public final TextView privacySettingsHeaderTitleTextView;

  @NonNull
  public final PrivacySwitchView privacySettingsPersonalizationSwitchView;

  @NonNull
  public final Button privacySettingsSaveButton;

  @NonNull
  public final ConstraintLayout privacySettingsSaveButtonContainer;

  @NonNull
  public final TextView privacySettingsSaveHintTextView;

  @NonNull
  public final PrivacySwitchView privacySettingsUserBehaviourSwitchView;

  /**
   * Subclasses must pass the views in exactly this parameter order; each view is stored once in a
   * final field, so the references stay fixed for the life of the binding.
   */
  protected FragmentPrivacySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PrivacySwitchView privacySettingsCrashReportSwitchView,
      TextView privacySettingsHeaderDescriptionTextView, View privacySettingsHeaderDivider,
      TextView privacySettingsHeaderTitleTextView,
      PrivacySwitchView privacySettingsPersonalizationSwitchView, Button privacySettingsSaveButton,
      ConstraintLayout privacySettingsSaveButtonContainer,
      TextView privacySettingsSaveHintTextView,
      PrivacySwitchView privacySettingsUserBehaviourSwitchView) {
    // _localFieldCount tells the superclass how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.privacySettingsCrashReportSwitchView = privacySettingsCrashReportSwitchView;
    this.privacySettingsHeaderDescriptionTextView = privacySettingsHeaderDescriptionTextView;
    this.privacySettingsHeaderDivider = privacySettingsHeaderDivider;
    this.privacySettingsHeaderTitleTextView = privacySettingsHeaderTitleTextView;
    this.privacySettingsPersonalizationSwitchView = privacySettingsPersonalizationSwitchView;
    this.privacySettingsSaveButton = privacySettingsSaveButton;
    this.privacySettingsSaveButtonContainer = privacySettingsSaveButtonContainer;
    this.privacySettingsSaveHintTextView = privacySettingsSaveHintTextView;
    this.privacySettingsUserBehaviourSwitchView = privacySettingsUserBehaviourSwitchView;
  }

  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller attaches the tree later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrivacySettingsBinding>inflateInternal(inflater, R.layout.fragment_privacy_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and its root view receives no layout
    // parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPrivacySettingsBinding>inflateInternal(inflater, R.layout.fragment_privacy_settings, null, false, component);
  }

  /**
   * For a view already inflated from fragment_privacy_settings, for example a fragment's existing
   * root.
   */
  public static FragmentPrivacySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the view; the returned
    // ViewDataBinding is then narrowed to this type.
    return (FragmentPrivacySettingsBinding)bind(component, view, R.layout.fragment_privacy_settings);
  }
}
