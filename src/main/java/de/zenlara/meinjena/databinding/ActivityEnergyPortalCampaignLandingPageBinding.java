/*
 * Binds the activity_energy_portal_campaign_landing_page layout and exposes its ScrollView root
 * and two Buttons. An instance exists only after bind has found both buttons by id, whether bind
 * is called directly on an existing view or through inflate.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityEnergyPortalCampaignLandingPageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button energyPortalCampaignLandingPageFirstButton;

  @NonNull
  public final Button energyPortalCampaignLandingPageSecondButton;

  private ActivityEnergyPortalCampaignLandingPageBinding(@NonNull ScrollView rootView,
      @NonNull Button energyPortalCampaignLandingPageFirstButton,
      @NonNull Button energyPortalCampaignLandingPageSecondButton) {
    this.rootView = rootView;
    this.energyPortalCampaignLandingPageFirstButton = energyPortalCampaignLandingPageFirstButton;
    this.energyPortalCampaignLandingPageSecondButton = energyPortalCampaignLandingPageSecondButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnergyPortalCampaignLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the returned root has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnergyPortalCampaignLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_energy_portal_campaign_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnergyPortalCampaignLandingPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first button is checked before the second; if neither is present, the message names the
    // first button's id.
    missingId: {
      id = R.id.energyPortalCampaignLandingPageFirstButton;
      Button energyPortalCampaignLandingPageFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalCampaignLandingPageFirstButton == null) {
        break missingId;
      }

      id = R.id.energyPortalCampaignLandingPageSecondButton;
      Button energyPortalCampaignLandingPageSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (energyPortalCampaignLandingPageSecondButton == null) {
        break missingId;
      }

      // A root that is not a ScrollView makes this cast throw ClassCastException.
      return new ActivityEnergyPortalCampaignLandingPageBinding((ScrollView) rootView,
          energyPortalCampaignLandingPageFirstButton, energyPortalCampaignLandingPageSecondButton);
    }
    // id holds whichever lookup failed, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
