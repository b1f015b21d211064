/*
 * Binds the news list item layout, whose RelativeLayout root holds an image inside a card, a
 * title, a subtitle, a symbol image and a time container. The inflate overloads inflate the
 * layout, attach it only when asked, and pass the root to bind. bind looks up all six children in
 * the order of the fields and aborts with a NullPointerException at the first one that is missing.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class NewsLandingPageNewsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subTitleTextView;

  @NonNull
  public final ImageView symbolImageView;

  @NonNull
  public final RelativeLayout timeContainer;

  @NonNull
  public final TextView titleTextView;

  private NewsLandingPageNewsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView imageContainer, @NonNull ImageView imageView,
      @NonNull TextView subTitleTextView, @NonNull ImageView symbolImageView,
      @NonNull RelativeLayout timeContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.subTitleTextView = subTitleTextView;
    this.symbolImageView = symbolImageView;
    this.timeContainer = timeContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLandingPageNewsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLandingPageNewsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only provides layout
    // params. Adding the view is a separate step that needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.news_landing_page_news_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLandingPageNewsListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null sets id and breaks out, so later views are
    // never searched. For example, if both sub_title_textView and title_textView are absent, the
    // message names only sub_title_textView.
    missingId: {
      CardView imageContainer = ViewBindings.findChildViewById(rootView, R.id.image_container);
      if (imageContainer == null) {
        id = R.id.image_container;
        break missingId;
      }
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, R.id.sub_title_textView);
      if (subTitleTextView == null) {
        id = R.id.sub_title_textView;
        break missingId;
      }
      ImageView symbolImageView = ViewBindings.findChildViewById(rootView, R.id.symbol_imageView);
      if (symbolImageView == null) {
        id = R.id.symbol_imageView;
        break missingId;
      }
      RelativeLayout timeContainer = ViewBindings.findChildViewById(rootView, R.id.time_container);
      if (timeContainer == null) {
        id = R.id.time_container;
        break missingId;
      }
      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_textView);
      if (titleTextView == null) {
        id = R.id.title_textView;
        break missingId;
      }
      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException even when all six children exist.
      return new NewsLandingPageNewsListItemBinding((RelativeLayout) rootView, imageContainer,
          imageView, subTitleTextView, symbolImageView, timeContainer, titleTextView);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
