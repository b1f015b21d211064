/*
 * Handles a click on a button in a server-driven dialog. It records a tracking event based on the
 * button's style, then passes the button's action to ServerDrivenActionManager together with the
 * dialog that owns it.
 */
package de.zenlara.meinjena.ui.dialog

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.manager.serverdrivendialog.ServerDrivenActionManager
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenBaseAction
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenBaseModel
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenButtonData
import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenButtonStyle
import de.zenlara.meinjena.ui.view.serverdrivendialog.ServerDrivenDialogBaseButton

class ServerDrivenDialogAddViewViewClosure2x1(
    private val serverDrivenBaseModel: ServerDrivenBaseModel<*>,
    private val dialog: ServerDrivenDialog
) : ServerDrivenDialogBaseButton.ClickListener {
    override fun onClick(action: ServerDrivenBaseAction<*>) {
        // The model given to the constructor must be a ServerDrivenButtonData, since it is cast
        // here. Tracking runs before the action is invoked.
        trackButtonClick(serverDrivenBaseModel as ServerDrivenButtonData)

        ServerDrivenActionManager.invokeAction(action, dialog)
    }

    private fun trackButtonClick(serverDrivenBaseModel: ServerDrivenButtonData?) {
        // Only primary and secondary styles are tracked, each tagged with the dialog's name. Any
        // other style, or missing properties, records nothing.
        if (serverDrivenBaseModel?.properties?.style == ServerDrivenButtonStyle.primary) {
            TrackingManager.getInstance(MeinJenaApplication.getInstance()).trackServerDrivenUIDialogPrimaryClicked(
                dialog.serverDrivenDialogData.name
            )
        } else if (serverDrivenBaseModel?.properties?.style == ServerDrivenButtonStyle.secondary) {
            TrackingManager.getInstance(MeinJenaApplication.getInstance()).trackServerDrivenUIDialogSecondaryClicked(
                dialog.serverDrivenDialogData.name
            )
        }
    }
}
