package de.zenlara.meinjena.network

import android.content.Context

/**
 * Creates a new APIController for the given context.
 */
internal object APIControllerCompanionClosure : (Context) -> APIController {
    override fun invoke(context: Context): APIController {
        return APIController(context)
    }
}
