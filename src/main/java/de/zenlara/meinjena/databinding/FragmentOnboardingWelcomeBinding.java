/*
 * Binds the fragment_onboarding_welcome layout, exposing its root LinearLayout and its single next
 * button. inflate creates the tree and passes it to bind, which looks the button up by ID, throws
 * if it is absent, and otherwise builds the immutable holder.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentOnboardingWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button onboardingWelcomeNextButton;

  private FragmentOnboardingWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull Button onboardingWelcomeNextButton) {
    this.rootView = rootView;
    this.onboardingWelcomeNextButton = onboardingWelcomeNextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_welcome, parent, false);
    // A true flag requires a non-null parent, since the inflate call above never attaches by
    // itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingWelcomeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below.
    int id;
    missingId: {
      id = R.id.onboarding_welcome_next_button;
      Button onboardingWelcomeNextButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingWelcomeNextButton == null) {
        break missingId;
      }

      return new FragmentOnboardingWelcomeBinding((LinearLayout) rootView,
          onboardingWelcomeNextButton);
    }
    // Only one ID is checked, so this always reports the next button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
