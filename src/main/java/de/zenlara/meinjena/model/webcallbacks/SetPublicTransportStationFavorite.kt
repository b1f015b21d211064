package de.zenlara.meinjena.model.webcallbacks

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation

/**
 * Parameters of the web page's SetFavorite call: the station and whether it is to be a favourite.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SetPublicTransportStationFavorite {
    @JvmField
    var isFavorite: Boolean = false
    var item: PublicTransportStation? = null
}
