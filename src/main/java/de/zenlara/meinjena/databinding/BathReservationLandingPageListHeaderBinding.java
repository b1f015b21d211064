/*
 * Wraps the bath_reservation_landing_page_list_header layout and exposes thirteen of its child
 * views as typed fields: a divider, four ConstraintLayout containers each paired with an
 * AppCompatImageView, two title TextViews, a HorizontalScrollView and textView6. inflate produces
 * the view tree and passes its root to bind, which resolves every child in a fixed order and stops
 * at the first one absent. Only a fully resolved set reaches the private constructor, so every
 * public field of an instance is non-null.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class BathReservationLandingPageListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id binds without a cast failure.
   */
  @NonNull
  public final View bathReservationHeaderDivider;

  /**
   * Each container and its image view are looked up separately by their own ids, so the layout
   * must keep both.
   */
  @NonNull
  public final ConstraintLayout bathReservationHeaderEmailContainer;

  @NonNull
  public final AppCompatImageView bathReservationHeaderEmailImageView;

  @NonNull
  public final ConstraintLayout bathReservationHeaderMapsContainer;

  @NonNull
  public final AppCompatImageView bathReservationHeaderMapsImageView;

  @NonNull
  public final ConstraintLayout bathReservationHeaderTelephoneContainer;

  @NonNull
  public final AppCompatImageView bathReservationHeaderTelephoneImageView;

  @NonNull
  public final TextView bathReservationHeaderTitleTextView;

  @NonNull
  public final ConstraintLayout bathReservationHeaderTransportContainer;

  @NonNull
  public final AppCompatImageView bathReservationHeaderTransportImageView;

  @NonNull
  public final TextView bathReservationMyReservationsHeaderTitleTextView;

  /**
   * Declared with the framework HorizontalScrollView type; replacing the layout widget with an
   * unrelated scrolling class breaks the cast in bind.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TextView textView6;

  /**
   * Receives the views in the order bind resolves them; the arguments are positional, so
   * reordering parameters without updating the call in bind would silently swap same-typed views
   * such as the four containers.
   */
  private BathReservationLandingPageListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bathReservationHeaderDivider,
      @NonNull ConstraintLayout bathReservationHeaderEmailContainer,
      @NonNull AppCompatImageView bathReservationHeaderEmailImageView,
      @NonNull ConstraintLayout bathReservationHeaderMapsContainer,
      @NonNull AppCompatImageView bathReservationHeaderMapsImageView,
      @NonNull ConstraintLayout bathReservationHeaderTelephoneContainer,
      @NonNull AppCompatImageView bathReservationHeaderTelephoneImageView,
      @NonNull TextView bathReservationHeaderTitleTextView,
      @NonNull ConstraintLayout bathReservationHeaderTransportContainer,
      @NonNull AppCompatImageView bathReservationHeaderTransportImageView,
      @NonNull TextView bathReservationMyReservationsHeaderTitleTextView,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.bathReservationHeaderDivider = bathReservationHeaderDivider;
    this.bathReservationHeaderEmailContainer = bathReservationHeaderEmailContainer;
    this.bathReservationHeaderEmailImageView = bathReservationHeaderEmailImageView;
    this.bathReservationHeaderMapsContainer = bathReservationHeaderMapsContainer;
    this.bathReservationHeaderMapsImageView = bathReservationHeaderMapsImageView;
    this.bathReservationHeaderTelephoneContainer = bathReservationHeaderTelephoneContainer;
    this.bathReservationHeaderTelephoneImageView = bathReservationHeaderTelephoneImageView;
    this.bathReservationHeaderTitleTextView = bathReservationHeaderTitleTextView;
    this.bathReservationHeaderTransportContainer = bathReservationHeaderTransportContainer;
    this.bathReservationHeaderTransportImageView = bathReservationHeaderTransportImageView;
    this.bathReservationMyReservationsHeaderTitleTextView = bathReservationMyReservationsHeaderTitleTextView;
    this.horizontalScrollView = horizontalScrollView;
    this.textView6 = textView6;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, narrowing the View declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params.
   */
  @NonNull
  public static BathReservationLandingPageListHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BathReservationLandingPageListHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it generate layout params while inflate
    // still returns the header root rather than the parent.
    View root = inflater.inflate(R.layout.bath_reservation_landing_page_list_header, parent, false);
    // Callers passing true must supply a non-null parent; addView is otherwise called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BathReservationLandingPageListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means a lookup returned null; the statements after the block build
    // the error from whatever id was set last.
    missingId: {
      // Lookups follow field order, so with both the divider and textView6 missing only the
      // divider's id is reported; the next absence shows only once this one is resolved.
      id = R.id.bathReservationHeaderDivider;
      View bathReservationHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderDivider == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderEmailContainer;
      ConstraintLayout bathReservationHeaderEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderEmailContainer == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderEmailImageView;
      AppCompatImageView bathReservationHeaderEmailImageView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderEmailImageView == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderMapsContainer;
      ConstraintLayout bathReservationHeaderMapsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderMapsContainer == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderMapsImageView;
      AppCompatImageView bathReservationHeaderMapsImageView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderMapsImageView == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderTelephoneContainer;
      ConstraintLayout bathReservationHeaderTelephoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderTelephoneContainer == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderTelephoneImageView;
      AppCompatImageView bathReservationHeaderTelephoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderTelephoneImageView == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderTitleTextView;
      TextView bathReservationHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderTransportContainer;
      ConstraintLayout bathReservationHeaderTransportContainer = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderTransportContainer == null) {
        break missingId;
      }

      id = R.id.bathReservationHeaderTransportImageView;
      AppCompatImageView bathReservationHeaderTransportImageView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationHeaderTransportImageView == null) {
        break missingId;
      }

      id = R.id.bathReservationMyReservationsHeaderTitleTextView;
      TextView bathReservationMyReservationsHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bathReservationMyReservationsHeaderTitleTextView == null) {
        break missingId;
      }

      // A lookup that returns a view of another class fails with ClassCastException here instead
      // of taking the missingId path, so type mismatches and absences give different errors.
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all thirteen lookups succeed, so a
      // missing child is reported before a wrong root type.
      return new BathReservationLandingPageListHeaderBinding((ConstraintLayout) rootView,
          bathReservationHeaderDivider, bathReservationHeaderEmailContainer,
          bathReservationHeaderEmailImageView, bathReservationHeaderMapsContainer,
          bathReservationHeaderMapsImageView, bathReservationHeaderTelephoneContainer,
          bathReservationHeaderTelephoneImageView, bathReservationHeaderTitleTextView,
          bathReservationHeaderTransportContainer, bathReservationHeaderTransportImageView,
          bathReservationMyReservationsHeaderTitleTextView, horizontalScrollView, textView6);
    }
    // getResourceName gives the full package:type/entry name of the first missing id, and the
    // failure is raised as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
