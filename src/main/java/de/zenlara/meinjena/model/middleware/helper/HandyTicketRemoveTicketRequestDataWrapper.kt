/*
 * Request to remove the handy ticket identified by aboNr.
 */
package de.zenlara.meinjena.model.middleware.helper

class HandyTicketRemoveTicketRequestDataWrapper(var aboNr: String)
