/*
 * Starts the inherited update service only after calling showForegroundNotificationIfNecessary.
 */
package de.zenlara.meinjena.manager

import android.content.Intent
import app.eticket.backend.api.ServiceUpdateSecMgmt

class MeinJenaServiceUpdateSecMgmt : ServiceUpdateSecMgmt() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs before the superclass handles the start command.
        showForegroundNotificationIfNecessary(this)
        return super.onStartCommand(intent, flags, startId)
    }

}
