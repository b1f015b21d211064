/*
 * Concrete binding for the public transport map search bottom sheet. It locates the views of the
 * inflated layout, hands them to the abstract parent and tracks pending rebinds with a one-bit
 * dirty mask. Nothing is bound to the views: executeBindings only clears the mask.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.ResponsiveScrollView;

public class FragmentPublicTransportMapSearchBottomSheetBindingImpl extends FragmentPublicTransportMapSearchBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the binding array; slot 0 is left for the root, which is found
        // by its tag instead of an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.publicTransportMapSearchFavoritesContainer, 1);
        sViewsWithIds.put(R.id.publicTransportMapSearchResultsTitleTextView, 2);
        sViewsWithIds.put(R.id.publicTransportMapSearchResultsRecyclerView, 3);
        sViewsWithIds.put(R.id.publicTransportMapSearchNoSearchResultsTextView, 4);
        sViewsWithIds.put(R.id.publicTransportMapSearchFetchingStationSpinnerContainer, 5);
        sViewsWithIds.put(R.id.publicTransportMapSearchErrorTextView, 6);
    }

    public FragmentPublicTransportMapSearchBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 7-slot array: slot 0 for the root
        // and slots 1 to 6 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPublicTransportMapSearchBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
            , (ResponsiveScrollView) bindings[0]
            );
        // Clears the view tag used to find the root while mapping, now that the view is held in a
        // field.
        this.publicTransportMapSearchScrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for the whole binding; any non-zero value counts
                // as pending.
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
        boolean variableSet = true;
            // The value is not stored anywhere, and true comes back for any variable id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so a field change never marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the mask, for example 0x1 to 0, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
