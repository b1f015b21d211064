/*
 * Binds the trip-list layout to fourteen typed fields, covering connection settings, earlier,
 * later and error texts, a horizontal filter strip with two filter items, an empty-state container
 * and text, the recycler view, a spinner container and a status bar and text. Callers go through
 * inflate or bind. Bind checks thirteen child ids in order and throws NullPointerException naming
 * the first one absent. The root fills both rootView and routePlannerRootLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerConnectionSettingsView;
import de.zenlara.meinjena.ui.view.routeplanner.RoutePlannerTripsListFilterItem;

public final class ActivityRoutePlannerTripsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own view class, so the view under this id must be that class or the lookup
   * throws ClassCastException.
   */
  @NonNull
  public final RoutePlannerConnectionSettingsView routePlannerConnectionSettingsView;

  /**
   * Same instance as rootView, because bind casts the root itself rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout routePlannerRootLayout;

  @NonNull
  public final TextView routePlannerTripsListEarlierTextView;

  @NonNull
  public final TextView routePlannerTripsListErrorTextView;

  /**
   * Only the strip is held here; the two filter items are found from the root directly, so they
   * need only be descendants of the root, not of this strip.
   */
  @NonNull
  public final HorizontalScrollView routePlannerTripsListFilterContainer;

  /**
   * Shares its class with the public-transport filter; only the id tells the two apart.
   */
  @NonNull
  public final RoutePlannerTripsListFilterItem routePlannerTripsListFilterDirect;

  @NonNull
  public final RoutePlannerTripsListFilterItem routePlannerTripsListFilterPublicTransport;

  @NonNull
  public final TextView routePlannerTripsListLaterTextView;

  @NonNull
  public final LinearLayout routePlannerTripsListNoCurrentResultsContainer;

  @NonNull
  public final TextView routePlannerTripsListNoResultsTextView;

  @NonNull
  public final RecyclerView routePlannerTripsListRecyclerView;

  /**
   * Found by id like the others, so it must exist in the layout even though bind never touches its
   * contents.
   */
  @NonNull
  public final LinearLayout routePlannerTripsListSpinnerContainer;

  /**
   * This id and status_textView are spelled with underscores, unlike the camel-case ids here, so
   * the R constants do not mirror the field names.
   */
  @NonNull
  public final ProgressBar statusProgressBar;

  @NonNull
  public final TextView statusTextView;

  /**
   * Private and fed only by bind, after all thirteen lookups have returned non-null.
   */
  private ActivityRoutePlannerTripsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoutePlannerConnectionSettingsView routePlannerConnectionSettingsView,
      @NonNull ConstraintLayout routePlannerRootLayout,
      @NonNull TextView routePlannerTripsListEarlierTextView,
      @NonNull TextView routePlannerTripsListErrorTextView,
      @NonNull HorizontalScrollView routePlannerTripsListFilterContainer,
      @NonNull RoutePlannerTripsListFilterItem routePlannerTripsListFilterDirect,
      @NonNull RoutePlannerTripsListFilterItem routePlannerTripsListFilterPublicTransport,
      @NonNull TextView routePlannerTripsListLaterTextView,
      @NonNull LinearLayout routePlannerTripsListNoCurrentResultsContainer,
      @NonNull TextView routePlannerTripsListNoResultsTextView,
      @NonNull RecyclerView routePlannerTripsListRecyclerView,
      @NonNull LinearLayout routePlannerTripsListSpinnerContainer,
      @NonNull ProgressBar statusProgressBar, @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.routePlannerConnectionSettingsView = routePlannerConnectionSettingsView;
    this.routePlannerRootLayout = routePlannerRootLayout;
    this.routePlannerTripsListEarlierTextView = routePlannerTripsListEarlierTextView;
    this.routePlannerTripsListErrorTextView = routePlannerTripsListErrorTextView;
    this.routePlannerTripsListFilterContainer = routePlannerTripsListFilterContainer;
    this.routePlannerTripsListFilterDirect = routePlannerTripsListFilterDirect;
    this.routePlannerTripsListFilterPublicTransport = routePlannerTripsListFilterPublicTransport;
    this.routePlannerTripsListLaterTextView = routePlannerTripsListLaterTextView;
    this.routePlannerTripsListNoCurrentResultsContainer = routePlannerTripsListNoCurrentResultsContainer;
    this.routePlannerTripsListNoResultsTextView = routePlannerTripsListNoResultsTextView;
    this.routePlannerTripsListRecyclerView = routePlannerTripsListRecyclerView;
    this.routePlannerTripsListSpinnerContainer = routePlannerTripsListSpinnerContainer;
    this.statusProgressBar = statusProgressBar;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutePlannerTripsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutePlannerTripsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's root; attaching is done by hand below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_route_planner_trips_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutePlannerTripsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every step sets id before looking it up, so after a break, id holds the first missing view
    // in this order, starting with the connection settings view.
    missingId: {
      id = R.id.routePlannerConnectionSettingsView;
      // Searches the root's descendants; a view under this id but of another class throws
      // ClassCastException here rather than breaking out.
      RoutePlannerConnectionSettingsView routePlannerConnectionSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsView == null) {
        break missingId;
      }

      // Unlike the trip-detail binding, this cast comes after the first lookup. A missing
      // connection settings view is therefore reported before a wrong root type would be.
      ConstraintLayout routePlannerRootLayout = (ConstraintLayout) rootView;

      id = R.id.routePlannerTripsListEarlierTextView;
      TextView routePlannerTripsListEarlierTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListEarlierTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListErrorTextView;
      TextView routePlannerTripsListErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListErrorTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListFilterContainer;
      HorizontalScrollView routePlannerTripsListFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListFilterContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListFilterDirect;
      // Both filter items share a class, so swapping their ids in the layout would bind each field
      // to the other item with no error here.
      RoutePlannerTripsListFilterItem routePlannerTripsListFilterDirect = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListFilterDirect == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListFilterPublicTransport;
      RoutePlannerTripsListFilterItem routePlannerTripsListFilterPublicTransport = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListFilterPublicTransport == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListLaterTextView;
      TextView routePlannerTripsListLaterTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListLaterTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListNoCurrentResultsContainer;
      LinearLayout routePlannerTripsListNoCurrentResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListNoCurrentResultsContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListNoResultsTextView;
      TextView routePlannerTripsListNoResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListNoResultsTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListRecyclerView;
      RecyclerView routePlannerTripsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.routePlannerTripsListSpinnerContainer;
      LinearLayout routePlannerTripsListSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerTripsListSpinnerContainer == null) {
        break missingId;
      }

      // One of the last two checks; a layout without the status views fails here even when every
      // list view is present.
      id = R.id.status_progressBar;
      ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressBar == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is passed as both rootView and
      // routePlannerRootLayout.
      return new ActivityRoutePlannerTripsListBinding((ConstraintLayout) rootView,
          routePlannerConnectionSettingsView, routePlannerRootLayout,
          routePlannerTripsListEarlierTextView, routePlannerTripsListErrorTextView,
          routePlannerTripsListFilterContainer, routePlannerTripsListFilterDirect,
          routePlannerTripsListFilterPublicTransport, routePlannerTripsListLaterTextView,
          routePlannerTripsListNoCurrentResultsContainer, routePlannerTripsListNoResultsTextView,
          routePlannerTripsListRecyclerView, routePlannerTripsListSpinnerContainer,
          statusProgressBar, statusTextView);
    }
    // Only a break leads here; getResourceName turns the int id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
