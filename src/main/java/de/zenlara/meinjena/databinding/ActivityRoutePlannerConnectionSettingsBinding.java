/*
 * Holds the inflated route planner connection settings layout, a ConstraintLayout root with its
 * views exposed as typed final fields. Callers use an inflate overload or pass an existing tree to
 * bind. bind finds five views by id and takes the sixth field from the root itself. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.NonPagingViewPager;
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerConnectionSettingsView;

public final class ActivityRoutePlannerConnectionSettingsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; routePlannerRootLayout is the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTextView;

  /**
   * Both this field and the pager below are bound with their custom classes; a view with the same
   * id but another class fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final RoutePlannerConnectionSettingsView routePlannerConnectionSettingsView;

  @NonNull
  public final NonPagingViewPager routePlannerConnectionSettingsViewPager;

  /**
   * Not looked up by id: bind sets it to the root cast to ConstraintLayout, so it is the same
   * instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout routePlannerRootLayout;

  @NonNull
  public final LinearLayout routePlannerSettingsNoInternetConnectionContainer;

  @NonNull
  public final TextView routePlannerSettingsOriginAndDestinationEqualTextView;

  private ActivityRoutePlannerConnectionSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoTextView,
      @NonNull RoutePlannerConnectionSettingsView routePlannerConnectionSettingsView,
      @NonNull NonPagingViewPager routePlannerConnectionSettingsViewPager,
      @NonNull ConstraintLayout routePlannerRootLayout,
      @NonNull LinearLayout routePlannerSettingsNoInternetConnectionContainer,
      @NonNull TextView routePlannerSettingsOriginAndDestinationEqualTextView) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.routePlannerConnectionSettingsView = routePlannerConnectionSettingsView;
    this.routePlannerConnectionSettingsViewPager = routePlannerConnectionSettingsViewPager;
    this.routePlannerRootLayout = routePlannerRootLayout;
    this.routePlannerSettingsNoInternetConnectionContainer = routePlannerSettingsNoInternetConnectionContainer;
    this.routePlannerSettingsOriginAndDestinationEqualTextView = routePlannerSettingsOriginAndDestinationEqualTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePlannerConnectionSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the inflated root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlannerConnectionSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params because attachToRoot is false; attaching is
    // left to the check below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_route_planner_connection_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlannerConnectionSettingsBinding bind(@NonNull View rootView) {
    // Refreshed before each lookup so that after a break it names the id that was not found.
    int id;
    // A failed lookup breaks to the throw after this block; lookups run in alphabetical order of
    // the field names, so the first absent one in that order is reported.
    missingId: {
      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsView;
      RoutePlannerConnectionSettingsView routePlannerConnectionSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsView == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsViewPager;
      NonPagingViewPager routePlannerConnectionSettingsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsViewPager == null) {
        break missingId;
      }

      // Casts the root before the remaining two lookups; a root of another class throws
      // ClassCastException here, before a later missing view could be reported.
      ConstraintLayout routePlannerRootLayout = (ConstraintLayout) rootView;

      id = R.id.routePlannerSettingsNoInternetConnectionContainer;
      LinearLayout routePlannerSettingsNoInternetConnectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsNoInternetConnectionContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerSettingsOriginAndDestinationEqualTextView;
      TextView routePlannerSettingsOriginAndDestinationEqualTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerSettingsOriginAndDestinationEqualTextView == null) {
        break missingId;
      }

      return new ActivityRoutePlannerConnectionSettingsBinding((ConstraintLayout) rootView,
          infoTextView, routePlannerConnectionSettingsView, routePlannerConnectionSettingsViewPager,
          routePlannerRootLayout, routePlannerSettingsNoInternetConnectionContainer,
          routePlannerSettingsOriginAndDestinationEqualTextView);
    }
    // getResourceName turns the numeric id into package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
