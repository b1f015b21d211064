/*
 * Hands out a Glide request manager only for a live Activity found by unwrapping the given
 * context's ContextWrapper chain; otherwise it logs and returns null, so callers must handle a
 * missing manager.
 */
package de.zenlara.meinjena.ui.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import de.zenlara.meinjena.logging.TDLog

object GlideHelper {
    @JvmStatic
    fun with(context: Context?): RequestManager? {
        val validGlideContext = getValidGlideContext(context)
        if (validGlideContext == null) {
            TDLog.e("Glide context is null, can not set image: " + context)
            return null
        }
        return Glide.with(validGlideContext)
    }

    @JvmStatic
    private fun getValidGlideContext(context: Context?): Activity? {
        if (context == null) return null
        if (context is ContextWrapper) {
            if (context is Activity) {
                return if (context.isDestroyed || context.isFinishing) null else context
            }
            // Wrappers that are not Activities recurse into their base context until an Activity
            // or a non-wrapper is reached.
            return getValidGlideContext((context as ContextWrapper).baseContext)
        }
        return null
    }
}
