package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.RealEstateOfferImageInformation

class RealEstateOfferImageGalleryResponseDataWrapper {
    /**
     * List of images for a real estate offer.
     */
    val gallery: List<RealEstateOfferImageInformation>? = null
}
