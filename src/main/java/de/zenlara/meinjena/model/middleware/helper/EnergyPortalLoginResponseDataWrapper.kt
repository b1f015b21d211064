/*
 * Response to an energy portal login holding service information entries; empty by default.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation

class EnergyPortalLoginResponseDataWrapper {
    var services: ArrayList<ServiceInformation> = ArrayList()
}
