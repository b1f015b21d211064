/*
 * Binds the quick links list item layout to its image and its text. inflate creates a detached
 * root, optionally attaches it to a parent and passes it to bind, which looks up both children by
 * ID and requires the root to be a RelativeLayout. getRoot returns the root with that type.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class QuickLinksListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView quickLinksItemImageView;

  @NonNull
  public final TextView quickLinksItemTextView;

  private QuickLinksListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView quickLinksItemImageView,
      @NonNull TextView quickLinksItemTextView) {
    this.rootView = rootView;
    this.quickLinksItemImageView = quickLinksItemImageView;
    this.quickLinksItemTextView = quickLinksItemTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickLinksListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickLinksListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here, but then attachToParent must be false, because attaching
    // calls addView on the parent directly.
    View root = inflater.inflate(R.layout.quick_links_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickLinksListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image lookup comes first, so when both views are absent the error names the image
      // view; id always holds the ID being tried so the code after the block can report it.
      id = R.id.quick_links_item_imageView;
      AppCompatImageView quickLinksItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (quickLinksItemImageView == null) {
        break missingId;
      }

      id = R.id.quick_links_item_textView;
      TextView quickLinksItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (quickLinksItemTextView == null) {
        break missingId;
      }

      // Both children are present when this line runs; the RelativeLayout cast is the last check
      // and throws a ClassCastException for any other root type.
      return new QuickLinksListItemBinding((RelativeLayout) rootView, quickLinksItemImageView,
          quickLinksItemTextView);
    }
    // Only a break leads here, and getResourceName gives the missing view's resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
