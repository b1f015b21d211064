/*
 * Response type for a server-driven dialog. It inherits every field of
 * ServerDrivenDialogDataWrapper and adds none.
 */
package de.zenlara.meinjena.model.middleware.helper

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.ServerDrivenDialogDataWrapper

class ServerDrivenDialogResponseDataWrapper : ServerDrivenDialogDataWrapper()
