/*
 * Wraps an inflated activity_callback_web_view layout in an object that holds direct references to
 * its root LinearLayout, a WebView, a ProgressBar and two nested bindings for the included
 * offline-reload and toolbar layouts. Callers either inflate the layout through an inflate
 * overload or hand an existing view to bind. Both routes end in bind, which looks up each required
 * child by id and throws if one is absent.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ActivityCallbackWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OfflineReloadLayoutBinding offlineReloadLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarSimpleWhiteBinding toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, and only after every lookup there has succeeded.
   */
  private ActivityCallbackWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull OfflineReloadLayoutBinding offlineReloadLayout, @NonNull ProgressBar progressBar,
      @NonNull ToolbarSimpleWhiteBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.offlineReloadLayout = offlineReloadLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallbackWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallbackWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attaching is done
    // separately below; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_callback_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallbackWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so if both the progress bar and the web view are missing, the
    // exception names the progress bar id.
    missingId: {
      id = R.id.offline_reload_layout;
      View offlineReloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineReloadLayout == null) {
        break missingId;
      }
      // The offline-reload child is wrapped in its own binding rather than stored as a raw view.
      OfflineReloadLayoutBinding binding_offlineReloadLayout = OfflineReloadLayoutBinding.bind(offlineReloadLayout);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSimpleWhiteBinding binding_toolbar = ToolbarSimpleWhiteBinding.bind(toolbar);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityCallbackWebViewBinding((LinearLayout) rootView,
          binding_offlineReloadLayout, progressBar, binding_toolbar, webView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so a
    // missing toolbar reports the toolbar id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
