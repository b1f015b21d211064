/*
 * Binds an ImageView and a MeinJenaTextView from the wifi_image_with_text_pair_view layout. The
 * layout is inflated straight into a required parent, and that parent becomes the binding's root.
 * bind looks up the image before the text and fails on the first one absent.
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
import de.zenlara.meinjena.ui.view.MeinJenaTextView;

public final class WifiImageWithTextPairViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView wifiImageWithTextPairImageView;

  @NonNull
  public final MeinJenaTextView wifiImageWithTextPairTextView;

  private WifiImageWithTextPairViewBinding(@NonNull View rootView,
      @NonNull ImageView wifiImageWithTextPairImageView,
      @NonNull MeinJenaTextView wifiImageWithTextPairTextView) {
    this.rootView = rootView;
    this.wifiImageWithTextPairImageView = wifiImageWithTextPairImageView;
    this.wifiImageWithTextPairTextView = wifiImageWithTextPairTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiImageWithTextPairViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is no container for the views to land in, so inflation is not
    // attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent. bind therefore searches parent, and the
    // binding's root is the caller's container rather than a new view.
    inflater.inflate(R.layout.wifi_image_with_text_pair_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WifiImageWithTextPairViewBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves the block early on the first failed lookup, skipping the constructor.
    missingId: {
      ImageView wifiImageWithTextPairImageView = ViewBindings.findChildViewById(rootView, R.id.wifi_image_with_text_pair_imageView);
      if (wifiImageWithTextPairImageView == null) {
        id = R.id.wifi_image_with_text_pair_imageView;
        break missingId;
      }

      MeinJenaTextView wifiImageWithTextPairTextView = ViewBindings.findChildViewById(rootView, R.id.wifi_image_with_text_pair_textView);
      if (wifiImageWithTextPairTextView == null) {
        id = R.id.wifi_image_with_text_pair_textView;
        break missingId;
      }

      return new WifiImageWithTextPairViewBinding(rootView, wifiImageWithTextPairImageView,
          wifiImageWithTextPairTextView);
    }
    // The numeric ID is resolved to its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
