/*
 * Forwards a click only when defaultInterval milliseconds have passed since the last forwarded
 * click.
 */
package de.zenlara.meinjena.ui.util

import android.os.SystemClock
import android.view.View

class SingleClickListener(private var defaultInterval: Int = 1000, private val onSingleClick: (View) -> Unit) : View.OnClickListener {
    private var lastTimeClicked = 0L

    override fun onClick(v: View) {
        // Dropped clicks leave lastTimeClicked unchanged. With the 1000 ms default and a click
        // accepted at 5000 ms, a click at 5600 is dropped and one at 6100 passes.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSingleClick(v)
    }
}
