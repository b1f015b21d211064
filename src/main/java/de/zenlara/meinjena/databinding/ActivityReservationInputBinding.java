/*
 * Holds the inflated reservation input form, a ScrollView root with nineteen typed views beneath
 * it. It covers salutation, first name and last name inputs, price, information, cancellation and
 * title texts, an image inside a card, and a button to finish the reservation. The inflate
 * overloads both end in bind, which finds each view by id in alphabetical order of the field
 * names. A binding is built only when all nineteen are present; otherwise bind throws a
 * NullPointerException naming the first missing id. The fields are final, so a binding always
 * refers to the views of the one tree it was built from.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResizableImageView;

public final class ActivityReservationInputBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. No public field refers to the root itself, so each
   * field below is a view found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound by the id autotext; its name is kept as it stands in the layout.
   */
  @NonNull
  public final AutoCompleteTextView autotext;

  /**
   * Looked up on its own like every other field, so bind does not check that the image view below
   * is its child.
   */
  @NonNull
  public final CardView reservationImageContainer;

  @NonNull
  public final TextView reservationInputCancellationInfoTextView;

  @NonNull
  public final Button reservationInputFinishReservationButton;

  /**
   * Each of the three inputs, first name, last name and salutation, comes as a TextInputLayout,
   * its TextInputEditText and a separate mandatory TextView. All three are bound as separate
   * fields, so callers reach each one directly.
   */
  @NonNull
  public final TextInputEditText reservationInputFirstNameEditText;

  @NonNull
  public final TextView reservationInputFirstNameMandatoryTextView;

  @NonNull
  public final TextInputLayout reservationInputFirstNameTextInputLayout;

  @NonNull
  public final ResizableImageView reservationInputImageView;

  @NonNull
  public final TextView reservationInputInformationTextView;

  @NonNull
  public final TextInputEditText reservationInputLastNameEditText;

  @NonNull
  public final TextView reservationInputLastNameMandatoryTextView;

  @NonNull
  public final TextInputLayout reservationInputLastNameTextInputLayout;

  @NonNull
  public final TextView reservationInputPriceTextView;

  /**
   * The id is spelled with a lowercase v in Imageview; the field name follows it, so a rename must
   * change both the layout id and this binding.
   */
  @NonNull
  public final ImageView reservationInputSalutationDropDownImageview;

  /**
   * Typed as FrameLayout; a view with this id but another class fails with ClassCastException at
   * its assignment in bind rather than with the missing-view error.
   */
  @NonNull
  public final FrameLayout reservationInputSalutationDummyContainer;

  @NonNull
  public final TextInputEditText reservationInputSalutationEditText;

  @NonNull
  public final TextView reservationInputSalutationMandatoryTextView;

  @NonNull
  public final TextInputLayout reservationInputSalutationTextInputLayout;

  @NonNull
  public final TextView reservationInputTitleTextView;

  /**
   * Private, so instances only come from bind, which has already checked every argument against
   * null.
   */
  private ActivityReservationInputBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView autotext, @NonNull CardView reservationImageContainer,
      @NonNull TextView reservationInputCancellationInfoTextView,
      @NonNull Button reservationInputFinishReservationButton,
      @NonNull TextInputEditText reservationInputFirstNameEditText,
      @NonNull TextView reservationInputFirstNameMandatoryTextView,
      @NonNull TextInputLayout reservationInputFirstNameTextInputLayout,
      @NonNull ResizableImageView reservationInputImageView,
      @NonNull TextView reservationInputInformationTextView,
      @NonNull TextInputEditText reservationInputLastNameEditText,
      @NonNull TextView reservationInputLastNameMandatoryTextView,
      @NonNull TextInputLayout reservationInputLastNameTextInputLayout,
      @NonNull TextView reservationInputPriceTextView,
      @NonNull ImageView reservationInputSalutationDropDownImageview,
      @NonNull FrameLayout reservationInputSalutationDummyContainer,
      @NonNull TextInputEditText reservationInputSalutationEditText,
      @NonNull TextView reservationInputSalutationMandatoryTextView,
      @NonNull TextInputLayout reservationInputSalutationTextInputLayout,
      @NonNull TextView reservationInputTitleTextView) {
    this.rootView = rootView;
    this.autotext = autotext;
    this.reservationImageContainer = reservationImageContainer;
    this.reservationInputCancellationInfoTextView = reservationInputCancellationInfoTextView;
    this.reservationInputFinishReservationButton = reservationInputFinishReservationButton;
    this.reservationInputFirstNameEditText = reservationInputFirstNameEditText;
    this.reservationInputFirstNameMandatoryTextView = reservationInputFirstNameMandatoryTextView;
    this.reservationInputFirstNameTextInputLayout = reservationInputFirstNameTextInputLayout;
    this.reservationInputImageView = reservationInputImageView;
    this.reservationInputInformationTextView = reservationInputInformationTextView;
    this.reservationInputLastNameEditText = reservationInputLastNameEditText;
    this.reservationInputLastNameMandatoryTextView = reservationInputLastNameMandatoryTextView;
    this.reservationInputLastNameTextInputLayout = reservationInputLastNameTextInputLayout;
    this.reservationInputPriceTextView = reservationInputPriceTextView;
    this.reservationInputSalutationDropDownImageview = reservationInputSalutationDropDownImageview;
    this.reservationInputSalutationDummyContainer = reservationInputSalutationDummyContainer;
    this.reservationInputSalutationEditText = reservationInputSalutationEditText;
    this.reservationInputSalutationMandatoryTextView = reservationInputSalutationMandatoryTextView;
    this.reservationInputSalutationTextInputLayout = reservationInputSalutationTextInputLayout;
    this.reservationInputTitleTextView = reservationInputTitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the ScrollView root receives no layout params from a parent and
    // is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, because attachToRoot is false; the
    // addView below attaches it only when attachToParent is true. Passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_reservation_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationInputBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after an early break, it still holds the id that was not
    // found.
    int id;
    // Nineteen lookups share this labeled block; the first null result breaks out, skips the
    // constructor and reaches the throw. The return inside the block is the only way out without
    // an exception.
    missingId: {
      id = R.id.autotext;
      AutoCompleteTextView autotext = ViewBindings.findChildViewById(rootView, id);
      if (autotext == null) {
        break missingId;
      }

      id = R.id.reservationImageContainer;
      CardView reservationImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationImageContainer == null) {
        break missingId;
      }

      id = R.id.reservationInputCancellationInfoTextView;
      TextView reservationInputCancellationInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputCancellationInfoTextView == null) {
        break missingId;
      }

      id = R.id.reservationInputFinishReservationButton;
      Button reservationInputFinishReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputFinishReservationButton == null) {
        break missingId;
      }

      id = R.id.reservationInputFirstNameEditText;
      TextInputEditText reservationInputFirstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.reservationInputFirstNameMandatoryTextView;
      TextView reservationInputFirstNameMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputFirstNameMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.reservationInputFirstNameTextInputLayout;
      TextInputLayout reservationInputFirstNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputFirstNameTextInputLayout == null) {
        break missingId;
      }

      // Resolved with its custom view class; the generic lookup casts to whatever type the
      // variable declares.
      id = R.id.reservationInputImageView;
      ResizableImageView reservationInputImageView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputImageView == null) {
        break missingId;
      }

      id = R.id.reservationInputInformationTextView;
      TextView reservationInputInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputInformationTextView == null) {
        break missingId;
      }

      id = R.id.reservationInputLastNameEditText;
      TextInputEditText reservationInputLastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputLastNameEditText == null) {
        break missingId;
      }

      id = R.id.reservationInputLastNameMandatoryTextView;
      TextView reservationInputLastNameMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputLastNameMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.reservationInputLastNameTextInputLayout;
      TextInputLayout reservationInputLastNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputLastNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.reservationInputPriceTextView;
      TextView reservationInputPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputPriceTextView == null) {
        break missingId;
      }

      id = R.id.reservationInputSalutationDropDownImageview;
      ImageView reservationInputSalutationDropDownImageview = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputSalutationDropDownImageview == null) {
        break missingId;
      }

      id = R.id.reservationInputSalutationDummyContainer;
      FrameLayout reservationInputSalutationDummyContainer = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputSalutationDummyContainer == null) {
        break missingId;
      }

      id = R.id.reservationInputSalutationEditText;
      TextInputEditText reservationInputSalutationEditText = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputSalutationEditText == null) {
        break missingId;
      }

      id = R.id.reservationInputSalutationMandatoryTextView;
      TextView reservationInputSalutationMandatoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputSalutationMandatoryTextView == null) {
        break missingId;
      }

      id = R.id.reservationInputSalutationTextInputLayout;
      TextInputLayout reservationInputSalutationTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputSalutationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.reservationInputTitleTextView;
      TextView reservationInputTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationInputTitleTextView == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all nineteen lookups succeed, so a tree with
      // another root class passes every check and then fails here with ClassCastException.
      return new ActivityReservationInputBinding((ScrollView) rootView, autotext,
          reservationImageContainer, reservationInputCancellationInfoTextView,
          reservationInputFinishReservationButton, reservationInputFirstNameEditText,
          reservationInputFirstNameMandatoryTextView, reservationInputFirstNameTextInputLayout,
          reservationInputImageView, reservationInputInformationTextView,
          reservationInputLastNameEditText, reservationInputLastNameMandatoryTextView,
          reservationInputLastNameTextInputLayout, reservationInputPriceTextView,
          reservationInputSalutationDropDownImageview, reservationInputSalutationDummyContainer,
          reservationInputSalutationEditText, reservationInputSalutationMandatoryTextView,
          reservationInputSalutationTextInputLayout, reservationInputTitleTextView);
    }
    // getResourceName maps the failing numeric id to package:type/entry, which keeps the error
    // readable even though only the int was stored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
