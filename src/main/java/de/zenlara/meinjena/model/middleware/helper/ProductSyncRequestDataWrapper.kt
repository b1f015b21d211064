/*
 * Tells the server what the client already holds for product sync: when it last updated, plus the
 * uids of categories, category links and images it has stored.
 */
package de.zenlara.meinjena.model.middleware.helper

import com.fasterxml.jackson.annotation.JsonFormat
import java.util.Date

class ProductSyncRequestDataWrapper {
    /**
     * With the NUMBER shape, Jackson writes this date as a numeric timestamp, not a formatted
     * string.
     */
    @JsonFormat(shape = JsonFormat.Shape.NUMBER, pattern = "")
    var lastUpdateTimestamp: Date? = null

    var existingProductCategoryUids: MutableList<String> = mutableListOf()

    var existingProductCategoryLinkUids: MutableList<String> = mutableListOf()

    var existingImageUids: MutableList<String> = mutableListOf()
}
