/*
 * View binding for the dashboard_event_advertisement_list_item layout: a RelativeLayout root with
 * an image view, title and subtitle text views, and a CardView image container. inflate builds the
 * view tree detached, adds it to the parent if asked, and hands it to bind. bind checks four
 * required children in a fixed order. The first missing child stops the chain and is reported by
 * its resource name in a NullPointerException; the binding is built only when all four are found.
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

@SuppressWarnings("unused")
public final class DashboardEventAdvertisementListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView advertisementImageView;

    @NonNull
    public final TextView advertisementSubTitleTextView;

    @NonNull
    public final TextView advertisementTitleTextView;

    @NonNull
    public final CardView imageContainer;

    private DashboardEventAdvertisementListItemBinding(
            @NonNull final RelativeLayout rootView,
            @NonNull final ImageView advertisementImageView,
            @NonNull final TextView advertisementSubTitleTextView,
            @NonNull final TextView advertisementTitleTextView,
            @NonNull final CardView imageContainer) {
        this.rootView = rootView;
        this.advertisementImageView = advertisementImageView;
        this.advertisementSubTitleTextView = advertisementSubTitleTextView;
        this.advertisementTitleTextView = advertisementTitleTextView;
        this.imageContainer = imageContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardEventAdvertisementListItemBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardEventAdvertisementListItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than the parent.
        final View root = inflater.inflate(R.layout.dashboard_event_advertisement_list_item, parent, false);
        if (attachToParent) {
            // This needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardEventAdvertisementListItemBinding bind(@NonNull final View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId:
        {
            // Each lookup stores its id first, so a failure names exactly that view. For example,
            // if the image and subtitle are found but the title is missing, id holds
            // R.id.advertisement_titleTextView when control falls through to the throw.
            id = R.id.advertisement_imageView;
            final ImageView advertisementImageView = ViewBindings.findChildViewById(rootView, id);
            if (advertisementImageView != null) {
                id = R.id.advertisement_subTitleTextView;
                final TextView advertisementSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
                if (advertisementSubTitleTextView != null) {
                    id = R.id.advertisement_titleTextView;
                    final TextView advertisementTitleTextView = ViewBindings.findChildViewById(rootView, id);
                    if (advertisementTitleTextView != null) {
                        id = R.id.image_container;
                        final CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
                        if (imageContainer != null) {
                            // The root cast requires the layout's top element to be a
                            // RelativeLayout; any other type throws ClassCastException.
                            return new DashboardEventAdvertisementListItemBinding((RelativeLayout) rootView, advertisementImageView, advertisementSubTitleTextView, advertisementTitleTextView, imageContainer);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which is appended to the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
