/*
 * Household size choices, from none through two to family or flat share.
 */
package de.zenlara.meinjena.model.middleware.helper

enum class PersonCount {
    NONE,
    ONE,
    TWO,
    FAMILY,
    FLAT_SHARE
}
