/*
 * Binds the parking place detail layout to typed view references. A static table gives each of the
 * 67 view ids a slot from 1 to 67. The public constructor has mapBindings walk the inflated tree
 * into a 68-element array, with the root LinearLayout in slot 0, and the private constructor
 * passes each slot, cast to its widget type, to the superclass constructor. After that the class
 * only tracks a dirty flag: invalidateAll sets it and requests a rebind, executeBindings clears
 * it, and no variable or observable field ever writes to a view.
 */
package de.zenlara.meinjena.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zenlara.meinjena.R;

/**
 * Concrete binding for the parking place detail layout; it passes every mapped view to the
 * superclass constructor and keeps only the root layout itself.
 */
public class FragmentParkingPlaceDetailBindingImpl extends FragmentParkingPlaceDetailBinding {

    /**
     * Set to null in the static block, so mapBindings is told of no included layouts to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its index in the bindings array; mapBindings looks up the ids of the
     * views it finds here to decide which slot each one goes into.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 is reserved for the root view, which is read back as
        // mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the header container's id maps to 1, so mapBindings stores that view in
        // bindings[1], and the private constructor casts it to ConstraintLayout and passes it as
        // the first view argument. A slot changed here must be changed there as well, or that cast
        // meets a view of the wrong type or an empty slot.
        sViewsWithIds.put(R.id.parking_place_detail_header_container, 1);
        sViewsWithIds.put(R.id.parking_place_detail_route_planner_imageView, 2);
        sViewsWithIds.put(R.id.parking_place_detail_parking_place_sub_info_textView, 3);
        sViewsWithIds.put(R.id.parking_place_detail_parking_place_sub_info_steep_demand_trend_imageView, 4);
        sViewsWithIds.put(R.id.parking_place_detail_parking_place_sub_info_steep_demand_trend_textView, 5);
        sViewsWithIds.put(R.id.parking_place_detail_parking_place_sub_info_steep_demand_trend_group, 6);
        sViewsWithIds.put(R.id.parking_place_detail_parking_place_name_textView, 7);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_container, 8);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_price_container, 9);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_price_value_textView, 10);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_price_unit_textView, 11);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_price_alternative_textView, 12);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_space_container, 13);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_space_value_textView, 14);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_space_unit_textView, 15);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_space_alternative_textView, 16);
        sViewsWithIds.put(R.id.parking_place_detail_short_information_refresh_time_textView, 17);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_spinner_container, 18);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_spinner_progressBar, 19);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_spinner_textView, 20);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_error_textView, 21);
        // The scroll view sits at slot 22, between the error text and the long information
        // container; slots only have to be unique and match the indexes the private constructor
        // reads.
        sViewsWithIds.put(R.id.parking_place_detail_nestedScrollView, 22);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_container, 23);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_status_info_textView, 24);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_status_info_divider, 25);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_opening_times_container, 26);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_opening_times_title_textView, 27);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_opening_times_value_container, 28);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_opening_times_divider, 29);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_prices_container, 30);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_prices_title_textView, 31);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_prices_value_container, 32);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_ecar_prices_container, 33);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_ecar_prices_title_textView, 34);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_ecar_max_parking_time_pair_view, 35);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_ecar_free_parking_time_pair_view, 36);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_prices_divider, 37);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_container, 38);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_title_textView, 39);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_content_textView, 40);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_handyparken_container, 41);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_handyparken_title_textView, 42);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_handyparken_content_textView, 43);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_handyparken_parkingzone_pairView, 44);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_payment_methods_divider, 45);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_container, 46);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_title_spacing, 47);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_title_textView, 48);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_total_capacity_pairView, 49);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_ecar_without_charging_capacity_pairView, 50);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_ecar_with_charging_capacity_pairView, 51);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_handicapped_capacity_pairView, 52);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_women_capacity_pairView, 53);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_parents_and_child_capacity_pairView, 54);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_maximum_height_pairView, 55);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_parking_details_divider, 56);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_services_container, 57);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_services_title_textView, 58);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_services_content_textView, 59);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_services_divider, 60);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_container, 61);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_title_textView, 62);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_content_textView, 63);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_telephone_pairView, 64);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_email_pairView, 65);
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_website_pairView, 66);
        // Slot 67 is the highest one, which is why the public constructor asks for 68 slots.
        sViewsWithIds.put(R.id.parking_place_detail_long_information_maintainer_divider, 67);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Used when the layout's root view already exists; mapBindings walks the tree under root once
     * and returns the views indexed by slot before the private constructor runs.
     */
    public FragmentParkingPlaceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 68 covers slots 0 through 67; adding an id at slot 68 or higher requires raising this
        // count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array from mapBindings; it is private, so the array always comes from the table
     * above.
     */
    private FragmentParkingPlaceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that this binding watches no observable fields, which matches
        // onFieldChange returning false. The casts follow the superclass constructor's parameter
        // order rather than slot order, so the slots are read in a scattered sequence: 1, 23, 36,
        // 35 and so on.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[36]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[34]
            , (android.widget.TextView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailInfoView) bindings[63]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[67]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[65]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[64]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[62]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[66]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[29]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[56]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[51]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[50]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[52]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[55]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[54]
            , (android.view.View) bindings[47]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[48]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[49]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailInfoView) bindings[40]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[45]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[41]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailInfoView) bindings[43]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView) bindings[44]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[42]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[37]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailInfoView) bindings[59]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[60]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[58]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView) bindings[25]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[5]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[11]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[10]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[17]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[15]
            , (de.zenlara.meinjena.ui.view.MeinJenaTextView) bindings[14]
            );
        // Slot 0 is the root that the tree walk started from, and it is the only view this class
        // keeps itself.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding, so that looking up the binding from that view later
        // returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass, so hasPendingBindings reports true
        // until executeBindings has run.
        invalidateAll();
    }

    /**
     * Replaces whatever dirty state exists with the single bit 0x1 under the instance lock that
     * hasPendingBindings and executeBindings also take, then releases the lock before asking the
     * library to schedule executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until the next executeBindings, since those are the only writes to
     * the flag after construction; the initial all-ones value also counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and value: nothing is stored, and true is returned whatever is
     * passed, because this class has no variable fields to receive it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable objects are registered (the local field count is 0), so a field change never
     * marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs when a scheduled rebind fires; with no variables to copy into views, it only resets the
     * flag to 0, which turns hasPendingBindings false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
