/*
 * Fills the station header of a map bottom sheet for its subclasses: name and city text, a
 * distance row, a close button and two route-planner shortcuts. Subclasses supply headerBinding
 * and call initHeader once the binding exists. Every view getter reads through the nullable
 * binding, so calls made while it is null change nothing. The close button defers to the
 * subclass's onCloseButtonClicked. Both route controls log a tracking event and open
 * RoutePlannerConnectionSettingsActivity with the station under the START_STATION extra.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.PublicTransportMapBottomSheetStationHeaderBinding
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import de.zenlara.meinjena.ui.activity.RoutePlannerConnectionSettingsActivity

/// A class with shared logic for the TimetableFragment and PickerFragment
abstract class PublicTransportMapBottomSheetBaseFragment : BaseFragment() {

    // View
    protected abstract val headerBinding: PublicTransportMapBottomSheetStationHeaderBinding?

    private val publicTransportMapStationNameTextView: TextView?
        get() = headerBinding?.publicTransportMapStationNameTextView
    private val publicTransportMapStationCityTextView: TextView?
        get() = headerBinding?.publicTransportMapStationCityTextView
    private val publicTransportMapCloseImageView: ImageButton?
        get() = headerBinding?.publicTransportMapCloseImageView
    private val publicTransportMapRouteFromHereImageView: ImageView?
        get() = headerBinding?.publicTransportMapRouteFromHereImageView
    private val publicTransportMapRouteFromHereTextView: TextView?
        get() = headerBinding?.publicTransportMapRouteFromHereTextView
    private val publicTransportMapDistanceTextView: TextView?
        get() = headerBinding?.publicTransportMapDistanceTextView

    // Init

    protected fun initHeader(distance: Float?, publicTransportStation: PublicTransportStation) {
        publicTransportMapStationNameTextView?.text = publicTransportStation.name
        publicTransportMapStationCityTextView?.text = publicTransportStation.city

        initDistanceField(distance)

        publicTransportMapCloseImageView?.setOnClickListener {
            onCloseButtonClicked()
        }

        // One listener is shared by the image and the text, so both start the route planner from
        // this same station.
        val openRoutePlannerListener = View.OnClickListener {
            val startStationName =
                publicTransportStation.createStationNameText(context)
            TrackingManager.getInstance(context)
                .trackStartRoutePlannerFromMapEvent(startStationName)

            val intent =
                Intent(context, RoutePlannerConnectionSettingsActivity::class.java).apply {
                    putExtra(
                        "START_STATION",
                        publicTransportStation
                    )
                }
            // With no attached context the activity is not started, though the tracking call above
            // has already run.
            context?.startActivity(intent)
        }
        publicTransportMapRouteFromHereImageView?.setOnClickListener(openRoutePlannerListener)
        publicTransportMapRouteFromHereTextView?.setOnClickListener(openRoutePlannerListener)
    }

    /**
     * Shows the distance row only for a non-null distance; otherwise GONE hides it so it takes no
     * space.
     */
    private fun initDistanceField(distance: Float?) {
        if (distance != null) {
            publicTransportMapDistanceTextView?.visibility = View.VISIBLE

            val distanceInKilometers = distance / 1000
            // The test is strictly greater than one: 1500 gives 1.5 and is formatted as "1.50" in
            // the kilometers string, using the default locale's decimal mark, while exactly 1000
            // falls to meters and shows "1000".
            if (distanceInKilometers > 1) {
                publicTransportMapDistanceTextView?.text =
                    context?.getString(
                        R.string.public_transport_map_kilometers_format,
                        String.format("%.2f", distance / 1000.0)
                    )?.let { String.format(it) }
            } else {
                // toInt truncates, so 999.9 shows as 999.
                publicTransportMapDistanceTextView?.text =
                    context?.getString(
                        R.string.public_transport_map_meters_format,
                        distance.toInt().toString()
                    )?.let { String.format(it) }
            }
        } else {
            publicTransportMapDistanceTextView?.visibility = View.GONE
        }
    }

    // Listeners

    protected abstract fun onCloseButtonClicked()

    interface DistanceFromSelectedStationCallback {
        fun calculateDistanceBetweenLocationAndSelectedStation(): Float?
    }
}
