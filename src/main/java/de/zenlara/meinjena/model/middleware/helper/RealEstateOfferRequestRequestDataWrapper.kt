/*
 * Form data for asking about a real estate offer: contact details, salutation, household details
 * and move-in wishes, and whether to save the user data.
 */
package de.zenlara.meinjena.model.middleware.helper

import java.util.Date

class RealEstateOfferRequestRequestDataWrapper {

    /**
     * These fields are lateinit. Reading id, the names, salutation or message before they are set
     * throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    lateinit var firstName: String
    lateinit var lastName: String

    var personsEnum: PersonCount? = null
    var petsEnum: Pets? = null
    lateinit var salutation: Salutation

    var moveInDate: Date? = null

    lateinit var message: String
    var email: String? = null
    var zipCode: String? = null
    var city: String? = null
    var street: String? = null
    var houseNumber: String? = null
    var phoneNumber: String? = null

    var moveInDateEnum: MoveInDate? = null
    var pets: String? = null
    /**
     * Stays false unless the request sets it.
     */
    var saveUserData: Boolean = false
}
