/*
 * Concrete binding for the dashboard list header: it walks the inflated tree once into a five-slot
 * array, hands four slots to the superclass fields and keeps the outer LinearLayout from slot 0 in
 * its own field. It declares no variables and observes no fields, so its dirty-flag cycle only
 * marks one pending pass in the constructor and clears it when executeBindings runs.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.ui.view.SectionHeaderView;

public class FragmentDashboardListviewHeaderBindingImpl extends FragmentDashboardListviewHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array; for example the view with id
        // culturalEventSectionHeader lands in slot 2 and becomes the first view argument of the
        // superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.public_transport_station_fragment_frameLayout, 1);
        sViewsWithIds.put(R.id.culturalEventSectionHeader, 2);
        sViewsWithIds.put(R.id.dashboardCulturalEventFragmentContainerView, 3);
        sViewsWithIds.put(R.id.newsArticleSectionHeader, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDashboardListviewHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the slot count: slot 0 for the root LinearLayout plus the four ids listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardListviewHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SectionHeaderView) bindings[2]
            , (FragmentContainerView) bindings[3]
            , (SectionHeaderView) bindings[4]
            , (FrameLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag on the root layout once mapping has used it to locate the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later binding lookups on that view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so invalidation replaces the all-ones starting value
                // with just that bit before scheduling a rebind.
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
            // No variables exist in this layout; any id is reported as set and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a binding pass only resets the flags to 0,
            // after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
