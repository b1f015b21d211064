/*
 * Holds direct references to the views of the route planner live search settings layout, so
 * callers can reach each child without repeated lookups. Either inflate overload creates the
 * layout and hands the new root to bind. bind looks up all fifteen required children by id and
 * only then calls the private constructor; from that point getRoot returns the stored root. A
 * binding exists only when every required view was found, and all fields are final, so the
 * references never change after construction. A layout that lacks any of the ids, or whose root is
 * not a FrameLayout, makes bind throw instead of returning.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResponsiveScrollView;

public final class FragmentRoutePlannerSettingsLiveSearchBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot, whose return type
   * is narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set once in the constructor, like every public field here, and never null in a binding that
   * bind returns, because bind checks each lookup before constructing.
   */
  @NonNull
  public final ConstraintLayout routePlannerConnectionSettingsCurrentPositionContainer;

  @NonNull
  public final ProgressBar routePlannerConnectionSettingsCurrentPositionProgressBar;

  @NonNull
  public final ConstraintLayout routePlannerConnectionSettingsSelectOnMapContainer;

  @NonNull
  public final TextView routePlannerLiveSearchErrorTextView;

  @NonNull
  public final RecyclerView routePlannerLiveSearchFavoriteRecyclerView;

  @NonNull
  public final TextView routePlannerLiveSearchFavoriteTitleTextView;

  @NonNull
  public final CardView routePlannerLiveSearchFavoritesContainer;

  @NonNull
  public final LinearLayout routePlannerLiveSearchFetchingStationSpinnerContainer;

  @NonNull
  public final TextView routePlannerLiveSearchNoSearchResultsTextView;

  @NonNull
  public final CardView routePlannerLiveSearchPositionContainer;

  /**
   * Typed as the app's ResponsiveScrollView, so the view found under this id must be of that
   * class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ResponsiveScrollView routePlannerLiveSearchScrollView;

  @NonNull
  public final CardView routePlannerLiveSearchSearchResultsContainer;

  @NonNull
  public final RecyclerView routePlannerLiveSearchSearchResultsRecyclerView;

  /**
   * Bound from the resource id status_progressBar, whose underscored spelling differs from the
   * field name; statusTextView below likewise comes from status_textView.
   */
  @NonNull
  public final ProgressBar statusProgressBar;

  @NonNull
  public final TextView statusTextView;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after checking
   * every argument for null.
   */
  private FragmentRoutePlannerSettingsLiveSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout routePlannerConnectionSettingsCurrentPositionContainer,
      @NonNull ProgressBar routePlannerConnectionSettingsCurrentPositionProgressBar,
      @NonNull ConstraintLayout routePlannerConnectionSettingsSelectOnMapContainer,
      @NonNull TextView routePlannerLiveSearchErrorTextView,
      @NonNull RecyclerView routePlannerLiveSearchFavoriteRecyclerView,
      @NonNull TextView routePlannerLiveSearchFavoriteTitleTextView,
      @NonNull CardView routePlannerLiveSearchFavoritesContainer,
      @NonNull LinearLayout routePlannerLiveSearchFetchingStationSpinnerContainer,
      @NonNull TextView routePlannerLiveSearchNoSearchResultsTextView,
      @NonNull CardView routePlannerLiveSearchPositionContainer,
      @NonNull ResponsiveScrollView routePlannerLiveSearchScrollView,
      @NonNull CardView routePlannerLiveSearchSearchResultsContainer,
      @NonNull RecyclerView routePlannerLiveSearchSearchResultsRecyclerView,
      @NonNull ProgressBar statusProgressBar, @NonNull TextView statusTextView) {
    this.rootView = rootView;
    this.routePlannerConnectionSettingsCurrentPositionContainer = routePlannerConnectionSettingsCurrentPositionContainer;
    this.routePlannerConnectionSettingsCurrentPositionProgressBar = routePlannerConnectionSettingsCurrentPositionProgressBar;
    this.routePlannerConnectionSettingsSelectOnMapContainer = routePlannerConnectionSettingsSelectOnMapContainer;
    this.routePlannerLiveSearchErrorTextView = routePlannerLiveSearchErrorTextView;
    this.routePlannerLiveSearchFavoriteRecyclerView = routePlannerLiveSearchFavoriteRecyclerView;
    this.routePlannerLiveSearchFavoriteTitleTextView = routePlannerLiveSearchFavoriteTitleTextView;
    this.routePlannerLiveSearchFavoritesContainer = routePlannerLiveSearchFavoritesContainer;
    this.routePlannerLiveSearchFetchingStationSpinnerContainer = routePlannerLiveSearchFetchingStationSpinnerContainer;
    this.routePlannerLiveSearchNoSearchResultsTextView = routePlannerLiveSearchNoSearchResultsTextView;
    this.routePlannerLiveSearchPositionContainer = routePlannerLiveSearchPositionContainer;
    this.routePlannerLiveSearchScrollView = routePlannerLiveSearchScrollView;
    this.routePlannerLiveSearchSearchResultsContainer = routePlannerLiveSearchSearchResultsContainer;
    this.routePlannerLiveSearchSearchResultsRecyclerView = routePlannerLiveSearchSearchResultsRecyclerView;
    this.statusProgressBar = statusProgressBar;
    this.statusTextView = statusTextView;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, not a copy or a parent container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes are not turned into layout
   * parameters and nothing is attached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentRoutePlannerSettingsLiveSearchBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
   * layout parameters and the inflater returns the layout's own root rather than the parent; bind
   * therefore always receives the layout root. The root is then added by hand, and a true
   * attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static FragmentRoutePlannerSettingsLiveSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route_planner_settings_live_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fifteen children by resource id within rootView in a fixed order, then either
   * builds the binding or throws. Each found view is assigned to a variable of its field's type,
   * so a view of another class under an expected id fails with a ClassCastException.
   */
  @NonNull
  public static FragmentRoutePlannerSettingsLiveSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below while id
    // still holds the id being looked for; reaching the return inside the block means every view
    // was found.
    missingId: {
      // Assigning id before each lookup, not after, is what lets the error message name the
      // missing view; if two views are absent, only the earlier one in this order is reported.
      id = R.id.routePlannerConnectionSettingsCurrentPositionContainer;
      ConstraintLayout routePlannerConnectionSettingsCurrentPositionContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsCurrentPositionContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsCurrentPositionProgressBar;
      ProgressBar routePlannerConnectionSettingsCurrentPositionProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsCurrentPositionProgressBar == null) {
        break missingId;
      }

      id = R.id.routePlannerConnectionSettingsSelectOnMapContainer;
      ConstraintLayout routePlannerConnectionSettingsSelectOnMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerConnectionSettingsSelectOnMapContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchErrorTextView;
      TextView routePlannerLiveSearchErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchErrorTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchFavoriteRecyclerView;
      RecyclerView routePlannerLiveSearchFavoriteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchFavoriteRecyclerView == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchFavoriteTitleTextView;
      TextView routePlannerLiveSearchFavoriteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchFavoriteTitleTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchFavoritesContainer;
      CardView routePlannerLiveSearchFavoritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchFavoritesContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchFetchingStationSpinnerContainer;
      LinearLayout routePlannerLiveSearchFetchingStationSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchFetchingStationSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchNoSearchResultsTextView;
      TextView routePlannerLiveSearchNoSearchResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchNoSearchResultsTextView == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchPositionContainer;
      CardView routePlannerLiveSearchPositionContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchPositionContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchScrollView;
      ResponsiveScrollView routePlannerLiveSearchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchScrollView == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchSearchResultsContainer;
      CardView routePlannerLiveSearchSearchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchSearchResultsContainer == null) {
        break missingId;
      }

      id = R.id.routePlannerLiveSearchSearchResultsRecyclerView;
      RecyclerView routePlannerLiveSearchSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routePlannerLiveSearchSearchResultsRecyclerView == null) {
        break missingId;
      }

      // The last two lookups use underscored resource ids, unlike the camelCase ids above, while
      // their fields stay camelCase.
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

      // The cast requires the layout's root to be a FrameLayout; any other root class throws a
      // ClassCastException here even when all children were found.
      return new FragmentRoutePlannerSettingsLiveSearchBinding((FrameLayout) rootView,
          routePlannerConnectionSettingsCurrentPositionContainer,
          routePlannerConnectionSettingsCurrentPositionProgressBar,
          routePlannerConnectionSettingsSelectOnMapContainer, routePlannerLiveSearchErrorTextView,
          routePlannerLiveSearchFavoriteRecyclerView, routePlannerLiveSearchFavoriteTitleTextView,
          routePlannerLiveSearchFavoritesContainer,
          routePlannerLiveSearchFetchingStationSpinnerContainer,
          routePlannerLiveSearchNoSearchResultsTextView, routePlannerLiveSearchPositionContainer,
          routePlannerLiveSearchScrollView, routePlannerLiveSearchSearchResultsContainer,
          routePlannerLiveSearchSearchResultsRecyclerView, statusProgressBar, statusTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name of package, type and entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException when the layout lacks a required view; nothing here
    // catches it, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
