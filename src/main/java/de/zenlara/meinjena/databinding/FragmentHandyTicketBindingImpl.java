/*
 * Concrete binding for the handy-ticket layout that walks the inflated tree once, placing the root
 * ScrollView in slot 0 and each id-bearing view in the slot listed in sViewsWithIds, then hands
 * those slots to the superclass fields. It has no variables and no observed fields, so its only
 * state is a dirty-flag word: the constructor marks one pending rebind and executeBindings clears
 * it.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public class FragmentHandyTicketBindingImpl extends FragmentHandyTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow layout order from 1 to 12 while the superclass constructor wants
        // alphabetical order, so the constructor below remaps them; for example buttonContainer
        // sits in slot 10 but is passed as the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ticketExpiredCardView, 1);
        sViewsWithIds.put(R.id.ticketNameTextView, 2);
        sViewsWithIds.put(R.id.ticketValidityTextView, 3);
        sViewsWithIds.put(R.id.ticketOwnerNameTextView, 4);
        sViewsWithIds.put(R.id.ticketOwnerBirthdateTextView, 5);
        sViewsWithIds.put(R.id.ticketSubscriptionNumberTextView, 6);
        sViewsWithIds.put(R.id.qrCodeImageView, 7);
        sViewsWithIds.put(R.id.qrCodeProgressBar, 8);
        sViewsWithIds.put(R.id.qrCodeReloadImageView, 9);
        sViewsWithIds.put(R.id.buttonContainer, 10);
        sViewsWithIds.put(R.id.showArchivedTicketsButton, 11);
        sViewsWithIds.put(R.id.removeTicketButton, 12);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentHandyTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: one for the root ScrollView and twelve for the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentHandyTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing here is observed, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[7]
            , (ProgressBar) bindings[8]
            , (ImageView) bindings[9]
            , (Button) bindings[12]
            , (Button) bindings[11]
            , (CardView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tag on the root ScrollView after mapping has used it to find the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later binding lookups on that view find this
        // instance.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the sole flag and replaces the all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a rebind was requested but executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a binding pass only resets the flags to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
