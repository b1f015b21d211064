/*
 * Shows route-planner trips in a RecyclerView, with placeholder rows that can sit at the start or
 * end of the list while earlier or later trips load. The activity builds the adapter with an
 * initial list and later passes whole new lists to setData, which uses DiffUtil to animate only
 * the rows that changed. Each trip row shows its times, delays, transfer count, duration and a row
 * of step icons built at bind time. Row clicks go out through the positionClicks observable, and
 * scrolling inside a row is passed back to the activity. Two top-level helpers set a TextView's
 * delay text and its visibility.
 */
package de.zenlara.meinjena.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStepType
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip
import de.zenlara.meinjena.ui.activity.RoutePlannerTripsListActivity
import de.zenlara.meinjena.ui.view.ResponsiveScrollView
import de.zenlara.meinjena.util.DateHelper

import rx.Observable
import rx.subjects.PublishSubject

import androidx.core.content.ContextCompat

import kotlin.math.abs

/**
 * Holds a mixed list of RoutePlannerTrip and LoadingObject entries, and chooses the row layout
 * from each entry's class.
 */
@SuppressLint("DefaultLocale")
class RoutePlannerTripsListAdapter constructor(
    activity: RoutePlannerTripsListActivity,
    contentList: List<Any>,
) :
    RecyclerView.Adapter<RoutePlannerTripsListAdapter.ViewHolder>() {

    /**
     * View type for LoadingObject entries; getItemViewType returns it and onCreateViewHolder
     * inflates the loading layout for it.
     */
    private val AD_VIEW_TYPE: Int = 1
    /**
     * View type for every entry that is not a LoadingObject; in practice these are trips.
     */
    private val CONTENT_VIEW_TYPE: Int = 2

    /**
     * Set once in init, and called back from each row's scroll listener.
     */
    private var activity: RoutePlannerTripsListActivity? = null

    /**
     * A private mutable copy of the list being shown, so changes the caller makes to its own list
     * do not reach the adapter. setData replaces it; the two add*LoadingElement methods change it
     * only through setData.
     */
    private var contentList: MutableList<Any>? = null

    /**
     * Emits the adapter position of a clicked trip together with that trip; positionClicks exposes
     * it.
     */
    private val onClickSubject = PublishSubject.create<Pair<Int, RoutePlannerTrip>>()

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind that uses it for
     * strings, colors or inflation.
     */
    private var context: Context? = null

    /**
     * Set to true by the add*LoadingElement methods and set back to false by setData when data
     * arrives on the matching side.
     */
    private var loadingEarlierElements: Boolean = false
    private var loadingLaterElements: Boolean = false

    init {
        this.activity = activity
        this.contentList = contentList.toMutableList()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        newContentList: List<Any>,
        dataAddedToLeft: Boolean,
        dataAddedToRight: Boolean
    ) {
        // With rows already shown, the old and new lists are diffed so that only the rows that
        // changed are animated. An empty current list has nothing to diff against, so the else
        // branch refreshes everything.
        if (!this.contentList.isNullOrEmpty()) {
            if (dataAddedToLeft) {
                loadingEarlierElements = false
            }
            if (dataAddedToRight) {
                loadingLaterElements = false
            }

            // The second argument turns on move detection, so a trip that moves to another
            // position is animated as a move rather than as a removal plus an insertion.
            val diffResult =
                RoutePlannerTripDiffCallback(this.contentList!!, newContentList).let {
                    DiffUtil.calculateDiff(it, true)
                }
            // Updates are sent while contentList still holds the old list, and the field is
            // swapped straight afterwards, before RecyclerView lays out and binds the new
            // positions.
            diffResult.dispatchUpdatesTo(this)

            this.contentList = newContentList.toMutableList()
        } else {
            this.contentList = newContentList.toMutableList()
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context

        return if (viewType == AD_VIEW_TYPE) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.route_planner_trips_list_loading_list_item, parent, false)
            LoadingViewHolder(itemView)

        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.route_planner_trips_list_list_item, parent, false)
            ContentViewHolder(itemView)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry that is not a LoadingObject counts as content, including entries that are not
        // trips. onBindViewHolder binds such entries to nothing.
        return if (this.contentList!![position] is LoadingObject) {
            AD_VIEW_TYPE
        } else {
            CONTENT_VIEW_TYPE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The checks that follow skip any entry that is not a trip, and any holder that is not a
        // ContentViewHolder, leaving that row as it was inflated.
        val item = contentList!![position]

        if (item is RoutePlannerTrip) {

            if (holder is ContentViewHolder) {

                // Set group date
                holder.routePlannerTripsListGroupDateHeaderTextView.setupText(item.groupDateHeader)

                // Set start Date
                holder.startTimeTextView.text = DateHelper.getStringFromDateWithFormat(
                    item.plannedStartDateTime,
                    "HH:mm"
                )
                // Set start delay
                setupDelayText(
                    this.context,
                    holder.startDelayTextView,
                    item.hasStartDelay,
                    item.startDelay
                )


                // Set end Date
                holder.endTimeTextView.text = DateHelper.getStringFromDateWithFormat(
                    item.plannedEndDateTime,
                    "HH:mm"
                )
                // Set end delay
                setupDelayText(
                    this.context,
                    holder.endDelayTextView,
                    item.hasEndDelay,
                    item.endDelay
                )

                val changeAmount: Int? = item.changeAmount
                // Zero transfers shows the route_planner_trips_list_direct string. Any other value
                // is followed by the change-amount suffix string, so 2 shows "2" plus that suffix.
                if (changeAmount == null || changeAmount != 0) {
                    holder.changeAmountTextView.text =
                        "${item.changeAmount}${context?.getString(R.string.route_planner_trips_list_change_amount)}"
                } else {
                    holder.changeAmountTextView.text =
                        context?.getString(R.string.route_planner_trips_list_direct)
                }

                // Set duration
                if (item.plannedEndDateTime == null || item.plannedStartDateTime == null) {
                    holder.durationTextView.text = ""
                } else {
                    // Whole minutes between the planned times, with leftover seconds dropped by
                    // the integer division. For 10:00 to 11:05 the value is 65, which shows as
                    // "1:05" plus the hour abbreviation; 45 shows as "45" plus the minute
                    // abbreviation. A hair space (U+200A) separates the number from the unit.
                    val differenceInMinutes =
                        (item.plannedEndDateTime!!.time - item.plannedStartDateTime!!.time) / 1000 / 60

                    if (differenceInMinutes >= 60) {
                        val minutes = differenceInMinutes % 60
                        // Pads the minutes to two digits, so 61 minutes shows as "1:01" and not
                        // "1:1".
                        val valueToDisplay = if (minutes < 10) "0$minutes" else minutes
                        holder.durationTextView.text =
                            "${differenceInMinutes / 60}:${valueToDisplay}${"\u200A"}${context?.getString(R.string.route_planner_trips_list_hour_abbreviation)}"
                    } else {
                        holder.durationTextView.text =
                            "${differenceInMinutes}${"\u200A"}${context?.getString(R.string.route_planner_trips_list_minute_abbreviation)}"
                    }
                }

                // if exists show trip warning img
                if (item.warning == true) {
                    // A warning takes priority over info when both flags are true.
                    holder.routePlannerTripsListWarningImageView.visibility = View.VISIBLE
                    holder.routePlannerTripsListWarningImageView.setImageResource(R.drawable.ic_routenplanung_warnung)
                } else if (item.info == true) {
                    holder.routePlannerTripsListWarningImageView.visibility = View.VISIBLE
                    holder.routePlannerTripsListWarningImageView.setImageResource(R.drawable.ic_info_icon)
                } else {
                    // INVISIBLE, not GONE, keeps the icon's space, so the rest of the row does not
                    // shift between trips.
                    holder.routePlannerTripsListWarningImageView.visibility = View.INVISIBLE
                }

                // Add steps
                holder.routePlannerTripsListStepContainer.removeAllViews()
                // The container is emptied just above because holders are reused; without that,
                // the steps of an earlier trip would stay and the new ones would be added after
                // them. Each step inflates its own sub-item view with no parent and then adds it
                // to the container.
                item.steps?.forEach { routePlannerStep ->
                    val inflater =
                        context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view =
                        inflater.inflate(R.layout.route_planner_trips_list_step_sub_item, null, false)

                    val routePlannerTripsListStepImageView: ImageView = view.findViewById(
                        R.id.routePlannerTripsListStepImageView
                    )

                    val routePlannerTripsListStepTextView: TextView =
                        view.findViewById(R.id.routePlannerTripsListStepTextView)

                    // Step types without a branch here keep whatever image the sub-item layout
                    // sets, but their text is still shown.
                    when (routePlannerStep.stepType) {
                        RoutePlannerStepType.BUS -> {
                            routePlannerTripsListStepImageView.setImageResource(R.drawable.ic_route_station_bus)
                        }

                        RoutePlannerStepType.AST -> {
                            routePlannerTripsListStepImageView.setImageResource(R.drawable.ic_route_station_ast)
                        }

                        RoutePlannerStepType.WALK -> {
                            routePlannerTripsListStepImageView.setImageResource(R.drawable.ic_route_station_walk)
                        }

                        RoutePlannerStepType.TRAIN -> {
                            routePlannerTripsListStepImageView.setImageResource(R.drawable.ic_route_station_zug)
                        }

                        RoutePlannerStepType.TRAM -> {
                            routePlannerTripsListStepImageView.setImageResource(R.drawable.ic_route_station_tram)
                        }

                        RoutePlannerStepType.IC, RoutePlannerStepType.ICE -> {
                            routePlannerTripsListStepImageView.setImageResource(R.drawable.ic_route_station_ic_ice)
                        }
                        else -> {

                        }
                    }
                    routePlannerTripsListStepTextView.text = routePlannerStep.information
                    holder.routePlannerTripsListStepContainer.addView(view)
                }

                // Only the last row hides its right divider.
                if (position == contentList?.lastIndex) {
                    holder.routePlannerTripsListStepContainerRightDivider.visibility = View.GONE
                } else {
                    holder.routePlannerTripsListStepContainerRightDivider.visibility =
                        View.VISIBLE
                }

                // Set Click listener
                holder.routePlannerTripsListContainer.setOnClickListener {
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after a loading row is inserted above. The trip emitted is the one
                    // captured at bind time.
                    val currentPosition = holder.adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        onClickSubject.onNext(
                            Pair(
                                currentPosition,
                                item
                            )
                        )
                    }
                }

                // Both fling and scroll report the row's current position to the activity; onIdle
                // does nothing.
                holder.routePlannerTripsListScrollView.scrollListener = object :
                    ResponsiveScrollView.OnScrollListener {

                    override fun onIdle() {
                    }
                    override fun onFling() {
                        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                            activity?.tripsListShouldScrollToTop(holder.adapterPosition)
                        }
                    }

                    override fun onScroll() {
                        if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                            activity?.tripsListShouldScrollToTop(holder.adapterPosition)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return contentList!!.size
    }

    /**
     * Wraps the subject as an Observable, so subscribers can receive clicks but cannot emit them.
     */
    val positionClicks: Observable<Pair<Int, RoutePlannerTrip>>
        get() = onClickSubject.asObservable()

    /**
     * Requires contentList to be non-empty, since index 0 is read without a check. The flag is set
     * even when a loading row already exists, and that early return avoids adding a second one.
     * setData gets false for both sides, so the loading flags stay true until real data arrives.
     */
    fun addEarlierLoadingElement() {
        loadingEarlierElements = true

        if (contentList!![0] is LoadingObject) {
            return
        }

        contentList!!.toMutableList().apply {
            add(0, LoadingObject())
        }.also {
            setData(it, false, false)
        }
    }

    /**
     * Mirrors addEarlierLoadingElement at the end of the list; it also requires a non-empty list
     * because it reads the last index.
     */
    fun addLaterLoadingElement() {
        loadingLaterElements = true

        if (contentList!![contentList!!.lastIndex] is LoadingObject) {
            return
        }

        contentList!!.toMutableList().apply {
            add(LoadingObject())
        }.also {
            setData(it, false, false)
        }
    }

    /**
     * Common base type, so one adapter type parameter can cover both loading rows and trip rows.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Looks up every child view once when the holder is created; onBindViewHolder then only sets
     * values on these views.
     */
    inner class ContentViewHolder(view: View) : ViewHolder(view) {
        var routePlannerTripsListGroupDateHeaderTextView: TextView =
            view.findViewById(R.id.routePlannerTripsListGroupDateHeaderTextView)

        var startTimeTextView: TextView = view.findViewById(R.id.routePlannerTripsListStartTimeTextView)
        var startDelayTextView: TextView = view.findViewById(R.id.routePlannerTripsListStartDelayTextView)
        var endTimeTextView: TextView = view.findViewById(R.id.routePlannerTripsListEndTimeTextView)
        var endDelayTextView: TextView = view.findViewById(R.id.routePlannerTripsListEndDelayTextView)

        var durationTextView: TextView = view.findViewById(R.id.routePlannerTripsListDurationTextView)
        var changeAmountTextView: TextView =
            view.findViewById(R.id.routePlannerTripsListChangeAmountTextView)

        var routePlannerTripsListWarningImageView: ImageView =
            view.findViewById(R.id.routePlannerTripsListWarningImageView)

        var routePlannerTripsListScrollView: ResponsiveScrollView =
            view.findViewById(R.id.routePlannerTripsListScrollView)

        var routePlannerTripsListStepContainer: ViewGroup =
            view.findViewById(R.id.routePlannerTripsListStepContainer)

        var routePlannerTripsListContainer: ViewGroup = view.findViewById(R.id.routePlannerTripsListContainer)

        var routePlannerTripsListStepContainerRightDivider: View =
            view.findViewById(R.id.routePlannerTripsListStepContainerRightDivider)

    }

    /**
     * Has no views to bind; the loading layout is shown exactly as it was inflated.
     */
    inner class LoadingViewHolder(view: View) : ViewHolder(view) {

    }

    /**
     * Compares two snapshots of the mixed list for setData. Only two trips can count as the same
     * item, and they match by tripChecksum. A LoadingObject never matches anything, so a loading
     * row is always removed and inserted, never kept.
     */
    inner class RoutePlannerTripDiffCallback(private var oldList : List<Any>, private var newList : List<Any>) :
        DiffUtil.Callback(){

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldPosition = oldList[oldItemPosition]
            val newPosition = newList[newItemPosition]

            return if (oldPosition is RoutePlannerTrip &&
                newPosition is RoutePlannerTrip)
                    oldPosition.tripChecksum == newPosition.tripChecksum
            else false
        }

        /**
         * Only asked for pairs that areItemsTheSame accepted, that is trips with equal checksums.
         * Equality then decides whether the row must be rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldPosition = oldList[oldItemPosition]
            val newPosition = newList[newItemPosition]

            return oldPosition == newPosition
        }

        /**
         * Returns the default from DiffUtil.Callback, which gives no payload, so a changed row is
         * rebound in full.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

    /**
     * LinearLayoutManager with predictive item animations turned off and exceptions during
     * horizontal scrolling caught.
     */
    class LinearLayoutManagerWrapper : LinearLayoutManager {

        constructor(context: Context) : super(context)

        constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
            context,
            orientation,
            reverseLayout
        )

        constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
            context,
            attrs,
            defStyleAttr,
            defStyleRes
        )

        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }

        /**
         * On an exception the error is logged and 0 is returned, telling RecyclerView that no
         * pixels were scrolled for this pass.
         */
        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
            return try {
                super.scrollHorizontallyBy(dx, recycler, state)
            } catch (error: java.lang.Exception) {
                TDLog.e("Error while scrolling")
                0
            }
        }
    }
}

/**
 * Hides the view and clears its text when there is no delay flag or value. Otherwise it shows the
 * signed delay with the magnitude in brackets: 5 gives "+(5)" in red (3 or more), 1 or 2 gives
 * yellow, and 0 gives "+(0)" in green, as do negative values such as -2, which gives "-(2)". The
 * color is only applied when a context is passed.
 */
fun setupDelayText(context: Context?, textView: TextView, hasDelay: Boolean?, delay: Int?, useBrackets: Boolean = true) {

    if (hasDelay == null ||
            hasDelay == false ||
            delay == null) {
        textView.text = ""
        textView.visibility = View.GONE
        return
    }

    val delayColor = when {
        delay >= 3 -> R.color.route_planner_delay_red
        delay == 0 -> R.color.route_planner_delay_green
        delay < 0 -> R.color.route_planner_delay_green
        delay > 0 -> R.color.route_planner_delay_yellow
        else -> null
    }

    // the sign is prepended separately, so only the magnitude follows it
    val sign = if (delay < 0) "-" else "+"
    val openBracket = if (useBrackets) "(" else ""
    val closeBracket = if (useBrackets) ")" else ""
    setupText(textView, "$sign$openBracket${abs(delay)}$closeBracket")

    if (context != null && delayColor != null) {
        textView.setTextColor(ContextCompat.getColor(context, delayColor))
    }
}

/**
 * A null text hides the view but leaves its old text; any other text, the empty string included,
 * shows the view and sets the text.
 */
fun setupText(textView: TextView, text: String?) {
    if (text == null) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
        textView.text = text
    }
}

/**
 * Without its own JVM name, this extension would compile to the same static signature as the
 * setupText above, and the two would clash.
 */
@JvmName("setupTextOf")
fun TextView.setupText(text: String?) = setupText(this, text)
