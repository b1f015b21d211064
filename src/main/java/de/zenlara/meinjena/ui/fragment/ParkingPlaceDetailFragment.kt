/*
 * Shows the detail card for the parking place selected in a shared ParkingMapViewModel. The card
 * has three parts: a header with name, type, distance and a coloured status; a short block with
 * next-hour price, free or total spaces and the refresh time; and long sections built from a
 * separately loaded ParkingPlaceDetail. Data flows one way: onViewCreated registers LiveData
 * observers, and each observer calls setup methods that write straight into the data-bound views.
 * The basic place drives the header and short block, the detail drives the long sections, and
 * loading and error flags switch between spinner, error text and content. Taps open a maps route,
 * the dialer, mail or browser, copy the parking zone to the clipboard, or go to the Listener.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentParkingPlaceDetailBinding
import de.zenlara.meinjena.location.MeinJenaLocationManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingObjectType
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlace
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlaceDetail
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlaceParkingDay
import de.zenlara.meinjena.model.middleware.entities.parking.ParkingPlacePrice
import de.zenlara.meinjena.ui.util.ClickableSpanNoUnderline
import de.zenlara.meinjena.ui.util.ClickableSpanNoUnderline.SpanTypeface
import de.zenlara.meinjena.ui.view.parking.ParkingDetailDividerView
import de.zenlara.meinjena.ui.view.parking.ParkingDetailInfoView
import de.zenlara.meinjena.ui.view.parking.ParkingDetailPairView
import de.zenlara.meinjena.ui.viewmodel.ParkingMapViewModel
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.NumberFormatHelper
import de.zenlara.meinjena.util.SingularPluralStringHelper
import de.zenlara.meinjena.util.extensions.calculateDistanceTo
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.setTextOrHide
import de.zenlara.meinjena.util.extensions.show
import de.zenlara.meinjena.util.extensions.startActivityIfPossible
import de.zenlara.meinjena.util.extensions.toast
import java.text.DecimalFormat
import java.util.Date

/**
 * Must be hosted inside a parent fragment, because the view model is fetched from
 * requireParentFragment(). The parent's view model owns all data; this fragment only renders it
 * and reacts to taps.
 */
class ParkingPlaceDetailFragment : BaseFragment() {

    /**
     * Holds the inflated data binding from onCreateView. Every access goes through ?., so calls
     * made while no view exists do nothing instead of throwing.
     */
    private var binding: FragmentParkingPlaceDetailBinding? = null

    /**
     * Set from outside and notified of header taps; when it is null the tap is ignored.
     */
    var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class call runs only for its side effects; its returned view is discarded in
        // favour of the data-bound layout.
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_parking_place_detail,
            container,
            false
        )

        return binding?.root
    }

    /**
     * Runs after onCreateView has set binding, which the click listeners and observers below all
     * write into.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRoutePlannerClickListener()
        // Tapping the header only notifies the listener; what follows is up to the host.
        binding?.parkingPlaceDetailHeaderContainer?.setOnClickListener {
            listener?.onDetailHeaderTapped()
        }
        // All observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on the next onViewCreated. LiveData then redelivers its latest
        // values, which re-renders header, sections and refresh time from the selection already
        // held in the view model.
        viewModel.selectedParkingPlace.observe(viewLifecycleOwner, parkingPlaceObserver)
        viewModel.selectedParkingPlaceDetail.observe(
            viewLifecycleOwner,
            selectedParkingPlaceDetailObserver
        )
        // Loading and error observers only switch visibility; the detail observer is the one that
        // shows content again when data arrives.
        viewModel.selectedParkingPlaceDetailLoading.observe(
            viewLifecycleOwner,
            selectedParkingPlaceDetailLoadingObserver
        )
        viewModel.selectedParkingPlaceDetailError.observe(
            viewLifecycleOwner,
            selectedParkingPlaceDetailErrorObserver
        )
        viewModel.refreshTime.observe(viewLifecycleOwner, refreshDateObserver)
    }

    /**
     * Wires the route icon to open a Google Maps directions URL from the device position to the
     * selected place. The place is read from the view model at tap time, so this listener, set
     * once, always uses the current selection.
     */
    private fun setupRoutePlannerClickListener() {
        // The manager is fetched once when the listener is set up; its last known location is read
        // anew on each tap.
        val meinJenaLocationManager = MeinJenaLocationManager.getInstance(context)
        binding?.parkingPlaceDetailRoutePlannerImageView?.setOnClickListener {
            val selectedParkingPlace = viewModel.selectedParkingPlace.value
            // Tracking runs before the coordinate check, so a tap is recorded even when no route
            // can be opened, with a null name when nothing is selected.
            TrackingManager.getInstance(context)
                .trackParkingMapPoiStartRouteClicked(selectedParkingPlace?.name)
            val lat = selectedParkingPlace?.coordinates?.lat
            val lng = selectedParkingPlace?.coordinates?.lng
            // Without both place coordinates, nothing is launched.
            if (lat != null && lng != null) {
                val deviceLat = meinJenaLocationManager.lastKnownLocation?.latitude
                val deviceLng = meinJenaLocationManager.lastKnownLocation?.longitude

                // With no device location the origin segment is empty, giving a URL like
                // .../dir//50.93,11.58. A location of 50.9,11.6 gives
                // .../dir/50.9,11.6/50.93,11.58.
                val deviceLocationString =
                    if (deviceLat == null || deviceLng == null) "" else "$deviceLat,$deviceLng"
                val placeLocationString = "$lat,$lng"
                val routePlannerUri =
                    Uri.parse("https://www.google.com/maps/dir/$deviceLocationString/$placeLocationString")
                val intent = Intent(Intent.ACTION_VIEW, routePlannerUri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity?.startActivityIfPossible(intent) {}
            }
        }
    }

    /**
     * Builds the header: the name, then one sub-info line made of object type, distance and a
     * status text, where only the status part is coloured. Each prefix piece gets its own ' · '
     * separator only when it is non-empty, so missing parts leave no stray dots. For example, type
     * T, distance D and status S give 'T · D · S', and a missing type gives 'D · S'.
     */
    private fun setupHeader(parkingPlace: ParkingPlace?) {
        binding?.parkingPlaceDetailParkingPlaceNameTextView?.setTextOrHide(parkingPlace?.name)

        // Any object type other than place or garage, or a null place, yields an empty string, and
        // then no separator is added.
        var objectTypeString = when {
            parkingPlace?.objectType == ParkingObjectType.PARKING_PLACE -> getString(R.string.parking_place)
            parkingPlace?.objectType == ParkingObjectType.PARKING_GARAGE -> getString(R.string.parking_garage)
            else -> ""
        }
        if (objectTypeString.isNotEmpty()) {
            objectTypeString += " · "
        }

        val meinJenaLocationManager = MeinJenaLocationManager.getInstance(context)
        val distanceTo = meinJenaLocationManager.calculateDistanceTo(
            parkingPlace?.coordinates?.lat,
            parkingPlace?.coordinates?.lng
        )
        // Values above 1000 use kilometres with two decimals; all others use whole metres. A
        // distance of 2500 passes 2500/1000 > 1 and fills the kilometre format with '2.50', with
        // the decimal separator taken from the default locale. A distance of 1000 gives exactly 1,
        // so it stays in metres as '1000'. If the context is gone, both branches yield null.
        var distanceToString = if (distanceTo != null) {
            if (distanceTo / 1000 > 1) {
                context?.let { ctx ->
                    String.format(
                        ctx.getString(
                            R.string.public_transport_map_kilometers_format,
                            String.format("%.2f", distanceTo.toDouble() / 1000)
                        )
                    )
                }
            } else {
                context?.let { ctx ->
                    String.format(
                        ctx.getString(
                            R.string.public_transport_map_meters_format,
                            distanceTo.toInt().toString()
                        )
                    )
                }
            }
        } else ""
        // isNullOrEmpty covers both the null from a missing context and the empty string from a
        // missing distance.
        if (!distanceToString.isNullOrEmpty()) {
            distanceToString += " · "
        }

        // Only whether a free count exists matters for the status, not its value.
        val capacityFree = parkingPlace?.capacity?.free
        val hasCapacityFree = capacityFree != null
        val statusAvailable = parkingPlace?.status?.available == true
        val statusOpen = parkingPlace?.status?.open == true
        val statusClosingSoon = parkingPlace?.status?.closingSoon == true
        // With a free count, availability is required, and then the total decides: null or 0 means
        // NotAvailable, and a positive total with the place not open means Closed, then
        // ClosingSoon, then Open. Without a free count, only the flags count, in the order
        // available, open, closing soon. Example: free=12, available, total=100 and open=false
        // gives Closed even if closingSoon is true, because Closed is tested first.
        val internalParkingPlaceStatus = if (hasCapacityFree) {
            if (statusAvailable) {
                val capacityTotal: Int? = parkingPlace?.capacity?.total
                when {
                    capacityTotal == null -> InternalCarPlaceStatus.NotAvailable
                    capacityTotal == 0 -> InternalCarPlaceStatus.NotAvailable
                    capacityTotal > 0 && !statusOpen -> InternalCarPlaceStatus.Closed
                    statusClosingSoon -> InternalCarPlaceStatus.ClosingSoon
                    capacityTotal > 0 && statusOpen -> InternalCarPlaceStatus.Open
                    else -> null
                }
            } else {
                InternalCarPlaceStatus.NotAvailable
            }
        } else {
            when {
                !statusAvailable -> InternalCarPlaceStatus.NotAvailable
                !statusOpen -> InternalCarPlaceStatus.Closed
                statusClosingSoon -> InternalCarPlaceStatus.ClosingSoon
                else -> InternalCarPlaceStatus.Open
            }
        }

        // A null status arises only in the free-count branch, with a negative total that is not
        // closing soon; it produces no status text.
        val carStatusText =
            if (internalParkingPlaceStatus != null) getString(internalParkingPlaceStatus.textRes) else ""

        val hasSteepDemandTrend = parkingPlace?.trend?.steepDemand == true
        val subInfoPrefix = objectTypeString + distanceToString
        var subInfoString = subInfoPrefix
        // Only the status text appended here gets the coloured span
        var statusSpanText = ""
        // The steep-demand group takes the place of the status text. It is shown only when the
        // trend flags steep demand and the status is Open or null; in every other case the group
        // is hidden and the status text is appended. For example, Open with steep demand shows the
        // group and the line 'T · D · ', while ClosingSoon with steep demand still shows the
        // status text.
        if (internalParkingPlaceStatus == InternalCarPlaceStatus.Closed ||
            internalParkingPlaceStatus == InternalCarPlaceStatus.NotAvailable ||
            !hasSteepDemandTrend ||
            internalParkingPlaceStatus == InternalCarPlaceStatus.ClosingSoon
        ) {
            binding?.parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendGroup?.hide()
            // subInfoString and statusSpanText grow together, so the span end computed below
            // matches the appended text.
            subInfoString += carStatusText
            statusSpanText = carStatusText
        } else {
            binding?.parkingPlaceDetailParkingPlaceSubInfoSteepDemandTrendGroup?.show()
        }
        // The span covers exactly the status text after the prefix. When the status was not
        // appended its length is zero, so the span covers no characters.
        val spannablePlaceSubInfoString = SpannableString(subInfoString)
        // Without a context, the sub-info text view keeps whatever it showed for a previous place.
        context?.let { ctx ->
            val statusColor =
                ContextCompat.getColor(ctx, internalParkingPlaceStatus?.colorRes ?: R.color.blue_100)
            spannablePlaceSubInfoString.setSpan(
                object : ClickableSpanNoUnderline(
                    ctx,
                    statusColor,
                    internalParkingPlaceStatus?.typeface ?: SpanTypeface.Normal
                ) {
                    override fun onClick(widget: View) {
                    }
                },
                subInfoPrefix.length,
                subInfoPrefix.length + statusSpanText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod dispatches touches on the text to its clickable spans.
            binding?.parkingPlaceDetailParkingPlaceSubInfoTextView?.movementMethod =
                LinkMovementMethod.getInstance()
            binding?.parkingPlaceDetailParkingPlaceSubInfoTextView?.setText(
                spannablePlaceSubInfoString,
                TextView.BufferType.SPANNABLE
            )
            binding?.parkingPlaceDetailParkingPlaceSubInfoTextView?.isClickable = true
        }
    }

    /**
     * Fills the short block, made of a price cell and a spaces cell. Each cell shows either value
     * plus unit or a single alternative text. Cases are tested in order, so an unavailable place
     * shows the temporarily-unavailable text even if it is free of charge or has a next-hour
     * price.
     */
    private fun setupShortInformation(parkingPlace: ParkingPlace?) {
        val nextHourPrice = parkingPlace?.priceList?.priceNextHour
        val statusAvailable = parkingPlace?.status?.available == true
        val isFreeCharge = parkingPlace?.priceList?.atNoCharge == true
        val statusOpen = parkingPlace?.status?.open == true
        val capacityFree = parkingPlace?.capacity?.free
        val capacityTotal = parkingPlace?.capacity?.total

        when {
            !statusAvailable -> {
                adjustShortInformationPriceVisibility(true)
                binding?.parkingPlaceDetailShortInformationPriceAlternativeTextView?.text =
                    getString(R.string.parking_place_short_information_price_temporary_not_available)
            }
            // A free place shows the free text even when a next-hour price also exists, because
            // this case comes first.
            isFreeCharge -> {
                adjustShortInformationPriceVisibility(true)
                binding?.parkingPlaceDetailShortInformationPriceAlternativeTextView?.text =
                    getString(R.string.parking_place_short_information_price_free)
            }
            // Only this case shows value and unit; the unit view's text is not set in this method.
            nextHourPrice != null -> {
                adjustShortInformationPriceVisibility(false)
                binding?.parkingPlaceDetailShortInformationPriceValueTextView?.text =
                    NumberFormatHelper.formatCurrencyNumberInEuro(nextHourPrice)
            }
            else -> {
                adjustShortInformationPriceVisibility(true)
                binding?.parkingPlaceDetailShortInformationPriceAlternativeTextView?.text =
                    getString(R.string.parking_place_short_information_price_only_on_site)
            }
        }
        // The spaces cell is hidden entirely for an unavailable place.
        if (!statusAvailable) {
            binding?.parkingPlaceDetailShortInformationSpaceContainer?.hide()
        } else {
            binding?.parkingPlaceDetailShortInformationSpaceContainer?.show()

            when {
                // The free count is shown only while the place is open. A closed place with
                // free=12 and total=100 falls through to the next case and shows 100 with the
                // total-places label.
                statusOpen && capacityFree != null -> {
                    adjustShortInformationSpaceVisibility(false)
                    binding?.parkingPlaceDetailShortInformationSpaceValueTextView?.text =
                        capacityFree.toString()
                    val parkingPlaceSingularPluralTextRes =
                        SingularPluralStringHelper.createStringFromResources(
                            capacityFree,
                            R.string.parking_place_short_information_free_parking_place_singular,
                            R.string.parking_place_short_information_free_parking_places_plural
                        )
                    binding?.parkingPlaceDetailShortInformationSpaceUnitTextView?.text =
                        getString(parkingPlaceSingularPluralTextRes)
                }
                // Reached by closed places, and by open places without a free count.
                capacityTotal != null -> {
                    adjustShortInformationSpaceVisibility(false)
                    binding?.parkingPlaceDetailShortInformationSpaceValueTextView?.text =
                        capacityTotal.toString()
                    val placesSingularPluralTextRes =
                        SingularPluralStringHelper.createStringFromResources(
                            capacityTotal,
                            R.string.parking_place_short_information_total_parking_place_singular,
                            R.string.parking_place_short_information_total_parking_places_plural
                        )
                    binding?.parkingPlaceDetailShortInformationSpaceUnitTextView?.text =
                        getString(placesSingularPluralTextRes)
                }
                else -> {
                    adjustShortInformationSpaceVisibility(true)
                    binding?.parkingPlaceDetailShortInformationSpaceAlternativeTextView?.text =
                        getString(R.string.parking_place_short_information_parking_places_capacity_no_information)
                }
            }
        }
    }

    /**
     * Toggles the price cell between value plus unit and the alternative text, so that exactly one
     * of the two is visible afterwards. Each branch of setupShortInformation calls it before
     * writing its text.
     */
    private fun adjustShortInformationPriceVisibility(showAlternative: Boolean) {
        if (showAlternative) {
            binding?.parkingPlaceDetailShortInformationPriceValueTextView?.hide(true)
            binding?.parkingPlaceDetailShortInformationPriceUnitTextView?.hide(true)
            binding?.parkingPlaceDetailShortInformationPriceAlternativeTextView?.show()
        } else {
            binding?.parkingPlaceDetailShortInformationPriceValueTextView?.show()
            binding?.parkingPlaceDetailShortInformationPriceUnitTextView?.show()
            binding?.parkingPlaceDetailShortInformationPriceAlternativeTextView?.hide(true)
        }
    }

    /**
     * Same toggle as for the price cell, applied to the spaces cell.
     */
    private fun adjustShortInformationSpaceVisibility(showAlternative: Boolean) {
        if (showAlternative) {
            binding?.parkingPlaceDetailShortInformationSpaceValueTextView?.hide(true)
            binding?.parkingPlaceDetailShortInformationSpaceUnitTextView?.hide(true)
            binding?.parkingPlaceDetailShortInformationSpaceAlternativeTextView?.show()
        } else {
            binding?.parkingPlaceDetailShortInformationSpaceValueTextView?.show()
            binding?.parkingPlaceDetailShortInformationSpaceUnitTextView?.show()
            binding?.parkingPlaceDetailShortInformationSpaceAlternativeTextView?.hide(true)
        }
    }

    /**
     * Nests three formats: the time of day from date_format_time_of_day goes into the time postfix
     * string, and that result goes into the refresh prefix string. The postfix resource is shared
     * with the leisure reservation detail.
     */
    private fun setupShortInformationRefreshTime(refreshDate: Date) {
        val refreshTimeWithSuffix =
            String.format(
                getString(R.string.leisure_reservation_detail_time_postfix),
                DateHelper.getStringFromDateWithFormat(
                    refreshDate,
                    getString(R.string.date_format_time_of_day)
                )
            )
        binding?.parkingPlaceDetailShortInformationRefreshTimeTextView?.text =
            String.format(getString(R.string.parking_place_refresh_time_prefix), refreshTimeWithSuffix)
    }

    /**
     * The order is required. showAllDividers first restores dividers that the previous run's
     * removeLastDivider hid. Each section then shows or hides its own container. removeLastDivider
     * runs last, so it sees the final visibility and hides only the divider under the last visible
     * section.
     */
    private fun setupDetailInformation(parkingPlaceDetail: ParkingPlaceDetail) {
        showAllDividers()
        setupDetailInformationStatusInfo(parkingPlaceDetail)
        setupDetailInformationOpeningTimes(parkingPlaceDetail)
        setupDetailInformationPrices(parkingPlaceDetail)
        setupDetailInformationPaymentMethods(parkingPlaceDetail)
        setupDetailInformationParkingDetails(parkingPlaceDetail)
        setupDetailInformationServices(parkingPlaceDetail)
        setupDetailInformationMaintainer(parkingPlaceDetail)
        removeLastDivider()
    }

    /**
     * The status info divider is driven only by this method; both divider helpers skip it by id.
     */
    private fun setupDetailInformationStatusInfo(parkingPlaceDetail: ParkingPlaceDetail?) {
        val statusInfo = parkingPlaceDetail?.status?.info
        binding?.parkingPlaceDetailLongInformationStatusInfoTextView?.setTextOrHide(statusInfo)
        // The divider is shown for any non-null info, whatever the text view does with an empty
        // string.
        binding?.parkingPlaceDetailLongInformationStatusInfoDivider?.visibility =
            if (statusInfo == null) View.GONE else View.VISIBLE
    }

    /**
     * Builds the opening-times rows. A 24/7 place gets one fixed row naming a range from weekday 2
     * to weekday 1. Otherwise there is one row per non-null entry, and with neither the section is
     * hidden.
     */
    private fun setupDetailInformationOpeningTimes(parkingPlaceDetail: ParkingPlaceDetail?) {
        val parkingTime = parkingPlaceDetail?.parkingTime
        val isOpen247 = parkingTime?.twentyFourSeven == true
        val openingTimes = parkingTime?.openingTimes

        // Cleared first because the observer can fire many times, and rows would otherwise pile
        // up.
        binding?.parkingPlaceDetailLongInformationOpeningTimesValueContainer?.removeAllViews()

        if (isOpen247) {
            binding?.parkingPlaceDetailLongInformationOpeningTimesContainer?.show()
            binding?.parkingPlaceDetailLongInformationOpeningTimesValueContainer?.addView(
                ParkingDetailPairView(requireContext()).also {
                    it.setupWith(
                        nameText = "${getShortCalendarWeekDayRepresentation(2)}-${
                        getShortCalendarWeekDayRepresentation(
                                1
                            )
                        }",
                        valueText = getString(R.string.parking_place_detail_opening_times_24_7),
                        addTopMargin = true
                    )
                }
            )
        } else if (openingTimes != null) {
            binding?.parkingPlaceDetailLongInformationOpeningTimesContainer?.show()
            // Each row's name is the from-day, plus '-' and the to-day when present; its value is
            // the from-time, plus ' - ' and the to-time when present. Only index 0 gets a top
            // margin, and null entries are skipped but still use up an index.
            openingTimes.forEachIndexed { index, openingTime ->
                openingTime?.let {
                    var parkingDayNameString = getShortCalendarWeekDayRepresentation(it.fromDay)
                    var parkingTimeString = getDayTimeRepresentation(it.from)

                    val toDay = getShortCalendarWeekDayRepresentation(it.toDay)
                    if (toDay != null) {
                        parkingDayNameString += "-$toDay"
                    }

                    val to = getDayTimeRepresentation(it.to)
                    if (to != null) {
                        parkingTimeString += " - $to"
                    }

                    binding?.parkingPlaceDetailLongInformationOpeningTimesValueContainer?.addView(
                        ParkingDetailPairView(requireContext()).also {
                            if (parkingDayNameString != null && parkingTimeString != null) {
                                it.setupWith(
                                    nameText = parkingDayNameString,
                                    valueText = parkingTimeString,
                                    addTopMargin = index == 0
                                )
                            }
                        }
                    )
                }
            }
        } else {
            // Reached only when the place is not 24/7 and the list is null; an empty list still
            // shows the section, with no rows.
            binding?.parkingPlaceDetailLongInformationOpeningTimesContainer?.hide()
        }
    }

    /**
     * Builds the price section in a fixed row order: charged times, maximum parking time, the base
     * price and its follow-up chain, the daily maximum rate, then a free-text info view. The e-car
     * part uses separate fixed views. The section is shown if any of the seven inputs exists.
     */
    private fun setupDetailInformationPrices(parkingPlaceDetail: ParkingPlaceDetail?) {
        val parkingTime = parkingPlaceDetail?.parkingTime
        val maximumParkingTime = parkingTime?.maxParkingTime
        val chargedTimes = parkingTime?.chargedTimes

        val priceList = parkingPlaceDetail?.priceList
        val priceAfter = priceList?.price
        val dailyMaxRate = priceList?.dailyMaxRate
        val priceInfo = priceList?.priceInfo
        val eCarMaxParkingTime = parkingTime?.maxParkingTimeECar
        val isFreeEcar = priceList?.eCarFree == true

        if (maximumParkingTime != null ||
            !chargedTimes.isNullOrEmpty() ||
            priceAfter != null ||
            priceInfo != null ||
            dailyMaxRate != null ||
            eCarMaxParkingTime != null ||
            isFreeEcar
        ) {
            binding?.parkingPlaceDetailLongInformationPricesContainer?.show()
        } else {
            binding?.parkingPlaceDetailLongInformationPricesContainer?.hide()
        }

        // Cleared so that repeated observer calls replace the rows rather than append to them.
        binding?.parkingPlaceDetailLongInformationPricesValueContainer?.removeAllViews()

        // Rows use the same day and time format as the opening times, with a top margin only on
        // index 0.
        chargedTimes?.forEachIndexed { index, chargedTime ->
            chargedTime?.let {
                var parkingDayNameString = getShortCalendarWeekDayRepresentation(it.fromDay)
                var parkingTimeString = getDayTimeRepresentation(it.from)

                val toDay = getShortCalendarWeekDayRepresentation(it.toDay)
                if (toDay != null) {
                    parkingDayNameString += "-$toDay"
                }

                val to = getDayTimeRepresentation(it.to)
                if (to != null) {
                    parkingTimeString += " - $to"
                }

                binding?.parkingPlaceDetailLongInformationPricesValueContainer?.addView(
                    ParkingDetailPairView(requireContext()).also {
                        if (parkingDayNameString != null && parkingTimeString != null) {
                            it.setupWith(
                                nameText = parkingDayNameString,
                                valueText = parkingTimeString,
                                addTopMargin = index == 0
                            )
                        }
                    }
                )
            }
        }

        // Time-span values are Dates holding a duration; getTimeSpanText turns them into day, hour
        // or minute text.
        if (maximumParkingTime != null) {
            binding?.parkingPlaceDetailLongInformationPricesValueContainer?.addView(
                ParkingDetailPairView(requireContext()).also {
                    it.setupWith(
                        nameText = getString(R.string.parking_place_detail_maximum_parking_time),
                        valueText = getTimeSpanText(maximumParkingTime),
                        addTopMargin = true
                    )
                }
            )
        }

        // Example: a minUnit of 60 minutes and a pricePerUnit of 1.5 give a row with the one-hour
        // text and the euro amount. Date equality compares millisecond values, so a maxUnit with
        // the same duration counts as equal to minUnit.
        if (priceAfter != null) {
            val base = priceAfter.minUnit
            val maxParkingTime = priceAfter.maxUnit
            val costsFromString = priceAfter.pricePerUnit?.let {
                NumberFormatHelper.formatCurrencyNumberInEuro(
                    it
                )
            }

            // The base row needs both minUnit and a price.
            if (base != null && costsFromString != null) {
                binding?.parkingPlaceDetailLongInformationPricesValueContainer?.addView(
                    ParkingDetailPairView(requireContext()).also {
                        it.setupWith(
                            nameText = getTimeSpanText(base),
                            valueText = costsFromString,
                            addTopMargin = true
                        )
                    }
                )
            }
            // A missing maxUnit adds the follow-up row with the same price, as does any maxUnit
            // that differs from minUnit.
            if (maxParkingTime == null || maxParkingTime != base) {
                if (costsFromString != null && base != null) {

                    binding?.parkingPlaceDetailLongInformationPricesValueContainer?.addView(
                        ParkingDetailPairView(requireContext()).also {
                            it.setupWith(
                                nameText = String.format(
                                    getString(
                                        R.string.parking_place_price_after_minute,
                                        getTimeSpanText(base)
                                    )
                                ),
                                valueText = costsFromString
                            )
                        }
                    )
                }
            }
            // Walks the nested priceAfter chain, passing this price's maxUnit on to the next
            // level.
            addPriceView(
                container = binding?.parkingPlaceDetailLongInformationPricesValueContainer,
                maxUnit = maxParkingTime,
                priceAfter = priceAfter.priceAfter
            )
        }

        // Gets a top margin only when it is the first row in the container, for example when no
        // charged times or prices came before it.
        if (dailyMaxRate != null) {
            binding?.parkingPlaceDetailLongInformationPricesValueContainer?.addView(
                ParkingDetailPairView(requireContext()).also {
                    it.setupWith(
                        nameText = getString(R.string.parking_place_detail_daily_max_rate),
                        valueText = NumberFormatHelper.formatCurrencyNumberInEuro(dailyMaxRate),
                        addTopMargin = binding?.parkingPlaceDetailLongInformationPricesValueContainer?.childCount == 0
                    )
                }
            )
        }

        // The free text goes last, after all price rows.
        priceInfo?.let {
            binding?.parkingPlaceDetailLongInformationPricesValueContainer?.addView(
                ParkingDetailInfoView(requireContext()).also { parkingDetailInfoView ->
                    parkingDetailInfoView.setupWith(it, true)
                }
            )
        }

        // The e-car views are fixed in the layout; they are only shown, hidden and filled, and are
        // not part of the cleared container.
        if (eCarMaxParkingTime != null || isFreeEcar) {
            binding?.parkingPlaceDetailLongInformationEcarPricesContainer?.show()

            // Each e-car row is shown or hidden on its own flag, so either can appear without the
            // other.
            if (eCarMaxParkingTime != null) {
                binding?.parkingPlaceDetailLongInformationEcarMaxParkingTimePairView?.show()
                binding?.parkingPlaceDetailLongInformationEcarMaxParkingTimePairView?.setupWith(
                    nameText = getString(R.string.parking_place_detail_maximum_parking_time),
                    valueText = getTimeSpanText(eCarMaxParkingTime)
                )
            } else {
                binding?.parkingPlaceDetailLongInformationEcarMaxParkingTimePairView?.hide()
            }

            if (isFreeEcar) {
                binding?.parkingPlaceDetailLongInformationEcarFreeParkingTimePairView?.show()
                binding?.parkingPlaceDetailLongInformationEcarFreeParkingTimePairView?.setupWith(
                    nameText = getString(R.string.parking_place_detail_overall_parking_time),
                    valueText = getString(R.string.parking_place_detail_parking_free)
                )
            } else {
                binding?.parkingPlaceDetailLongInformationEcarFreeParkingTimePairView?.hide()
            }
        } else {
            binding?.parkingPlaceDetailLongInformationEcarPricesContainer?.hide()
        }
    }

    // Adds a row for the follow-up price and then for each price chained after it
    private fun addPriceView(
        container: LinearLayout?,
        maxUnit: Date?,
        priceAfter: ParkingPlacePrice?
    ) {
        // Recursion stops at the first null priceAfter, so the chain must end. Each level adds at
        // most one row, and the row is skipped when minUnit, pricePerUnit or the container is
        // missing. The walk goes on to the next level either way.
        if (priceAfter != null) {
            val base = priceAfter.minUnit
            val costsFromString = priceAfter.pricePerUnit?.let {
                NumberFormatHelper.formatCurrencyNumberInEuro(
                    it
                )
            }

            if (base != null) {
                if (costsFromString != null) {
                    if (container != null) {
                        container.addView(
                            ParkingDetailPairView(requireContext()).also {
                                it.setupWith(
                                    nameText = if (maxUnit == null) {
                                        String.format(
                                            getString(
                                                R.string.parking_place_price_after_minute,
                                                getTimeSpanText(base)
                                            )
                                        )
                                    } else {
                                        String.format(
                                            getString(
                                                R.string.parking_place_price_after_minute_with_maximum,
                                                getTimeSpanText(maxUnit),
                                                getTimeSpanText(base)
                                            )
                                        )
                                    },
                                    valueText = costsFromString
                                )
                            }
                        )
                    }
                }
            }

            // Appends to the binding's value container directly rather than to the container
            // parameter; the only outside caller passes that same container.
            addPriceView(
                container = binding?.parkingPlaceDetailLongInformationPricesValueContainer,
                maxUnit = priceAfter.maxUnit,
                priceAfter = priceAfter.priceAfter
            )
        }
    }

    /**
     * Shows the payment section when any method flag is set. Coins, notes, EC card and credit card
     * become one comma-separated line. Mobile payment gets its own block, shown only when it has
     * an info text or a parking zone.
     */
    private fun setupDetailInformationPaymentMethods(parkingPlaceDetail: ParkingPlaceDetail?) {
        val paymentOptions = parkingPlaceDetail?.paymentOptions
        val acceptsCoins = paymentOptions?.coins == true
        val acceptsEcCard = paymentOptions?.ecCard == true
        val acceptsCreditCard = paymentOptions?.creditCard == true
        val acceptsNotes = paymentOptions?.notes == true
        val acceptsPayWithMobile = paymentOptions?.payWithMobile == true
        val payWithMobileDetails = paymentOptions?.payWithMobileDetails
        val payWithMobileInfoText = payWithMobileDetails?.info
        val payWithMobileParkzone = payWithMobileDetails?.parkingZone

        val showHandyparken =
            acceptsPayWithMobile && (payWithMobileInfoText != null || payWithMobileParkzone != null)

        // showHandyparken can only be true when acceptsPayWithMobile is, so the section is shown
        // exactly when one of the five flags is true.
        if (!acceptsCoins && !acceptsEcCard && !acceptsCreditCard && !acceptsNotes && !acceptsPayWithMobile && !showHandyparken) {
            binding?.parkingPlaceDetailLongInformationPaymentMethodsContainer?.hide()
        } else {
            binding?.parkingPlaceDetailLongInformationPaymentMethodsContainer?.show()

            // The integer keys mark the listing order. Kotlin's filter keeps the map's iteration
            // order, and two accepted methods A and C join into 'A, C'.
            val methods = hashMapOf(
                1 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_payment_method_coins),
                    show = acceptsCoins
                ),
                2 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_payment_method_notes),
                    show = acceptsNotes
                ),
                3 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_payment_method_ec_card),
                    show = acceptsEcCard
                ),
                4 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_payment_method_credit_card),
                    show = acceptsCreditCard
                )
            ).filter { it.value.show }.values.joinToString(", ") { it.string }

            // Empty when mobile payment is the only accepted method; then only the mobile block
            // can show.
            if (methods.isEmpty()) {
                binding?.parkingPlaceDetailLongInformationPaymentMethodsContentTextView?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationPaymentMethodsContentTextView?.show()
                binding?.parkingPlaceDetailLongInformationPaymentMethodsContentTextView?.setupWith(methods)
            }

            if (!showHandyparken) {
                binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContainer?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContainer?.show()
                if (payWithMobileInfoText == null) {
                    binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView?.hide()
                } else {
                    binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView?.show()
                    binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenContentTextView?.setupWith(
                        payWithMobileInfoText
                    )
                }

                if (payWithMobileParkzone == null) {
                    binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView?.hide()
                } else {

                    binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView?.show()
                    val parkingZoneName =
                        getString(R.string.parking_place_detail_payment_method_handyparken_parking_zone)
                    // The zone value is rendered as a link. Tapping it tracks the tap, copies the
                    // zone to the clipboard under the zone caption as its label, and shows a
                    // toast.
                    binding?.parkingPlaceDetailLongInformationPaymentMethodsHandyparkenParkingzonePairView?.setupWith(
                        nameText = parkingZoneName,
                        valueText = payWithMobileParkzone,
                        valueIsLink = true,
                        listener = object : ParkingDetailPairView.Listener {
                            override fun onValueTextClicked() {
                                TrackingManager.getInstance(context)
                                    .trackParkingMapPoiParkingZoneClicked(parkingPlaceDetail?.name)
                                // If the clipboard service is unavailable, the copy is skipped but
                                // the toast still shows.
                                val clipboard =
                                    context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                                val clip = ClipData.newPlainText(parkingZoneName, payWithMobileParkzone)
                                clipboard?.setPrimaryClip(clip)
                                toast(getString(R.string.parkzone_was_copied_to_clipboard))
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Shows the parking-details section when any capacity figure or the maximum height exists,
     * then hands each pair view its value, null where absent.
     */
    private fun setupDetailInformationParkingDetails(parkingPlaceDetail: ParkingPlaceDetail?) {
        val capacity = parkingPlaceDetail?.capacity
        val total = capacity?.total
        val ecar = capacity?.eCar
        val ecarCharging = capacity?.eCarWithCharging
        val handicapped = capacity?.handicapped
        val women = capacity?.women
        val parentChild = capacity?.parentChild

        // Height is formatted with at most two decimals and no trailing zeros, so 2.0 becomes '2'
        // and 2.1 becomes '2.1'; the result is placed into the metres format.
        val maxHeight = parkingPlaceDetail?.maxHeight?.let {
            String.format(
                getString(R.string.public_transport_map_meters_format),
                DecimalFormat("#.##").format(it)
            )
        }

        if (total == null &&
            ecarCharging == null &&
            ecar == null &&
            handicapped == null &&
            women == null &&
            parentChild == null &&
            maxHeight == null
        ) {
            binding?.parkingPlaceDetailLongInformationParkingDetailsContainer?.hide()
        } else {
            binding?.parkingPlaceDetailLongInformationParkingDetailsContainer?.show()
            binding?.parkingPlaceDetailLongInformationParkingDetailsTotalCapacityPairView?.setupHideableWithValue(
                valueText = total?.toString()
            )
            binding?.parkingPlaceDetailLongInformationParkingDetailsEcarWithoutChargingCapacityPairView?.setupHideableWithValue(
                valueText = ecar?.toString()
            )
            binding?.parkingPlaceDetailLongInformationParkingDetailsEcarWithChargingCapacityPairView?.setupHideableWithValue(
                valueText = ecarCharging?.toString()
            )
            binding?.parkingPlaceDetailLongInformationParkingDetailsHandicappedCapacityPairView?.setupHideableWithValue(
                valueText = handicapped?.toString()
            )
            binding?.parkingPlaceDetailLongInformationParkingDetailsWomenCapacityPairView?.setupHideableWithValue(
                valueText = women?.toString()
            )
            binding?.parkingPlaceDetailLongInformationParkingDetailsParentsAndChildCapacityPairView?.setupHideableWithValue(
                valueText = parentChild?.toString()
            )
            binding?.parkingPlaceDetailLongInformationParkingDetailsMaximumHeightPairView?.setupHideableWithValue(
                valueText = maxHeight
            )
        }
    }

    /**
     * Follows the same pattern as the payment methods, with nine service flags; a null services
     * object leaves every flag false and hides the section.
     */
    private fun setupDetailInformationServices(parkingPlaceDetail: ParkingPlaceDetail?) {
        val services = parkingPlaceDetail?.services
        val elevator = services?.elevator == true
        val handicappedToilet = services?.handicappedToilet == true
        val intercom = services?.intercom == true
        val lighted = services?.lighted == true
        val nappyChangingFacilities = services?.nappyChangingFacilities == true
        val personalOnSite = services?.personalOnSite == true
        val toilet = services?.toilet == true
        val videoSurveillance = services?.videoSurveillance == true
        val wifi = services?.wifi == true

        if (!elevator && !handicappedToilet && !intercom && !lighted && !nappyChangingFacilities && !personalOnSite && !toilet && !videoSurveillance && !wifi) {
            binding?.parkingPlaceDetailLongInformationServicesContainer?.hide()
        } else {
            binding?.parkingPlaceDetailLongInformationServicesContainer?.show()

            // This local shadows the services object above with the joined label string; keys 1 to
            // 9 mark the listing order.
            val services = hashMapOf(
                1 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_toilet),
                    show = toilet
                ),
                2 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_handicapped_toilet),
                    show = handicappedToilet
                ),
                3 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_nappy_changing_facilities),
                    show = nappyChangingFacilities
                ),
                4 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_video_surveillance),
                    show = videoSurveillance
                ),
                5 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_intercom),
                    show = intercom
                ),
                6 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_personal_on_site),
                    show = personalOnSite
                ),
                7 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_lighted),
                    show = lighted
                ),
                8 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_elevator),
                    show = elevator
                ),
                9 to EnumerationDataWrapper(
                    string = getString(R.string.parking_place_detail_services_wifi),
                    show = wifi
                )
            ).filter { it.value.show }.values.joinToString(", ") { it.string }

            if (services.isEmpty()) {
                binding?.parkingPlaceDetailLongInformationServicesContentTextView?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationServicesContentTextView?.show()
                binding?.parkingPlaceDetailLongInformationServicesContentTextView?.setupWith(services)
            }
        }
    }

    /**
     * The section is shown when any contact field is non-null. Each row below is then shown or
     * hidden on its own field and wired to an intent.
     */
    private fun setupDetailInformationMaintainer(parkingPlaceDetail: ParkingPlaceDetail?) {
        val maintainer = parkingPlaceDetail?.maintainer
        val name = maintainer?.name
        val telephone = maintainer?.telephone
        val email = maintainer?.email
        val website = maintainer?.website

        if (name == null && telephone == null && email == null && website == null) {
            binding?.parkingPlaceDetailLongInformationMaintainerContainer?.hide()
        } else {
            binding?.parkingPlaceDetailLongInformationMaintainerContainer?.show()

            // Each row checks for empty as well as null, unlike the section test above.
            if (name.isNullOrEmpty()) {
                binding?.parkingPlaceDetailLongInformationMaintainerContentTextView?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationMaintainerContentTextView?.show()
                binding?.parkingPlaceDetailLongInformationMaintainerContentTextView?.setupWith(name)
            }

            if (telephone.isNullOrEmpty()) {
                binding?.parkingPlaceDetailLongInformationMaintainerTelephonePairView?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationMaintainerTelephonePairView?.show()
                binding?.parkingPlaceDetailLongInformationMaintainerTelephonePairView?.setupHideableWithValue(
                    valueText = telephone,
                    valueIsLink = true,
                    listener = object : ParkingDetailPairView.Listener {
                        override fun onValueTextClicked() {
                            // ACTION_DIAL opens the dialer with the number filled in and needs no
                            // call permission.
                            activity?.startActivityIfPossible(
                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telephone"))
                            ) {}
                        }
                    }
                )
            }

            if (email.isNullOrEmpty()) {
                binding?.parkingPlaceDetailLongInformationMaintainerEmailPairView?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationMaintainerEmailPairView?.show()
                binding?.parkingPlaceDetailLongInformationMaintainerEmailPairView?.setupHideableWithValue(
                    valueText = email,
                    valueIsLink = true,
                    listener = object : ParkingDetailPairView.Listener {
                        override fun onValueTextClicked() {
                            // ACTION_SENDTO with a mailto URI targets mail apps.
                            activity?.startActivityIfPossible(
                                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
                            ) {}
                        }
                    }
                )
            }

            if (website.isNullOrEmpty()) {
                binding?.parkingPlaceDetailLongInformationMaintainerWebsitePairView?.hide()
            } else {
                binding?.parkingPlaceDetailLongInformationMaintainerWebsitePairView?.show()
                binding?.parkingPlaceDetailLongInformationMaintainerWebsitePairView?.setupHideableWithValue(
                    valueText = website,
                    valueIsLink = true,
                    listener = object : ParkingDetailPairView.Listener {
                        override fun onValueTextClicked() {
                            // The website string is parsed as given and opened with ACTION_VIEW.
                            activity?.startActivityIfPossible(
                                Intent(Intent.ACTION_VIEW, Uri.parse(website))
                            ) {}
                        }
                    }
                )
            }
        }
    }

    /**
     * Makes every divider under the long-information container visible again, including dividers
     * inside hidden sections. The status info divider is left to its own section.
     */
    private fun showAllDividers() {
        binding?.parkingPlaceDetailLongInformationContainer?.let { dividerContainer ->
            getAllDividers(dividerContainer, false).forEach { divider ->
                if (divider.id != R.id.parking_place_detail_long_information_status_info_divider) {
                    divider.show()
                }
            }
        }
    }

    /**
     * Collects only dividers reachable through visible views, so dividers inside hidden sections
     * are ignored. It then hides the last one in layout order, which is the one under the last
     * visible section.
     */
    private fun removeLastDivider() {
        val dividerContainer = binding?.parkingPlaceDetailLongInformationContainer
        if (dividerContainer != null) {
            getAllDividers(dividerContainer, true).findLast {
                it.id != R.id.parking_place_detail_long_information_status_info_divider
            }?.hide()
        }
    }

    /**
     * A depth-first walk that returns dividers in layout order. In visible-only mode, a child that
     * is not visible is skipped along with its whole subtree. The root passed in is checked for
     * visibility only if it is itself a divider.
     */
    private fun getAllDividers(
        v: View,
        onlyVisibleDividers: Boolean
    ): List<ParkingDetailDividerView> {
        // Dividers are leaves: the walk stops at them and does not look inside.
        if (v is ParkingDetailDividerView) {
            val result = mutableListOf<ParkingDetailDividerView>()
            if ((onlyVisibleDividers && v.isVisible) || !onlyVisibleDividers) {
                result.add(v)
            }
            return result
        }

        val result = ArrayList<ParkingDetailDividerView>()
        if (v is ViewGroup) {
            v.children.forEach {
                // This visibility test on each child is what prunes hidden sections from
                // removeLastDivider's search.
                if ((onlyVisibleDividers && it.isVisible) || !onlyVisibleDividers) {
                    result.addAll(getAllDividers(it, onlyVisibleDividers))
                }
            }
        }
        return result
    }

    /**
     * A null day object yields null, which callers use to leave out the to-day part.
     */
    private fun getShortCalendarWeekDayRepresentation(parkingPlaceParkingDay: ParkingPlaceParkingDay?): String? =
        parkingPlaceParkingDay?.let {
            getShortCalendarWeekDayRepresentation(
                it.calendarDay
            )
        }

    /**
     * Takes a calendar day number and passes it to DateHelper along with the possibly null
     * context.
     */
    private fun getShortCalendarWeekDayRepresentation(calendarDayOfWeek: Int) =
        DateHelper.getShortWeekdayRepresentation(context, calendarDayOfWeek)

    /**
     * A null date yields null, so the optional to-time can be left out.
     */
    private fun getDayTimeRepresentation(date: Date?): String? = if (date == null) null
    else DateHelper.getStringFromDateWithFormat(date, getString(R.string.date_format_time_of_day))

    /**
     * Picks one unit: spans of at least one day use the day strings, then whole hours, then
     * fractional hours of at least one, then minutes. For example, 90 minutes is 1.5 hours, not
     * whole but at least one, so the hour text gets '1.50'. 120 minutes gives the hour text with
     * 2, 30 minutes gives 0.5 hours and the minute text with 30, and 1440 minutes gives 1 day. A
     * null date gives an empty string.
     */
    private fun getTimeSpanText(date: Date?): String {
        val timeSpanInDays = getTimeSpanInDays(date)
        val timeSpanInHours = getTimeSpanInHours(date)
        val timeSpanInMinutes = getTimeSpanInMinutes(date)

        return if (timeSpanInHours != null && timeSpanInMinutes != null && timeSpanInDays != null) {
            when {
                // Days are tested first, so 36 hours (1.5 days) is shown in days. The singular
                // text gets 1 through toLong, the plural text gets '1.5' from DecimalFormat, and
                // both are passed with the count.
                timeSpanInDays >= 1 -> SingularPluralStringHelper.createString(
                    count = timeSpanInDays,
                    singularString = String.format(
                        getString(R.string.parking_place_time_span_day_singular_postfix),
                        timeSpanInDays.toLong()
                    ),
                    pluralString = String.format(
                        getString(R.string.parking_place_time_span_day_plural_postfix),
                        String.format(DecimalFormat("#.##").format(timeSpanInDays), timeSpanInDays)
                    )
                )
                // Only spans under 24 hours reach this branch. Zero minutes gives 0.0 hours, which
                // is whole, so the hour text shows 0.
                timeSpanInHours % 1 == 0.0 -> String.format(
                    getString(R.string.parking_place_time_span_hour_postfix),
                    timeSpanInHours.toLong()
                )
                timeSpanInHours >= 1 -> String.format(
                    getString(R.string.parking_place_time_span_hour_postfix),
                    String.format("%.2f", timeSpanInHours)
                )
                else -> String.format(
                    getString(R.string.parking_place_time_span_minute_postfix),
                    timeSpanInMinutes % 60
                )
            }
        } else {
            ""
        }
    }

    private fun getTimeSpanInDays(date: Date?): Double? {
        // Days and hours stay fractional: 90 minutes give 1.5 hours and 0.0625 days.
        return getTimeSpanInHours(date)?.div(24)
    }

    private fun getTimeSpanInHours(date: Date?): Double? {
        return getTimeSpanInMinutes(date)?.toDouble()?.div(60)
    }

    // The date's epoch time is read as a duration
    private fun getTimeSpanInMinutes(date: Date?): Long? {
        // Integer division truncates, so 90999 ms gives 1 minute.
        return if (date == null) null else ((date.time / 1000) / 60)
    }

    /**
     * Lazy, so the parent fragment is first looked up when onViewCreated registers the observers,
     * by which time this fragment is attached.
     */
    private val viewModel: ParkingMapViewModel by lazy {
        // Shares the ViewModel of the parent fragment, which holds the currently selected element.
        ViewModelProvider(requireParentFragment()).get(ParkingMapViewModel::class.java)
    }

    /**
     * Created once per fragment instance and reused for each new view. A null selection leaves the
     * header and short block as they were.
     */
    private val parkingPlaceObserver by lazy {
        Observer<ParkingPlace?> { element ->
            element?.let { parkingPlace ->
                setupHeader(parkingPlace)
                setupShortInformation(parkingPlace)
            }
        }
    }

    /**
     * The last delivered detail is kept in the lazy closure, so it survives view recreation. The
     * scroll view returns to the top only when the detail id changes, including a change to or
     * from null; a refreshed detail of the same place keeps the scroll position.
     */
    private val selectedParkingPlaceDetailObserver by lazy {
        var oldSelectedParkingPlaceDetail: ParkingPlaceDetail? = null
        Observer<ParkingPlaceDetail?> { element ->

            if (element != null) {
                // A non-null detail is the only signal that replaces the spinner or error with
                // content.
                binding?.parkingPlaceDetailLongInformationErrorTextView?.hide()
                binding?.parkingPlaceDetailLongInformationSpinnerContainer?.hide()
                binding?.parkingPlaceDetailLongInformationContainer?.show()
                setupDetailInformation(
                    parkingPlaceDetail = element
                )
            } else {
                // A null detail shows the error text, the same state the error flag sets.
                binding?.parkingPlaceDetailLongInformationErrorTextView?.show()
                binding?.parkingPlaceDetailLongInformationSpinnerContainer?.hide()
                binding?.parkingPlaceDetailLongInformationContainer?.hide()
            }

            if (oldSelectedParkingPlaceDetail?.id != element?.id) {
                binding?.parkingPlaceDetailNestedScrollView?.scrollTo(0, 0)
            }
            oldSelectedParkingPlaceDetail = element
        }
    }

    /**
     * Acts only on true. False leaves the current state for the detail or error observer to set.
     */
    private val selectedParkingPlaceDetailLoadingObserver by lazy {
        Observer<Boolean> { element ->
            if (element) {
                binding?.parkingPlaceDetailLongInformationErrorTextView?.hide()
                binding?.parkingPlaceDetailLongInformationSpinnerContainer?.show()
                binding?.parkingPlaceDetailLongInformationContainer?.hide()
            }
        }
    }

    /**
     * Acts only on true; a false flag changes nothing here.
     */
    private val selectedParkingPlaceDetailErrorObserver by lazy {
        Observer<Boolean> { element ->
            if (element) {
                binding?.parkingPlaceDetailLongInformationErrorTextView?.show()
                binding?.parkingPlaceDetailLongInformationSpinnerContainer?.hide()
                binding?.parkingPlaceDetailLongInformationContainer?.hide()
            }
        }
    }

    /**
     * Updates only the refresh time text; the header and sections are untouched.
     */
    private val refreshDateObserver by lazy {
        Observer<Date> { element ->
            setupShortInformationRefreshTime(element)
        }
    }

    /**
     * Maps each derived header status to its colour, label and span typeface. NotAvailable uses
     * the same three values as Closed, so the two look alike; they differ only as separate cases
     * in setupHeader's logic.
     */
    enum class InternalCarPlaceStatus(@ColorRes val colorRes: Int, @StringRes val textRes: Int, val typeface: SpanTypeface) {
        Open(R.color.green_100, R.string.parking_place_status_open, SpanTypeface.Normal),
        Closed(R.color.black_60, R.string.parking_place_status_closed, SpanTypeface.Normal),
        /**
         * The only status drawn with the medium typeface.
         */
        ClosingSoon(R.color.route_planner_tram_red, R.string.parking_place_status_closing_soon, SpanTypeface.Medium),
        NotAvailable(R.color.black_60, R.string.parking_place_status_closed, SpanTypeface.Normal)
    }

    /**
     * Pairs a label with whether it is shown; used to filter and join the payment and service
     * lists.
     */
    private class EnumerationDataWrapper(
        val string: String,
        val show: Boolean
    )

    /**
     * Callback for the host; its only event is a tap on the header container.
     */
    interface Listener {
        fun onDetailHeaderTapped()
    }
}
