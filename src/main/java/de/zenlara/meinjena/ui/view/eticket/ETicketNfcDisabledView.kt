/*
 * Message panel whose button, found by id once inflation ends, passes taps to viewListener's
 * onEnableNfcButtonClick.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.R

class ETicketNfcDisabledView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var button: Button

    var viewListener: Listener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        postLayoutInitialize()
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        button = findViewById(R.id.eticket_nfc_disabled_message_button)
    }

    /**
     * The click handler is attached during onFinishInflate, but viewListener is read on each tap,
     * so the listener can be assigned later. While it is null, taps do nothing.
     */
    private fun setupControls() {
        button.setOnClickListener {
            viewListener?.onEnableNfcButtonClick()
        }
    }

    interface Listener {
        fun onEnableNfcButtonClick()
    }
}
