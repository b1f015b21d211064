/*
 * Lays out a list with a header row at position 0, followed by either one empty-list footer or one
 * row per BathReservation, so content rows sit one position past their list index. The shared
 * context is captured when view holders are created and read while binding text. Clicks on the
 * header's four containers and on each row's cancel button are pushed into PublishSubjects that
 * callers observe through read-only Observables. Image loading is handed to the base class, which
 * reads the list, image uid and placeholder resources through the overrides at the end. setData
 * swaps the list and forces a full rebind.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.BathReservation
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.NumberFormatHelper
import java.util.ArrayList
import java.util.Calendar
import kotlin.Pair
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The [RecyclerView] adapter for the bath reservation list.
 */

class BathReservationRecyclerViewAdapter() :
        AbstractImageReloadRecyclerViewAdapter<RecyclerView.ViewHolder, BathReservation>() {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to be distinct.
     */
    private var VIEW_TYPE_HEADER = 0

    private val VIEW_TYPE_EMPTY_LIST = 1

    private val VIEW_TYPE_ITEM = 2

    /**
     * Set in onCreateViewHolder and used in onBindViewHolder for string resources; RecyclerView
     * creates a holder before binding it, so it is initialised by the time binding reads it.
     */
    private lateinit var context: Context

    /**
     * Starts as false and is reported to the base class through the override below.
     */
    private var isOnlyStaticAssetDownloadAllowed: Boolean = false

    private var contentList: List<BathReservation> = ArrayList()

    /**
     * PublishSubject only delivers to subscribers present at the moment of the click; earlier
     * clicks are not replayed to late subscribers.
     */
    private val onCancelButtonClickSubject: PublishSubject<Pair<Int, BathReservation>> = PublishSubject.create<Pair<Int, BathReservation>>()
    private val onHeaderButtonClickSubject: PublishSubject<HeaderItem> = PublishSubject.create<HeaderItem>()

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean = isOnlyStaticAssetDownloadAllowed

    constructor(content: List<BathReservation>) : this() {
        // The list is kept as given, not copied, so later changes to it show up only after a
        // rebind.
        this.contentList = content
    }

    /** Sets the recycler adapter's data from outside the adapter and refreshes the view */
    fun setData(newContentList: List<BathReservation>) {
        this.contentList = newContentList
        // The whole list is rebound because no per-item change information is available here.
        this.notifyDataSetChanged()
    }

    /**
     * Position 0 is always the header; any other position is the footer when the list is empty.
     * For example, with three reservations positions 1 to 3 are items, and with none position 1 is
     * the footer.
     */
    override fun getItemViewType(position: Int) = if (position == 0) VIEW_TYPE_HEADER else if (contentList.isEmpty()) VIEW_TYPE_EMPTY_LIST else VIEW_TYPE_ITEM

    /**
     * One extra row for the header, plus one for the footer only when empty: three reservations
     * give 3 + 1 + 0 = 4 rows, an empty list gives 0 + 1 + 1 = 2.
     */
    override fun getItemCount(): Int = contentList.size + 1 + (if (contentList.isEmpty()) 1 else 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                HeaderViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.bath_reservation_landing_page_list_header, parent,
                                false))
            }

            VIEW_TYPE_EMPTY_LIST -> {
                EmptyListViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.bath_reservation_landing_page_empty_list_footer,
                                parent, false))
            }

            else -> {
                ContentViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.bath_reservation_list_item, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContentViewHolder -> {
                // Subtracts one for the header, so adapter position 1 maps to the first
                // reservation.
                val reservation = contentList[position - 1]
                holder.titleTextView.text = reservation.name

                val startTime = String.format(
                        context.getString(R.string.leisure_reservation_detail_time_postfix),
                        DateHelper.getNewsArticleDateString(reservation.startDateTime, context))
                // Builds the count, a space, then the unit text, which receives the duration
                // together with the unit.
                val duration = StringBuilder().append(reservation.duration).append(' ')
                        .append(reservation.durationUnit.getLongTimePostfix(context,
                                reservation.duration)).toString()

                holder.informationTextView.text = "${startTime}, ${duration}"

                val priceString =
                        NumberFormatHelper.formatCurrencyNumber(reservation.price, reservation.currency)
                holder.priceTextView.text = priceString

                // Only the time of day of presentAtDateTime is shown, inserted into the same time
                // postfix template as the start time.
                val presentAt = String.format(
                        context.getString(R.string.leisure_reservation_detail_time_postfix),
                        DateHelper.getStringFromDateWithFormat(reservation.presentAtDateTime,
                                context.getString(R.string.date_format_time_of_day)))

                holder.cancellationAndPaymentTextView.text =
                        String.format(
                                context.getString(R.string.galaxsea_arrival_and_payment_info),
                                presentAt)

                // Compares the current time with the cancellation deadline. Both branches set both
                // views because holders are recycled and could otherwise keep another row's state;
                // INVISIBLE keeps the button's layout space.
                Calendar.getInstance().let { now ->
                    Calendar.getInstance().let { latestCancellation ->
                        latestCancellation.time = reservation.latestCancellationDateTime
                        if (now.after(latestCancellation)) {
                            holder.cancelButton.visibility = View.INVISIBLE
                            holder.inactiveCancellationContainer.visibility = View.VISIBLE
                        } else {
                            holder.cancelButton.visibility = View.VISIBLE
                            holder.inactiveCancellationContainer.visibility = View.INVISIBLE
                        }
                    }
                }

                // The emitted position is the adapter position at bind time, header included, so
                // the first reservation emits 1 together with its reservation.
                holder.cancelButton.setOnClickListener {
                    onCancelButtonClickSubject.onNext(Pair(position, reservation))
                }

                // Image loading, placeholders and reloads are delegated to the base class.
                initAssetImageView(holder, holder.imageView, reservation, reservation.imageUid)
            }
        }

        // Header listeners are set again on each bind, replacing any previous ones.
        if (holder is HeaderViewHolder) {
            holder.telephoneContainer.setOnClickListener {
                onHeaderButtonClickSubject.onNext(HeaderItem.Telephone)
            }

            holder.emailContainer.setOnClickListener {
                onHeaderButtonClickSubject.onNext(HeaderItem.Email)
            }

            holder.mapsContainer.setOnClickListener {
                onHeaderButtonClickSubject.onNext(HeaderItem.Maps)
            }

            holder.transportContainer.setOnClickListener {
                onHeaderButtonClickSubject.onNext(HeaderItem.Transport)
            }
        }
    }

    val cancelButtonPositionClicks: Observable<Pair<Int, BathReservation>>
        get() = onCancelButtonClickSubject.asObservable()

    val headerButtonPositionClicks: Observable<HeaderItem>
        get() = onHeaderButtonClickSubject.asObservable()

    /**
     * The [RecyclerView.ViewHolder] holding the ui bath reservation data.
     */
    inner class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var titleTextView: TextView = view.findViewById(R.id.bathReservationTitleTextView)

        var informationTextView: TextView = view.findViewById(R.id.bathReservationInformationTextView)

        var imageView: ImageView = view.findViewById(R.id.bathReservationImageView)

        var priceTextView: TextView = view.findViewById(R.id.bathReservationPriceTextView)

        var cancelButton: Button = view.findViewById(R.id.bathReservationCancelButton)

        var cancellationAndPaymentTextView: TextView =
                view.findViewById(R.id.bathReservationCancellationArrivalAndPaymentTextView)

        var inactiveCancellationContainer: View =
                view.findViewById(R.id.bathReservationInactiveCancellationContainer)
    }

    /**
     * The [RecyclerView.ViewHolder] holding the empty list footer.
     */
    inner class EmptyListViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Identifies which header container was tapped; emitted through headerButtonPositionClicks.
     */
    enum class HeaderItem {
        Transport,
        Maps,
        Telephone,
        Email
    }

    /**
     * The [RecyclerView.ViewHolder] holding the list header.
     */
    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var transportContainer: View = view.findViewById(R.id.bathReservationHeaderTransportContainer)

        var mapsContainer: View = view.findViewById(R.id.bathReservationHeaderMapsContainer)

        var telephoneContainer: View =
                view.findViewById(R.id.bathReservationHeaderTelephoneContainer)

        var emailContainer: View = view.findViewById(R.id.bathReservationHeaderEmailContainer)
    }

    /**
     * Gives the base class the same list the adapter binds from.
     */
    override fun getContentList(): List<BathReservation> = contentList

    override fun getImageUid(model: BathReservation): String = model.imageUid

    /**
     * The same placeholder drawable serves both for failed and for in-progress image loads.
     */
    override fun getErrorImageResource(): Int = R.drawable.image_placeholder

    override fun getLoadingImageResource(): Int = R.drawable.image_placeholder
}
