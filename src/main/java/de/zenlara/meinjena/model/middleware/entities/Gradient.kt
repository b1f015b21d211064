package de.zenlara.meinjena.model.middleware.entities

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A colour gradient (hex colour strings) of a shop subcategory.
 */
@DatabaseTable(tableName = "Gradient")
class Gradient : AbstractMeinJenaEntity() {

    @DatabaseField(columnName = "start")
    var start: String? = null

    @DatabaseField(columnName = "end")
    var end: String? = null
}
