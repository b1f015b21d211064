/*
 * Binds the activity_emergency_number_detail layout: a ScrollView root with three TextViews for
 * the title, phone number and information text. inflate builds the view tree and then calls bind,
 * which resolves the three text views by id and refuses to build the object if any is absent.
 * Callers can therefore use the public fields without null checks.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityEmergencyNumberDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView emergencyNumberDetailInformationTextView;

  @NonNull
  public final TextView emergencyNumberDetailPhoneNumberTextView;

  @NonNull
  public final TextView emergencyNumberDetailTitleTextView;

  /**
   * Reachable only from bind, which calls it after all three lookups returned non-null views.
   */
  private ActivityEmergencyNumberDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextView emergencyNumberDetailInformationTextView,
      @NonNull TextView emergencyNumberDetailPhoneNumberTextView,
      @NonNull TextView emergencyNumberDetailTitleTextView) {
    this.rootView = rootView;
    this.emergencyNumberDetailInformationTextView = emergencyNumberDetailInformationTextView;
    this.emergencyNumberDetailPhoneNumberTextView = emergencyNumberDetailPhoneNumberTextView;
    this.emergencyNumberDetailTitleTextView = emergencyNumberDetailTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyNumberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, and no layout params are derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyNumberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below, so a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_emergency_number_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyNumberDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters for the error: the information text view is checked first, so a layout lacking
    // both it and the title reports the information text view.
    missingId: {
      id = R.id.emergencyNumberDetailInformationTextView;
      TextView emergencyNumberDetailInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberDetailInformationTextView == null) {
        break missingId;
      }

      id = R.id.emergencyNumberDetailPhoneNumberTextView;
      TextView emergencyNumberDetailPhoneNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberDetailPhoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.emergencyNumberDetailTitleTextView;
      TextView emergencyNumberDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emergencyNumberDetailTitleTextView == null) {
        break missingId;
      }

      // The root must be a ScrollView; otherwise the cast throws ClassCastException.
      return new ActivityEmergencyNumberDetailBinding((ScrollView) rootView,
          emergencyNumberDetailInformationTextView, emergencyNumberDetailPhoneNumberTextView,
          emergencyNumberDetailTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, with the resolved resource name appended to the fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
