/*
 * Forwards messages to the shared TDSLoggingHelper with an Android log level, but only when the
 * build flag allows logging. Throwables are turned into their stack trace text and logged at error
 * level through e.
 */
package de.zenlara.meinjena.logging

import android.util.Log
import de.zenlara.meinjena.BuildConfig
import java.io.PrintWriter
import java.io.StringWriter

object TDLog {

    private val loggingEnabled = BuildConfig.LOGGING_ENABLED

    @JvmStatic
    fun e(error: String?) {
        if (loggingEnabled) {
            TDSLoggingHelper.getInstance().logWithLevel(Log.ERROR, error)
        }
    }

    @JvmStatic
    fun i(info: String?) {
        if (loggingEnabled) {
            TDSLoggingHelper.getInstance().logWithLevel(Log.INFO, info)
        }
    }

    @JvmStatic
    fun w(warning: String?) {
        if (loggingEnabled) {
            TDSLoggingHelper.getInstance().logWithLevel(Log.WARN, warning)
        }
    }

    @JvmStatic
    fun ex(exception: Throwable?) {
        if (loggingEnabled) {
            // A null throwable logs nothing.
            if (exception != null) {
                // Writing the trace into a StringWriter captures it as a single string instead of
                // printing it to stderr.
                val sw = StringWriter()
                exception.printStackTrace(PrintWriter(sw))
                val exceptionAsString = sw.toString()
                e(exceptionAsString)
            }
        }
    }
}
