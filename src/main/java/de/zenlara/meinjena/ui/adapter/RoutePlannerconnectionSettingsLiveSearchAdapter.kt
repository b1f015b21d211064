/*
 * Lists public transport stations in a RecyclerView, showing each station's name, an optional city
 * and an icon chosen by station type. Every bind sets a click listener that pushes the adapter
 * position and the station into a PublishSubject. Callers receive these clicks through
 * getPositionClicks. The list is fixed at construction and indexed directly by position.
 */
package de.zenlara.meinjena.ui.adapter

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation

import rx.Observable
import rx.subjects.PublishSubject

class RoutePlannerconnectionSettingsLiveSearchAdapter(private var contentList: List<PublicTransportStation>) : RecyclerView.Adapter<RoutePlannerconnectionSettingsLiveSearchAdapter.ViewHolder>() {

    private var context: Context? = null
    /**
     * A PublishSubject delivers only the clicks emitted after a subscriber has subscribed. Earlier
     * clicks are not replayed.
     */
    private val onClickSubject = PublishSubject.create<Pair<Int, PublicTransportStation>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        context = parent.context
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.public_transport_and_route_planner_favorite_and_search_result_list_item, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount() = contentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val station = contentList[position]

        holder.stationNameTextView.text = station.name
        // A null or empty city hides the city view with GONE so it takes no space. The else branch
        // matters because a recycled holder may still show the previous station's city.
        if (station.city != null && station.city.isNotEmpty()) {
            holder.cityNameTextView.text = station.city
            holder.cityNameTextView.visibility = View.VISIBLE
        } else {
            holder.cityNameTextView.visibility = View.GONE
        }

        // Any other station type gets a transparent resource, so a recycled holder does not keep
        // the previous icon.
        holder.imageView.setImageResource(when (station.type) {
            PublicTransportStation.StationType.station -> R.drawable.verbindung_table_cell_station
            PublicTransportStation.StationType.location -> R.drawable.ic_verbindung_ergebnisse
            else -> android.R.color.transparent
        })

        // The listener captures the position and station at bind time. It is replaced on every
        // bind, so it reports the station most recently bound to this holder.
        holder.itemView.setOnClickListener {
            onClickSubject.onNext(Pair(position, station))
        }

    }

    /**
     * asObservable hides the subject, so subscribers can observe clicks but cannot push values
     * into it.
     */
    fun getPositionClicks(): Observable<Pair<Int, PublicTransportStation>> {
        return onClickSubject.asObservable()
    }

    /**
     * The three views are looked up once per holder, so binding does not repeat findViewById.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultImageView)
        var stationNameTextView: TextView = view.findViewById(R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultStationNameTextView)
        var cityNameTextView: TextView = view.findViewById(R.id.publicTransportAndRoutePlannerFavoriteAndSearchResultCityNameTextView)
    }

}
