/*
 * Wraps the view_advertisement_item layout and its one image view. inflate adds the layout's views
 * straight into the given parent. bind then looks the image up below that parent, which becomes
 * the root this binding returns.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ViewAdvertisementItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView advertisementImageView;

  private ViewAdvertisementItemBinding(@NonNull View rootView,
      @NonNull ImageView advertisementImageView) {
    this.rootView = rootView;
    this.advertisementImageView = advertisementImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdvertisementItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // There is no attachToRoot flag here: the inflated views join parent at once, which is why
    // parent, and not a new view, is bound next.
    inflater.inflate(R.layout.view_advertisement_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAdvertisementItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.advertisement_imageView;
      ImageView advertisementImageView = ViewBindings.findChildViewById(rootView, id);
      if (advertisementImageView == null) {
        break missingId;
      }

      return new ViewAdvertisementItemBinding(rootView, advertisementImageView);
    }
    // This is reached only after a lookup failed. getResourceName turns the int id into its full
    // resource name for the message, ending in id/advertisement_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
