/*
 * Builds the NavDirections that move from the landing page to the category detail page, carrying
 * the chosen ProductCategory under the "productCategory" argument key. Both constructors are
 * private, so the companion factory is the only way to create it.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import de.zenlara.meinjena.R
import de.zenlara.meinjena.model.middleware.entities.ProductCategory

import java.io.Serializable

class ProductLandingPageFragmentDirections private constructor() {
  private data class ActionProductLandingPageToProductCategoryDetail(
      val productCategory: ProductCategory
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_product_landing_page_to_product_category_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      // Checked at runtime with Parcelable tried before Serializable; a type that is neither
      // throws when the arguments are read, which happens during navigate.
      if (Parcelable::class.java.isAssignableFrom(ProductCategory::class.java)) {
        result.putParcelable("productCategory", this.productCategory as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ProductCategory::class.java)) {
        result.putSerializable("productCategory", this.productCategory as Serializable)
      } else {
        throw UnsupportedOperationException(ProductCategory::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionProductLandingPageToProductCategoryDetail(productCategory: ProductCategory):
        NavDirections = ActionProductLandingPageToProductCategoryDetail(productCategory)
  }
}
