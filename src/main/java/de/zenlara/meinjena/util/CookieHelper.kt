/*
 * Clears all WebView cookies through CookieManager, using the asynchronous API on API 22 and later
 * and the older CookieSyncManager path otherwise.
 */
package de.zenlara.meinjena.util

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

import de.zenlara.meinjena.MeinJenaApplication

import kotlin.jvm.JvmStatic

object CookieHelper {

    @JvmStatic
    fun removeCookies() {
        // flush writes the removal to storage at once; the null callback means the removal result
        // is not reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            val cookieSyncMgr = CookieSyncManager.createInstance(context)
            cookieSyncMgr.startSync()
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMgr.stopSync()
            cookieSyncMgr.sync()
        }
    }

    /**
     * Read on each access from the application singleton, which must exist before the pre-22
     * branch runs.
     */
    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext
}
