/*
 * Response holding the public transport stations found by a map search. The list starts empty.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation

class PublicTransportMapSearchResponseDataWrapper {
    var stations: MutableList<PublicTransportStation> = mutableListOf()
}
