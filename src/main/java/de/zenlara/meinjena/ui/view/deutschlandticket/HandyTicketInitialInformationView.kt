/*
 * Custom layout whose add button passes taps to a Listener. The binding is created in
 * onFinishInflate, so setup must be called after inflation to attach the click handler.
 */
package de.zenlara.meinjena.ui.view.deutschlandticket

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.HandyTicketInitialInformationViewBinding
import de.zenlara.meinjena.util.extensions.onClick

class HandyTicketInitialInformationView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private lateinit var binding: HandyTicketInitialInformationViewBinding

    var viewListener: Listener? = null

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        postLayoutInitialize()
    }

    /**
     * Calling this before onFinishInflate throws, because it reads the lateinit binding.
     * viewListener is read on each tap, so it may be set after setup; while it is null, taps do
     * nothing.
     */
    fun setup() {

        binding.handyTicketAddButton.onClick {
            viewListener?.onAddButtonClick()
        }


    }

    private fun bindViews() {
        binding = HandyTicketInitialInformationViewBinding.bind(this)
    }

    private fun setupControls() {

    }

    interface Listener {
        fun onAddButtonClick()
    }
}
