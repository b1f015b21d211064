/*
 * Wraps the archived purchases layout, giving typed access to its list view and its empty-list
 * container. Inflation routes into bind, which resolves the two ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentArchivedPurchasesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView archivedTicketsListView;

  @NonNull
  public final LinearLayout emptylistContainer;

  private FragmentArchivedPurchasesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView archivedTicketsListView, @NonNull LinearLayout emptylistContainer) {
    this.rootView = rootView;
    this.archivedTicketsListView = archivedTicketsListView;
    this.emptylistContainer = emptylistContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchivedPurchasesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view is neither attached nor given layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchivedPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the new root; it is added to
    // parent afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_archived_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchivedPurchasesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archived_tickets_list_view;
      ListView archivedTicketsListView = ViewBindings.findChildViewById(rootView, id);
      if (archivedTicketsListView == null) {
        break missingId;
      }

      id = R.id.emptylist_container;
      LinearLayout emptylistContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptylistContainer == null) {
        break missingId;
      }

      return new FragmentArchivedPurchasesBinding((LinearLayout) rootView, archivedTicketsListView,
          emptylistContainer);
    }
    // If the list view is missing, id is still R.id.archived_tickets_list_view and the empty-list
    // container is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
