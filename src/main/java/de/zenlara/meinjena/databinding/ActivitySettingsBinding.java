/*
 * Inflates the settings screen layout, or wraps an already inflated one, and keeps typed
 * references to its views so callers need no repeated lookups. Both inflate overloads end in bind.
 * bind looks up each required child by resource ID and throws if any is absent, so a binding that
 * is returned holds non-null views. The root LinearLayout is exposed twice, through getRoot and
 * through activityRootView.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself rather than searching for a child with
   * this ID.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final TextView settingsLicenseTextView;

  @NonNull
  public final TextView settingsPrivacyTextView;

  @NonNull
  public final ImageView tdsBrandImageView;

  @NonNull
  public final TextView versionTextView;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView, @NonNull TextView settingsLicenseTextView,
      @NonNull TextView settingsPrivacyTextView, @NonNull ImageView tdsBrandImageView,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.settingsLicenseTextView = settingsLicenseTextView;
    this.settingsPrivacyTextView = settingsPrivacyTextView;
    this.tdsBrandImageView = tdsBrandImageView;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params; the view is added to
    // parent afterwards, and only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its ID in id and breaks out of this labeled block, so the code
    // after it can name the missing view.
    missingId: {
      // The root must itself be a LinearLayout; any other root type fails here with
      // ClassCastException, before any child lookup.
      LinearLayout activityRootView = (LinearLayout) rootView;

      id = R.id.settingsLicenseTextView;
      TextView settingsLicenseTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsLicenseTextView == null) {
        break missingId;
      }

      id = R.id.settingsPrivacyTextView;
      TextView settingsPrivacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyTextView == null) {
        break missingId;
      }

      id = R.id.tds_brand_imageView;
      ImageView tdsBrandImageView = ViewBindings.findChildViewById(rootView, id);
      if (tdsBrandImageView == null) {
        break missingId;
      }

      id = R.id.version_text_view;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((LinearLayout) rootView, activityRootView,
          settingsLicenseTextView, settingsPrivacyTextView, tdsBrandImageView, versionTextView);
    }
    // Turns the failing numeric ID into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
