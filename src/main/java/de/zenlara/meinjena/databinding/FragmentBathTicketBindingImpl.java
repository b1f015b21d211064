/*
 * Concrete binding for the bath ticket fragment layout that stores no variables and observes no
 * fields. It only collects the 23 views into typed fields and keeps the data-binding bookkeeping
 * consistent. The static table assigns each id-bearing view a slot, mapBindings fills an array by
 * those slots, and the private constructor casts each slot to the matching field type of the
 * parent class. Because executeBindings has nothing to set, the dirty-flag methods only record and
 * clear the pending state.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public class FragmentBathTicketBindingImpl extends FragmentBathTicketBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so no nested bindings are created.
        sIncludes = null;
        // Maps view ids to array slots 1 through 22; slot 0 is the root view, which needs no entry
        // here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bathTicketContainer, 1);
        sViewsWithIds.put(R.id.bathTicketWave1, 2);
        sViewsWithIds.put(R.id.bathTicketWave2, 3);
        sViewsWithIds.put(R.id.bathTicketWave3, 4);
        sViewsWithIds.put(R.id.constraintLayout2, 5);
        sViewsWithIds.put(R.id.bathTicketProviderImageView, 6);
        sViewsWithIds.put(R.id.bathTicketNameTextView, 7);
        sViewsWithIds.put(R.id.bathTicketInfoImageView, 8);
        sViewsWithIds.put(R.id.bathTicketReferenceIdTextView, 9);
        sViewsWithIds.put(R.id.bathTicketValidityTitleTextView, 10);
        sViewsWithIds.put(R.id.bathTicketValidityTimeSpanTextView, 11);
        sViewsWithIds.put(R.id.bathTicketLocationTitleTextView, 12);
        sViewsWithIds.put(R.id.bathTicketLocationTextView, 13);
        sViewsWithIds.put(R.id.bathTicketPriceTitleTextView, 14);
        sViewsWithIds.put(R.id.bathTicketPriceTextView, 15);
        sViewsWithIds.put(R.id.bathTicketVatTextView, 16);
        sViewsWithIds.put(R.id.constraintLayout3, 17);
        sViewsWithIds.put(R.id.bathTicketQrCodeImageView, 18);
        sViewsWithIds.put(R.id.bathTicketQrCodeProgressBar, 19);
        sViewsWithIds.put(R.id.bathTicketQrCodeReloadImageView, 20);
        sViewsWithIds.put(R.id.bathTicketQrCodeDescriptionTextView, 21);
        sViewsWithIds.put(R.id.bathTicketHintTextView, 22);
    }

    public FragmentBathTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root at slot 0 plus the 22 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentBathTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells the base class there is nothing to observe. The arguments
        // follow the parent constructor's order, not slot order; for example, slot 22 (the hint
        // text view) comes second.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[22]
            , (ImageView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (ImageView) bindings[6]
            , (TextView) bindings[21]
            , (ImageView) bindings[18]
            , (ProgressBar) bindings[19]
            , (ImageView) bindings[20]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[17]
            , (ScrollView) bindings[0]
            );
        // Clears the root's plain tag before setRootTag stores this binding on the root view.
        this.ticketScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag defined; setting it marks a pending rebind, which
                // requestRebind then schedules.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, which leaves hasPendingBindings false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
