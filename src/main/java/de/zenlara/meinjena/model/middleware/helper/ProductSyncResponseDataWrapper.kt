/*
 * Product sync answer: changed categories, category links and images come back as full entities,
 * and removed ones come back as uid lists. The timestamp is numeric, like in
 * ProductSyncRequestDataWrapper.
 */
package de.zenlara.meinjena.model.middleware.helper

import com.fasterxml.jackson.annotation.JsonFormat
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink
import de.zenlara.meinjena.model.middleware.entities.ProductImage
import java.util.Date

class ProductSyncResponseDataWrapper {
    @JsonFormat(shape = JsonFormat.Shape.NUMBER, pattern = "s")
    var lastUpdateTimestamp: Date? = null

    /**
     * Each collection is nullable and starts empty. A payload with an explicit null replaces the
     * empty default, so readers must null-check every list.
     */
    var productCategories: Collection<ProductCategory>? = mutableListOf()

    var deletedProductCategoryUids: Collection<String>? = mutableListOf()

    var productCategoryLinks: Collection<ProductCategoryLink>? = mutableListOf()

    var deletedProductCategoryLinkUids: Collection<String>? = mutableListOf()

    var images: Collection<ProductImage>? = mutableListOf()

    var deletedImageUids: Collection<String>? = mutableListOf()
}
