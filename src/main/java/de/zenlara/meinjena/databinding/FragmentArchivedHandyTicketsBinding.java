/*
 * Exposes the archived tickets list view, the empty-list container and the two-column information
 * title text view of its layout, found once so callers need no further lookups. Both inflate
 * overloads end in bind, which checks the three ids in order and throws a NullPointerException
 * with the resource name of the first one it cannot find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentArchivedHandyTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView archivedTicketsListView;

  /**
   * Typed as ConstraintLayout, so bind casts the found view to that type; a view of another type
   * under this id fails at bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout emptylistContainer;

  @NonNull
  public final TextView twoColumnInformationTitleTextView;

  private FragmentArchivedHandyTicketsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView archivedTicketsListView, @NonNull ConstraintLayout emptylistContainer,
      @NonNull TextView twoColumnInformationTitleTextView) {
    this.rootView = rootView;
    this.archivedTicketsListView = archivedTicketsListView;
    this.emptylistContainer = emptylistContainer;
    this.twoColumnInformationTitleTextView = twoColumnInformationTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchivedHandyTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchivedHandyTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached by the inflater, so the returned view
    // is the layout root that bind expects; a null parent with attachToParent true fails on
    // addView.
    View root = inflater.inflate(R.layout.fragment_archived_handy_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchivedHandyTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archived_tickets_list_view;
      ListView archivedTicketsListView = ViewBindings.findChildViewById(rootView, id);
      if (archivedTicketsListView == null) {
        break missingId;
      }

      id = R.id.emptylist_container;
      ConstraintLayout emptylistContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptylistContainer == null) {
        break missingId;
      }

      id = R.id.two_column_information_title_textView;
      TextView twoColumnInformationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoColumnInformationTitleTextView == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new FragmentArchivedHandyTicketsBinding((LinearLayout) rootView,
          archivedTicketsListView, emptylistContainer, twoColumnInformationTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
