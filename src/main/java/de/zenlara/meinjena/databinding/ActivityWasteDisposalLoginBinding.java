/*
 * Inflates or wraps the waste disposal login layout and holds typed references to its headline,
 * description, four buttons, version text and logo under a LinearLayout root. Both inflate
 * overloads inflate without attaching, add the view to the parent only on request, then call bind.
 * bind casts the root first, then looks up each required child in a fixed order. At the first
 * missing child it throws NullPointerException naming that ID, so a binding that is returned
 * always has all fields set.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityWasteDisposalLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Points to the same LinearLayout as rootView; bind derives it from the root, not from a child
   * ID.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView headline;

  /**
   * The login, logout and register buttons are all required, so each must be present in the layout
   * even if a screen shows only some of them.
   */
  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button showHotspotMapButton;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final ImageView wifiLogo;

  private ActivityWasteDisposalLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView, @NonNull TextView description,
      @NonNull TextView headline, @NonNull Button loginButton, @NonNull Button logoutButton,
      @NonNull Button registerButton, @NonNull Button showHotspotMapButton,
      @NonNull TextView versionTextView, @NonNull ImageView wifiLogo) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.description = description;
    this.headline = headline;
    this.loginButton = loginButton;
    this.logoutButton = logoutButton;
    this.registerButton = registerButton;
    this.showHotspotMapButton = showHotspotMapButton;
    this.versionTextView = versionTextView;
    this.wifiLogo = wifiLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWasteDisposalLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWasteDisposalLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by the conditional addView.
    View root = inflater.inflate(R.layout.activity_waste_disposal_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWasteDisposalLoginBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of the labeled block with the failing ID left in id, which the code
    // below reports.
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException ahead of the
      // missing-view check.
      LinearLayout activityRootView = (LinearLayout) rootView;

      // The lookups run in a fixed order, and only the first missing ID is reported; for example,
      // if description and wifi_logo are both absent, the message names description.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logout_button;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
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

      // This ID is also used in the settings layout; the lookup searches only below this root, so
      // the two layouts do not conflict.
      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = R.id.wifi_logo;
      ImageView wifiLogo = ViewBindings.findChildViewById(rootView, id);
      if (wifiLogo == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as activityRootView.
      return new ActivityWasteDisposalLoginBinding((LinearLayout) rootView, activityRootView,
          description, headline, loginButton, logoutButton, registerButton, showHotspotMapButton,
          versionTextView, wifiLogo);
    }
    // Resolves the numeric ID of the missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
