/*
 * Gives typed access to the leisure landing page layout: a list view and an included toolbar, the
 * latter wrapped in its own ToolbarSimpleBlueBinding. The inflate overloads load the layout and
 * pass its root to bind, which resolves the children by id and throws naming the first id it
 * cannot find.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;

public final class FragmentLeisureLandingPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ListView leisureEventListView;

    /**
     * Holds the nested binding of the included toolbar rather than its view, so the toolbar's
     * children are reached through this object.
     */
    @NonNull
    public final ToolbarSimpleBlueBinding toolbar;

    private FragmentLeisureLandingPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ListView leisureEventListView, @NonNull ToolbarSimpleBlueBinding toolbar) {
        this.rootView = rootView;
        this.leisureEventListView = leisureEventListView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLeisureLandingPageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLeisureLandingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_leisure_landing_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLeisureLandingPageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.leisureEventListView;
            ListView leisureEventListView = ViewBindings.findChildViewById(rootView, id);
            if (leisureEventListView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because it is the root of an included layout;
            // ToolbarSimpleBlueBinding.bind on the next line resolves the views inside it.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarSimpleBlueBinding binding_toolbar = ToolbarSimpleBlueBinding.bind(toolbar);

            return new FragmentLeisureLandingPageBinding((ConstraintLayout) rootView,
                    leisureEventListView, binding_toolbar);
        }
        // id still holds the value set by the lookup that broke out of the block, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
