/*
 * Renders a planned trip as a vertical timeline in a RecyclerView: one row per RoutePlannerStep,
 * then one destination row, each coloured and given an icon by its step type. setData stores the
 * steps and the trip and rebinds everything. onBindViewHolder fills each row and builds nested
 * child views for additional information, interim stops and warnings. Those helpers keep the shown
 * list in the container's tag, so a recycled row is rebuilt only when its content changes. Tapping
 * a row's arrow toggles its entry in viewStates, records the row in rotationPosition and rebinds
 * all rows, so the next bind of that row animates the arrow and shows or hides its interim stops.
 * The nested layout manager catches layout and scroll exceptions and refuses vertical scrolling
 * while transitionInProgress is set.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.model.middleware.entities.PublicTransportHimWarning
import de.zenlara.meinjena.model.middleware.entities.routeplanner.ArrivalInterimStep
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStep
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStepAdditionalInformation
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStepInterimStep
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerStepType
import de.zenlara.meinjena.model.middleware.entities.routeplanner.RoutePlannerTrip
import de.zenlara.meinjena.ui.view.routeplanner.HimWarningView
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.HtmlHelper
import de.zenlara.meinjena.util.extensions.fromDptoPx
import de.zenlara.meinjena.util.extensions.setMargins

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Displays the steps of a RoutePlannerTrip
 */
class RoutePlannerTripDetailListAdapter(
        private val recyclerView: RecyclerView,
        private val destination: String
) : RecyclerView.Adapter<RoutePlannerTripDetailListAdapter.AbsViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder, which RecyclerView calls before binding any
     * holder; every helper below checks it for null and skips colour lookups without it.
     */
    private var context: Context? = null
    /**
     * View type for rows backed by contentList[position]; getItemViewType returns it for positions
     * 0 through lastIndex.
     */
    private val STEP_VIEW_TYPE = 1
    /**
     * View type for the single extra row after the last step; onCreateViewHolder inflates the
     * destination layout for it and for any other non-step type.
     */
    private val DESTINATION_VIEW_TYPE = 2
    /**
     * Read by the arrow click listener and by WrapContentLinearLayoutManager.canScrollVertically;
     * while true, taps on the arrow are ignored and vertical scrolling is refused.
     */
    private var transitionInProgress = false
    /**
     * Assigned only in setData, together with contentList; read for the destination row's end time
     * and delay and by the equality check in setData.
     */
    private lateinit var trip: RoutePlannerTrip
    /**
     * Steps in display order; its size decides getItemCount and the position where the destination
     * row begins.
     */
    private var contentList: List<RoutePlannerStep> = mutableListOf()
    /**
     * Handed out read-only through getPositionClicks as a stream of position and step pairs.
     */
    private val onClickSubject = PublishSubject.create<Pair<Int, RoutePlannerStep>>()

    // Map to hold the states of the views
    private var viewStates: MutableMap<Int, ViewState> = mutableMapOf()

    // State of the displayed view
    enum class ViewState {
        // Default for every row; a position with no entry in viewStates is also drawn collapsed,
        // because a missing key is not equal to expanded.
        collapsed,
        expanded
    }

    // Position to rotate by 180°
    private var rotationPosition: Int = -1

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so contentList,
     * viewStates and rotationPosition already exist when init() reads and writes them here.
     */
    init {
        // contentList is still empty at construction, so this leaves viewStates with the single
        // entry 0 -> collapsed.
        init()
        rotationPosition = -1
    }

    /**
     * Initilizes all state of the view to {@link ViewState#collapsed}
     */
    private fun init() {
        // Replaces the map rather than clearing it, so any expanded flags held before are dropped.
        viewStates = mutableMapOf()
        // The range 0..size is inclusive: for 3 steps it writes keys 0, 1, 2 and 3, one per step
        // plus the destination position.
        for (i in 0..contentList.size) {
            viewStates.put(i, ViewState.collapsed)
        }
        // -1 matches no adapter position, so no arrow is animated on the next bind.
        rotationPosition = -1
    }

    /**
     * Updates the data displayed in the adapter.
     */
    fun setData(newContentList: List<RoutePlannerStep>, newTrip: RoutePlannerTrip) {
        // Make sure, you draw only when the content is effectively different.
        if(contentList.isNotEmpty()) {
            // Only reached once a non-empty list has been stored, and that happens only here
            // together with assigning trip, so the lateinit trip is initialized. Both lists are
            // copied to arrays and compared element by element with equals; the skip needs equal
            // steps and an equal planned end time.
            if (newTrip.plannedEndDateTime == trip.plannedEndDateTime && contentList.toTypedArray().contentDeepEquals(newContentList.toTypedArray())) {
                // Skipping avoids notifyDataSetChanged and the rebind of every row.
                return
            }
        }
        // An empty new list is stored as well, and getItemCount then reports 0, which hides the
        // destination row too.
        contentList = newContentList
        trip = newTrip

        // Rebinds all rows; viewStates and rotationPosition are not touched here, so expanded
        // flags stay keyed by position across new data.
        notifyDataSetChanged()
    }

    /**
     * Caches parent.context for the helpers; both layouts are inflated with attachToRoot false so
     * RecyclerView can add the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        this.context = parent.context
        return when (viewType) {
            STEP_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.route_planner_trip_detail_list_item, parent, false)
                StepViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.route_planner_trip_detail_destination_list_item, parent, false)
                DestinationViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 steps lastIndex is 2, so positions 0 to 2 are steps and position 3, the
        // extra row counted by getItemCount, is the destination.
        return if (position > contentList.lastIndex) DESTINATION_VIEW_TYPE else STEP_VIEW_TYPE
    }

    /**
     * Fills the holder in two passes, the if block for a destination row and the when for a step
     * row; a holder matches only one of them because its view type is one or the other.
     */
    override fun onBindViewHolder(absHolder: AbsViewHolder, position: Int) {
        val stepTypeColor: Int
        val stepTypeTextColor: Int

        if (absHolder.itemViewType == DESTINATION_VIEW_TYPE) {
            val holder = absHolder as DestinationViewHolder
            // Cannot fail on an empty list, since getItemCount is 0 then and no destination row
            // exists. The destination timeline takes the colour of the last step's type; for
            // example, a final WALK step gives a gray circle and line.
            val stepType = contentList.last().stepType
            val stepColor =
                when(stepType) {
                    RoutePlannerStepType.BUS, RoutePlannerStepType.AST -> R.color.route_planner_bus_violet
                    RoutePlannerStepType.WALK -> R.color.route_planner_walk_gray
                    RoutePlannerStepType.TRAIN -> R.color.route_planner_train_green
                    RoutePlannerStepType.TRAM -> R.color.route_planner_tram_red
                    RoutePlannerStepType.IC, RoutePlannerStepType.ICE -> R.color.route_planner_ic_ice_wine_red
                    else -> R.color.transparent
                }

            // The destination row shows the trip's planned end time as hours and minutes.
            holder.routePlannerTripDetailPlannedStartTextView.text = DateHelper.getStringFromDateWithFormat(trip.plannedEndDateTime, "HH:mm")
            setupText(holder.routePlannerTripDetailNameTextView, destination)
            setBackgroundColor(holder.routePlannerTripDetailTimelineCircleView, stepColor)
            setBackgroundColor(holder.routePlannerTripDetailTimelineView, stepColor)
            // Uses the trip's end delay, not the delay of a step.
            setupDelayText(context, holder.routePlannerTripDetailDelayTextView, trip.hasEndDelay, trip.endDelay)
        }

        when (absHolder.itemViewType) {
            STEP_VIEW_TYPE -> {
                val holder = absHolder as StepViewHolder
                // position is at most lastIndex here, because getItemViewType gives STEP_VIEW_TYPE
                // only to those positions.
                val step = contentList[position]

                // Picks two colours per type: stepTypeColor tints the timeline line, the start
                // circle and the interim circles, and stepTypeTextColor tints the information
                // text. Only WALK and unlisted types use a text colour that differs from the line
                // colour.
                when (step.stepType) {
                    RoutePlannerStepType.BUS, RoutePlannerStepType.AST -> {
                        stepTypeColor = R.color.route_planner_bus_violet
                        stepTypeTextColor = R.color.route_planner_bus_violet
                    }

                    RoutePlannerStepType.IC, RoutePlannerStepType.ICE -> {
                        stepTypeColor = R.color.route_planner_ic_ice_wine_red
                        stepTypeTextColor = R.color.route_planner_ic_ice_wine_red
                    }

                    RoutePlannerStepType.TRAIN -> {
                        stepTypeColor = R.color.route_planner_train_green
                        stepTypeTextColor = R.color.route_planner_train_green
                    }

                    RoutePlannerStepType.TRAM -> {
                        stepTypeColor = R.color.route_planner_tram_red
                        stepTypeTextColor = R.color.route_planner_tram_red
                    }

                    RoutePlannerStepType.WALK -> {
                        stepTypeColor = R.color.route_planner_walk_gray
                        stepTypeTextColor = R.color.black_50
                    }

                    else -> {
                        stepTypeColor = R.color.transparent
                        stepTypeTextColor = R.color.black_100
                    }
                }

                // Only the first step shows a timeline circle; later steps set it to GONE so the
                // line runs straight through.
                if (position == 0) { // If first step
                    holder.routePlannerTripDetailTimelineCircleView.visibility = View.VISIBLE
                    setBackgroundColor(
                            holder.routePlannerTripDetailTimelineCircleView,
                            stepTypeColor
                    )

                    // The first step's name comes from the origin text held by
                    // RoutePlannerCacheManager rather than from the step, and falls back to
                    // step.name only when no context is set.
                    if (context != null) {
                        setupText(holder.routePlannerTripDetailNameTextView, RoutePlannerCacheManager.getInstance(context!!).getOriginText())
                    } else {
                        setupText(holder.routePlannerTripDetailNameTextView, step.name)
                    }
                } else {
                    holder.routePlannerTripDetailTimelineCircleView.visibility = View.GONE
                    // Puts the city first when present: city Mitte and name Markt give "Mitte,
                    // Markt", while a null or empty city gives just "Markt".
                    setupText(holder.routePlannerTripDetailNameTextView, "${if (!step.city.isNullOrEmpty()) "${step.city}, " else ""}${step.name}")
                }

                // Set planned start time of stop
                holder.routePlannerTripDetailPlannedStartTextView.text = DateHelper.getStringFromDateWithFormat(
                    step.plannedStartDateTime,
                    "HH:mm"
                )
                setupDelayText(context, holder.routePlannerTripDetailDelayTextView, step.hasDelay, step.delay)

                // These three container helpers rebuild their children only when the list differs
                // from the one kept in the container's tag, so a recycled row showing the same
                // step keeps its views.
                setupAdditionalInformation(holder.routePlannerTripDetailAdditionalInformationContainer, step.additionalInformation)

                // Interim steps are built even while the row is collapsed; their visibility is set
                // further down from the expanded state.
                setupInterimSteps(holder.routePlannerTripDetailInterimStepsContainer, step.interimSteps, stepTypeColor)
                setupStepWarnings(holder.routePlannerTripDetailStepWarningsContainer, step.stepWarnings)

                setupText(holder.routePlannerTripDetailWarningTextView, step.warningDescription)
                setupText(holder.routePlannerTripDetailTrackTextView, step.track)

                // warning is a nullable flag, and null and false both hide the icon.
                if (step.warning == true) {
                    holder.routePlannerTripDetailWarningImageView.visibility = View.VISIBLE
                } else {
                    holder.routePlannerTripDetailWarningImageView.visibility = View.GONE
                }

                setupText(holder.routePlannerTripDetailStepInformationTextView, step.information)
                // The colour lookup needs a context; without one the text keeps its previous
                // colour.
                if (context != null) {
                    holder.routePlannerTripDetailStepInformationTextView.setTextColor(ContextCompat.getColor(context!!, stepTypeTextColor))
                }

                // Direction is shown only when it has a non-empty name; a null direction, a null
                // name or an empty name all hide the view. The text is the localized walk or ride
                // prefix, then an optional "city, " and the name.
                if (step.direction != null && step.direction!!.name != null) {
                    val directionText: String? =
                            if (step.direction!!.name.isNullOrEmpty()) {
                                null
                            } else {
                                "${if (!step.direction!!.city.isNullOrEmpty()) "${step.direction!!.city}, " else ""}${step.direction!!.name}"
                            }
                    // Catches the null set above for an empty name.
                    if (directionText.isNullOrEmpty()) {
                        holder.routePlannerTripDetailDirectionTextView.visibility = View.GONE
                    } else {
                        holder.routePlannerTripDetailDirectionTextView.visibility = View.VISIBLE

                        holder.routePlannerTripDetailDirectionTextView.text =
                                if (step.stepType == RoutePlannerStepType.WALK) {
                                    "${context?.getString(R.string.route_planner_direction_walk_prefix)} $directionText"
                                } else {
                                    "${context?.getString(R.string.route_planner_direction_prefix)} $directionText"
                                }
                    }
                } else {
                    holder.routePlannerTripDetailDirectionTextView.visibility = View.GONE
                }

                // Unlisted types set no icon, so the image view keeps what it showed before.
                when (step.stepType) {
                    RoutePlannerStepType.IC,
                    RoutePlannerStepType.ICE -> holder.routePlannerTripDetailStepTypeImageView.setImageResource(R.drawable.ic_route_station_ic_ice)
                    RoutePlannerStepType.BUS -> holder.routePlannerTripDetailStepTypeImageView.setImageResource(R.drawable.ic_route_station_bus)
                    RoutePlannerStepType.AST -> holder.routePlannerTripDetailStepTypeImageView.setImageResource(R.drawable.ic_route_station_ast)
                    RoutePlannerStepType.WALK -> holder.routePlannerTripDetailStepTypeImageView.setImageResource(R.drawable.ic_route_station_walk)
                    RoutePlannerStepType.TRAIN -> holder.routePlannerTripDetailStepTypeImageView.setImageResource(R.drawable.ic_route_station_zug)
                    RoutePlannerStepType.TRAM -> holder.routePlannerTripDetailStepTypeImageView.setImageResource(R.drawable.ic_route_station_tram)
                    else -> {}
                }
                holder.routePlannerTripDetailTimelineView.visibility = View.VISIBLE
                setBackgroundColor(holder.routePlannerTripDetailTimelineView, stepTypeColor)

                // The arrow is offered only when there are interim steps to expand; a null or
                // empty list hides it.
                if (step.interimSteps?.isNotEmpty() == true) {
                    holder.routePlannerTripDetailDropDownImageView.visibility = View.VISIBLE
                }
                else {
                    holder.routePlannerTripDetailDropDownImageView.visibility = View.GONE
                }


                // An absent key reads as null, which is not expanded, so unknown positions render
                // collapsed.
                holder.itemView.isActivated = viewStates[position] == ViewState.expanded
                // Interim steps are visible only while the row is expanded.
                holder.routePlannerTripDetailInterimStepsContainer.visibility = if (holder.itemView.isActivated) View.VISIBLE else View.GONE

                val arrivalInterimStep: ArrivalInterimStep? = step.arrivalInterimStep
                // The arrival interim step is shown whenever the step has one, whatever the
                // expanded state.
                holder.routePlannerTripDetailArrivalInterimStepContainer.visibility = if (arrivalInterimStep != null) View.VISIBLE else View.GONE
                if (arrivalInterimStep != null) {
                    // Draws the same outlined white circle as the interim steps, in the step's
                    // line colour.
                    setupInterimCircle(
                            holder.routePlannerTripDetailArrivalInterimStepTimelineCircleView,
                            stepTypeColor
                    )

                    setupDelayText(context, holder.routePlannerTripDetailArrivalInterimStepDelayTextView, arrivalInterimStep.hasDelay, arrivalInterimStep.delay)
                    setupText(holder.routePlannerTripDetailArrivalInterimStepTrackTextView, arrivalInterimStep.track)
                    holder.routePlannerTripDetailArrivalInterimStepArrivalDateTextView.text = DateHelper.getStringFromDateWithFormat(
                            arrivalInterimStep.plannedArrivalDateTime,
                            "HH:mm"
                    )
                    setupText(holder.routePlannerTripDetailArrivalInterimStepNameTextView, "${if (!arrivalInterimStep.city.isNullOrEmpty()) "${arrivalInterimStep.city}, " else ""}${arrivalInterimStep.name}")
                }


                // rotationPosition equals this position only on the first bind after this row's
                // arrow was tapped; every other bind sets the arrow image straight from the
                // expanded state.
                if(rotationPosition != position) {
                    // Change rotation without animation because this position is not animated
                    holder.routePlannerTripDetailDropDownImageView.setImageResource(if (holder.itemView.isActivated) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
                } else {
                    // Animate rotation of position, then set the final arrow image
                    holder.routePlannerTripDetailDropDownImageView.animate()
                            .rotationBy(180f)
                            .setDuration(250)
                            .withEndAction {
                                // Adds a second, instant 180° turn, making 360° so the view is
                                // back at its starting angle, and then swaps in the image for the
                                // new state. The visible result is one half-turn followed by the
                                // correct static arrow.
                                holder.routePlannerTripDetailDropDownImageView.animate()
                                        .rotationBy(180f)
                                        .setDuration(0)
                                        .start()
                                holder.routePlannerTripDetailDropDownImageView.setImageResource(if (holder.itemView.isActivated) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
                            }.start()
                    // Cleared right after the animation starts, not when it ends, so any later
                    // bind of this row draws the arrow statically.
                    rotationPosition = -1
                }

                // The listener captures the position of this bind; the notifyDataSetChanged below
                // rebinds every row, which installs a fresh listener each time.
                holder.routePlannerTripDetailDropDownImageView.setOnClickListener {
                    // Taps are ignored while transitionInProgress is set or while the RecyclerView
                    // is computing a layout, because notifying the adapter is not allowed during
                    // layout.
                    if (transitionInProgress || recyclerView.isComputingLayout) {
                        TDLog.i("Transition in Progress, cannot klippklapp")
                        return@setOnClickListener
                    }
                    // Marks this row so that its next bind animates the arrow.
                    rotationPosition = position // save position as position to rotate is stated
                    // Toggles the state; a missing entry counts as collapsed and becomes expanded.
                    viewStates[position] = if (viewStates[position] == ViewState.expanded) ViewState.collapsed else ViewState.expanded

                    // A full rebind applies the new state, including showing or hiding the interim
                    // steps container.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Adds one HimWarningView per warning. The first view gets the top margin above it, the last
     * view gets the bottom margin below it, and every other edge gets the inner margin. With three
     * warnings the middle one has inner margins on both sides; a single warning gets the top and
     * bottom margins.
     */
    private fun setupStepWarnings(routePlannerTripDetailStepWarningsContainer: ViewGroup, stepWarnings: List<PublicTransportHimWarning>?) {
        // All three margin sizes are read on every call, even when the container is left as it is.
        val marginTop = routePlannerTripDetailStepWarningsContainer.context.resources.getDimensionPixelSize(R.dimen.him_warning_margin_top)
        val marginBottom = routePlannerTripDetailStepWarningsContainer.context.resources.getDimensionPixelSize(R.dimen.him_warning_margin_bottom)
        val marginInner = routePlannerTripDetailStepWarningsContainer.context.resources.getDimensionPixelSize(R.dimen.him_warning_margin_inner)

        // A fresh container has a null tag, which never matches, so its first bind always builds
        // the views.
        if (!containerTagEqualsContentIdentifier(routePlannerTripDetailStepWarningsContainer.tag, getStepWarningsIdentifier(stepWarnings))) {
            routePlannerTripDetailStepWarningsContainer.removeAllViews()
            // A null list leaves the container empty after removeAllViews.
            stepWarnings?.forEachIndexed { index, stepWarning ->
                HimWarningView(routePlannerTripDetailStepWarningsContainer.context).apply {
                    setupWithStepWarning(stepWarning)
                    routePlannerTripDetailStepWarningsContainer.addView(this)
                    setMargins(0,if(index == 0) marginTop else marginInner,0, if(index == stepWarnings.lastIndex) marginBottom else marginInner)
                }
            }
        }
        // The tag always ends up holding a non-null list, with null turned into an empty list, so
        // the next bind has something to compare against.
        routePlannerTripDetailStepWarningsContainer.tag = getStepWarningsIdentifier(stepWarnings)
    }

    /**
     * Inflates one row per interim step, each showing the name with an optional city, the planned
     * start and end times, the start and end delays, and a circle outlined in the step's line
     * colour.
     */
    private fun setupInterimSteps(routePlannerTripDetailInterimStepsContainer: ViewGroup, interimSteps: List<RoutePlannerStepInterimStep>?, timelineColorResource: Int) {
        if (!containerTagEqualsContentIdentifier(routePlannerTripDetailInterimStepsContainer.tag, getInterimStepsIdentifier(interimSteps))) {
            routePlannerTripDetailInterimStepsContainer.removeAllViews()
            interimSteps?.forEach { interimStep ->
                val interimStepView = LayoutInflater.from(context).inflate(R.layout.route_planner_trip_detail_interim_step_list_item, routePlannerTripDetailInterimStepsContainer, false)
                setupText(interimStepView.findViewById<TextView>(R.id.routePlannerTripDetailInterimStepNameTextView), "${if (!interimStep.city.isNullOrEmpty()) "${interimStep.city}, " else ""}${interimStep.name}")
                setupText(interimStepView.findViewById<TextView>(R.id.routePlannerTripDetailInterimStepPlannedStartTextView), DateHelper.getStringFromDateWithFormat(interimStep.plannedStartDateTime, "HH:mm"))
                setupText(interimStepView.findViewById<TextView>(R.id.routePlannerTripDetailInterimStepPlannedEndTextView), DateHelper.getStringFromDateWithFormat(interimStep.plannedEndDateTime, "HH:mm"))

                setupDelayText(context, interimStepView.findViewById<TextView>(R.id.routePlannerTripDetailInterimStepStartDelayTextView), interimStep.hasStartDelay, interimStep.startDelay)
                setupDelayText(context, interimStepView.findViewById<TextView>(R.id.routePlannerTripDetailInterimStepEndDelayTextView), interimStep.hasEndDelay, interimStep.endDelay)

                setupInterimCircle(
                        interimStepView.findViewById(R.id.routePlannerTripDetailInterimStepTimelineCircleView),
                        timelineColorResource
                )

                // Inflated with attachToRoot false and added here, so the container supplies its
                // layout params.
                routePlannerTripDetailInterimStepsContainer.addView(interimStepView)
            }
        }
        // Same tag rule as for the warnings: the stored list is compared on the next bind of this
        // container.
        routePlannerTripDetailInterimStepsContainer.tag = getInterimStepsIdentifier(interimSteps)
    }

    /**
     * The view's background must be a GradientDrawable, otherwise the cast throws
     * ClassCastException. Without a context the stroke is left unchanged and only the fill is set
     * to white.
     */
    private fun setupInterimCircle(arrivalInterimStepTimelineCircleView: View, timelineColorResource: Int) {
        ((arrivalInterimStepTimelineCircleView.getBackground() as GradientDrawable)).apply {
            if (context != null) {
                setStroke(fromDptoPx(2), ContextCompat.getColor(context!!, timelineColorResource))
            }
            setColor(Color.WHITE)
        }
    }

    /**
     * Turns null into an empty list, so a step without interim steps can still be stored and
     * compared as a tag.
     */
    private fun getInterimStepsIdentifier(interimSteps: List<RoutePlannerStepInterimStep>?): List<RoutePlannerStepInterimStep> {
        return interimSteps ?: emptyList()
    }

    private fun getStepWarningsIdentifier(stepWarnings: List<PublicTransportHimWarning>?): List<PublicTransportHimWarning> {
        return stepWarnings ?: emptyList()
    }

    /**
     * Adds one inflated item per entry; each entry's text is parsed as HTML and given
     * LinkMovementMethod so that links in it respond to taps.
     */
    private fun setupAdditionalInformation(routePlannerTripDetailAdditionalInformationContainer: ViewGroup, additionalInformation: List<RoutePlannerStepAdditionalInformation>?) {
        if (!containerTagEqualsContentIdentifier(routePlannerTripDetailAdditionalInformationContainer.tag, getAdditionalInformationIdentifier(additionalInformation))) {
            routePlannerTripDetailAdditionalInformationContainer.removeAllViews()
            additionalInformation?.forEach { additionalStepInformation ->
                val containerView = LayoutInflater.from(context).inflate(R.layout.route_planner_trip_detail_additional_information_list_item, routePlannerTripDetailAdditionalInformationContainer, false)
                val TextView = containerView.findViewById<TextView>(R.id.routePlannerTripDetailBikeCarriageInformationTextView)
                TextView.text = HtmlHelper.fromHtml(additionalStepInformation.text)
                TextView.movementMethod = LinkMovementMethod.getInstance()
                routePlannerTripDetailAdditionalInformationContainer.addView(containerView)
            }
        }
        // Same tag rule as for the warnings and the interim steps.
        routePlannerTripDetailAdditionalInformationContainer.tag = getAdditionalInformationIdentifier(additionalInformation)
    }

    /**
     * Returns true only when the tag is a list of the same runtime class as the identifier and
     * both hold equal elements in the same order. A null tag gives false, and so do different list
     * classes, such as an empty-list object against an ArrayList, even when both hold nothing;
     * false forces a rebuild.
     */
    private fun containerTagEqualsContentIdentifier(tag: Any?, listIdentifier: List<*>?): Boolean {
        if(tag != null && listIdentifier != null && tag::class.java == listIdentifier::class.java) {
            if(tag is List<*>) {
                return tag.toTypedArray().contentDeepEquals(listIdentifier.toTypedArray())
            }
            return false
        }
        return false
    }

    /**
     * Turns null into an empty list for the tag comparison, like the two other identifier helpers.
     */
    private fun getAdditionalInformationIdentifier(additionalInformation: List<RoutePlannerStepAdditionalInformation>?): List<RoutePlannerStepAdditionalInformation> {
        return additionalInformation ?: emptyList()
    }


    /**
     * Recolours the existing background in place, so its shape is kept: ShapeDrawable through its
     * paint, GradientDrawable through setColor and ColorDrawable through its color. Any other
     * background type, or a missing context, leaves the view unchanged.
     */
    private fun setBackgroundColor(view: View, colorResource: Int) {
        val drawable = view.background
        if (context != null) {
            if (drawable is ShapeDrawable) {
                drawable.paint.color = ContextCompat.getColor(context!!, colorResource)
            } else if (drawable is GradientDrawable) {
                drawable.setColor(ContextCompat.getColor(context!!, colorResource))
            } else if (drawable is ColorDrawable) {
                drawable.color = ContextCompat.getColor(context!!, colorResource)
            }
        }
    }

    /**
     * One row per step plus the destination row: 3 steps give 4 rows, and an empty list gives 0,
     * so a destination row never appears without steps.
     */
    override fun getItemCount(): Int = if (contentList.isEmpty()) 0 else contentList.size + 1

    /**
     * asObservable hides the subject, so subscribers can only listen and cannot emit.
     */
    fun getPositionClicks(): Observable<Pair<Int, RoutePlannerStep>> = onClickSubject.asObservable()

    /**
     * Shared base type, so onBindViewHolder can receive either holder and cast it by itemViewType.
     */
    abstract inner class AbsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Secondary ViewHolder for the destination list item
     */
    inner class DestinationViewHolder(view: View) : AbsViewHolder(view) {
        var routePlannerTripDetailDelayTextView: TextView
        var routePlannerTripDetailNameTextView: TextView
        var routePlannerTripDetailTimelineView: View
        var routePlannerTripDetailTimelineCircleView: View
        var routePlannerTripDetailPlannedStartTextView: TextView

        // Views are looked up once per holder and reused on every bind; each id must exist in the
        // destination layout, or assigning the null result to these non-null properties throws.
        init {
            // Original views
            routePlannerTripDetailDelayTextView = view.findViewById(R.id.routePlannerTripDetailDelayTextView)
            routePlannerTripDetailNameTextView = view.findViewById(R.id.routePlannerTripDetailNameTextView)
            routePlannerTripDetailTimelineView = view.findViewById(R.id.routePlannerTripDetailTimelineView)
            routePlannerTripDetailTimelineCircleView = view.findViewById(R.id.routePlannerTripDetailTimelineCircleView)
            routePlannerTripDetailPlannedStartTextView = view.findViewById(R.id.routePlannerTripDetailPlannedStartTextView)
        }
    }

    /**
     * ViewHolder for a step of the current trip
     */
    inner class StepViewHolder(view: View) : AbsViewHolder(view) {
        // Original views
        var routePlannerTripDetailDelayTextView: TextView
        /**
         * Each of these fields is assigned once in init and rebound on every onBindViewHolder
         * call.
         */
        var routePlannerTripDetailDirectionTextView: TextView
        var routePlannerTripDetailNameTextView: TextView
        var routePlannerTripDetailPlannedStartTextView: TextView
        var routePlannerTripDetailStepInformationTextView: TextView
        var routePlannerTripDetailStepTypeImageView: ImageView
        var routePlannerTripDetailWarningTextView: TextView
        var routePlannerTripDetailTimelineView: View
        var routePlannerTripDetailTimelineCircleView: View
        var routePlannerTripDetailWarningImageView: View
        var routePlannerTripDetailAdditionalInformationContainer: ViewGroup
        var routePlannerTripDetailInterimStepsContainer: ViewGroup
        var routePlannerTripDetailStepWarningsContainer: ViewGroup
        var routePlannerTripDetailDropDownImageView: ImageView
        var routePlannerTripDetailTrackTextView: TextView

        // Interim Step
        var routePlannerTripDetailArrivalInterimStepContainer: View
        /**
         * Views of the arrival stop under the step; onBindViewHolder shows or hides them together
         * through the container.
         */
        var routePlannerTripDetailArrivalInterimStepTimelineCircleView: View
        var routePlannerTripDetailArrivalInterimStepNameTextView: TextView
        var routePlannerTripDetailArrivalInterimStepArrivalDateTextView: TextView
        var routePlannerTripDetailArrivalInterimStepDelayTextView: TextView
        var routePlannerTripDetailArrivalInterimStepTrackTextView: TextView

        /**
         * Each id must exist in the step layout, or assigning the null result to a non-null
         * property throws when the holder is created.
         */
        init {
            // Original views
            routePlannerTripDetailDelayTextView = view.findViewById(R.id.routePlannerTripDetailDelayTextView)
            routePlannerTripDetailDirectionTextView = view.findViewById(R.id.routePlannerTripDetailDirectionTextView)
            routePlannerTripDetailNameTextView = view.findViewById(R.id.routePlannerTripDetailNameTextView)
            routePlannerTripDetailPlannedStartTextView = view.findViewById(R.id.routePlannerTripDetailPlannedStartTextView)
            routePlannerTripDetailStepInformationTextView = view.findViewById(R.id.routePlannerTripDetailStepInformationTextView)
            routePlannerTripDetailStepTypeImageView = view.findViewById(R.id.routePlannerTripDetailStepTypeImageView)
            routePlannerTripDetailWarningTextView = view.findViewById(R.id.routePlannerTripDetailWarningTextView)
            routePlannerTripDetailTimelineView = view.findViewById(R.id.routePlannerTripDetailTimelineView)
            routePlannerTripDetailTimelineCircleView = view.findViewById(R.id.routePlannerTripDetailTimelineCircleView)
            routePlannerTripDetailWarningImageView = view.findViewById(R.id.routePlannerTripDetailWarningImageView)
            routePlannerTripDetailAdditionalInformationContainer = view.findViewById(R.id.routePlannerTripDetailAdditionalInformationContainer)
            routePlannerTripDetailInterimStepsContainer = view.findViewById(R.id.routePlannerTripDetailInterimStepsContainer)
            routePlannerTripDetailStepWarningsContainer = view.findViewById(R.id.routePlannerTripDetailStepWarningsContainer)
            routePlannerTripDetailDropDownImageView = view.findViewById(R.id.routePlannerTripDetailDropDownImageView)
            routePlannerTripDetailTrackTextView = view.findViewById(R.id.routePlannerTripDetailTrackTextView)

            // Interim Step
            routePlannerTripDetailArrivalInterimStepContainer = view.findViewById(R.id.routePlannerTripDetailArrivalInterimStepContainer)
            routePlannerTripDetailArrivalInterimStepTimelineCircleView = view.findViewById(R.id.routePlannerTripDetailArrivalInterimStepTimelineCircleView)
            routePlannerTripDetailArrivalInterimStepNameTextView = view.findViewById(R.id.routePlannerTripDetailArrivalInterimStepNameTextView)
            routePlannerTripDetailArrivalInterimStepArrivalDateTextView = view.findViewById(R.id.routePlannerTripDetailArrivalInterimStepPlannedArrivalDateTimeTextView)
            routePlannerTripDetailArrivalInterimStepDelayTextView = view.findViewById(R.id.routePlannerTripDetailArrivalInterimStepDelayTextView)
            routePlannerTripDetailArrivalInterimStepTrackTextView = view.findViewById(R.id.routePlannerTripDetailArrivalInterimStepTrackTextView)
        }
    }

    /**
     * Holds the adapter so it can read transitionInProgress; a nested class may access that
     * private field of its outer class.
     */
    class WrapContentLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean, private val routePlannerTripDetailListAdapter: RoutePlannerTripDetailListAdapter) : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * A layout failure is logged instead of crashing: an IndexOutOfBoundsException gets its
         * own log line, and any other exception has its stack trace printed.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                TDLog.e("IndexOutOfBoundsException in RecyclerView happens")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun canScrollVertically(): Boolean {
            // Refuses vertical scrolling while the adapter marks a transition, the same flag that
            // blocks taps on the arrow.
            if (routePlannerTripDetailListAdapter.transitionInProgress) {
                return false
            }
            return super.canScrollVertically()
        }

        override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
            // Returns 0 when scrolling throws, which reports that no distance was scrolled.
            return try {
                super.scrollVerticallyBy(dy, recycler, state)
            } catch (e: Exception) {
                TDLog.e("Error while scrolling")
                0
            }
        }

    }

    /**
     * Diff callback comparing old and new step lists
     */
    inner class RoutePlannerStepDiffCallback constructor(private val oldList: List<RoutePlannerStep>, private val newList: List<RoutePlannerStep>) : DiffUtil.Callback() {

        /**
         * Sizes are the raw step counts; the destination row counted by getItemCount is not part
         * of these lists.
         */
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Identity uses equals, the same test as areContentsTheSame, so a step whose data changed
         * is reported as removed and inserted rather than updated in place.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldList[oldItemPosition] == newList[newItemPosition])
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        /**
         * Defers to DiffUtil.Callback, which returns null, so changed items carry no partial
         * payload.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
