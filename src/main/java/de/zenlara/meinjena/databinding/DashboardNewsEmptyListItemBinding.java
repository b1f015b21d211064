/*
 * View binding for the dashboard_news_empty_list_item layout, which is a single TextView that
 * serves as both the root and the emptyListInfoTextView field. inflate builds it detached and
 * attaches it when asked. bind wraps it without any child lookup.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.zenlara.meinjena.R;

@SuppressWarnings("unused")
public final class DashboardNewsEmptyListItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView emptyListInfoTextView;

    private DashboardNewsEmptyListItemBinding(@NonNull final TextView rootView, @NonNull final TextView emptyListInfoTextView) {
        this.rootView = rootView;
        this.emptyListInfoTextView = emptyListInfoTextView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardNewsEmptyListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardNewsEmptyListItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating detached returns the TextView itself; attaching afterwards needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.dashboard_news_empty_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DashboardNewsEmptyListItemBinding bind(@NonNull final View rootView) {
        // No id lookups happen here, so this explicit check reports the only failure besides the
        // cast: a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView makes this cast throw ClassCastException.
        final TextView emptyListInfoTextView = (TextView) rootView;

        return new DashboardNewsEmptyListItemBinding((TextView) rootView, emptyListInfoTextView);
    }
}
