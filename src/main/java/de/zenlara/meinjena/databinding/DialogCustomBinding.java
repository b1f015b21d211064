/*
 * Wraps the views of the dialog_custom layout so callers reach each child through a typed field
 * instead of repeated id lookups. A binding comes either from inflate, which builds the view tree
 * from the layout and hands its root to bind, or from bind alone on a tree that already exists.
 * bind resolves every required child and fails on the first one that is absent. Only when all are
 * found does it pass them to the private constructor, so every public field of a returned binding
 * is non-null. getRoot returns the same LinearLayout that customDialogRoot holds.
 */
package de.zenlara.meinjena.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.MaxHeightScrollView;

/**
 * The type Dialog custom binding.
 */
public final class DialogCustomBinding implements ViewBinding
{
    /**
     * Top view of the tree. getRoot returns it, and it is the same object as customDialogRoot
     * because bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * The Custom dialog root.
     */
    @NonNull
    public final LinearLayout customDialogRoot;
    
    /**
     * The Dialog button 1.
     */
    @NonNull
    public final Button dialogButton1;
    
    /**
     * The Dialog button 2.
     */
    @NonNull
    public final Button dialogButton2;
    
    /**
     * The Dialog button 3.
     */
    @NonNull
    public final Button dialogButton3;
    
    /**
     * The Dialog button left.
     */
    @NonNull
    public final Button dialogButtonLeft;
    
    /**
     * The Dialog button right.
     */
    @NonNull
    public final Button dialogButtonRight;
    
    /**
     * The Dialog image header.
     */
    @NonNull
    public final ImageView dialogImageHeader;
    
    /**
     * The Dialog prgress header.
     */
    @NonNull
    public final ProgressBar dialogPrgressHeader;
    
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
     * The Scroll divider 1.
     */
    @NonNull
    public final View scrollDivider1;
    
    /**
     * The Scroll divider 2.
     */
    @NonNull
    public final View scrollDivider2;
    
    /**
     * Only bind calls this, and only after every view has been found, so no argument here is null.
     * The constructor just stores them.
     */
    private DialogCustomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customDialogRoot,
            @NonNull Button dialogButton1, @NonNull Button dialogButton2, @NonNull Button dialogButton3,
            @NonNull Button dialogButtonLeft, @NonNull Button dialogButtonRight, @NonNull ImageView dialogImageHeader,
            @NonNull ProgressBar dialogPrgressHeader, @NonNull TextView dialogText,
            @NonNull MaxHeightScrollView dialogTextScrollView, @NonNull TextView dialogTitle,
            @NonNull View noButtonsPaddingView, @NonNull View scrollDivider1, @NonNull View scrollDivider2)
    {
        this.rootView = rootView;
        this.customDialogRoot = customDialogRoot;
        this.dialogButton1 = dialogButton1;
        this.dialogButton2 = dialogButton2;
        this.dialogButton3 = dialogButton3;
        this.dialogButtonLeft = dialogButtonLeft;
        this.dialogButtonRight = dialogButtonRight;
        this.dialogImageHeader = dialogImageHeader;
        this.dialogPrgressHeader = dialogPrgressHeader;
        this.dialogText = dialogText;
        this.dialogTextScrollView = dialogTextScrollView;
        this.dialogTitle = dialogTitle;
        this.noButtonsPaddingView = noButtonsPaddingView;
        this.scrollDivider1 = scrollDivider1;
        this.scrollDivider2 = scrollDivider2;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }
    
    /**
     * Inflate dialog custom binding.
     *
     * @param inflater the inflater
     * @return the dialog custom binding
     */
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent and the caller must add it to a container.
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflate dialog custom binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the dialog custom binding
     */
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent)
    {
        // The parent is passed while attachToRoot is forced to false, so the inflater can build
        // the root's layout params from the parent but leaves adding the view to the step below.
        // With a null parent the root gets no such params.
        View root = inflater.inflate(R.layout.dialog_custom, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if(attachToParent)
        {
            parent.addView(root);
        }
        // bind runs on the inflated root, so a layout that lacks any required id makes inflate
        // throw as well.
        return bind(root);
    }
    
    /**
     * Bind dialog custom binding.
     *
     * @param rootView the root view
     * @return the dialog custom binding
     */
    @NonNull
    public static DialogCustomBinding bind(@NonNull View rootView)
    {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // A break out of this labeled block skips the return and falls through to the exception
        // below, with id still holding the last id that was searched for.
        missingId:
        {
            // The root itself serves as customDialogRoot. If the given view is not a LinearLayout,
            // this cast throws ClassCastException before any child is searched.
            LinearLayout customDialogRoot = (LinearLayout) rootView;
            id = R.id.dialog_button_1;
            // findChildViewById searches below rootView and yields null when no view there has the
            // id, and each check turns that null into a break.
            Button dialogButton1 = ViewBindings.findChildViewById(rootView, id);
            if(dialogButton1 == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_button_2;
            Button dialogButton2 = ViewBindings.findChildViewById(rootView, id);
            if(dialogButton2 == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_button_3;
            Button dialogButton3 = ViewBindings.findChildViewById(rootView, id);
            if(dialogButton3 == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_button_left;
            Button dialogButtonLeft = ViewBindings.findChildViewById(rootView, id);
            if(dialogButtonLeft == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_button_right;
            Button dialogButtonRight = ViewBindings.findChildViewById(rootView, id);
            if(dialogButtonRight == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_image_header;
            ImageView dialogImageHeader = ViewBindings.findChildViewById(rootView, id);
            if(dialogImageHeader == null)
            {
                break missingId;
            }
            
            id = R.id.dialog_prgress_header;
            ProgressBar dialogPrgressHeader = ViewBindings.findChildViewById(rootView, id);
            if(dialogPrgressHeader == null)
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
            
            id = R.id.scroll_divider_1;
            View scrollDivider1 = ViewBindings.findChildViewById(rootView, id);
            if(scrollDivider1 == null)
            {
                break missingId;
            }
            
            id = R.id.scroll_divider_2;
            View scrollDivider2 = ViewBindings.findChildViewById(rootView, id);
            if(scrollDivider2 == null)
            {
                break missingId;
            }
            
            // Reached only when all thirteen child lookups succeeded. rootView is cast again to
            // fill the private root field.
            return new DialogCustomBinding((LinearLayout) rootView, customDialogRoot, dialogButton1, dialogButton2,
                    dialogButton3, dialogButtonLeft, dialogButtonRight, dialogImageHeader, dialogPrgressHeader,
                    dialogText, dialogTextScrollView, dialogTitle, noButtonsPaddingView, scrollDivider1,
                    scrollDivider2);
        }
        // For example, if dialog_text is absent, id equals R.id.dialog_text here, and
        // getResourceName yields its full name in the package:id/dialog_text form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is signalled by throwing with the resource name rather than by returning
        // null, which keeps the result of bind non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
