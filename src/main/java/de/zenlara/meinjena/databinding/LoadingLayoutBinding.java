/*
 * Binds the loading_layout layout, a LinearLayout root with a TextView inside. The root appears
 * both as rootView and as the public loadingLayout field. bind needs only the TextView lookup to
 * succeed, and a missing TextView ends binding with a NullPointerException that names its id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingLayoutTextView;

  private LoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingLayout, @NonNull TextView loadingLayoutTextView) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loadingLayoutTextView = loadingLayoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent giving only layout params. It is attached by
    // addView when the flag is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // ViewBindings.findChildViewById cannot return the root itself, so the root is taken by a
      // cast. A root that is not a LinearLayout throws ClassCastException before the TextView
      // lookup.
      LinearLayout loadingLayout = (LinearLayout) rootView;

      id = R.id.loading_layout_textView;
      TextView loadingLayoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutTextView == null) {
        break missingId;
      }

      // rootView is passed twice, so getRoot() and loadingLayout return one object.
      return new LoadingLayoutBinding((LinearLayout) rootView, loadingLayout,
          loadingLayoutTextView);
    }
    // Only a break reaches this point, so id here is always loading_layout_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
