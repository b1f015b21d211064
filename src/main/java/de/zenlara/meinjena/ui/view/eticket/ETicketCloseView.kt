/*
 * Close panel that binds its layout once inflation finishes and, after setup is called, reports
 * close-button taps to viewListener.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.CloseETicketViewBinding
import de.zenlara.meinjena.util.extensions.onClick

class ETicketCloseView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: CloseETicketViewBinding

    var viewListener: Listener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        postLayoutInitialize()
    }

    /**
     * Must run after onFinishInflate because binding is lateinit. The listener is looked up on
     * each tap, so a null viewListener makes the tap do nothing.
     */
    fun setup() {
        binding.closeButton.onClick {
            viewListener?.onCloseButtonClick()
        }
    }

    private fun postLayoutInitialize() {
        bindViews()
    }

    private fun bindViews() {
        binding = CloseETicketViewBinding.bind(this)
    }

    interface Listener {
        fun onCloseButtonClick()
    }
}
