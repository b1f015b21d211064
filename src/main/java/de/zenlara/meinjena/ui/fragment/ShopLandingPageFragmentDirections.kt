/*
 * Describes navigation from the shop landing page to product selection, carrying an optional
 * title. The companion factory builds the action, and each read of arguments creates a new Bundle
 * holding the title under "title".
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle

import androidx.navigation.NavDirections

import de.zenlara.meinjena.R

class ShopLandingPageFragmentDirections private constructor() {
  private data class ActionShopLandingPageToShopProductSelection(
    val title: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_shop_landing_page_to_shop_product_selection

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        return result
      }
  }

  companion object {
    fun actionShopLandingPageToShopProductSelection(title: String?): NavDirections =
        ActionShopLandingPageToShopProductSelection(title)
  }
}
