/*
 * Response to a cancellation listing deleted bath reservation uids; empty by default.
 */
package de.zenlara.meinjena.model.middleware.helper

class CancelReservationResponseDataWrapper {
    var deletedBathReservationUids: List<String> = ArrayList()
}
