/*
 * Binds a layout whose root is a HorizontalScrollView holding one LinearLayout,
 * sectionedQuickLinksContainer. With a single required child, bind checks it directly instead of
 * using a labeled block. When that child is absent, bind throws a NullPointerException naming the
 * id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentSectionedQuickLinksBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout sectionedQuickLinksContainer;

  private FragmentSectionedQuickLinksBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout sectionedQuickLinksContainer) {
    this.rootView = rootView;
    this.sectionedQuickLinksContainer = sectionedQuickLinksContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionedQuickLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionedQuickLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sectioned_quick_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionedQuickLinksBinding bind(@NonNull View rootView) {
    // Fails with a ClassCastException if the view under this id is not a LinearLayout, since the
    // result is assigned to that type.
    LinearLayout sectionedQuickLinksContainer = ViewBindings.findChildViewById(rootView, R.id.sectionedQuickLinksContainer);
    if (sectionedQuickLinksContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.sectionedQuickLinksContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root itself must be a HorizontalScrollView, or this cast throws.
    return new FragmentSectionedQuickLinksBinding((HorizontalScrollView) rootView,
        sectionedQuickLinksContainer);
  }
}
