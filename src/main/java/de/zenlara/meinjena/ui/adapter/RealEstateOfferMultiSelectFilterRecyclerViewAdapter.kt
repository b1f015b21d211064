/*
 * Shows a flat list of nested filter options as checkable rows and reports every checkbox change
 * through an Rx stream. Rows whose item is a MultiSelectAllFilterWrapper use the "all" layout.
 * Every other row uses the content layout, and when its item is a MultiSelectFilterWrapper it is
 * indented by its depth. setData replaces the list and redraws all rows. Callers subscribe through
 * getPositionClicks to receive the wrapper together with its new checked state.
 */
package de.zenlara.meinjena.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectAllFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.MultiSelectFilterWrapper
import de.zenlara.meinjena.model.realestateofferfilter.RecursiveListItemWrapper
import de.zenlara.meinjena.util.extensions.fromDptoPx
import rx.Observable
import rx.subjects.PublishSubject

class RealEstateOfferMultiSelectFilterRecyclerViewAdapter(
    private var contentList: List<RecursiveListItemWrapper>
) :
    RecyclerView.Adapter<RealEstateOfferMultiSelectFilterRecyclerViewAdapter.ViewHolder>() {

    /**
     * Receives a (wrapper, isChecked) pair for each checkbox change made after binding. Because it
     * is a PublishSubject, a subscriber only gets events raised after it subscribed.
     */
    private val onClickSubject: PublishSubject<Pair<RecursiveListItemWrapper,Boolean>> =
        PublishSubject.create()

    private var context: Context? = null

    private var ALL_VIEW_TYPE = 0
    private val CONTENT_VIEW_TYPE = 1

    /**
     * Replaces the whole list and redraws every row without diffing, so each visible row is
     * rebound from its position in the new list.
     */
    fun setData(contentList: List<RecursiveListItemWrapper>) {
        this.contentList = contentList
        notifyDataSetChanged()
    }

    override fun getItemCount() = contentList.size

    /**
     * The view type is chosen by the item's runtime type alone: for example, an "all" entry at
     * position 0 gets ALL_VIEW_TYPE and every other entry gets CONTENT_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int) =
        if (contentList[position].recursiveListItem is MultiSelectAllFilterWrapper) ALL_VIEW_TYPE
        else CONTENT_VIEW_TYPE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        context = parent.context

        return if (viewType == ALL_VIEW_TYPE) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.real_estate_offer_multi_select_all_filter_list_item,
                    parent,
                    false
                )
            AllViewHolder(view)
        } else {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.real_estate_offer_multi_select_filter_list_item,
                    parent,
                    false
                )
            ItemViewHolder(view)
        }
    }


    /**
     * Both holder types inherit the same view lookups from ViewHolder, so they differ only in
     * which layout onCreateViewHolder inflates for them.
     */
    @SuppressLint("SyntheticAccessor")
    inner class ItemViewHolder(view: View) : ViewHolder(view)

    @SuppressLint("SyntheticAccessor")
    inner class AllViewHolder(view: View) : ViewHolder(view)

    override fun onBindViewHolder(
        baseHolder: ViewHolder,
        position: Int
    ) {
        val wrapper = contentList[position]

        baseHolder.titleTextView.text = wrapper.recursiveListItem.filterItem.descriptionText

        /**
         * Clears the old listener before restoring the checked state. Otherwise setting isChecked
         * on a recycled row would fire the previous row's listener and emit a change for the wrong
         * wrapper.
         */
        baseHolder.checkbox.setOnCheckedChangeListener { _, _ -> }
        baseHolder.checkbox.isChecked = wrapper.selected

        /**
         * A tap anywhere on the row toggles the checkbox, which fires the listener set just below.
         * Row taps and checkbox taps therefore emit through the same path.
         */
        baseHolder.itemView.setOnClickListener {
            baseHolder.checkbox.isChecked = !baseHolder.checkbox.isChecked
        }
        baseHolder.checkbox.setOnCheckedChangeListener { _, p2 -> onClickSubject.onNext(Pair(wrapper, p2)) }

        /**
         * Only content rows holding a MultiSelectFilterWrapper get depth-based margins; the "all"
         * row keeps the constraints from its layout.
         */
        if (baseHolder.itemViewType == CONTENT_VIEW_TYPE &&
            wrapper.recursiveListItem is MultiSelectFilterWrapper
        ) {
            val constraintLayout = baseHolder.titleTextView.parent as ConstraintLayout
            val titleTextViewLayoutParams =
                baseHolder.titleTextView.layoutParams as ConstraintLayout.LayoutParams
            val dividerTextViewLayoutParams =
                baseHolder.divider.layoutParams as ConstraintLayout.LayoutParams

            // Copies the row's current constraints, overwrites the start constraints of the title
            // and divider, then writes them back with applyTo. This runs on every bind, so a
            // recycled row takes the margin for its new depth.
            val set = ConstraintSet()
            set.clone(constraintLayout)

            // Title start margin is depth * 16 + 16 before fromDptoPx: depth 0 gives 16, depth 2
            // gives 48.
            set.connect(
                baseHolder.titleTextView.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, ((wrapper.depth * 16) + 16).fromDptoPx()
            )

            // Depth 0 is treated as -1, so a top-level divider gets (-1 * 16 + 16) = 0 and starts
            // at the parent edge. Depth 2 gives 48, the same as its title.
            set.connect(
                baseHolder.divider.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START, ((if (wrapper.depth == 0) -1 else wrapper.depth) * 16 + 16).fromDptoPx()
            )

            baseHolder.titleTextView.layoutParams = titleTextViewLayoutParams
            baseHolder.divider.layoutParams = dividerTextViewLayoutParams
            set.applyTo(constraintLayout)
            constraintLayout.invalidate()
        }
    }

    /**
     * Both inflated layouts must contain views with these three ids, since each holder type looks
     * them up here.
     */
    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.realEstateOfferMultiSelectFilterListItemTitleTextView)
        val checkbox: CheckBox = view.findViewById(R.id.realEstateOfferMultiSelectFilterListItemCheckbox)
        val divider: View = view.findViewById(R.id.realEstateOfferMultiSelectFilterListItemDivider)
    }

    fun getPositionClicks(): Observable<Pair<RecursiveListItemWrapper,Boolean>> {
        return onClickSubject.asObservable()
    }
}
