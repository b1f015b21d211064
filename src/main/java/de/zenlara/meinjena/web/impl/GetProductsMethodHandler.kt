/*
 * Reports the current shop selection to the web side. It reads the selected category, the
 * subcategory and the per-ticket counts from ShopProductSelectionManager, wraps each product of
 * the subcategory together with its count, keeps only products whose count is positive and sends
 * the wrapper as a JSON string.
 */
package de.zenlara.meinjena.web.impl

import de.zenlara.meinjena.manager.ShopProductSelectionManager
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.web.AbstractMethodsHandler
import de.zenlara.meinjena.web.WebAppInterface
import de.zenlara.meinjena.web.WebAppInterfaceCallObject

/**
 * Gets the currently selected shop products
 */
class GetProductsMethodHandler(methodCall: WebAppInterfaceCallObject,
                               webAppInterface: WebAppInterface,
                               callingActivity: BaseActivity)
    : AbstractMethodsHandler(methodCall,
        webAppInterface,
        callingActivity) {

    override fun performMethodCall() {

        // get selected category and products
        val selectedCategory = ShopProductSelectionManager.getInstance(context).selectedShopCategory
        val selectedSub = ShopProductSelectionManager.getInstance(context).selectedShopSubcategory
        // This is null when no subcategory is selected. The loop is then skipped and an empty
        // product list is sent.
        val shopProducts = selectedSub?.shopProducts

        // get count for product tickets
        val countForTicketId = ShopProductSelectionManager.getInstance(context).countForTicketId

        // create data wrapper
        val dataWrapper = GetProductCallbackDataWrapper()
        dataWrapper.shopCategory = selectedCategory
        dataWrapper.shopSubCategory = selectedSub
        if (shopProducts != null) {
            for (product in shopProducts) {
                val productWrapper = GetProductCallbackProductsDataWrapper()
                productWrapper.shopProduct = product
                // A product whose uid has no entry in countForTicketId gets amount 0, which the
                // filter below then drops.
                productWrapper.amount = countForTicketId.get(product.uid) ?: 0
                dataWrapper.shopProducts.add(productWrapper)
            }
        }
        // Example: counts {a: 2, b: 0} over products a, b and c leave only product a, with amount
        // 2.
        dataWrapper.shopProducts = dataWrapper.shopProducts.filter { it.amount > 0 }.toMutableList()

        // return products as JSON string
        sendSuccessJavaScriptCallback(MeinJenaObjectMapper().writeValueAsString(dataWrapper))
    }
}
