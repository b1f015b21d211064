/*
 * View binding for the dashboard_news_loading_list_item layout, which exposes only its FrameLayout
 * root. inflate creates the view detached and attaches it to the parent when asked. bind checks
 * for null and casts.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

@SuppressWarnings("unused")
public final class DashboardNewsLoadingListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private DashboardNewsLoadingListItemBinding(@NonNull final FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardNewsLoadingListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardNewsLoadingListItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                              @Nullable final ViewGroup parent,
                                                              final boolean attachToParent) {
        // Inflated without attaching so that the FrameLayout, not the parent, comes back.
        final View root = inflater.inflate(R.layout.dashboard_news_loading_list_item, parent, false);
        if (attachToParent) {
            // This needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardNewsLoadingListItemBinding bind(@NonNull final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other type throws ClassCastException here, so this binding fits only views
        // inflated from this layout.
        return new DashboardNewsLoadingListItemBinding((FrameLayout) rootView);
    }
}
