/*
 * View binding for the close_e_ticket_view layout, whose root is an ETicketCloseView that holds
 * one required Button. Inflation always goes through bind. bind looks the button up by id and
 * either returns a binding holding both views or throws a NullPointerException naming the missing
 * id.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.eticket.ETicketCloseView;

@SuppressWarnings("unused")
public final class CloseETicketViewBinding implements ViewBinding {

    @NonNull
    private final ETicketCloseView rootView;

    @NonNull
    public final Button closeButton;

    private CloseETicketViewBinding(
            @NonNull final ETicketCloseView rootView,
            @NonNull final Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ETicketCloseView getRoot() {
        return rootView;
    }

    @NonNull
    public static CloseETicketViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseETicketViewBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflates without attaching, so the new root is returned rather than the parent;
        // attaching is then done by hand.
        final View root = inflater.inflate(R.layout.close_e_ticket_view, parent, false);
        if (attachToParent) {
            // If parent is null while attachToParent is true, this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseETicketViewBinding bind(@NonNull final View rootView) {
        // id holds the last looked-up view id, reported if that view is missing.
        int id;
        missingId:
        {
            id = R.id.closeButton;
            final Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                // The root must be an ETicketCloseView; otherwise this cast throws
                // ClassCastException.
                return new CloseETicketViewBinding((ETicketCloseView) rootView, closeButton);
            }
        }
        // Reached only when the lookup returned null, and the numeric id is turned into its full
        // resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
