/*
 * Shows a single-choice list of titled columns with radio buttons and reports taps through an Rx
 * stream. The checked row is the one whose position equals selectedPosition, and only setData
 * changes that value. A tap emits the column and its position but does not move the selection
 * inside the adapter.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.realestateofferfilter.TitleAndColumn
import rx.Observable
import rx.subjects.PublishSubject

class RealEstateOfferRangeMultipleColumnFilterRecyclerViewAdapter(
    private var contentList: List<TitleAndColumn>,
    private var selectedPosition: Int
) :
    RecyclerView.Adapter<RealEstateOfferRangeMultipleColumnFilterRecyclerViewAdapter.ViewHolder>() {

    private val onClickSubject: PublishSubject<Pair<TitleAndColumn,Int>> =
        PublishSubject.create()

    private var context: Context? = null

    /**
     * Replaces the list and the selected index together and redraws all rows, so the radio states
     * match the new selectedPosition.
     */
    fun setData(contentList: List<TitleAndColumn>, selectedPosition: Int) {
        this.contentList = contentList
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    override fun getItemCount() = contentList.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        context = parent.context

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.real_estate_offer_range_multiple_column_filter_list_item, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.realEstateOfferRangeMultipleColumnFilterListItemTitleTextView)
        val radioButton: RadioButton = view.findViewById(R.id.realEstateOfferRangeMultipleColumnFilterListItemRadioButton)
    }

    override fun onBindViewHolder(
        baseHolder: ViewHolder, position: Int
    ) {
        val column = contentList[position]

        baseHolder.titleTextView.text = column.title

        baseHolder.radioButton.setOnCheckedChangeListener { _, _ -> }
        // Only the row at selectedPosition is checked: with selectedPosition 2, rows 0 and 1 are
        // unchecked. A value outside 0 until itemCount leaves no row checked.
        baseHolder.radioButton.isChecked = position == selectedPosition

        // A row tap toggles the radio button, which fires the listener set below, so tapping the
        // row and tapping the button emit the same way.
        baseHolder.itemView.setOnClickListener {
            baseHolder.radioButton.isChecked = !baseHolder.radioButton.isChecked
        }

        // Emits the bound column and its position on every checked change, whether the button
        // became checked or unchecked. The listener is cleared above before isChecked is set, so
        // binding itself emits nothing.
        baseHolder.radioButton.setOnCheckedChangeListener { button, p2 -> onClickSubject.onNext(Pair(column, position)) }

    }

    fun getPositionClicks(): Observable<Pair<TitleAndColumn,Int>> {
        return onClickSubject.asObservable()
    }
}
