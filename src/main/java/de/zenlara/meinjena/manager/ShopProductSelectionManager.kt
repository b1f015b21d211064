/*
 * Keeps the shop selection for one category and subcategory together with per-product ticket
 * counts, and derives totals from them. initialize stores the chosen category and subcategory and
 * clears the counts. The increase and decrease methods then adjust counts keyed by product uid,
 * and the price and count getters read those counts. refreshAfterShopSync reloads the shop,
 * re-selects the entries with the same uids and keeps the counts, so a selection survives a shop
 * sync.
 */
package de.zenlara.meinjena.manager

import android.content.Context

import de.zenlara.meinjena.model.middleware.entities.ShopCategory
import de.zenlara.meinjena.model.middleware.entities.ShopProduct
import de.zenlara.meinjena.model.middleware.entities.ShopSubcategory
import de.zenlara.meinjena.util.SingletonHolder
import de.zenlara.meinjena.util.extensions.jsonCopy

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class ShopProductSelectionManager(context: Context?) {

    /**
     * Set only through initialize, which stores the jsonCopy result of the argument rather than
     * the argument itself.
     */
    var selectedShopCategory: ShopCategory? = null
        private set

    var selectedShopSubcategory: ShopSubcategory? = null
        private set

    /**
     * Maps product uid to the chosen ticket count; the increase and decrease methods keep each
     * value between 0 and 9, but the map is public and can be replaced or edited directly.
     */
    var countForTicketId: MutableMap<String, Int> = mutableMapOf()

    private var context: Context? = null

    init {
        // an already set context is not replaced by null
        if (this.context == null || context != null) {
            this.context = context
        }
    }

    /**
     * Public entry point, so choosing a category and subcategory from outside always starts with
     * an empty ticket selection.
     */
    fun initialize(shopCategory: ShopCategory, shopSubcategory: ShopSubcategory) {
        initialize(shopCategory, shopSubcategory, true);
    }

    /**
     * Called with resetTicketSelection false only by the shop-sync refresh, so refreshed product
     * data keeps the counts the user already chose.
     */
    private fun initialize(shopCategory: ShopCategory, shopSubcategory: ShopSubcategory, resetTicketSelection: Boolean) {
        this.selectedShopCategory = shopCategory.jsonCopy()
        this.selectedShopSubcategory = shopSubcategory.jsonCopy()

        if (resetTicketSelection) {
            resetTicketSelection();
        }
    }

    interface ShopProductSelectionRefreshListener {
        fun shopProductRefreshByShopSync()
    }

    /**
     * Does nothing without a context. Errors from the shop load are ignored, and the listener is
     * called on the main thread only when both the category and the subcategory are found again by
     * uid.
     */
    fun refreshAfterShopSync(shopProductSelectionRefreshListener: ShopProductSelectionRefreshListener?) {
        context?.let {
            ShopManager.getInstance(it).getShopThreaded()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<ShopCategory>>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {}

                    override fun onNext(shopCategories: List<ShopCategory>) {
                        // If nothing was selected, the uid is compared with null, so a match needs
                        // an entry whose uid is also null.
                        val shopCategory = shopCategories.firstOrNull { shopCategory -> shopCategory.uid.equals(this@ShopProductSelectionManager.selectedShopCategory?.uid) }
                        val shopSubategory = shopCategory?.shopSubcategories?.firstOrNull { shopSubcategory -> shopSubcategory.uid.equals(this@ShopProductSelectionManager.selectedShopSubcategory?.uid) }

                        if (shopCategory != null && shopSubategory != null) {
                            this@ShopProductSelectionManager.initialize(shopCategory, shopSubategory, false);
                            shopProductSelectionRefreshListener?.shopProductRefreshByShopSync()
                        }
                    }
                })
        }

    }

    fun resetTicketSelection() {
        this.countForTicketId = mutableMapOf()
    }

    /**
     * A missing id is first stored as 0 and then stays 0, so the map gains an entry even though
     * nothing was selected; for example 1 becomes 0 and 0 stays 0.
     */
    fun decreaseTicketCountByOne(productId: String) {
        var ticketCount = countForTicketId.get(productId)
        if (ticketCount == null) {
            ticketCount = 0
            countForTicketId.put(productId, ticketCount)
        }

        //Decrease ticket count
        //dont allow value lower than zero
        countForTicketId.put(productId, Math.max(ticketCount - 1, 0))
    }

    /**
     * A missing id starts at 0 and becomes 1; a count of 9 stays 9.
     */
    fun increaseTicketCountByOne(productId: String) {
        var ticketCount = countForTicketId.get(productId)
        if (ticketCount == null) {
            ticketCount = 0
            countForTicketId.put(productId, ticketCount)
        }

        //Increase ticket count
        //Max value for one entry 9
        countForTicketId.put(productId, Math.min(ticketCount + 1, 9))
    }

    /**
     * Returns null when no subcategory is selected or when two selected products have different
     * currencies. Counts for ids not in the current subcategory are skipped. For example, 2
     * tickets at 3.5 and 1 at 1.0 in one currency give Pair(8.0, that currency). With nothing
     * selected the result is Pair(0.0, null).
     */
    fun getSelectedProductsPrice(): Pair<Double, String?>? {
        val shopProducts = selectedShopSubcategory?.shopProducts ?: return null
        val mapProductIdToShopProduct = shopProducts.groupBy { it.uid }

        var priceCurrency: String? = null
        var selectedProducsPrice: Double = 0.0

        countForTicketId.forEach {
            val ticketId: String = it.key
            val ticketCount: Int = it.value
            if (ticketCount > 0) {
                mapProductIdToShopProduct[ticketId]?.let { shopProducs ->
                    if (shopProducs.isNotEmpty()) {

                        if (priceCurrency == null) {
                            priceCurrency = shopProducs.first().priceCurrency
                        }

                        if (priceCurrency != shopProducs.first().priceCurrency) {
                            //Multicurrency is not supported
                            return null
                        }
                        // A product without a price amount adds 0 but still fixes the currency.
                        selectedProducsPrice += ((shopProducs.first().priceAmount) ?: 0.0) * ticketCount
                    }
                }
            }
        }
        return Pair(selectedProducsPrice, priceCurrency)
    }

    /**
     * Sums every stored count, including counts for products outside the current subcategory,
     * which the price calculation skips.
     */
    fun getSelectedTicketCount(): Int {
        var numOfSelectedTickets = 0
        countForTicketId.values.forEach {
            numOfSelectedTickets += it
        }
        return numOfSelectedTickets
    }

    /**
     * Gives only the current subcategory's products whose count is above 0.
     */
    fun getCountForTicketSelection(): Map<ShopProduct, Int> {
        val result: HashMap<ShopProduct, Int> = HashMap()
        selectedShopSubcategory?.shopProducts?.forEach {
            result.put(it, countForTicketId[it.uid] ?: 0)
        }
        return result.filterValues { it > 0 }
    }

    companion object :
            SingletonHolder<ShopProductSelectionManager, Context?>(::ShopProductSelectionManager)

}
