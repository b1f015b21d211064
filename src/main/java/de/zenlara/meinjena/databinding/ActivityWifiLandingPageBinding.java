/*
 * Wraps the inflated activity_wifi_landing_page layout, whose root is a ConstraintLayout holding
 * one FragmentContainerView. The inflate overloads build the view tree and defer to bind, which
 * looks up the container and only then constructs the instance.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityWifiLandingPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView wifiLandingPageFragment;

  private ActivityWifiLandingPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView wifiLandingPageFragment) {
    this.rootView = rootView;
    this.wifiLandingPageFragment = wifiLandingPageFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below because letting the inflater attach would make it return
    // the parent, not the new root.
    View root = inflater.inflate(R.layout.activity_wifi_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiLandingPageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception, with
    // id still naming the view that was not found.
    missingId: {
      id = R.id.wifi_landing_page_fragment;
      FragmentContainerView wifiLandingPageFragment = ViewBindings.findChildViewById(rootView, id);
      if (wifiLandingPageFragment == null) {
        break missingId;
      }

      // The root cast happens here and throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ActivityWifiLandingPageBinding((ConstraintLayout) rootView,
          wifiLandingPageFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
