/*
 * Shows how long the device stays blocked as a mm:ss countdown in an information dialog. The text
 * is built once in onCreate and rebuilt every second while the dialog is resumed. A Timer started
 * in onResume posts each update to the main thread, which rewrites the message TextView, and
 * onPause cancels the timer.
 */
package de.zenlara.meinjena.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.manager.BlockedDeviceManager

import java.util.Date
import java.util.Timer
import java.util.TimerTask

class BlockedDeviceDialog : InformationDialog() {
    private var refreshTimer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = activity?.getString(R.string.blocked_error_dialog_title)

        message = generateMessageText()
    }

    override fun onResume() {
        super.onResume()

        startRefreshTimer()
    }

    override fun onPause() {
        super.onPause()

        stopRefreshTimer()
    }

    private fun refreshMessageText() {
        val messageTextView = (dialog as? Dialog)?.findViewById<TextView>(android.R.id.message)
        if (messageTextView != null) {
            messageTextView.text = generateMessageText()
        }
    }

    private fun generateMessageText(): String? {
        val now = Date()
        val blockUntil = BlockedDeviceManager.getBlockedUntil()
        // A missing or past block time is replaced by now, so the countdown stops at 00:00 and
        // never goes negative.
        val blockUntilDate = if (blockUntil != null && blockUntil.after(now)) {
            blockUntil
        } else {
            now
        }
        // Example: 125000 ms left gives 125 seconds, shown as 02:05.
        val secondsRemaining = (blockUntilDate.time - now.time) / 1000

        val minutes = secondsRemaining / 60
        val seconds = secondsRemaining % 60

        val formattedTimeText = String.format("%02d:%02d", minutes, seconds)

        activity?.getString(R.string.blocked_error_dialog_message)?.let {
            return String.format(it, formattedTimeText)
        }

        return null
    }

    private fun startRefreshTimer() {
        // Cancelling first keeps only one timer running if onResume is called again.
        stopRefreshTimer()

        refreshTimer = Timer()
        refreshTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // TimerTask runs on a background thread, so the view update is posted to the main
                // looper.
                Handler(Looper.getMainLooper()).post { refreshMessageText() }
            }
        }, 1000, 1000)
    }

    private fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = null
    }
}
