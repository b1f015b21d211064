/*
 * Binds an entry item whose ConstraintLayout root holds a divider, an ImageView and two TextViews.
 * The inflate overloads create the root without attaching it, optionally add it to a parent, and
 * bind it. bind resolves the four children in a fixed order and stops at the first missing one,
 * throwing with that ID's resource name. Once constructed, the fields stay fixed to those view
 * instances for the binding's lifetime.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class WasteDisposalRhythmEntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView wasteDisposalRhythmBucketImageView;

  @NonNull
  public final TextView wasteDisposalRhythmDateTextView;

  @NonNull
  public final TextView wasteDisposalRhythmTitleTextView;

  private WasteDisposalRhythmEntryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView wasteDisposalRhythmBucketImageView,
      @NonNull TextView wasteDisposalRhythmDateTextView,
      @NonNull TextView wasteDisposalRhythmTitleTextView) {
    this.rootView = rootView;
    this.divider = divider;
    this.wasteDisposalRhythmBucketImageView = wasteDisposalRhythmBucketImageView;
    this.wasteDisposalRhythmDateTextView = wasteDisposalRhythmDateTextView;
    this.wasteDisposalRhythmTitleTextView = wasteDisposalRhythmTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDisposalRhythmEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no layout parameters from a parent; the caller is
    // responsible for adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDisposalRhythmEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that addView below decides attachment. A non-null parent still shapes
    // the root's layout parameters during inflation.
    View root = inflater.inflate(R.layout.waste_disposal_rhythm_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDisposalRhythmEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks sets which ID is reported when several are absent: divider, bucket
    // image, date, then title.
    missingId: {
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        id = R.id.divider;
        break missingId;
      }

      // findChildViewById returns null when no descendant has the ID, which is what routes control
      // to the error path.
      ImageView wasteDisposalRhythmBucketImageView = ViewBindings.findChildViewById(rootView, R.id.wasteDisposalRhythmBucketImageView);
      if (wasteDisposalRhythmBucketImageView == null) {
        id = R.id.wasteDisposalRhythmBucketImageView;
        break missingId;
      }

      TextView wasteDisposalRhythmDateTextView = ViewBindings.findChildViewById(rootView, R.id.wasteDisposalRhythmDateTextView);
      if (wasteDisposalRhythmDateTextView == null) {
        id = R.id.wasteDisposalRhythmDateTextView;
        break missingId;
      }

      TextView wasteDisposalRhythmTitleTextView = ViewBindings.findChildViewById(rootView, R.id.wasteDisposalRhythmTitleTextView);
      if (wasteDisposalRhythmTitleTextView == null) {
        id = R.id.wasteDisposalRhythmTitleTextView;
        break missingId;
      }

      // Reaching this line means all four lookups succeeded. The cast then requires the root
      // element to be a ConstraintLayout.
      return new WasteDisposalRhythmEntryItemBinding((ConstraintLayout) rootView, divider,
          wasteDisposalRhythmBucketImageView, wasteDisposalRhythmDateTextView,
          wasteDisposalRhythmTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
