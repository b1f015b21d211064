/*
 * Binds a fixed list of quick link items to inflated rows and republishes row taps as
 * ClickCallback events. Clicks flow from each row's listener into a shared PublishSubject, which
 * observers reach through positionClicks.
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
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.model.middleware.entities.QuickLinkItem

import rx.Observable
import rx.subjects.PublishSubject

class QuickLinksListAdapter(private val contentList: List<QuickLinkItem>)
    : RecyclerView.Adapter<QuickLinksListAdapter.ViewHolder>() {

    private lateinit var context: Context
    /**
     * A publish subject is hot: clicks emitted before anything subscribes to positionClicks are
     * not replayed.
     */
    private val onClickSubject = PublishSubject.create<ClickCallback>()
    /**
     * asObservable hides the subject, so subscribers can only listen and cannot push events
     * themselves.
     */
    val positionClicks: Observable<ClickCallback>
        get() = onClickSubject.asObservable()

    inner class ViewHolder(view: View)
        : RecyclerView.ViewHolder(view) {

        var descriptionTextView = view.findViewById<View>(R.id.quick_links_item_textView) as TextView
        var imageView = view.findViewById<View>(R.id.quick_links_item_imageView) as ImageView
    }

    /**
     * Carries both the bound position and the item, so subscribers do not have to look the item up
     * again.
     */
    inner class ClickCallback(internal val position: Int, internal val quickLinkItem: QuickLinkItem)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view= LayoutInflater.from(parent.context)
                .inflate(R.layout.quick_links_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val content = contentList[position]
        holder.descriptionTextView.text = content.descriptionText
        holder.imageView.setImageResource(content.imageResourceId)
        // The listener captures position and content at bind time; rebinding a recycled holder
        // replaces it with one for the new row.
        holder.itemView.setOnClickListener {
            TDLog.i("clicked at position $position , Quick link with target: ${content.targetUrl}")

            onClickSubject.onNext(ClickCallback(position, content))
        }
    }

    /**
     * An empty list yields no rows.
     */
    override fun getItemCount(): Int = contentList.size

}
