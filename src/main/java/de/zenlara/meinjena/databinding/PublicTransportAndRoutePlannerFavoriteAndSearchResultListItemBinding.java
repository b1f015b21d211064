/*
 * Binds the favorite and search result list item layout of the public transport and route planner
 * to its city name text, station name text and image. inflate creates the layout's root and, if
 * asked, adds it to a parent, then hands it to bind. bind looks up each child by ID and stops at
 * the first one that is absent. The root must be a ConstraintLayout, because bind casts it to that
 * type, and getRoot returns it with that type.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

/**
 * Each instance holds one inflated item; the fields are final and set only by the private
 * constructor, so a binding always refers to the same views it was created with.
 */
public final class PublicTransportAndRoutePlannerFavoriteAndSearchResultListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView;

  @NonNull
  public final ImageView publicTransportAndRoutePlannerFavoriteAndSearchResultImageView;

  @NonNull
  public final TextView publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView;

  private PublicTransportAndRoutePlannerFavoriteAndSearchResultListItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView,
      @NonNull ImageView publicTransportAndRoutePlannerFavoriteAndSearchResultImageView,
      @NonNull
      TextView publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView) {
    this.rootView = rootView;
    this.publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView =
        publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView;
    this.publicTransportAndRoutePlannerFavoriteAndSearchResultImageView =
        publicTransportAndRoutePlannerFavoriteAndSearchResultImageView;
    this.publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView =
        publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTransportAndRoutePlannerFavoriteAndSearchResultListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root, which the caller can place
    // anywhere, for example as a list row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTransportAndRoutePlannerFavoriteAndSearchResultListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters for the root
    // without adding the root to it; the root is added explicitly below only when asked.
    View root = inflater.inflate(R.layout.public_transport_and_route_planner_favorite_and_search_result_list_item, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks that all three child views exist, so a layout missing one of them fails here
    // rather than on first use.
    return bind(root);
  }

  @NonNull
  public static PublicTransportAndRoutePlannerFavoriteAndSearchResultListItemBinding bind(
      @NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, city name, image, station name, and id is reassigned
    // before each, so after a break it always holds the ID that was not found.
    missingId: {
      id = R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView;
      TextView publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView == null) {
        break missingId;
      }

      id = R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultImageView;
      ImageView publicTransportAndRoutePlannerFavoriteAndSearchResultImageView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportAndRoutePlannerFavoriteAndSearchResultImageView == null) {
        break missingId;
      }

      id = R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView;
      TextView publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with a
      // ClassCastException even though all three children were found.
      return new PublicTransportAndRoutePlannerFavoriteAndSearchResultListItemBinding((ConstraintLayout) rootView, publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView,
          publicTransportAndRoutePlannerFavoriteAndSearchResultImageView,
          publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView);
    }
    // Reached only through a break; the ID is turned into its resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
