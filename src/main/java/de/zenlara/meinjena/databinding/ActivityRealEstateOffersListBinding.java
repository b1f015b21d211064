/*
 * Binds the activity_real_estate_offers_list layout: a LinearLayout root holding a TabLayout and a
 * ViewPager. inflate builds the layout and bind casts the root, then finds the tab layout and
 * pager by id in that order. The first one missing stops binding with a NullPointerException
 * naming its id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.zenlara.meinjena.R;

public final class ActivityRealEstateOffersListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as the private rootView, exposed as a public field.
   */
  @NonNull
  public final LinearLayout activityRootView;

  @NonNull
  public final TabLayout realEstateOffersTabLayout;

  @NonNull
  public final ViewPager realEstateOffersViewPager;

  private ActivityRealEstateOffersListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityRootView,
      @NonNull TabLayout realEstateOffersTabLayout,
      @NonNull ViewPager realEstateOffersViewPager) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.realEstateOffersTabLayout = realEstateOffersTabLayout;
    this.realEstateOffersViewPager = realEstateOffersViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealEstateOffersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealEstateOffersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root instead of parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_real_estate_offers_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealEstateOffersListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById only looks below it;
      // a non-LinearLayout root throws ClassCastException before any lookup.
      LinearLayout rootView0 = (LinearLayout) rootView;
      id = R.id.realEstateOffersTabLayout;
      TabLayout realEstateOffersTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOffersTabLayout == null) {
        break missingId;
      }

      id = R.id.realEstateOffersViewPager;
      ViewPager realEstateOffersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (realEstateOffersViewPager == null) {
        break missingId;
      }

      // rootView and rootView0 are the same view, stored once as the private root and once as
      // activityRootView.
      return new ActivityRealEstateOffersListBinding((LinearLayout) rootView, rootView0,
          realEstateOffersTabLayout, realEstateOffersViewPager);
    }
    // Only reached after a break, so id is the tab layout or pager id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
