/*
 * Event holding a nullable Error, so receivers must handle its absence.
 */
package de.zenlara.meinjena.events

import de.zenlara.meinjena.error.Error

class NetworkRequestErrorDialogEvent(val error: Error?)
