/*
 * Binds an ImageView and a MeinJenaTextView from the wifi_image_with_text_button layout. The
 * layout's views are inflated straight into a required parent, which then acts as the root. bind
 * finds the image first and the text second, and throws with the resource name of the first one
 * missing.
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

public final class WifiImageWithTextButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView wifiImageWithTextButtonImageView;

  @NonNull
  public final MeinJenaTextView wifiImageWithTextButtonTextView;

  private WifiImageWithTextButtonBinding(@NonNull View rootView,
      @NonNull ImageView wifiImageWithTextButtonImageView,
      @NonNull MeinJenaTextView wifiImageWithTextButtonTextView) {
    this.rootView = rootView;
    this.wifiImageWithTextButtonImageView = wifiImageWithTextButtonImageView;
    this.wifiImageWithTextButtonTextView = wifiImageWithTextButtonTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiImageWithTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views go into parent itself, so a null parent is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns it. bind is then called on parent,
    // so getRoot returns the caller's container.
    inflater.inflate(R.layout.wifi_image_with_text_button, parent);
    return bind(parent);
  }

  @NonNull
  public static WifiImageWithTextButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup stores its ID and breaks out, so only the first missing view is named.
    missingId: {
      ImageView wifiImageWithTextButtonImageView = ViewBindings.findChildViewById(rootView, R.id.wifi_image_with_text_button_imageView);
      if (wifiImageWithTextButtonImageView == null) {
        id = R.id.wifi_image_with_text_button_imageView;
        break missingId;
      }

      MeinJenaTextView wifiImageWithTextButtonTextView = ViewBindings.findChildViewById(rootView, R.id.wifi_image_with_text_button_textView);
      if (wifiImageWithTextButtonTextView == null) {
        id = R.id.wifi_image_with_text_button_textView;
        break missingId;
      }

      return new WifiImageWithTextButtonBinding(rootView, wifiImageWithTextButtonImageView,
          wifiImageWithTextButtonTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
