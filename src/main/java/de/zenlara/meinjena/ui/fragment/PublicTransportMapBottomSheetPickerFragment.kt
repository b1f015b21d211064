/*
 * Shows a bottom sheet with a station header, an embedded date picker and accept/cancel controls.
 * Arguments supply the station, starting date and now flag, which are copied into fields. The date
 * is handed to a child RoutePlannerConnectionSettingsDatePickerFragment, and each pick overwrites
 * the fields through DatePickerCallback. Only the accept button passes the latest values to the
 * hosting activity. The activity is reached by casts, so every callback does nothing if it lacks
 * the interface.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentPublicTransportMapPickerBottomSheetBinding
import de.zenlara.meinjena.databinding.PublicTransportMapBottomSheetStationHeaderBinding
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation

import java.util.Date

class PublicTransportMapBottomSheetPickerFragment : PublicTransportMapBottomSheetBaseFragment() {

    // Extra
    object Extra {
        const val STATION = "station"
        const val DATE = "date"
        const val PICKER_NOW_SELECTED = "pickerNowSelected"
    }

    // View
    private var binding: FragmentPublicTransportMapPickerBottomSheetBinding? = null

    override val headerBinding: PublicTransportMapBottomSheetStationHeaderBinding?
        get() = binding?.publicTransportMapStationHeader

    // Data
    private var selectedPublicTransportStation: PublicTransportStation? = null
    private var pickerDate: Date? = null
    /**
     * Defaults to true until arguments or a pick from the child picker replace it.
     */
    private var isNowSelected: Boolean = true


    // ---- Lifecycle ------------------------------------------------------------------------- //
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding =
            FragmentPublicTransportMapPickerBottomSheetBinding.inflate(
                layoutInflater,
                container,
                false,
            )
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val fragment = RoutePlannerConnectionSettingsDatePickerFragment()
        pickerDate = arguments?.getSerializable(Extra.DATE) as? Date
        selectedPublicTransportStation = arguments?.getParcelable(Extra.STATION)
        // If an arguments bundle exists but lacks the key, getBoolean yields false; true is used
        // only when no bundle is set.
        isNowSelected = arguments?.getBoolean(Extra.PICKER_NOW_SELECTED) ?: true

        // The child picker starts at the argument date with its tabs hidden.
        fragment.arguments =
            Bundle().apply {
                putBoolean(
                    "showTabs",
                    false,
                )
                putSerializable(
                    "date",
                    pickerDate,
                )
            }
        fragment.setCallback(object : DatePickerCallback {
            override fun onDatePicked(
                date: Date,
                isNowSelected: Boolean,
            ) {
                // A pick only updates the fields; nothing reaches the activity until accept is
                // pressed.
                pickerDate = date
                this@PublicTransportMapBottomSheetPickerFragment.isNowSelected = isNowSelected
            }
        })

        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, "").commit()

        // Runs after the arguments are read, because the header needs
        // selectedPublicTransportStation.
        init()
    }

    // Init

    private fun init() {
        // The header is drawn only when a station was passed. The distance is null when the
        // activity does not implement DistanceFromSelectedStationCallback.
        selectedPublicTransportStation?.apply {
            val callback = activity as? DistanceFromSelectedStationCallback
            val distance = callback?.calculateDistanceBetweenLocationAndSelectedStation()
            initHeader(distance, this)
        }

        binding?.apply {
            bWheelsAccept.setOnClickListener {
                // With no argument date and no pick yet, accept does nothing.
                pickerDate?.apply {
                    (activity as? PickerFragmentCallbacks)?.onPickerFragmentDateSelected(
                        this,
                        isNowSelected,
                    )
                }
            }

            tvWheelsCancel.setOnClickListener { (activity as? PickerFragmentCallbacks)?.onPickerFragmentDateSelectionCancelled() }
        }
    }

    // Listeners

    override fun onCloseButtonClicked() {
        (activity as? PickerFragmentCallbacks)?.onPickerFragmentCloseButtonClicked()
    }

    interface PickerFragmentCallbacks {
        fun onPickerFragmentDateSelected(
            date: Date,
            nowSelected: Boolean,
        )

        fun onPickerFragmentDateSelectionCancelled()

        fun onPickerFragmentCloseButtonClicked()
    }

    interface DatePickerCallback {
        fun onDatePicked(
            date: Date,
            isNowSelected: Boolean,
        )
    }
}
