/*
 * Binds the fragment_quick_links layout to typed fields. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up the recycler view and the title text view by
 * id and keeps them, with the root, in final fields. Whether a caller inflates or binds a view it
 * already has, a binding exists only when both children were found; otherwise bind throws and
 * names the missing id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentQuickLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView quickLinksRecyclerView;

  @NonNull
  public final TextView quickLinksSectionTitleTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private FragmentQuickLinksBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView quickLinksRecyclerView,
      @NonNull TextView quickLinksSectionTitleTextView) {
    this.rootView = rootView;
    this.quickLinksRecyclerView = quickLinksRecyclerView;
    this.quickLinksSectionTitleTextView = quickLinksSectionTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is a separate step below, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quick_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickLinksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if the recycler view is found but the title is not, id still holds
    // R.id.quick_links_section_title_text_view when the break runs, so the exception names that
    // id.
    missingId: {
      id = R.id.quick_links_recycler_view;
      RecyclerView quickLinksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (quickLinksRecyclerView == null) {
        break missingId;
      }

      id = R.id.quick_links_section_title_text_view;
      TextView quickLinksSectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (quickLinksSectionTitleTextView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentQuickLinksBinding((LinearLayout) rootView, quickLinksRecyclerView,
          quickLinksSectionTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
