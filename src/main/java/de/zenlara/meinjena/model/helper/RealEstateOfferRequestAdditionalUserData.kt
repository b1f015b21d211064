/*
 * Mutable holder for salutation, name, address, phone, move-in, household-size and pet details,
 * each property assigned on its own.
 */
package de.zenlara.meinjena.model.helper

import de.zenlara.meinjena.model.middleware.helper.MoveInDate
import de.zenlara.meinjena.model.middleware.helper.PersonCount
import de.zenlara.meinjena.model.middleware.helper.Pets
import de.zenlara.meinjena.model.middleware.helper.Salutation
import java.util.Date

class RealEstateOfferRequestAdditionalUserData {

    var salutation: Salutation? = null

    var firstName: String? = null

    var lastName: String? = null

    var street: String? = null

    var houseNumber: String? = null

    var zipCode: String? = null

    var city: String? = null

    var phoneNumber: String? = null

    var moveInDate: Date? = null

    /**
     * Being lateinit, reading this, personsEnum or petsEnum before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moveInDateEnum: MoveInDate

    lateinit var personsEnum: PersonCount

    /**
     * Free-text pets sits beside petsEnum, and nothing here keeps the two consistent.
     */
    var pets: String? = null

    lateinit var petsEnum: Pets

}
