/*
 * Information panel that binds its layout on inflation; setup then turns the embedded header card
 * into a half-scale preview.
 */
package de.zenlara.meinjena.ui.view.eticket

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.zenlara.meinjena.databinding.EticketInitialInformationViewBinding

class ETicketInitialInformationView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private lateinit var binding: EticketInitialInformationViewBinding

    var viewListener: Listener? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        postLayoutInitialize()
    }

    /**
     * Calls the header card's prepareForPreview with 0.5, halving its radius and elevation.
     * Because that scaling compounds, a second call leaves a quarter of the original values.
     */
    fun setup() {
        binding.headerCard.root.prepareForPreview(0.5f)
    }

    private fun postLayoutInitialize() {
        bindViews()
        setupControls()
    }

    private fun bindViews() {
        binding = EticketInitialInformationViewBinding.bind(this)
    }

    private fun setupControls() {}

    interface Listener
}
