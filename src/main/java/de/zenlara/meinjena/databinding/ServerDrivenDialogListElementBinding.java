/*
 * Binds the list element layout of the server-driven dialog: a ServerDrivenDialogListElementRow
 * for the content, a TextView for the numeration and a Guideline, all under a ConstraintLayout
 * root. bind resolves the three children in that order and fails on the first absent one. Both
 * inflate overloads funnel into bind, so every field of a returned binding is set.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogListElementRow;

public final class ServerDrivenDialogListElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ServerDrivenDialogListElementRow serverDrivenDialogListElementContent;

  @NonNull
  public final TextView serverDrivenListElementNumerationTextView;

  /**
   * A Guideline is a View inside the ConstraintLayout, so it is found by id like the other
   * children and must exist in the layout for binding to succeed.
   */
  @NonNull
  public final Guideline serverDrivenListHorizontalGuideline;

  private ServerDrivenDialogListElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ServerDrivenDialogListElementRow serverDrivenDialogListElementContent,
      @NonNull TextView serverDrivenListElementNumerationTextView,
      @NonNull Guideline serverDrivenListHorizontalGuideline) {
    this.rootView = rootView;
    this.serverDrivenDialogListElementContent = serverDrivenDialogListElementContent;
    this.serverDrivenListElementNumerationTextView = serverDrivenListElementNumerationTextView;
    this.serverDrivenListHorizontalGuideline = serverDrivenListHorizontalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerDrivenDialogListElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerDrivenDialogListElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params, because attachToRoot is false; adding the root
    // to it is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.server_driven_dialog_list_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerDrivenDialogListElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.server_driven_dialog_list_element_content;
      // The lookup's result type comes from the variable it is assigned to. A child with this id
      // but a different class fails with ClassCastException at this assignment rather than being
      // reported as missing.
      ServerDrivenDialogListElementRow serverDrivenDialogListElementContent = ViewBindings.findChildViewById(rootView, id);
      if (serverDrivenDialogListElementContent == null) {
        break missingId;
      }

      id = R.id.server_driven_list_element_numeration_textView;
      TextView serverDrivenListElementNumerationTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverDrivenListElementNumerationTextView == null) {
        break missingId;
      }

      id = R.id.server_driven_list_horizontal_guideline;
      Guideline serverDrivenListHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (serverDrivenListHorizontalGuideline == null) {
        break missingId;
      }

      return new ServerDrivenDialogListElementBinding((ConstraintLayout) rootView,
          serverDrivenDialogListElementContent, serverDrivenListElementNumerationTextView,
          serverDrivenListHorizontalGuideline);
    }
    // Reached only by a break, with id still holding the id looked up last, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
