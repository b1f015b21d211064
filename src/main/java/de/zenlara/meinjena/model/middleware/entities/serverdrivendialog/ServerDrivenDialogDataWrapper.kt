package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenDialogData

/**
 * A server driven dialog: its id (used to confirm it), its name (for tracking) and its content.
 */
open class ServerDrivenDialogDataWrapper {
    var id: Int? = null

    var name: String? = null

    var dialog: ServerDrivenDialogData? = null
}
