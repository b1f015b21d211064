package de.zenlara.meinjena.events

/**
 * Tells that a swipe has occurred to the specified position
 */
class RealEstateOfferFullscreenGallerySwipeEvent(val position: Int)
