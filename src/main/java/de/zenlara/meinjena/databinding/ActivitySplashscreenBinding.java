/*
 * Inflates or wraps the splash screen layout and holds typed references to its two image views
 * under a ConstraintLayout root. Both inflate overloads inflate without attaching, optionally add
 * the view to the parent, then pass it to bind. bind checks the two images in a fixed order and
 * throws naming the first one that is missing.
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

public final class ActivitySplashscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashScreenBottomImageView;

  @NonNull
  public final ImageView splashScreenImageView;

  private ActivitySplashscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashScreenBottomImageView, @NonNull ImageView splashScreenImageView) {
    this.rootView = rootView;
    this.splashScreenBottomImageView = splashScreenBottomImageView;
    this.splashScreenImageView = splashScreenImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means bind always receives the layout's own root, never
    // the parent.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each break carries the current id out to
    // the exception code below it.
    missingId: {
      id = R.id.splashScreenBottomImageView;
      ImageView splashScreenBottomImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenBottomImageView == null) {
        break missingId;
      }

      // Checked only if the bottom image was found, so when both are missing, only the bottom
      // image's ID is reported.
      id = R.id.splashScreenImageView;
      ImageView splashScreenImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenImageView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after both lookups succeed; a wrong root type fails
      // here and not earlier.
      return new ActivitySplashscreenBinding((ConstraintLayout) rootView,
          splashScreenBottomImageView, splashScreenImageView);
    }
    // getResourceName converts the ID into a name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
