/*
 * Binds the onboarding layout, whose only referenced view is its FrameLayout root. inflate builds
 * R.layout.activity_onboarding and calls bind. bind does no child lookups, so it fails only on a
 * null or wrongly typed root.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is the root itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout onboardingFrameLayout;

  private ActivityOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout onboardingFrameLayout) {
    this.rootView = rootView;
    this.onboardingFrameLayout = onboardingFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Since there are no child lookups to fail, this explicit check is the only source of the
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout. Both fields then hold
    // that same cast root.
    FrameLayout onboardingFrameLayout = (FrameLayout) rootView;

    return new ActivityOnboardingBinding((FrameLayout) rootView, onboardingFrameLayout);
  }
}
