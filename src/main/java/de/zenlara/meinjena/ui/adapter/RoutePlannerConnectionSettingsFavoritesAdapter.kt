/*
 * Lists public transport stations, each row showing the station name and, when present, its city.
 * A tap on any row is published as the row's position paired with its station. The list is only
 * set through the constructor, and callers subscribe through getPositionClicks.
 */
package de.zenlara.meinjena.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation
import rx.Observable
import rx.subjects.PublishSubject

class RoutePlannerConnectionSettingsFavoritesAdapter (private var contentList: List<PublicTransportStation>): RecyclerView.Adapter<RoutePlannerConnectionSettingsFavoritesAdapter.ViewHolder>() {

    /**
     * Emits android.util.Pair values with the position first and the station second, in the
     * opposite order from the other adapters' Kotlin pairs.
     */
    private val onClickSubject: PublishSubject<Pair<Int, PublicTransportStation>> = PublishSubject.create()

    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup,  viewType: Int): ViewHolder {
        context = parent.context

        val view: View = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.public_transport_and_route_planner_favorite_and_search_result_list_item,
                parent,
                false
            )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder,  position: Int) {
        val station = contentList[position]
        holder.stationNameTextView.text = station.name

        // The city is shown only when it is non-null and non-empty; otherwise GONE removes the
        // line from the layout. Both branches set visibility because a recycled row keeps the
        // previous station's state.
        if (station.city?.isNotEmpty() == true) {
            holder.cityNameTextView.text = station.city
            holder.cityNameTextView.visibility = View.VISIBLE
        } else {
            holder.cityNameTextView.visibility = View.GONE
        }
        // The position and station are captured at bind time. For example, a tap on the third row
        // emits (2, that station).
        holder.itemView.setOnClickListener { onClickSubject.onNext(Pair(position, station)) }
    }


    override fun getItemCount(): Int {
        return contentList.size
    }

    fun getPositionClicks(): Observable<Pair<Int, PublicTransportStation>> {
        return onClickSubject.asObservable()
    }

    /**
     * Looks up both text views once when the holder is created. The inflated layout must contain
     * both ids.
     */
    @SuppressLint("SyntheticAccessor")
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var stationNameTextView: TextView = view.findViewById<TextView>(R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView)
        var cityNameTextView: TextView = view.findViewById<TextView>(R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView)
    }

}
