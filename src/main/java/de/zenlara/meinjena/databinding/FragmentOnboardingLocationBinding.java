/*
 * Holds direct references to the root LinearLayout and the two buttons of the
 * fragment_onboarding_location layout, so callers need no repeated findViewById lookups. Both
 * inflate overloads create the view tree and pass it to bind. bind can also be called on a tree
 * that is already inflated; it resolves each button by ID and builds the instance, whose fields
 * never change after construction.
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

public final class FragmentOnboardingLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button onboardingAllowLaterButton;

  @NonNull
  public final Button onboardingAllowNowButton;

  private FragmentOnboardingLocationBinding(@NonNull LinearLayout rootView,
      @NonNull Button onboardingAllowLaterButton, @NonNull Button onboardingAllowNowButton) {
    this.rootView = rootView;
    this.onboardingAllowLaterButton = onboardingAllowLaterButton;
    this.onboardingAllowNowButton = onboardingAllowNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done by hand below, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.onboarding_allow_later_button;
      Button onboardingAllowLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAllowLaterButton == null) {
        break missingId;
      }

      id = R.id.onboarding_allow_now_button;
      Button onboardingAllowNowButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingAllowNowButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOnboardingLocationBinding((LinearLayout) rootView,
          onboardingAllowLaterButton, onboardingAllowNowButton);
    }
    // id still holds the last ID tried, so the message names the first missing button, e.g. it
    // names the allow-now button only if the allow-later one was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
