package de.zenlara.meinjena.util.threading

import android.os.Handler
import android.os.Looper

class UiThreadPoster {

    private val mUiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Posts a runnable on the UI thread.
     */
    fun post(runnable: Runnable) {
        mUiHandler.post(runnable)
    }

    /**
     * Posts a runnable on the UI thread with delay (time in milliseconds)
     */
    fun postDelayed(runnable: Runnable, delay: Long) {
        mUiHandler.postDelayed(runnable, delay)
    }
}
