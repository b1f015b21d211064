/*
 * View binding for the dashboard_event_list_item layout: a RelativeLayout root with a CardView
 * image container, an image view, and title and subtitle text views. inflate always inflates
 * detached, attaches by hand when asked, and then calls bind. bind resolves the four children in
 * the order container, image, subtitle, title. It builds the binding only if all four are present;
 * otherwise it throws a NullPointerException naming the first one missing.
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
public final class DashboardEventListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView imageContainer;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView subTitleTextView;

    @NonNull
    public final TextView titleTextView;

    private DashboardEventListItemBinding(
            @NonNull final RelativeLayout rootView,
            @NonNull final CardView imageContainer,
            @NonNull final ImageView imageView,
            @NonNull final TextView subTitleTextView,
            @NonNull final TextView titleTextView) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardEventListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardEventListItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent,
                                                        final boolean attachToParent) {
        // Passing false keeps inflate returning the new item view; with true it would return the
        // parent, and bind would then inspect the wrong view.
        final View root = inflater.inflate(R.layout.dashboard_event_list_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardEventListItemBinding bind(@NonNull final View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId:
        {
            // The order matters only for error reporting: if the container is missing, id stays
            // R.id.image_container and the later lookups are never tried.
            id = R.id.image_container;
            final CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer != null) {
                id = R.id.imageView;
                final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.sub_title_textView;
                    final TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
                    if (subTitleTextView != null) {
                        id = R.id.title_textView;
                        final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
                        if (titleTextView != null) {
                            // Fails with ClassCastException if the root is not a RelativeLayout.
                            return new DashboardEventListItemBinding((RelativeLayout) rootView, imageContainer, imageView, subTitleTextView, titleTextView);
                        }
                    }
                }
            }
        }
        // Turns the numeric id into a readable resource name for the exception text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
