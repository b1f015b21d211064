/*
 * Wraps the leisure_cultural_event_no_reults layout so callers reach its ConstraintLayout root and
 * its one TextView as typed fields instead of by id lookups. An instance comes from inflate, which
 * builds the view tree and passes it to bind, or from bind on a tree that was already inflated.
 * bind checks that the TextView exists and fails immediately if it does not, so a built instance
 * never holds a null view.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class LeisureCulturalEventNoReultsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListInfoTextView;

  private LeisureCulturalEventNoReultsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListInfoTextView) {
    this.rootView = rootView;
    this.emptyListInfoTextView = emptyListInfoTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeisureCulturalEventNoReultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeisureCulturalEventNoReultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only supplies layout params and the addView
    // below does the attaching. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.leisure_cultural_event_no_reults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeisureCulturalEventNoReultsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // The labeled block lets any failed lookup jump to a single error path. The return inside it
    // is reached only when every view was found.
    missingId: {
      id = R.id.empty_list_info_textView;
      TextView emptyListInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListInfoTextView == null) {
        break missingId;
      }

      return new LeisureCulturalEventNoReultsBinding((ConstraintLayout) rootView,
          emptyListInfoTextView);
    }
    // getResourceName turns the numeric id into a readable package:type/name string, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
