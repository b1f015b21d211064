/*
 * Binds the fragment_onboarding_wifi layout, holding its root LinearLayout and four buttons.
 * inflate creates the view tree and routes it through bind, which looks up the four buttons in a
 * fixed order and stops at the first one not found. Once construction succeeds, every field refers
 * to a button found in the tree and none of them is reassigned.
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

public final class FragmentOnboardingWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button showHotspotMapButton;

  private FragmentOnboardingWifiBinding(@NonNull LinearLayout rootView,
      @NonNull Button laterButton, @NonNull Button loginButton, @NonNull Button registerButton,
      @NonNull Button showHotspotMapButton) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.showHotspotMapButton = showHotspotMapButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters suited to
    // that parent; the explicit addView then attaches only when asked.
    View root = inflater.inflate(R.layout.fragment_onboarding_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingWifiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run later, login, register, hotspot map; this order decides which ID the error names
    // when several are missing, e.g. with both login and register absent the message names login.
    missingId: {
      id = R.id.later_button;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.show_hotspot_map_button;
      Button showHotspotMapButton = ViewBindings.findChildViewById(rootView, id);
      if (showHotspotMapButton == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; the cast still requires the layout
      // root to be a LinearLayout.
      return new FragmentOnboardingWifiBinding((LinearLayout) rootView, laterButton, loginButton,
          registerButton, showHotspotMapButton);
    }
    // getResourceName turns the int ID into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
