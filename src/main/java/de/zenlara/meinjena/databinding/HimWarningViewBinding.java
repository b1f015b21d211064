/*
 * Wraps the warning layout, a ConstraintLayout holding a title, a description, an icon and a
 * container for links. inflate builds the tree and calls bind. bind finds the four children by id
 * in a fixed order and throws a NullPointerException naming the first missing id. After that the
 * instance is a read-only holder, and getRoot returns the ConstraintLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class HimWarningViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MeinJenaTextView himWarningDescriptionTextView;

  @NonNull
  public final ImageView himWarningIconImageView;

  @NonNull
  public final LinearLayout himWarningLinksContainer;

  @NonNull
  public final MeinJenaTextView himWarningTitleTextView;

  private HimWarningViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MeinJenaTextView himWarningDescriptionTextView,
      @NonNull ImageView himWarningIconImageView,
      @NonNull LinearLayout himWarningLinksContainer,
      @NonNull MeinJenaTextView himWarningTitleTextView) {
    this.rootView = rootView;
    this.himWarningDescriptionTextView = himWarningDescriptionTextView;
    this.himWarningIconImageView = himWarningIconImageView;
    this.himWarningLinksContainer = himWarningLinksContainer;
    this.himWarningTitleTextView = himWarningTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HimWarningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HimWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is added by hand only when attachToParent is true; a null parent then
    // throws at addView.
    View root = inflater.inflate(R.layout.him_warning_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HimWarningViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block that ends with the constructor call when every lookup succeeds. Any break
    // skips it and leaves id set to the view that was not found.
    missingId: {
      id = R.id.him_warning_description_textView;
      // findChildViewById searches the views under rootView for the id; it returns null when no
      // view has that id.
      MeinJenaTextView himWarningDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (himWarningDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.him_warning_icon_imageView;
      ImageView himWarningIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (himWarningIconImageView == null) {
        break missingId;
      }

      id = R.id.him_warning_links_container;
      LinearLayout himWarningLinksContainer = ViewBindings.findChildViewById(rootView, id);
      if (himWarningLinksContainer == null) {
        break missingId;
      }

      id = R.id.him_warning_title_textView;
      MeinJenaTextView himWarningTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (himWarningTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new HimWarningViewBinding((ConstraintLayout) rootView,
          himWarningDescriptionTextView, himWarningIconImageView, himWarningLinksContainer,
          himWarningTitleTextView);
    }
    // Example: if the links container is absent, the description and icon lookups pass, id is
    // R.id.him_warning_links_container, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
