/*
 * Function object that builds a RoutePlannerCacheManager from a Context wherever a factory lambda
 * is expected.
 */
package de.zenlara.meinjena.manager

import android.content.Context

internal object RoutePlannerCacheManagerCompanionClosure : (Context) -> RoutePlannerCacheManager {

    override fun invoke(context: Context): RoutePlannerCacheManager =
            RoutePlannerCacheManager(context)
}
