/*
 * Binds the single-image advertisement item layout, exposing its ImageView and ConstraintLayout
 * root; inflate builds the layout and delegates to bind, which either finds the image or throws.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ShopAdvertisementListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advertisementImageView;

  private ShopAdvertisementListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advertisementImageView) {
    this.rootView = rootView;
    this.advertisementImageView = advertisementImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAdvertisementListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAdvertisementListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view passed to bind is always the inflated root, never the parent, because attachToRoot
    // is false.
    View root = inflater.inflate(R.layout.shop_advertisement_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAdvertisementListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one child, the labeled block holds a single check; a missing image view is the only way
    // to reach the throw below.
    missingId: {
      id = R.id.advertisementImageView;
      ImageView advertisementImageView = ViewBindings.findChildViewById(rootView, id);
      if (advertisementImageView == null) {
        break missingId;
      }

      return new ShopAdvertisementListItemBinding((ConstraintLayout) rootView,
          advertisementImageView);
    }
    // getResourceName yields the full package:type/entry name of the id, which the message
    // reports; an id unknown to the resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
