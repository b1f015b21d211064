/*
 * Shows reservation availabilities in a horizontal RecyclerView, with one cell per item showing
 * title, start time, duration and price, and loads each cell's image through the inherited
 * image-reload base. Clicks are pushed into a PublishSubject and exposed as cellPositionClicks,
 * which carries the position and the item. setData replaces the whole list and triggers a full
 * rebind. The context is captured in onCreateViewHolder and used in later binds for formatting.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.util.DateHelper
import de.zenlara.meinjena.util.NumberFormatHelper
import rx.Observable
import rx.subjects.PublishSubject

class HorizontalReservationRecyclerViewAdapter(): AbstractImageReloadRecyclerViewAdapter<HorizontalReservationRecyclerViewAdapter.ContentViewHolder, ReservationAvailability>() {

    /**
     * Set from the parent in onCreateViewHolder, so it is available by the time any holder is
     * bound.
     */
    private var context: Context? = null
    /**
     * Subscribers only receive clicks that happen after they subscribe.
     */
    private val onCellClickSubject = PublishSubject.create<Pair<Int, ReservationAvailability>>()

    private var contentList: List<ReservationAvailability> = ArrayList<ReservationAvailability>()

    override fun getContentList(): List<ReservationAvailability> = contentList

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean = false

    constructor(content: List<ReservationAvailability>): this() {
        contentList = content
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_leisure_reservation_list_item, parent, false)
        return ContentViewHolder(view)
    }

    fun setData(newContentList: List<ReservationAvailability>) {
        contentList = newContentList
        // This is a full refresh with no item-level diffing, so every visible cell is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
            contentList.size

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        val availability = contentList[position]
        holder.itemView.setOnClickListener {
            // Position and item are captured at bind time, so the emitted position is the one the
            // cell had when it was last bound.
            onCellClickSubject.onNext(Pair(position, availability))
        }

        holder?.let {
            it.titleTextView.text = availability.name
            val startDateTimeString = DateHelper.getStringFromDateWithFormat(availability.startDateTime, context?.getString(R.string.date_format_time_of_day))
            val durationString = availability.duration.toString() + " " + availability.durationUnit.getShortTimePostfix(context)
            val priceString = NumberFormatHelper.formatCurrencyNumber(availability.price, availability.currency)
            // Joins the start time, the duration with its unit postfix, and the formatted price,
            // separated by commas.
            it.informationTextView.text = "$startDateTimeString, $durationString, $priceString"
            initAssetImageView(it, it.imageView, availability, availability.imageUid)
        }
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot emit.
     */
    val cellPositionClicks: Observable<Pair<Int, ReservationAvailability>> get() = onCellClickSubject.asObservable()

    override fun getImageUid(model: ReservationAvailability): String? =
            model.imageUid

    override fun getErrorImageResource(): Int = R.drawable.image_placeholder

    override fun getLoadingImageResource(): Int = R.drawable.image_placeholder

    inner class ContentViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var titleTextView: TextView = view.findViewById(R.id.reservationTitleTextView)
        var informationTextView: TextView = view.findViewById(R.id.reservationInformationTextView)
        var imageView: ImageView = view.findViewById(R.id.reservationImageView)
    }
}
