/*
 * Binds the leisure_list_header layout, a ConstraintLayout root with four children: an ad
 * CardView, an ImageView, a SectionHeaderView and a FrameLayout. bind looks the children up in a
 * fixed order and builds the binding only after all four are found. When a lookup fails, the
 * resource name of the first missing id goes into the exception, and the later views are never
 * searched. inflate only builds the tree and then delegates to bind, so both ways in apply the
 * same checks.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.SectionHeaderView;

public final class LeisureListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adContainer;

  @NonNull
  public final ImageView advertisementImageView;

  @NonNull
  public final SectionHeaderView leisureCulturalEventsSectionHeader;

  @NonNull
  public final FrameLayout quickLinkFrameLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private LeisureListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adContainer, @NonNull ImageView advertisementImageView,
      @NonNull SectionHeaderView leisureCulturalEventsSectionHeader,
      @NonNull FrameLayout quickLinkFrameLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.advertisementImageView = advertisementImageView;
    this.leisureCulturalEventsSectionHeader = leisureCulturalEventsSectionHeader;
    this.quickLinkFrameLayout = quickLinkFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeisureListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeisureListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, and addView attaches it only when the caller asks. A null
    // parent is accepted only while attachToParent is false.
    View root = inflater.inflate(R.layout.leisure_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeisureListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Lookup order decides which id is reported. If both ad_container and quickLinkFrameLayout are
    // missing, the message names ad_container, because the first failure breaks out.
    missingId: {
      id = R.id.ad_container;
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.advertisement_imageView;
      ImageView advertisementImageView = ViewBindings.findChildViewById(rootView, id);
      if (advertisementImageView == null) {
        break missingId;
      }

      id = R.id.leisureCulturalEventsSectionHeader;
      SectionHeaderView leisureCulturalEventsSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (leisureCulturalEventsSectionHeader == null) {
        break missingId;
      }

      id = R.id.quickLinkFrameLayout;
      FrameLayout quickLinkFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkFrameLayout == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout. That happens only after all four children were found.
      return new LeisureListHeaderBinding((ConstraintLayout) rootView, adContainer,
          advertisementImageView, leisureCulturalEventsSectionHeader, quickLinkFrameLayout);
    }
    // This point is reached only by a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
