/*
 * Draws a map marker for one parking object, with a free-space label above an icon. Both
 * constructors inflate the layout into this view and then look up the two child views, so
 * setupWith can only be called after construction. setupWith derives the label and the icon from
 * four inputs: the object type, whether the status is both open and available, whether a
 * free-capacity value is known, and whether the marker is selected. The three private helpers
 * repeat the same null-safe reads of capacity and status, so all three treat a null place or a
 * null status as closed.
 */
package de.zenlara.meinjena.ui.view.parking

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingObjectType
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace
import de.zenlara.meinjena.util.extensions.setTextOrHide

class ParkingPlaceMarkerView : ConstraintLayout {

    private lateinit var titleTextView: TextView
    private lateinit var imageView: ImageView

    var viewListener: Listener? = null

    //
    // Lifecycle
    //

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {

        // Inflation must come before postLayoutInitialize, because bindViews looks up the label
        // and icon among the children this call adds.
        inflate(context, R.layout.parking_place_marker_view, this)

        postLayoutInitialize()

    }

    fun setupWith(parkingPlace: ParkingPlace?, selectedItem: Boolean) {
        // The label comes from getFreeSpaceForMarker, which returns null, an empty string or a
        // number as text.
        titleTextView.setTextOrHide(getFreeSpaceForMarker(parkingPlace))
        val drawable = getDrawableForMarker(parkingPlace, selectedItem)
        // A null resource id leaves the image untouched, so a reused marker keeps its previous
        // icon when the place is null or is neither a parking place nor a garage.
        if (drawable != null) {
            imageView.setImageResource(drawable)
        }
        viewListener = viewListener
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        titleTextView = findViewById(R.id.parking_place_marker_empty_space_textView)
        imageView = findViewById(R.id.parking_place_marker_imageView)
    }

    /**
     * Open means status.open and status.available are both true. Open with 12 free gives "12".
     * Closed with 12 free gives "". Unknown capacity gives null whether open or not, so a closed
     * place with no capacity data is treated differently from one with known capacity.
     */
    private fun getFreeSpaceForMarker(item: ParkingPlace?): String? {

        val freeCapacity = item?.capacity?.free
        val isOpen = item?.status?.open == true && item.status?.available == true

        return if (isOpen) {
            freeCapacity?.toString()
        } else if (freeCapacity != null) {
            ""
        } else null
    }

    /**
     * Chooses between the two icon sets by selection state, and both sets follow the same rules.
     */
    @DrawableRes
    private fun getDrawableForMarker(item: ParkingPlace?, selectedItem: Boolean): Int? {
        return if (selectedItem) {
            getDrawableForSelectedMarker(item)
        } else getDrawableForDeselectedMarker(item)
    }

    /**
     * Picks the unselected icon from object type × open × capacity known. A known capacity selects
     * the dynamic icon even when the value is 0. For example, a closed garage with 0 free gets
     * ic_map_icon_dynamic_parkhaus_geschlossen. Any other object type, or a null item, yields
     * null.
     */
    @DrawableRes
    private fun getDrawableForDeselectedMarker(item: ParkingPlace?): Int? {

        val freeCapacity = item?.capacity?.free
        val isOpen = item?.status?.open == true && item.status?.available == true

        return when (item?.objectType) {
            ParkingObjectType.PARKING_PLACE -> {
                if (isOpen) {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkplatz
                    } else R.drawable.ic_map_icon_static_parkplatz
                } else {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkplatz_geschlossen
                    } else R.drawable.ic_map_icon_static_parkplatz_geschlossen
                }
            }

            ParkingObjectType.PARKING_GARAGE -> {
                if (isOpen) {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkhaus
                    } else R.drawable.ic_map_icon_static_parkhaus
                } else {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkhaus_geschlossen
                    } else R.drawable.ic_map_icon_static_parkhaus_geschlossen
                }
            }

            else -> null
        }

    }

    /**
     * Follows the same matrix as the unselected case, but returns the _aktiv variants. An open
     * parking place without capacity data, for example, gets ic_map_icon_static_parkplatz_aktiv.
     */
    @DrawableRes
    private fun getDrawableForSelectedMarker(item: ParkingPlace?): Int? {

        val freeCapacity = item?.capacity?.free
        val isOpen = item?.status?.open == true && item.status?.available == true

        return when (item?.objectType) {
            ParkingObjectType.PARKING_PLACE -> {
                if (isOpen) {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkplatz_aktiv
                    } else R.drawable.ic_map_icon_static_parkplatz_aktiv
                } else {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkplatz_geschlossen_aktiv
                    } else R.drawable.ic_map_icon_static_parkplatz_geschlossen_aktiv
                }
            }

            ParkingObjectType.PARKING_GARAGE -> {
                if (isOpen) {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkhaus_aktiv
                    } else R.drawable.ic_map_icon_static_parkhaus_aktiv
                } else {
                    if (freeCapacity != null) {
                        R.drawable.ic_map_icon_dynamic_parkhaus_geschlossen_aktiv
                    } else R.drawable.ic_map_icon_static_parkhaus_geschlossen_aktiv
                }
            }

            else -> null
        }
    }

    // not yet implemented
    private fun setupControls() {
    }

    //
    // Callbacks / Listeners etc
    //

    interface Listener {
    }
}
