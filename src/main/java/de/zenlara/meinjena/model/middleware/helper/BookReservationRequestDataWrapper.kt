/*
 * Request that pairs a bath user with the booking id to book.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.BathUser

class BookReservationRequestDataWrapper(val bathUser: BathUser, val bookingId: String)
