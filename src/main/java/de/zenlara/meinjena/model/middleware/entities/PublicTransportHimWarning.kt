/*
 * Holds a public transport HIM warning whose fields can only be assigned from inside the class,
 * along with the icon chosen for it from its category. Category 2 selects the info drawable, and
 * any other value, including null, selects the warning drawable. Equality compares all five
 * fields, comparing the links through deepEquals, and hashCode combines the same fields.
 */
package de.zenlara.meinjena.model.middleware.entities

import de.zenlara.meinjena.R
import de.zenlara.meinjena.util.extensions.deepEquals

/**
 * Data structure containing generic information about a HIM Warning
 */
class PublicTransportHimWarning {
    var title: String? = null
        private set
    var text: String? = null
        private set
    var category: Int? = null
        private set
    var priority: Int? = null
        private set
    var links: List<PublicTransportHimWarningLink>? = null
        private set

    /**
     * Category 2 gives Info; 1, 3 or null all fall to Warning.
     */
    val imageCategory: ImageCategory
        get() {
            return when (category) {
                2 -> ImageCategory.Info
                else -> ImageCategory.Warning
            }
        }

    /**
     * Each constant carries the drawable resource id to draw for that category.
     */
    enum class ImageCategory(val imageResourceId: Int) {
        Info(R.drawable.ic_info_icon), Warning(R.drawable.ic_him_warning) ;
    }


    //#region [Overrides of Object and of related methods]

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PublicTransportHimWarning) {
            return false
        }
        return (
                title == other.title &&
                        text == other.text &&
                        category == other.category &&
                        priority == other.priority &&
                        links.deepEquals(other.links)
                )
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (category ?: 0)
        result = 31 * result + (priority ?: 0)
        // A null links list adds 0, while an empty list adds List.hashCode of an empty list, which
        // is 1, so the two hash differently.
        result = 31 * result + (links?.hashCode() ?: 0)
        return result
    }

    //#endregion

}
