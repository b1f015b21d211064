/*
 * View binding for the dashboard_news_header_list_item layout, which exposes no child views. bind
 * only wraps the inflated root, typed as a plain View. inflate creates that root detached and then
 * adds it to the parent if asked.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

@SuppressWarnings("unused")
public final class DashboardNewsHeaderListItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private DashboardNewsHeaderListItemBinding(@NonNull final View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardNewsHeaderListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardNewsHeaderListItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                             @Nullable final ViewGroup parent,
                                                             final boolean attachToParent) {
        // attachToRoot stays false so the header view itself is returned and passed to bind.
        final View root = inflater.inflate(R.layout.dashboard_news_header_list_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardNewsHeaderListItemBinding bind(@NonNull final View rootView) {
        // No cast or lookup follows, so any non-null view is accepted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new DashboardNewsHeaderListItemBinding(rootView);
    }
}
