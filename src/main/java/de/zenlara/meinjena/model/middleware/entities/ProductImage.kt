package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.table.DatabaseTable
import de.zenlara.meinjena.model.middleware.BaseImage
import de.zenlara.meinjena.util.FilePathHelper

/**
 * Data structure that holds generic information about an image
 */
@DatabaseTable(tableName = "ProductImage")
class ProductImage : BaseImage() {

    override fun getRelativeSubdirectory(): String = FilePathHelper.SUBDIRECTORY_DOCUMENTS_PRODUCT_IMAGES

}
