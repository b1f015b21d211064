/*
 * Binds the list_loading_spinner layout, whose views are inflated straight into a caller's parent
 * rather than under a root of their own. The parent therefore becomes the binding's root, typed
 * only as View. bind then finds the ProgressBar and the TextView below that root, in that order.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class ListLoadingSpinnerBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, which is the parent ViewGroup when the binding came from
   * inflate.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar listLoadingSpinnerProgressBar;

  @NonNull
  public final TextView listLoadingSpinnerTextView;

  private ListLoadingSpinnerBinding(@NonNull View rootView,
      @NonNull ProgressBar listLoadingSpinnerProgressBar,
      @NonNull TextView listLoadingSpinnerTextView) {
    this.rootView = rootView;
    this.listLoadingSpinnerProgressBar = listLoadingSpinnerProgressBar;
    this.listLoadingSpinnerTextView = listLoadingSpinnerTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoadingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so an explicit check rejects null before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, so the inflated views become parent's children and nothing
    // comes back to keep as a separate root.
    inflater.inflate(R.layout.list_loading_spinner, parent);
    // Binding on parent searches every child of parent, not only the views just inflated. If
    // parent already held a view with one of these ids, the first match found may be that older
    // view.
    return bind(parent);
  }

  @NonNull
  public static ListLoadingSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.list_loading_spinner_progressBar;
      ProgressBar listLoadingSpinnerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listLoadingSpinnerProgressBar == null) {
        break missingId;
      }

      id = R.id.list_loading_spinner_textView;
      TextView listLoadingSpinnerTextView = ViewBindings.findChildViewById(rootView, id);
      if (listLoadingSpinnerTextView == null) {
        break missingId;
      }

      // The root keeps its View type, so no cast runs here and any view type works as root.
      return new ListLoadingSpinnerBinding(rootView, listLoadingSpinnerProgressBar,
          listLoadingSpinnerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
