/*
 * Shows a vehicle's timetable as a RecyclerView list that mixes departure rows with date separator
 * rows. Callers pass pairs to setData, where the first value of each pair picks the row type and
 * the second holds the entry. Departure rows show line, icon, name, time and delay, plus a
 * warnings block that can expand or collapse. The expand state is kept per entry identifier in
 * viewStateForMapEntry, so it survives rebinding and new data. The context is captured when
 * holders are created and is then used while binding.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ItemDateSeparatorTimetableBinding
import de.zenlara.meinjena.databinding.ListItemPublicTransportsBinding
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableEntry.TransportationType
import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableMapEntry
import de.zenlara.meinjena.ui.view.MeinJenaTextView
import de.zenlara.meinjena.ui.view.autoscaletextview.AutoScaleTextView
import de.zenlara.meinjena.ui.view.routeplanner.HimWarningView
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.setMarginEnd
import de.zenlara.meinjena.util.extensions.setMargins
import de.zenlara.meinjena.util.extensions.show

class PublicTransportMapTimetableAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object {
        /**
         * Row types returned by getItemViewType; any value other than TIMETABLE_ENTRY is created
         * and bound as a date separator.
         */
        const val TIMETABLE_ENTRY = 0
        const val DATE_SEPARATOR_ENTRY = 1
    }

    /**
     * Taken from the parent in onCreateViewHolder; binding reads it, which works because
     * RecyclerView creates a holder before it binds one.
     */
    private lateinit var context: Context

    /**
     * Each pair's first value is the row type and its second is the entry; separator rows use only
     * the entry's departure date.
     */
    private var timeTableList: List<Pair<Int, PublicTransportTimetableMapEntry>> = ArrayList()

    /**
     * Keyed by entry identifier, not list position; setData never clears it, so states persist
     * across updates.
     */
    var viewStateForMapEntry: MutableMap<Int, WarningViewState> = mutableMapOf()

    /**
     * Keeps the caller's list as given and redraws every row.
     */
    fun setData(timetableEntriesWithSeparator: List<Pair<Int, PublicTransportTimetableMapEntry>>) {
        timeTableList = timetableEntriesWithSeparator
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val holder: ViewHolder
        if (viewType == TIMETABLE_ENTRY) {
            val binding = ListItemPublicTransportsBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            holder = TransportsViewHolder(binding)
        } else {
            val binding = ItemDateSeparatorTimetableBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            holder = SeparatorViewHolder(binding)
        }
        return holder
    }

    /**
     * The row type comes from the caller-supplied pair, not from the entry itself.
     */
    override fun getItemViewType(position: Int): Int {
        return timeTableList[position].first
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeTableEntry = timeTableList[position].second
        when (holder.itemViewType) {
            TIMETABLE_ENTRY -> {
                val timetableHolder = holder as TransportsViewHolder

                // Caps the label at 8 characters, e.g. "Bus 123 Express" (15) becomes "Bus 123 ",
                // while shorter labels stay unchanged.
                val transportString = timeTableEntry.lineNumberString.substring(0,
                        Math.min(timeTableEntry.lineNumberString.length, 8))
                timetableHolder.transportNumber.text = transportString
                // AST shares the bus colour and IC shares the ICE colour; any other type,
                // including null, falls back to black_50.
                val color: Int = when (timeTableEntry.type) {
                    TransportationType.BUS, TransportationType.AST -> R.color.route_planner_bus_violet
                    TransportationType.TRAIN -> R.color.route_planner_train_green
                    TransportationType.TRAM -> R.color.route_planner_tram_red
                    TransportationType.ICE, TransportationType.IC -> R.color.route_planner_ic_ice_wine_red
                    else -> R.color.black_50
                }
                timetableHolder.transportNumber.setTextColor(ContextCompat.getColor(context, color))

                val icon = getTransportIconFromType(timeTableEntry.type)
                // Clearing the image stops a recycled holder from keeping the previous row's icon.
                if (icon != null) {
                    timetableHolder.transportLogo.setImageResource(icon)
                } else {
                    timetableHolder.transportLogo.setImageBitmap(null)
                }

                timetableHolder.transportName.text = timeTableEntry.nameWithCity

                // multiple step warnings
                setupStepWarnings(timetableHolder.warningsContainer,
                        timetableHolder.warningsDropdownChevronImageView,
                        timeTableEntry,
                        position)

                // if less than 60 min and at least -1 -> show minutes
                if (timeTableEntry.realArrivalDeltaInMinutes < 60 && timeTableEntry.realArrivalDeltaInMinutes >= -1) {
                    // Within the window, a delta of 59 shows relative minutes and a delay icon,
                    // whereas 60 or -2 fall through to the clock time.
                    timetableHolder.transportTime.text = timeTableEntry.getRealArrivalString(context)
                    establishDelayIcon(timetableHolder, timeTableEntry)
                } else {
                    // Outside the window, the departure time is shown as HH:mm and the delay is
                    // shown as text instead of an icon.
                    timetableHolder.transportTime.text = DateHelper.getStringFromDateWithFormat(timeTableEntry.departureDatetimeUTC,
                            "HH:mm")
                    establishDelayTime(timetableHolder, timeTableEntry)
                }

                // Must run after the delay helpers above, because it reads the visibility they
                // just set; with no delay shown, the time sits flush at the end.
                if (timetableHolder.transportDelayTextView.visibility == View.GONE && timetableHolder.transportDelayImageView.visibility == View.GONE) {
                    timetableHolder.transportTime.setMarginEnd(0)
                } else {
                    timetableHolder.transportTime.setMarginEnd(fromDptoPx(5))
                }
            }
            else -> {
                val separatorViewHolder = holder as SeparatorViewHolder
                // The date pattern comes from a string resource, so it can differ by locale.
                separatorViewHolder.dateTextView.text = DateHelper.getStringFromDateWithFormat(timeTableEntry.departureDatetimeUTC, context.getString(R.string.date_format))
                // The top row gets no divider line, so the list does not start with a separator
                // line.
                if (position == 0) {
                    separatorViewHolder.dividerView.visibility = View.GONE
                } else {
                    separatorViewHolder.dividerView.visibility = View.VISIBLE
                }
            }
        }
    }

    enum class WarningViewState {
        Collapsed, Expanded
    }

    /**
     * Rebuilds the warnings block from scratch on every bind, so recycled rows never keep another
     * entry's warnings.
     */
    private fun setupStepWarnings(container: ViewGroup,
            chevronImageView: ImageView,
            timeTableEntry: PublicTransportTimetableMapEntry,
            position: Int) {
        val stepWarnings = timeTableEntry.warnings

        // With null or no warnings, the chevron and container are hidden and emptied.
        if (stepWarnings.isNullOrEmpty()) {
            chevronImageView.hide()
            container.removeAllViews()
            container.hide()
            return
        } else {
            // initialize view state
            viewStateForMapEntry[timeTableEntry.identifier] = viewStateForMapEntry[timeTableEntry.identifier]
                    ?: WarningViewState.Collapsed

            // A null state, which cannot occur after the line above, would still draw the
            // collapsed arrow.
            updateChevronImageResource(chevronImageView, viewStateForMapEntry[timeTableEntry.identifier])
            chevronImageView.show()
            container.show()

            // Built once per bind and shared by the chevron and every warning's content click, so
            // all of them react in the same way.
            val onViewClicked: () -> Unit = PublicTransportMapTimetableAdapterSetupStepWarningsChevronClickListenerClosure(
                    chevronImageView, this, timeTableEntry, container)

            chevronImageView.setOnClickListener {
                onViewClicked()
            }

            // Read from the container's resources, so the margins follow the current screen
            // density.
            val resources = container.context.resources
            val topMarginPx = resources.getDimensionPixelSize(R.dimen.him_warning_margin_top)
            val bottomMarginPx = resources.getDimensionPixelSize(R.dimen.him_warning_margin_bottom)
            val innerMarginPx = resources.getDimensionPixelSize(R.dimen.him_warning_margin_inner)

            // remove any additional views (there should be none at this, still for safety reasons)
            container.removeAllViews()

            // The first warning gets the top margin and the last gets the bottom margin, with
            // inner margins between; three warnings give (top, inner), (inner, inner), (inner,
            // bottom), and a single warning gets both top and bottom.
            for ((index, stepWarning) in stepWarnings.withIndex()) {
                val warningView = HimWarningView(container.context).apply {
                    viewListener = (object : HimWarningView.Listener {
                        override fun onContentClicked() {
                            onViewClicked()
                        }
                    })
                    // enable clickable background if we are collapsed
                    val enableBackground = viewStateForMapEntry[timeTableEntry.identifier] != WarningViewState.Expanded
                    setupWithStepWarning(stepWarning, enableBackground)
                }

                container.addView(warningView)

                val marginTop = if (index == 0) {
                    topMarginPx
                } else {
                    innerMarginPx
                }
                val marginBottom = if (index == stepWarnings.lastIndex) {
                    bottomMarginPx
                } else {
                    innerMarginPx
                }
                warningView.setMargins(0, marginTop, 0, marginBottom)
            }
        }
    }

    /**
     * Public so the state can be redrawn from outside a bind; anything other than Expanded, null
     * included, shows the down arrow.
     */
    fun updateChevronImageResource(chevronImageView: ImageView, warningViewState: WarningViewState?) {
        val imageResource = if (warningViewState == WarningViewState.Expanded) {
            R.drawable.ic_arrow_up
        } else {
            R.drawable.ic_arrow_down
        }

        chevronImageView.setImageResource(imageResource)
    }

    /**
     * The icon stays visible only when the entry has a delay and a resource id other than -1;
     * otherwise both delay views end up GONE.
     */
    private fun establishDelayIcon(timetableHolder: TransportsViewHolder,
            timeTableEntry: PublicTransportTimetableMapEntry) {
        timetableHolder.transportDelayImageView.visibility = View.VISIBLE
        timetableHolder.transportDelayTextView.visibility = View.GONE

        val delayResourceId = timeTableEntry.delayImageResourceId
        if (delayResourceId != -1 && timeTableEntry.hasDelay) {
            timetableHolder.transportDelayImageView.setImageResource(delayResourceId)
        } else {
            timetableHolder.transportDelayImageView.setImageBitmap(null)
            timetableHolder.transportDelayImageView.visibility = View.GONE
        }
    }

    /**
     * Always makes the delay text visible and hides the icon, then leaves the text content to
     * setupDelayText, with false as its last argument.
     */
    private fun establishDelayTime(timetableHolder: TransportsViewHolder,
            timeTableEntry: PublicTransportTimetableMapEntry) {
        timetableHolder.transportDelayImageView.visibility = View.GONE
        timetableHolder.transportDelayTextView.visibility = View.VISIBLE
        setupDelayText(context,
                timetableHolder.transportDelayTextView,
                timeTableEntry.hasDelay,
                timeTableEntry.delay,
                false)
    }

    override fun getItemCount(): Int {
        return timeTableList.size
    }

    @DrawableRes
    private fun getTransportIconFromType(type: TransportationType?): Int? {
        return when (type) {
            TransportationType.BUS -> R.drawable.ic_route_station_bus
            TransportationType.AST -> R.drawable.ic_route_station_ast
            TransportationType.TRAIN -> R.drawable.ic_route_station_zug
            TransportationType.TRAM -> R.drawable.ic_route_station_tram
            TransportationType.ICE, TransportationType.IC -> R.drawable.ic_route_station_ic_ice
            else -> null
        }
    }

    /**
     * Caches the binding's views once per holder so that binding does no view lookups.
     */
    class TransportsViewHolder(binding: ListItemPublicTransportsBinding) : RecyclerView.ViewHolder(binding.root) {
        val transportNumber: AutoScaleTextView = binding.tvMapTransportLogoNumber
        val transportName: MeinJenaTextView = binding.tvMapTransportName
        val transportTime: MeinJenaTextView = binding.tvMapTransportTime
        val transportLogo: ImageView = binding.ivMapTransportLogo
        val transportDelayImageView: ImageView = binding.ivMapTransportTimeWarning
        val transportDelayTextView: TextView = binding.tvMapTimeDelayWarning
        val warningsContainer: LinearLayout = binding.warningsContainer
        val warningsDropdownChevronImageView: ImageView = binding.warningsDropdownChevronImageView
    }

    /**
     * Holds the date text and the divider whose visibility depends on the row position.
     */
    class SeparatorViewHolder(binding: ItemDateSeparatorTimetableBinding) : RecyclerView.ViewHolder(binding.root) {
        val dateTextView: TextView = binding.publicTransportMapTimetableDividerDateTextView
        val dividerView: View = binding.publicTransportMapTimetableDivider
    }
}
