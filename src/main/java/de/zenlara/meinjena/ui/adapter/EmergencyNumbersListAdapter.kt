package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber
import de.zenlara.meinjena.ui.view.LayoutedTextView
import rx.Observable
import rx.subjects.PublishSubject

class EmergencyNumbersListAdapter(
    contentList: List<EmergencyNumber>
) : AbstractImageReloadRecyclerViewAdapter<EmergencyNumbersListAdapter.ViewHolder, EmergencyNumber>() {

    private lateinit var context: Context
    private val onCellClickSubject = PublishSubject.create<Pair<Int, EmergencyNumber>>()
    private val onInfoClickSubject = PublishSubject.create<Pair<Int, EmergencyNumber>>()

    override fun isOnlyStaticAssetDownloadAllowed(): Boolean = true

    private val contentViewHolderCache = HashMap<String, ViewHolder>()

    private var contentList: List<EmergencyNumber> = contentList.toMutableList()

    override fun getContentList(): List<EmergencyNumber> = contentList

    fun setData(newContentList: List<EmergencyNumber>) {
        contentList = newContentList.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context).inflate(R.layout.emergency_number_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emergencyNumber = contentList[position]

        holder.emergencyNumberListItemTitleTextView.text = emergencyNumber.title
        holder.emergencyNumberListItemPhoneNumberTextView.text = emergencyNumber.displayedPhoneNumber

        val imageUid = getImageUid(emergencyNumber)
        contentViewHolderCache[imageUid] = holder

        initAssetImageView(holder, holder.emergencyNumberListItemIconImageView, emergencyNumber, emergencyNumber.iconUid)

        holder.emergencyNumberListItemInfoImageView.setOnClickListener {
            onInfoClickSubject.onNext(Pair(position, emergencyNumber))
        }

        holder.itemView.setOnClickListener {
            onCellClickSubject.onNext(Pair(position, emergencyNumber))
        }
    }

    override fun getItemCount(): Int {
        return contentList.size
    }

    val cellPositionClicks: Observable<Pair<Int, EmergencyNumber>> get() = onCellClickSubject.asObservable()
    val infoPositionClicks: Observable<Pair<Int, EmergencyNumber>> get() = onInfoClickSubject.asObservable()

    override fun getImageUid(item: EmergencyNumber): String? =
            item.iconUid

    override fun getErrorImageResource(): Int =
            R.drawable.image_placeholder

    override fun getLoadingImageResource(): Int =
            R.drawable.image_placeholder

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val emergencyNumberListItemTitleTextView: LayoutedTextView = view.findViewById(R.id.emergencyNumberListItemTitleTextView)
        val emergencyNumberListItemPhoneNumberTextView: TextView = view.findViewById(R.id.emergencyNumberListItemPhoneNumberTextView)
        val emergencyNumberListItemInfoImageView: ImageView = view.findViewById(R.id.emergencyNumberListItemInfoImageView)
        val emergencyNumberListItemIconImageView: ImageView = view.findViewById(R.id.emergencyNumberListItemIconImageView)
    }
}
