/*
 * Concrete binding for the logged-in Wi-Fi landing page. It owns the included progress overlay
 * binding and forwards invalidation, pending checks, the lifecycle owner and rebinds to it. A
 * two-bit dirty mask tracks work: 0x1 when the overlay reports a change of all its properties, 0x2
 * for the whole binding. The overlay is local field 0, so its changes arrive through onFieldChange
 * and mark this binding dirty.
 */
package de.zenlara.meinjena.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import de.zenlara.meinjena.BR;
import de.zenlara.meinjena.R;

public class FragmentWifiLandingPageLoggedInBindingImpl extends FragmentWifiLandingPageLoggedInBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots; the overlay include sits under slot 3, the logout button container, and takes
        // slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, 
            new String[] {"button_progress_overlay"},
            new int[] {4},
            new int[] {R.layout.button_progress_overlay});
        sViewsWithIds = new SparseIntArray();
        // Slots 1, 2 and 5 come from ids, while slots 0 and 3 have no id here and are found by
        // tag. That is why both of their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.wifi_landing_page_logged_in_location_button, 1);
        sViewsWithIds.put(R.id.wifi_landing_page_logged_in_logout_button, 2);
        sViewsWithIds.put(R.id.wifi_landing_page_logged_out_permission_fragmentContainerView, 5);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentWifiLandingPageLoggedInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWifiLandingPageLoggedInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, used by the overlay as field 0; arguments follow the parent's
        // parameter order, so slot 4 is passed first.
        super(bindingComponent, root, 1
            , (ButtonProgressOverlayBinding) bindings[4]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (FrameLayout) bindings[3]
            , (FragmentContainerView) bindings[5]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The container was located by its tag, so that tag is cleared just like the root's.
        this.wifiLandingPageLoggedInLogoutButtonContainer.setTag(null);
        // Links the overlay to this binding, so a rebind it requests is scheduled here.
        setContainedBinding(this.buttonProgressOverlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the whole-binding bit 0x2; the overlay is invalidated separately on the
                // next line.
                mDirtyFlags = 0x2L;
        }
        buttonProgressOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending when only the overlay has work, even with this mask at 0.
        if (buttonProgressOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // The value is not stored, and true comes back for any variable id.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The overlay gets the same owner as this binding.
        buttonProgressOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the overlay, is observed; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeButtonProgressOverlay((ButtonProgressOverlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeButtonProgressOverlay(ButtonProgressOverlayBinding ButtonProgressOverlay, int fieldId) {
        // Only BR._all sets bit 0x1, so a mask of 0x2 becomes 0x3; a single-property change
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the overlay runs, so a change raised during its binding sets a new
            // bit that stays pending.
            mDirtyFlags = 0;
        }
        // Runs the overlay's pending bindings; nothing is written to this layout's own views.
        executeBindingsOn(buttonProgressOverlay);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonProgressOverlay
        flag 1 (0x2L): null
    flag mapping end*/
}
