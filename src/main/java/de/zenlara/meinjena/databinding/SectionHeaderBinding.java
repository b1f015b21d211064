/*
 * Holds typed references to the two TextViews of the section header layout, a title and a show-all
 * label, plus its ConstraintLayout root. Instances come only through bind, reached directly or
 * through inflate, so a binding exists only when both children were found.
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

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sectionHeaderShowAllTextView;

  @NonNull
  public final TextView sectionHeaderTitleTextView;

  private SectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionHeaderShowAllTextView,
      @NonNull TextView sectionHeaderTitleTextView) {
    this.rootView = rootView;
    this.sectionHeaderShowAllTextView = sectionHeaderShowAllTextView;
    this.sectionHeaderTitleTextView = sectionHeaderTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The show-all view is checked before the title, so a layout lacking both reports the show-all
    // id in the exception.
    missingId: {
      id = R.id.sectionHeaderShowAllTextView;
      TextView sectionHeaderShowAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderShowAllTextView == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTitleTextView;
      TextView sectionHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitleTextView == null) {
        break missingId;
      }

      // The root is cast without a check; a bound view whose root is not a ConstraintLayout raises
      // ClassCastException here.
      return new SectionHeaderBinding((ConstraintLayout) rootView, sectionHeaderShowAllTextView,
          sectionHeaderTitleTextView);
    }
    // The message carries the resource name of the failing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
