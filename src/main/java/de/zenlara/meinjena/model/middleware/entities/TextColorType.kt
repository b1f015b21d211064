package de.zenlara.meinjena.model.middleware.entities

/**
 * to determine with witch text color the product is contrasted
 */
enum class TextColorType {
    light,
    dark
}
