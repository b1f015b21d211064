/*
 * Gives typed access to the views of the horizontal reservation layout so callers do not repeat id
 * lookups. Both inflate overloads load the layout and end in bind, and bind can also wrap a root
 * that was inflated elsewhere. bind resolves six children by id in a fixed order and throws on the
 * first one it cannot find, so every returned instance holds all six views plus the root.
 * Instances keep nothing but these final references.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.SectionHeaderView;

public final class FragmentHorizontalReservationBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; bind casts the incoming view to
     * ConstraintLayout, so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout leisureReservationLoadingContainer;

    @NonNull
    public final TextView leisureReservationNoContentTextView;

    @NonNull
    public final RecyclerView leisureReservationRecyclerView;

    @NonNull
    public final SectionHeaderView leisureReservationSectionHeader;

    @NonNull
    public final TextView loadingLayoutTextView;

    @NonNull
    public final ProgressBar progressBar2;

    private FragmentHorizontalReservationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout leisureReservationLoadingContainer,
            @NonNull TextView leisureReservationNoContentTextView,
            @NonNull RecyclerView leisureReservationRecyclerView,
            @NonNull SectionHeaderView leisureReservationSectionHeader,
            @NonNull TextView loadingLayoutTextView, @NonNull ProgressBar progressBar2) {
        this.rootView = rootView;
        this.leisureReservationLoadingContainer = leisureReservationLoadingContainer;
        this.leisureReservationNoContentTextView = leisureReservationNoContentTextView;
        this.leisureReservationRecyclerView = leisureReservationRecyclerView;
        this.leisureReservationSectionHeader = leisureReservationSectionHeader;
        this.loadingLayoutTextView = loadingLayoutTextView;
        this.progressBar2 = progressBar2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHorizontalReservationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no layout params from a container and the caller must
        // add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHorizontalReservationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and then adds the view, so the binding's root is the inflated
        // layout and not parent; passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_horizontal_reservation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHorizontalReservationBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id into id before searching, so leaving the labeled block early
        // leaves id naming the first missing view. Example: if the loading container is found but
        // the no-content text view is not, the block exits with id equal to
        // R.id.leisureReservationNoContentTextView, and the later ids are never looked up.
        missingId: {
            id = R.id.leisureReservationLoadingContainer;
            ConstraintLayout leisureReservationLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (leisureReservationLoadingContainer == null) {
                break missingId;
            }

            id = R.id.leisureReservationNoContentTextView;
            TextView leisureReservationNoContentTextView = ViewBindings.findChildViewById(rootView, id);
            if (leisureReservationNoContentTextView == null) {
                break missingId;
            }

            id = R.id.leisureReservationRecyclerView;
            RecyclerView leisureReservationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (leisureReservationRecyclerView == null) {
                break missingId;
            }

            id = R.id.leisureReservationSectionHeader;
            SectionHeaderView leisureReservationSectionHeader = ViewBindings.findChildViewById(rootView, id);
            if (leisureReservationSectionHeader == null) {
                break missingId;
            }

            id = R.id.loading_layout_textView;
            TextView loadingLayoutTextView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutTextView == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views.
            return new FragmentHorizontalReservationBinding((ConstraintLayout) rootView,
                    leisureReservationLoadingContainer, leisureReservationNoContentTextView,
                    leisureReservationRecyclerView, leisureReservationSectionHeader, loadingLayoutTextView,
                    progressBar2);
        }
        // getResourceName turns the numeric id into a readable name such as
        // de.zenlara.meinjena:id/progressBar2, so the message identifies the view missing from the
        // layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
