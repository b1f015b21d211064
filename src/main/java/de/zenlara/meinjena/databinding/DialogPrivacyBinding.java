/*
 * Gives typed access to the views of the dialog_privacy layout: a title, scrollable text and three
 * buttons whose ids read accept, decline and read. inflate builds the tree from the layout and
 * passes its root to bind. bind finds the seven required children below the root and stops at the
 * first one that is missing. Only then does the private constructor store them, so each public
 * field of a returned binding is non-null. customDialogRoot and the value of getRoot are the same
 * LinearLayout.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MaxHeightScrollView;

/**
 * The type Dialog privacy binding.
 */
public final class DialogPrivacyBinding implements ViewBinding
{
    /**
     * Root of the tree and the same object as customDialogRoot, since bind passes the cast root
     * view for both.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * The Custom dialog root.
     */
    @NonNull
    public final LinearLayout customDialogRoot;
    
    /**
     * The Dialog button accept.
     */
    @NonNull
    public final Button dialogButtonAccept;
    
    /**
     * The Dialog button decline.
     */
    @NonNull
    public final Button dialogButtonDecline;
    
    /**
     * The Dialog button read.
     */
    @NonNull
    public final Button dialogButtonRead;
    
    /**
     * The Dialog text.
     */
    @NonNull
    public final TextView dialogText;
    
    /**
     * The Dialog text scroll view.
     */
    @NonNull
    public final MaxHeightScrollView dialogTextScrollView;
    
    /**
     * The Dialog title.
     */
    @NonNull
    public final TextView dialogTitle;
    
    /**
     * The No buttons padding view.
     */
    @NonNull
    public final View noButtonsPaddingView;
    
    /**
     * Called only from bind once all seven children are found; it just stores the references.
     */
    private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customDialogRoot,
            @NonNull Button dialogButtonAccept, @NonNull Button dialogButtonDecline, @NonNull Button dialogButtonRead,
            @NonNull TextView dialogText, @NonNull MaxHeightScrollView dialogTextScrollView,
            @NonNull TextView dialogTitle, @NonNull View noButtonsPaddingView)
    {
        this.rootView = rootView;
        this.customDialogRoot = customDialogRoot;
        this.dialogButtonAccept = dialogButtonAccept;
        this.dialogButtonDecline = dialogButtonDecline;
        this.dialogButtonRead = dialogButtonRead;
        this.dialogText = dialogText;
        this.dialogTextScrollView = dialogTextScrollView;
        this.dialogTitle = dialogTitle;
        this.noButtonsPaddingView = noButtonsPaddingView;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }
    
    /**
     * Inflate dialog privacy binding.
     *
     * @param inflater the inflater
     * @return the dialog privacy binding
     */
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Uses no parent and no attachment, so the caller must place the returned root into a
        // container itself.
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflate dialog privacy binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog privacy binding
     */
    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent)
    {
        // The parent supplies layout params for the root while attachment stays off here, so the
        // view is added at most once, by the step below.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        // A true attachToParent requires a non-null parent, because addView is then called on it.
        if(attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Bind dialog privacy binding.
     *
     * @param rootView the root view
     * @return the dialog privacy binding
     */
    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView)
    {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Breaking out of this block lands on the exception below, with id holding the lookup that
        // failed.
        missingId:
        {
            // Throws ClassCastException if the root of the given tree is not a LinearLayout.
            LinearLayout customDialogRoot = (LinearLayout) rootView;
            id = R.id.dialog_button_accept;
            // Yields null when no view below rootView carries this id, which ends the lookups at
            // once.
            Button dialogButtonAccept = ViewBindings.findChildViewById(rootView, id);
            if(dialogButtonAccept == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_button_decline;
            Button dialogButtonDecline = ViewBindings.findChildViewById(rootView, id);
            if(dialogButtonDecline == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_button_read;
            Button dialogButtonRead = ViewBindings.findChildViewById(rootView, id);
            if(dialogButtonRead == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_text;
            TextView dialogText = ViewBindings.findChildViewById(rootView, id);
            if(dialogText == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_text_scrollView;
            MaxHeightScrollView dialogTextScrollView = ViewBindings.findChildViewById(rootView, id);
            if(dialogTextScrollView == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if(dialogTitle == null)
            {
                break missingId;
            }
            
            id = R.id.noButtonsPaddingView;
            View noButtonsPaddingView = ViewBindings.findChildViewById(rootView, id);
            if(noButtonsPaddingView == null)
            {
                break missingId;
            }
            
            // Reached only after every lookup returned a view, so the constructor never receives
            // null.
            return new DialogPrivacyBinding((LinearLayout) rootView, customDialogRoot, dialogButtonAccept,
                    dialogButtonDecline, dialogButtonRead, dialogText, dialogTextScrollView, dialogTitle,
                    noButtonsPaddingView);
        }
        // For example, if dialog_button_read is absent, id is R.id.dialog_button_read here and its
        // full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
