/*
 * Shop image record stored in the ShopImage table.
 */
package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.table.DatabaseTable
import de.zenlara.meinjena.model.middleware.BaseImage
import de.zenlara.meinjena.util.FilePathHelper

@DatabaseTable(tableName = "ShopImage")
class ShopImage : BaseImage() {

    /**
     * Puts these image files in the shop images documents subdirectory.
     */
    override fun getRelativeSubdirectory(): String = FilePathHelper.SUBDIRECTORY_DOCUMENTS_SHOP_IMAGES

}
