/*
 * A RecyclerView adapter that lists shop products with a per-product count, then one VAT row, then
 * a discount information row when that text is non-empty. Product rows come from shopProducts by
 * position, and the extra rows sit at the positions just after it. Tapping a product's background
 * emits (position, product) on increaseClicks, and tapping its minus icon emits the same pair on
 * decreaseClicks. The adapter never changes counts itself: a subscriber has to push new lists and
 * counts back through setData, which either diffs against the current data or redraws everything.
 */
package de.zenlara.meinjena.ui.adapter

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.ShopProduct
import de.zenlara.meinjena.util.NumberFormatHelper
import de.zenlara.meinjena.util.extensions.setVectorBackgroundImageColorResource

import rx.Observable
import rx.subjects.PublishSubject

class ShopProductSelectionAdapter: RecyclerView.Adapter<ShopProductSelectionAdapter.ViewHolder>{
    /**
     * PublishSubject has no replay, so a click reaches only the subscribers present at the moment
     * it happens.
     */
    private val increaseClickSubject = PublishSubject.create<Pair<Int, ShopProduct>>()
    private val decreaseClickSubject = PublishSubject.create<Pair<Int, ShopProduct>>()

    private var shopProducts: List<ShopProduct>
    /**
     * Keyed by product uid; a product with no entry is shown with a count of 0.
     */
    private var countForTicketId: MutableMap<String, Int>
    /**
     * Null or empty text leaves the discount row out of getItemCount.
     */
    private var discountInformationText: String?

    constructor() {
        shopProducts = ArrayList<ShopProduct>()
        countForTicketId = LinkedHashMap<String, Int>()
        discountInformationText = null
    }

    constructor(shopProducts: List<ShopProduct>, countForTicketId: Map<String, Int>, discountInformationText: String? = null) {
        this.shopProducts = shopProducts
        // toMutableMap makes a new map, so later changes to the caller's map do not reach this
        // adapter.
        this.countForTicketId = countForTicketId.toMutableMap()
        this.discountInformationText = discountInformationText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than content or VAT falls through to the discount layout.
        if (viewType == CONTENT_VIEW_TYPE) {
            val view = LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.shop_product_list_item, parent, false)
            return ProductViewHolder(view)
        } else if (viewType == VAT_VIEW_TYPE) {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.shop_product_selection_vat_list_item, parent, false)
            return VatViewHolder(view)
        } else {
            val view = LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.shop_product_selection_discount_information_list_item, parent, false)
            return DiscountInformationViewHolder(view)
        }
    }

    /**
     * With 3 products, positions 0 to 2 are products, 3 is the VAT row and 4 is the discount row,
     * which exists only if getItemCount counted it.
     */
    override fun getItemViewType(position: Int): Int {
      if (position < shopProducts.size) {
        return CONTENT_VIEW_TYPE
      } else if (position == shopProducts.size ) {
        return VAT_VIEW_TYPE
      } else {
        return DISCOUNT_INFORMATION_VIEW_TYPE
      }
    }

    fun setData(updatedShopProducts: List<ShopProduct>, updatedCountForTicketId: Map<String, Int>, discountInformationText: String? = null) {
        // When products are already shown, only the changed product rows are animated through
        // DiffUtil; an empty current list takes the full redraw below.
        if (shopProducts != null && !shopProducts.isEmpty()) {
            // The callback takes the new data first and the old data second, and passing true lets
            // DiffUtil report moved items.
            val result = DiffUtil.calculateDiff(RoutePlannerTicketAndCountDiffCallback(updatedShopProducts, updatedCountForTicketId, this.shopProducts, this.countForTicketId), true)
            result.dispatchUpdatesTo(this)
            shopProducts = updatedShopProducts
            countForTicketId = updatedCountForTicketId.toMutableMap()
        } else {
            shopProducts = updatedShopProducts
            countForTicketId = updatedCountForTicketId.toMutableMap()
            this.discountInformationText = discountInformationText
            // Redraws every row, including the VAT and discount rows.
            notifyDataSetChanged()
        }
    }
    /**
     * The VAT holder matches neither check, so it binds nothing.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val context = viewHolder.itemView.context

        if (viewHolder is DiscountInformationViewHolder) {
          viewHolder.shopProductSelectionDiscountInformationListItemTextView.text = discountInformationText
        }

        if (viewHolder is ProductViewHolder) {
            val ticket = shopProducts[position]
            val ticketCount = countForTicketId[ticket.uid] ?: 0

            viewHolder.titleTextView.text = ticket.name
            // The price text is cleared when either field is missing, so a recycled holder never
            // keeps an earlier product's price.
            if (ticket.priceCurrency != null && ticket.priceAmount != null) {
              viewHolder.priceTextView.text = NumberFormatHelper.formatCurrencyNumber(ticket.priceAmount!!, ticket.priceCurrency)
            } else {
              viewHolder.priceTextView.text = ""
            }

            // A positive count shows the minus icon and the number on the highlight colour. Zero
            // uses INVISIBLE, so the icon still takes up its layout space.
            if (ticketCount > 0) {
                viewHolder.minusImageView.visibility = View.VISIBLE
                viewHolder.ticketBackgroundContainer.setVectorBackgroundImageColorResource(R.color.blue_100)
                viewHolder.ticketCountTextView.text = ticketCount.toString()
            } else {
                viewHolder.minusImageView.visibility = View.INVISIBLE
                viewHolder.ticketBackgroundContainer.setVectorBackgroundImageColorResource(R.color.blue_70)
                viewHolder.ticketCountTextView.text = ""
            }

            // The listeners are replaced on every bind and capture position as it was when the row
            // was bound.
            viewHolder.ticketBackgroundContainer
                    .setOnClickListener { v -> increaseClickSubject.onNext(Pair<Int, ShopProduct>(position, ticket)) }

            viewHolder.minusImageView.setOnClickListener { v ->
                decreaseClickSubject.onNext(Pair<Int, ShopProduct>(position, ticket))
            }
            // The status container is emptied on every bind, so a recycled row starts without
            // child views.
            viewHolder.routePlannerTripTicketStatusContainer.removeAllViews()
        }
    }

    /**
     * asObservable hides the subject, so subscribers can listen but cannot push events.
     */
    val increaseClicks: Observable<Pair<Int, ShopProduct>>
        get() = increaseClickSubject.asObservable()

    val decreaseClicks: Observable<Pair<Int, ShopProduct>>
        get() = decreaseClickSubject.asObservable()

    /**
     * With 3 products and discount text "x" the count is 5; with null or "" it is 4, because the
     * VAT row is always counted.
     */
    override fun getItemCount() = shopProducts.size + 1 + if (discountInformationText != null && discountInformationText!!.isNotEmpty()) 1 else 0

    /**
     * A shared base type lets onCreateViewHolder return any of the three holder kinds.
     */
    abstract inner class ViewHolder: RecyclerView.ViewHolder {
        constructor(view: View) : super(view)
    }

    /**
     * Looks up its child views once when the holder is created, and onBindViewHolder reuses them
     * on each bind.
     */
    inner class ProductViewHolder: ViewHolder {

        var titleTextView: TextView
        var priceTextView: TextView
        var ticketBackgroundContainer: View
        var minusImageView: ImageView
        var ticketCountTextView: TextView
        var routePlannerTripTicketStatusContainer: ViewGroup

        constructor(view: View): super(view) {
            titleTextView = view.findViewById(R.id.routePlannerTripTicketTitle)
            priceTextView = view.findViewById(R.id.routePlannerTripTicketPrice)
            ticketBackgroundContainer = view.findViewById(R.id.routePlannerTripTicketImageBackgroundContainer)
            minusImageView = view.findViewById(R.id.routePlannerTripTicketMinusImageView)
            ticketCountTextView = view.findViewById(R.id.routePlannerTripTicketCountTextView)
            routePlannerTripTicketStatusContainer = view.findViewById(R.id.routePlannerTripTicketStatusContainer)
        }
    }

    /**
     * Holds no view references because nothing in the VAT layout is bound.
     */
    inner class VatViewHolder: ViewHolder {

        constructor(view: View): super(view)
    }

    inner class DiscountInformationViewHolder: ViewHolder {
        var shopProductSelectionDiscountInformationListItemTextView: TextView

        constructor(view: View): super(view) {
            shopProductSelectionDiscountInformationListItemTextView = view.findViewById(R.id.shopProductSelectionDiscountInformationListItemTextView)
        }
    }

    /**
     * Compares only product rows, so DiffUtil never sees the VAT or discount positions.
     */
    inner class RoutePlannerTicketAndCountDiffCallback: DiffUtil.Callback {
        private val oldList: List<ShopProduct>
        private val newList: List<ShopProduct>
        private val oldCounts: Map<String, Int>
        private val newCounts: Map<String, Int>

        constructor(newList: List<ShopProduct>, newCounts: Map<String, Int>, oldList: List<ShopProduct>, oldCounts: Map<String, Int>) {
            this.newList = newList
            this.newCounts = newCounts
            this.oldList = oldList
            this.oldCounts = oldCounts
        }


        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        /**
         * Identity is the uid, so a product whose other fields change keeps its row and is rebound
         * instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].uid == newList[newItemPosition].uid
        }

        /**
         * A count change alone counts as changed content. For example, the same product going from
         * 1 to 2 returns false, and that row is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val oldCount = oldCounts[oldList[oldItemPosition].uid] ?: 0
            val newItem = newList[newItemPosition]
            val newCount = newCounts[newList[newItemPosition].uid] ?: 0

            return oldItem == newItem && oldCount == newCount
        }


        /**
         * Returns the base DiffUtil.Callback payload, which is null, so a changed row gets a full
         * rebind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }

  /**
   * View type ids for the three row kinds, returned by getItemViewType and handled in
   * onCreateViewHolder.
   */
  companion object {
    val VAT_VIEW_TYPE = 1
    val CONTENT_VIEW_TYPE = 2
    val DISCOUNT_INFORMATION_VIEW_TYPE = 3
  }
}
