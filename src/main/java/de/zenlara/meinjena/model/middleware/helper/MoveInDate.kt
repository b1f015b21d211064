/*
 * Move-in timing choices: immediately, flexible, or a specific date.
 */
package de.zenlara.meinjena.model.middleware.helper

enum class MoveInDate {
    NOW,
    FLEXIBLE,
    DATE;
}
