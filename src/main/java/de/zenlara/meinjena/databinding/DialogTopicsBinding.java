/*
 * Wraps a dialog_topics view tree in one object whose public final fields point at 22 of its child
 * views, so callers can reach them without repeated lookups. Both inflate methods build the tree
 * from R.layout.dialog_topics and pass its root to bind, and bind is also the entry point when the
 * tree already exists. bind looks up every required id in a fixed order and creates the instance
 * only once all of them are found. The first absent id ends the lookup and is named in a
 * NullPointerException. The instance holds no other state, and its fields never change after
 * construction.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

@SuppressWarnings("ALL")
public final class DialogTopicsBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it is given to RelativeLayout, so the layout's outermost
   * element must be one, or bind fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView faqTextView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final RelativeLayout topicLeisureContainer;

  @NonNull
  public final RelativeLayout topicLivingContainerContainer;

  @NonNull
  public final RelativeLayout topicMobilityContainer;

  @NonNull
  public final RelativeLayout topicNewsContainer;

  /**
   * Declared as AppCompatImageView rather than ImageView, so the view carrying this id must be of
   * that class or a subclass, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView topicsAvatarNotificationBadge;

  @NonNull
  public final ImageButton topicsCloseButton;

  @NonNull
  public final TextView topicsContactTextView;

  @NonNull
  public final FrameLayout topicsEmergencyContainer;

  @NonNull
  public final ImageView topicsFaceImage;

  @NonNull
  public final TextView topicsImprintTextView;

  @NonNull
  public final FrameLayout topicsLoginContainer;

  @NonNull
  public final TextView topicsLoginDescriptionTextView;

  @NonNull
  public final TextView topicsLoginTitleTextView;

  @NonNull
  public final TextView topicsPolicyTextView;

  @NonNull
  public final TextView topicsSettingsTextView;

  @NonNull
  public final TextView topicsTermsOfUseTextView;

  /**
   * Typed only as View, so bind accepts any view class with this id and checks only that it is
   * present.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged, and its
   * parameter order must match the single call at the end of bind.
   */
  private DialogTopicsBinding(@NonNull RelativeLayout rootView, @NonNull TextView faqTextView,
      @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView3, @NonNull RelativeLayout topicLeisureContainer,
      @NonNull RelativeLayout topicLivingContainerContainer,
      @NonNull RelativeLayout topicMobilityContainer, @NonNull RelativeLayout topicNewsContainer,
      @NonNull AppCompatImageView topicsAvatarNotificationBadge,
      @NonNull ImageButton topicsCloseButton, @NonNull TextView topicsContactTextView,
      @NonNull FrameLayout topicsEmergencyContainer, @NonNull ImageView topicsFaceImage,
      @NonNull TextView topicsImprintTextView, @NonNull FrameLayout topicsLoginContainer,
      @NonNull TextView topicsLoginDescriptionTextView, @NonNull TextView topicsLoginTitleTextView,
      @NonNull TextView topicsPolicyTextView, @NonNull TextView topicsSettingsTextView,
      @NonNull TextView topicsTermsOfUseTextView, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.faqTextView = faqTextView;
    this.imageView3 = imageView3;
    this.linearLayout = linearLayout;
    this.textView3 = textView3;
    this.topicLeisureContainer = topicLeisureContainer;
    this.topicLivingContainerContainer = topicLivingContainerContainer;
    this.topicMobilityContainer = topicMobilityContainer;
    this.topicNewsContainer = topicNewsContainer;
    this.topicsAvatarNotificationBadge = topicsAvatarNotificationBadge;
    this.topicsCloseButton = topicsCloseButton;
    this.topicsContactTextView = topicsContactTextView;
    this.topicsEmergencyContainer = topicsEmergencyContainer;
    this.topicsFaceImage = topicsFaceImage;
    this.topicsImprintTextView = topicsImprintTextView;
    this.topicsLoginContainer = topicsLoginContainer;
    this.topicsLoginDescriptionTextView = topicsLoginDescriptionTextView;
    this.topicsLoginTitleTextView = topicsLoginTitleTextView;
    this.topicsPolicyTextView = topicsPolicyTextView;
    this.topicsSettingsTextView = topicsSettingsTextView;
    this.topicsTermsOfUseTextView = topicsTermsOfUseTextView;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Returns the root with the covariant RelativeLayout type, so callers need no cast to use
   * layout-specific methods on it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching, so the caller must place getRoot() into a
   * container itself.
   */
  @NonNull
  public static DialogTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView.
   */
  @NonNull
  public static DialogTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so inflate returns the layout's
    // own root rather than parent, which is the view bind needs. parent still supplies layout
    // params for that root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id under rootView and stops at the first one that is absent.
   */
  @NonNull
  public static DialogTopicsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, and the exception below can name it.
    int id;
    // Each break leaves this block and skips the return, landing on the throw below. Control
    // reaches the constructor call only when every lookup succeeds.
    missingId: {
      id = R.id.faq_textView;
      // findChildViewById searches the views below rootView, so only views inside this tree can
      // match. A null result means the id is missing there.
      TextView faqTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqTextView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.topic_leisure_container;
      RelativeLayout topicLeisureContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicLeisureContainer == null) {
        break missingId;
      }

      id = R.id.topic_living_container_container;
      RelativeLayout topicLivingContainerContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicLivingContainerContainer == null) {
        break missingId;
      }

      id = R.id.topic_mobility_container;
      RelativeLayout topicMobilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicMobilityContainer == null) {
        break missingId;
      }

      id = R.id.topic_news_container;
      RelativeLayout topicNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicNewsContainer == null) {
        break missingId;
      }

      id = R.id.topicsAvatarNotificationBadge;
      AppCompatImageView topicsAvatarNotificationBadge = ViewBindings.findChildViewById(rootView, id);
      if (topicsAvatarNotificationBadge == null) {
        break missingId;
      }

      id = R.id.topics_close_button;
      ImageButton topicsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (topicsCloseButton == null) {
        break missingId;
      }

      id = R.id.topics_contact_textView;
      TextView topicsContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsContactTextView == null) {
        break missingId;
      }

      id = R.id.topics_emergency_container;
      FrameLayout topicsEmergencyContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicsEmergencyContainer == null) {
        break missingId;
      }

      id = R.id.topics_face_image;
      ImageView topicsFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (topicsFaceImage == null) {
        break missingId;
      }

      id = R.id.topics_imprint_textView;
      TextView topicsImprintTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsImprintTextView == null) {
        break missingId;
      }

      id = R.id.topics_login_container;
      FrameLayout topicsLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (topicsLoginContainer == null) {
        break missingId;
      }

      id = R.id.topics_login_description_textView;
      TextView topicsLoginDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsLoginDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.topics_login_title_textView;
      TextView topicsLoginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsLoginTitleTextView == null) {
        break missingId;
      }

      id = R.id.topics_policy_textView;
      TextView topicsPolicyTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsPolicyTextView == null) {
        break missingId;
      }

      id = R.id.topics_settings_textView;
      TextView topicsSettingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsSettingsTextView == null) {
        break missingId;
      }

      id = R.id.topics_terms_of_use_textView;
      TextView topicsTermsOfUseTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicsTermsOfUseTextView == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so only the first missing id is reported. For example, if
      // both view3 and view4 are absent, the message names view3 because its check comes first.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root cast runs only after all 22 lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogTopicsBinding((RelativeLayout) rootView, faqTextView, imageView3,
          linearLayout, textView3, topicLeisureContainer, topicLivingContainerContainer,
          topicMobilityContainer, topicNewsContainer, topicsAvatarNotificationBadge,
          topicsCloseButton, topicsContactTextView, topicsEmergencyContainer, topicsFaceImage,
          topicsImprintTextView, topicsLoginContainer, topicsLoginDescriptionTextView,
          topicsLoginTitleTextView, topicsPolicyTextView, topicsSettingsTextView,
          topicsTermsOfUseTextView, view3, view4);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/view4 for
    // the message, using the resources of rootView's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to catch it. A layout
    // lacking any of these ids fails on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
