/*
 * Concrete binding for the ticket data layout: it turns the inflated tree into an array of views,
 * hands thirteen of them to the abstract parent's fields and keeps the root itself. The class
 * tracks no variables or observable fields, so the rebinding cycle only moves the dirty flag:
 * invalidateAll sets it and asks for a rebind, and executeBindings clears it without writing to
 * any view.
 */
package de.zenlara.meinjena.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.zenlara.meinjena.R;

public class EticketTicketDataViewBindingImpl extends EticketTicketDataViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child's view id to its slot in the bindings array; slot 0 holds the root view,
        // which is why mapBindings below is given 14 slots for 13 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.eticket_ticket_data_organization_imageView, 1);
        sViewsWithIds.put(R.id.eticket_ticket_data_ticket_name_textView, 2);
        sViewsWithIds.put(R.id.eticket_ticket_data_organization_textView, 3);
        sViewsWithIds.put(R.id.eticket_ticket_data_blocked_status_textView, 4);
        sViewsWithIds.put(R.id.eticket_ticket_data_valid_from_time_textView, 5);
        sViewsWithIds.put(R.id.eticket_ticket_data_valid_to_time_textView, 6);
        sViewsWithIds.put(R.id.eticket_ticket_data_tariff_zone_textView, 7);
        sViewsWithIds.put(R.id.eticket_ticket_data_price_level_textView, 8);
        sViewsWithIds.put(R.id.eticket_ticket_data_price_textView, 9);
        sViewsWithIds.put(R.id.eticket_ticket_data_ticket_owner_textView, 10);
        sViewsWithIds.put(R.id.eticket_ticket_tariff_hint_textView, 11);
        sViewsWithIds.put(R.id.eticket_ticket_ticket_number_textView, 12);
        sViewsWithIds.put(R.id.eticket_ticket_creation_date_textView, 13);
    }
    // views
    @NonNull
    private final de.zenlara.meinjena.ui.view.eticket.ETicketTicketDataView boundView0;

    public EticketTicketDataViewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private EticketTicketDataViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The arguments follow the parent
        // constructor's parameter order, not slot order, so each index must match the id put in
        // sViewsWithIds; for example the creation date view sits in slot 13 and goes first.
        super(bindingComponent, root, 0
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[13]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[3]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[8]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[9]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[7]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[2]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[10]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[5]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[6]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[11]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[12]
            );
        this.boundView0 = (de.zenlara.meinjena.ui.view.eticket.ETicketTicketDataView) bindings[0];
        // Clears the tag the root carried from inflation; setRootTag then stores this binding on
        // the root so it can be found from the view later.
        this.boundView0.setTag(null);
        setRootTag(root);
        // Field initialisers ran after super returned, so mDirtyFlags starts at all ones; this
        // call replaces that with 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock as invalidateAll keeps hasPendingBindings true until this
        // pass runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
