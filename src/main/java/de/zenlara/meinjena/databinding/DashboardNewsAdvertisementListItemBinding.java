/*
 * View binding for the dashboard_news_advertisement_list_item layout: a ConstraintLayout root
 * holding a FrameLayout and an ImageView. bind looks up the two children in order, frame first,
 * and throws a NullPointerException with the resource name of whichever is missing first. The
 * advertisementRootLayout field is the root itself, so getRoot and that field return the same
 * object.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

@SuppressWarnings("unused")
public final class DashboardNewsAdvertisementListItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout advertisementFramelayout;

    @NonNull
    public final ImageView advertisementImageView;

    @NonNull
    public final ConstraintLayout advertisementRootLayout;

    private DashboardNewsAdvertisementListItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final FrameLayout advertisementFramelayout,
            @NonNull final ImageView advertisementImageView,
            @NonNull final ConstraintLayout advertisementRootLayout) {
        this.rootView = rootView;
        this.advertisementFramelayout = advertisementFramelayout;
        this.advertisementImageView = advertisementImageView;
        this.advertisementRootLayout = advertisementRootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardNewsAdvertisementListItemBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardNewsAdvertisementListItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflated detached so the item view is what comes back; the next step attaches it when
        // asked and then needs a non-null parent.
        final View root = inflater.inflate(R.layout.dashboard_news_advertisement_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardNewsAdvertisementListItemBinding bind(@NonNull final View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.advertisement_framelayout;
            // If this lookup returns null, control leaves the block with id still set to
            // R.id.advertisement_framelayout, and the image lookup is skipped.
            final FrameLayout advertisementFramelayout = ViewBindings.findChildViewById(rootView, id);
            if (advertisementFramelayout != null) {
                id = R.id.advertisement_imageView;
                final ImageView advertisementImageView = ViewBindings.findChildViewById(rootView, id);
                if (advertisementImageView != null) {
                    // Taken from the root rather than looked up, so no id check can fail for it; a
                    // root that is not a ConstraintLayout throws ClassCastException.
                    final ConstraintLayout advertisementRootLayout = (ConstraintLayout) rootView;

                    return new DashboardNewsAdvertisementListItemBinding((ConstraintLayout) rootView, advertisementFramelayout, advertisementImageView, advertisementRootLayout);
                }
            }
        }
        // Resolves the last assigned id to its full resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
